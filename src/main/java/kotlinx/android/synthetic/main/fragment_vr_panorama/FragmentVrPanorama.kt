package kotlinx.android.synthetic.main.fragment_vr_panorama

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvelix.fenvozo.R
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

// Views of R.layout.fragment_vr_panorama, found by id on the fragment that shows it (these stood for the
// Kotlin Android Extensions synthetic properties).

val Fragment.mRefreshLayout: MaterialSmoothRefreshLayout
    get() = requireView().findViewById(R.id.mRefreshLayout)

val Fragment.mRecyclerView: RecyclerView
    get() = requireView().findViewById(R.id.mRecyclerView)
