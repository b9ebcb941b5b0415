/*
 * Shows the about screen with the app version and sends each button tap to an upgrade check,
 * account deletion, sign-out, the agreement or privacy pages, or a contact page. The overrides
 * give BaseActivity the layout, title and presenter. onViewClicked calls the base handler first
 * and then picks the action by the clicked view's id.
 */
package com.dorvelix.fenvozo.ui.mine

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.AppInfoUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.presenter.SetPresenter
import com.dorvelix.fenvozo.ui.CCWebActivity
import app.user.UserSession
import app.info.ActivityNavigator

class AbourtWeActivity : BaseActivity<SetPresenter>() {

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Puts a fixed label in front of the version name read by AppInfoUtils; the lint
        // suppression covers this joined, untranslated text.
        findViewById<TextView>(R.id.tv_versions).text = "版本:" + AppInfoUtils.getVersionName(this)
    }

    override fun createPresenter(): SetPresenter {
        return SetPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_abourt_we
    }

    override fun getTitleText(): String {
        return "关于我们"
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false;
    }

    override fun isTranslucent(): Boolean {
        return false
    }

    override fun onViewClicked(v: View) {
        super.onViewClicked(v)
        when (v.id) {
            R.id.btnUpdate -> {
                WicketConfig.upgrade(mContext, true)
            }
            // 注销账号
            R.id.btnLogout -> {
                ActivityNavigator.startActivity(this, AccountLogoutActivity::class.java)
            }
            //退出登录
            R.id.btnLoginOut -> {
                // Sign-out happens only on the device: the stored login data is cleared, then this
                // screen finishes and a toast confirms it, with no server call made here.
                UserSession.clearLoginInfo()
                finish()
                ToastUtil.showToast("退出账号成功！")
            }
            // 用户协议
            R.id.btnUserAgreement -> {
                // The agreement and privacy pages go through ActivityNavigator.openWebPage with a
                // title and a HttpCode URL.
                ActivityNavigator.openWebPage(this, "用户协议", HttpCode.URL_AGREEMENT)
            }
            // 隐私政策
            R.id.btnPrivacyPolicy -> {
                ActivityNavigator.openWebPage(this, "隐私政策", HttpCode.URL_PRIVACY)
            }
            // 联系我们
            R.id.btnContactWe -> {
                // Unlike those pages, the contact page opens CCWebActivity directly.
                CCWebActivity.start(this, "联系我们", HttpCode.URL_SERVICE)
            }
            else -> {}
        }
    }
}
