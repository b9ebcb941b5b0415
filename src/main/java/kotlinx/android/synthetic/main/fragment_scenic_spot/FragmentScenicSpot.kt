package kotlinx.android.synthetic.main.fragment_scenic_spot

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvelix.fenvozo.R

// Views of R.layout.fragment_scenic_spot, found by id on the fragment that shows it (these stood for the
// Kotlin Android Extensions synthetic properties).

val Fragment.mRecylerView: RecyclerView
    get() = requireView().findViewById(R.id.mRecylerView)
