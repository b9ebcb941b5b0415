package app.user

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.wicket.AppDialogFragment

/**
 * Shows the app's own dialogs: a View as a plain dialog (one at a time) and a [DialogBuilder]
 * config through [AppDialogFragment].
 */
object AppDialogManager {
    private const val FRAGMENT_TAG = "AppDialogFragment"
    /** Share of the screen width the view dialog takes. */
    private const val WIDTH_RATIO = 0.85f

    private var dialog: Dialog? = null

    /**
     * Shows [view] in a dialog, replacing one still shown. [isCancelable] lets the back key close
     * it; a tap outside never does.
     */
    fun showDialog(context: Context, view: View, isCancelable: Boolean) {
        dismissDialog()
        val newDialog = Dialog(context, R.style.MyDialog)
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog.setContentView(view)
        newDialog.setCancelable(isCancelable)
        newDialog.setCanceledOnTouchOutside(false)
        newDialog.setOnDismissListener { if (dialog === newDialog) dialog = null }
        dialog = newDialog
        newDialog.show()
        newDialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * WIDTH_RATIO).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun dismissDialog() {
        val shown = dialog ?: return
        dialog = null
        if (shown.isShowing) {
            shown.dismiss()
        }
    }

    fun showDialogFragment(fragmentManager: FragmentManager, config: DialogBuilder) {
        dismissDialogFragment(fragmentManager)
        AppDialogFragment.newInstance(config).show(fragmentManager, FRAGMENT_TAG)
    }

    fun dismissDialogFragment(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? DialogFragment)?.dismiss()
    }
}
