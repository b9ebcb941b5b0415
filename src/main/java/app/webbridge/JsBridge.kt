/*
 * Exposes methods that JavaScript in a WebView can call. These cover channel and token lookups,
 * navigation to other screens, a payment flow, a share button and toasts. In the payment flow,
 * payDialog sets a confirm listener on a lazily created PayDialog and shows it. Confirming fetches
 * PayData and then starts WeChat or Alipay payment according to the chosen option. showShare posts
 * a runnable to the main thread that reveals shareButton and wires it to a ShareDialog, whose
 * callbacks share through ShareHelper.
 */
package app.webbridge

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import com.bytedance.hume.readapk.HumeSDK
import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.wicket.PayDialog
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.fenvozo.data.PayData
import com.dorvelix.fenvozo.ui.CCWebActivity
import com.dorvelix.fenvozo.ui.login.LoginActivity
import com.dorvelix.fenvozo.ui.mine.MemberCenterActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import app.info.ActivityNavigator
import app.user.UserSession
import app.analytics.AnalyticsTracker
import app.social.share.ShareHelper
import app.api.ScenicApi
import app.channel.ChannelHelper

/**
 * Several methods cast context to Activity, so anything other than an Activity here throws
 * ClassCastException when they run.
 */
class JsBridge(private val context: Context, val shareButton: TextView) {
    /**
     * Created on the first payDialog call and then reused; each call replaces its listener.
     */
    val payDialog: PayDialog by lazy { PayDialog(context) }

    /**
     * One PayUtils instance is reused for every payment started from this bridge.
     */
    val payUtils: PayUtils by lazy { PayUtils(context) }

    companion object {
        const val secret = "ccsecret"
    }

    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }

    /**
     * 提供给h5 用来获取渠道名
     */
    @JavascriptInterface
    fun getChannelName(): String {
        // The !! throws NullPointerException if ChannelHelper returns null.
        return ChannelHelper.getChannel(Utils.getAppContext(), "default")!!
    }

    /**
     * 为 h5 提供 hume 渠道名
     */
    @JavascriptInterface
    fun getHumeChannelName(): String {
        return HumeSDK.getChannel(Utils.getAppContext())
    }

    /**
     * 给h5提供 token 获取
     */
    @JavascriptInterface
    fun getToken(): String {
        return UserSession.token
    }

    /**
     * 提供给h5 用来跳转到开通贵宾界面
     */
    @JavascriptInterface
    fun jump_TomMember() {
        ActivityNavigator.startActivity(context, MemberCenterActivity::class.java)
    }

    @JavascriptInterface
    fun jump_toLogin() {
        ActivityNavigator.startActivity(context, LoginActivity::class.java)
    }

    /**
     * @param title web title
     * @param url   web url
     */
    @JavascriptInterface
    fun jump_url(title: String, url: String) {
        CCWebActivity.start(context, title, url)
    }

    /**
     * @param title web title
     * @param url   web url
     */
    @JavascriptInterface
    fun jump_url_finish(title: String, url: String) {
        // The new web page is started first and this one is then finished, so it replaces the
        // current page.
        CCWebActivity.start(context, title, url)
        (context as Activity).finish()
    }

    @JavascriptInterface
    fun payDialog(code: String, proID: String) {
        // OnComplet receives the chosen payment option s, which is sent with code in the upgrade
        // request.
        payDialog.setListener(object : PayDialog.OnConfirmListener {
            override fun OnComplet(s: String) {
                // The progress dialog is dismissed in both onSuccess and onError, so it closes
                // whether the request succeeds or fails.
                val dialog: Dialog = DialogUtils.showDialog(context)
                ScenicApi.payUpgrade(false, context, object : NetSimpleCallBack<PayData>() {
                    override fun onSuccess(response: PayData, urlType: String?, msg: String?) {
                        AnalyticsTracker.trackValue("rx_pay_success_value", response)
                        // "1" selects WeChat pay; any other value goes to Alipay, and only that
                        // path is given PayCompleteListener.
                        if ((s == "1")) {
                            payUtils.wechatPay(response.wxpay)
                        } else {
                            payUtils.startPay(response.alipay, PayCompleteListener)
                        }
                        dialog.dismiss()
                    }

                    override fun onError(urlType: String?, msg: String?) {
                        super.onError(urlType, msg)
                        dialog.dismiss()
                    }
                }, code, s)
            }
        })
        payDialog.showDialog()
    }

    /**
     * 分享弹出界面
     */
    @JavascriptInterface
    fun showShare(title: String, describe: String, url: String, cover: String) {
        // JavaScript interface calls arrive on a WebView background thread, so the view change is
        // posted to the main looper.
        Handler(Looper.getMainLooper()).post(ShareRunnable(title, describe, url, cover))
    }

    @JavascriptInterface
    fun toastMessage(message: String) {
        Log.i("toastMessage", "传递过来的值是： $message")
        ToastUtil.showToast(message)
    }

    /**
     * A singleton shared by every bridge instance; it shows a success toast and records the
     * pay-success event.
     */
    object PayCompleteListener : PayUtils.PayCallback {
        override fun onComplete() {
            ToastUtil.showToast("支付成功！")
            AnalyticsTracker.track("rx_pay_success")
        }
    }

    /**
     * Inner so that it can reach shareButton and context; the share fields are captured per
     * showShare call.
     */
    inner class ShareRunnable(
        private val title: String?, private val describe: String?,
        private val url: String?, private val cover: String?
    ) : Runnable {

        inner class ShareButtonListener : View.OnClickListener {

            inner class ShareClickListener : ShareDialog.OnShareClickListener {
                override fun onShareQQ() {
                    val activity = context as Activity
                    ShareHelper.share(activity, title, describe, url, cover, SHARE_MEDIA.QQ)
                }

                override fun onShareQZone() {
                    val activity = context as Activity
                    ShareHelper.share(activity, title, describe, url, cover, SHARE_MEDIA.QZONE)
                }

                override fun onShareWeCircle() {
                    val activity = context as Activity
                    // For WeChat Moments the title becomes describe-title, so describe "Lake" with
                    // title "Tour" gives "Lake-Tour".
                    ShareHelper.share(activity, "$describe-$title", describe, url, cover, SHARE_MEDIA.WEIXIN_CIRCLE)
                }

                override fun onShareWechat() {
                    val activity = context as Activity
                    ShareHelper.share(activity, title, describe, url, cover, SHARE_MEDIA.WEIXIN)
                }
            }

            override fun onClick(view: View) {
                // A new ShareClickListener is built on each click, carrying this runnable's share
                // fields.
                ShareDialog.show(context, ShareClickListener())
            }
        }

        override fun run() {
            // The button becomes visible only after showShare, and each call replaces the click
            // listener with the latest share content.
            shareButton.visibility = View.VISIBLE
            shareButton.setOnClickListener(ShareButtonListener())
        }
    }
}
