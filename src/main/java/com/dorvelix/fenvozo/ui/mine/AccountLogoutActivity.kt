/*
 * Handles account deletion in steps. The confirm button first requires the agreement checkbox to
 * be ticked. A tips dialog then asks for a second confirmation, and only its confirm choice calls
 * the presenter's showSettings. When onDataLoaded is invoked, the message is shown, the login data
 * is cleared, this screen leaves the activity stack and the login screen opens.
 */
package com.dorvelix.fenvozo.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.wicket.CommonTipsDialog
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.presenter.SetPresenter
import com.dorvelix.fenvozo.ui.login.LoginActivity
import app.user.UserSession
import app.info.ActivityNavigator
import app.activity.stack.ActivityStackManager

class AccountLogoutActivity : BaseActivity<SetPresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_account_logout
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun initView() {
        // The empty title is paired with a status bar tinted to a fixed light colour.
        setStatusBarColor(Color.parseColor("#EFF8FD"))
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * Any onDataLoaded call is handled the same way, since neither t nor urlType is checked before
     * the session is cleared.
     */
    override fun <K : Any?> onDataLoaded(t: K, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)
        ToastUtil.showToast(msg)
        UserSession.clearLoginInfo()
        // Finishing this activity before starting LoginActivity means pressing back from login
        // does not return here.
        ActivityStackManager.getInstance().finishActivity(this)
        ActivityNavigator.startActivity(mContext, LoginActivity::class.java)
    }

    override fun isTranslucent(): Boolean {
        return false
    }

    override fun createPresenter(): SetPresenter {
        return SetPresenter(mContext)
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        // Compares the clicked view with the confirm button by reference; a null view never
        // matches.
        if (view == findViewById<MyButton>(R.id.btnConfirm)) {
            val cbDeal = findViewById<CheckBox>(R.id.cbDeal)
            if (cbDeal.isChecked) {
                CommonTipsDialog.show("遇到问题有可能比注销更好的解决方法，尝试联系客服吧！", "我再想想", "确认注销",
                    object : CommonTipsDialog.OnClickListener {
                        override fun OnConfirmClick() {
                            mPresenter.showSettings()
                        }

                        // Cancelling closes the choice without any request, so the account is
                        // kept.
                        override fun OnCancelClick() {}
                    })
            } else {
                ToastUtil.showToast("请勾选注销协议！")
            }
        }
    }
}
