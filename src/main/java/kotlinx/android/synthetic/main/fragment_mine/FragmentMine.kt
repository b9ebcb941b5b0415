package kotlinx.android.synthetic.main.fragment_mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorvelix.fenvozo.R

// Views of R.layout.fragment_mine, found by id on the fragment that shows it (these stood for the
// Kotlin Android Extensions synthetic properties).

val Fragment.btnLogin: View
    get() = requireView().findViewById(R.id.btnLogin)

val Fragment.btnHelpCenter: View
    get() = requireView().findViewById(R.id.btnHelpCenter)

val Fragment.btn_join_vip: View
    get() = requireView().findViewById(R.id.btn_join_vip)

val Fragment.btnAboutWe: View
    get() = requireView().findViewById(R.id.btnAboutWe)

val Fragment.btnMoreSet: View
    get() = requireView().findViewById(R.id.btnMoreSet)

val Fragment.btnShareFriends: View
    get() = requireView().findViewById(R.id.btnShareFriends)

val Fragment.tvName: TextView
    get() = requireView().findViewById(R.id.tvName)

val Fragment.imgVip: ImageView
    get() = requireView().findViewById(R.id.imgVip)

val Fragment.imgVipTips: ImageView
    get() = requireView().findViewById(R.id.imgVipTips)
