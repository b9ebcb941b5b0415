/*
 * Runs the login screen, which offers phone plus SMS code login and WeChat authorization, both
 * through LoginPresenter. The phone field is pre-filled from "key_phone", which each phone-login
 * attempt writes. Both login paths need the agreement box checked first. Closing the screen plays
 * a top-to-bottom exit animation.
 */
package com.dorvelix.fenvozo.ui.login

import android.text.TextUtils
import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.presenter.LoginPresenter
import com.umeng.socialize.bean.SHARE_MEDIA
import app.info.ActivityNavigator
import app.activity.stack.ActivityStackManager
import app.social.share.ShareHelper
import kotlinx.android.synthetic.main.activity_login.*

/*
 * @Description 登录
 */
class LoginActivity : BaseActivity<LoginPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        // Uses an empty default, so the field starts blank when no phone has been saved.
        et_phone.setText(SPUtils.getInstance().get("key_phone", ""))
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun shouldShowTitleBar(): Boolean {
        return true
    }

    override fun isNeedLogin(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun <K : Any?> onDataLoaded(t: K, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)
        ToastUtil.showToast("登录成功")
    }

    // Every finish, including those from back or the stack manager, plays this exit animation.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_stay, R.anim.top_to_bottom)
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(mContext)
    }

    // super.onBackPressed already finishes the activity, and the stack manager is then also asked
    // to finish it, so its own records are updated too.
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityStackManager.getInstance().finishActivity(this)
    }

    // Unlike BindPhoneActivity, this does not call super.onViewClicked first.
    override fun onViewClicked(v: View) {
        when(v.id){
            R.id.btn_wechat ->{
                // WeChat login is refused until the agreement box is checked, and the
                // authorization result goes to presenter.authListener.
                if (!cb_argree.isChecked) {
                    DialogUtils.showShortToast(mContext, "请勾选已阅读并同意《用户协议》和《隐私政策》")
                    return
                }
                ShareHelper.authorize(this,SHARE_MEDIA.WEIXIN, presenter.authListener)
            }
            R.id.btn_login ->{
                // The checks run in the order phone, code, agreement. The phone is saved after its
                // own check passes, so a later failure still keeps it for the next visit.
                if (TextUtils.isEmpty(et_phone.text.toString())){
                    DialogUtils.showShortToast(mContext, "请输入手机号码")
                    return
                }
                SPUtils.getInstance().put("key_phone",et_phone.text.toString())
                if (TextUtils.isEmpty(et_code.text.toString())){
                    DialogUtils.showShortToast(mContext,"请输入验证码")
                    return
                }
                if (!cb_argree.isChecked) {
                    DialogUtils.showShortToast(mContext, "请勾选已阅读并同意《用户协议》和《隐私政策》")
                    return
                }
                //保存手机号
                presenter.phone = et_phone.text.toString()
                //手机号+验证码登录
                presenter.loginWithPassword(et_phone.text.toString(), et_code.text.toString())

            }
            R.id.ll_box ->{
                cb_argree.isChecked = !cb_argree.isChecked
            }
            R.id.btn_code ->{
                //获取短信验证码
                presenter.validatePhone(btn_code, et_phone.text.toString() )
            }
            R.id.btn_back ->{
                ActivityStackManager.getInstance().finishActivity(this)
            }
            R.id.btn_xieyi ->{
                ActivityNavigator.openWebPage(mContext, "用户协议", HttpCode.URL_AGREEMENT)
            }
            R.id.btn_yinsi ->{
                ActivityNavigator.openWebPage(mContext, "隐私政策", HttpCode.URL_PRIVACY)
            }
        }
    }
}
