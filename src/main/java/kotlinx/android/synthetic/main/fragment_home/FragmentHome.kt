package kotlinx.android.synthetic.main.fragment_home

import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.view.AutoPollRecyclerView

// Views of R.layout.fragment_home, found by id on the fragment that shows it (these stood for the
// Kotlin Android Extensions synthetic properties).

val Fragment.join_member: ImageView
    get() = requireView().findViewById(R.id.join_member)

val Fragment.mRecyclerView: AutoPollRecyclerView
    get() = requireView().findViewById(R.id.mRecyclerView)

val Fragment.webView: WebView
    get() = requireView().findViewById(R.id.webView)
