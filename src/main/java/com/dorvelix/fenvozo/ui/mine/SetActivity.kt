/*
 * Runs the settings screen, which shows whether the phone number and WeChat are bound and offers
 * binding, logout and account cancellation. onResume reads the binding flags from UserSession
 * every time the screen becomes visible and sets each row's label, colour and touchability. The
 * phone is bound in BindPhoneActivity, and its result is picked up on the next resume. WeChat
 * authorization reports to the presenter's listener, and every onDataLoaded call is then treated
 * as a completed WeChat binding. The logout and cancellation rows are shown or hidden once, in
 * initView, based on login state.
 */
package com.dorvelix.fenvozo.ui.mine

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.common.base.core.info.openActivity
import app.user.UserSession
import app.social.share.ShareHelper
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ResUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.view.MyFrameLayout
import com.cj.frame.mylibrary.view.MyLinearLayout
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.presenter.LoginPresenter
import com.dorvelix.fenvozo.ui.login.BindPhoneActivity
import com.umeng.socialize.bean.SHARE_MEDIA

class SetActivity : BaseActivity<LoginPresenter>() {
    override fun isTranslucent(): Boolean
        = false
    override fun isSwipeBackEnabled(): Boolean
        = false

    override fun getTitleText(): String {
        return "设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Login state is checked only here, so these two rows keep their visibility until the
        // activity is recreated.
        findViewById<MyButton>(R.id.btn_logout).visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.btnUnsubscribe).visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
    }

    override fun <K> onDataLoaded(k: K, urlType: String?, msg: String?) {
        super.onDataLoaded(k, urlType, msg)
        // Setting the shared flag keeps the row bound and untouchable on later resumes, because
        // onResume reads the same value.
        UserSession.bindWechat = true
        ToastUtil.showToast("绑定成功")
        findViewById<TextView>(R.id.tv_bind_wechat).text = "已绑定"
        findViewById<MyLinearLayout>(R.id.btnBindWechat).setTouch(false)
        findViewById<TextView>(R.id.tv_bind_wechat).setTextColor(ResUtils.getColor(R.color.colorAccent))
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(context)
    }

    override fun onResume() {
        super.onResume()
        // A bound row stops taking touches, so binding is not offered twice, and this runs on each
        // resume so a return from BindPhoneActivity shows the new state.
        findViewById<MyFrameLayout>(R.id.btnBindPhone).setTouch(!UserSession.bindPhone)
        findViewById<MyLinearLayout>(R.id.btnBindWechat).setTouch(!UserSession.bindWechat)
        findViewById<TextView>(R.id.tv_bind_phone).text = if (UserSession.bindPhone) "已绑定" else "未绑定"
        findViewById<TextView>(R.id.tv_bind_wechat).text = if (UserSession.bindWechat) "已绑定" else "未绑定"

        // Accent colour goes with "bound" and gray with "unbound", matching the text set just
        // above.
        findViewById<TextView>(R.id.tv_bind_phone).setTextColor(if (UserSession.bindPhone) ResUtils.getColor(R.color.colorAccent) else ResUtils.getColor(R.color.gray))
        findViewById<TextView>(R.id.tv_bind_wechat).setTextColor(if (UserSession.bindWechat) ResUtils.getColor(R.color.colorAccent) else ResUtils.getColor(R.color.gray))
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            R.id.btnBindPhone -> {
                context.openActivity(BindPhoneActivity::class.java)
            }
            R.id.btnBindWechat -> {
                // The authorization result goes to the presenter's listener, and success reaches
                // this screen through onDataLoaded.
                ShareHelper.authorize(this, SHARE_MEDIA.WEIXIN,presenter.authListener)
            }
            R.id.btn_logout -> {
                // The lambda runs only if the user confirms, and then clears the session, closes
                // the screen and shows a toast.
                WicketConfig.showHintDialog(this,"退出登录后将收不到测试消息，与预测报告。确认退出登录？"){
                    UserSession.clearLoginInfo()
                    finish()
                    ToastUtil.showToast("退出账号成功！")
                }
            }
            R.id.btnUnsubscribe -> {
                // This row is visible only when the user was logged in at initView.
                openActivity(AccountLogoutActivity::class.java)
            }
        }
    }

}
