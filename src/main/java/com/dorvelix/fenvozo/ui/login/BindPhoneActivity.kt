/*
 * Runs the phone-binding screen: the user enters a phone number and an SMS code, accepts the
 * agreement and submits through LoginPresenter. The presenter sends the verification code and
 * handles the request, and any successful result comes back to onDataLoaded, which sets
 * UserSession.bindPhone and shows a toast. Agreement links open web pages, and the back button
 * removes this screen through ActivityStackManager.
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
import app.info.ActivityNavigator
import app.activity.stack.ActivityStackManager
import app.user.UserSession
import kotlinx.android.synthetic.main.activity_bind_phone.*

/*
 * @Description 绑定手机号
 */
class BindPhoneActivity : BaseActivity<LoginPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initData() {

    }

    override fun getTitleText(): String {
        return ""
    }

    override fun shouldShowTitleBar(): Boolean {
        return false
    }

    override fun isNeedLogin(): Boolean {
        return false
    }

    // Sets the bound flag on any delivered result without checking urlType.
    override fun <K : Any?> onDataLoaded(t: K, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)
        UserSession.bindPhone = true
        ToastUtil.showToast("绑定成功")
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(mContext)
    }

    override fun onViewClicked(v: View) {
        super.onViewClicked(v)
        when (v.id) {
            R.id.btn_login -> {
                // Checks run in this order: phone, then code, then agreement, with the first
                // failure showing its toast and stopping.
                if (TextUtils.isEmpty(et_phone.text.toString())) {
                    DialogUtils.showShortToast(mContext, "请输入手机号码")
                    return
                }
                // The phone is saved under "key_phone" before the code and agreement checks, so it
                // is kept even when a later check stops the submit; LoginActivity reads the same
                // key to pre-fill its field.
                SPUtils.getInstance().put("key_phone", et_phone.text.toString())
                if (TextUtils.isEmpty(et_code.text.toString())) {
                    DialogUtils.showShortToast(mContext, "请输入验证码")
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
            // Lets a tap anywhere on the agreement row toggle the checkbox.
            R.id.ll_box -> {
                cb_argree.isChecked = !cb_argree.isChecked
            }
            R.id.btn_code -> {
                //获取短信验证码
                presenter.validatePhone(btn_code, et_phone.text.toString())
            }
            R.id.btn_back -> {
                ActivityStackManager.getInstance().finishActivity(this)
            }
            R.id.btn_xieyi -> {
                ActivityNavigator.openWebPage(mContext, "用户协议", HttpCode.URL_AGREEMENT)
            }
            R.id.btn_yinsi -> {
                ActivityNavigator.openWebPage(mContext, "隐私政策", HttpCode.URL_PRIVACY)
            }
        }
    }

}
