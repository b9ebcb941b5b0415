/*
 * Gates startup on consent to the service agreement and privacy policy. show reads a stored flag:
 * at 0 it shows a dialog that cannot be cancelled, and otherwise it calls the listener at once.
 * Agreeing initializes analytics with the channel read by Walle (or "default"), runs the
 * application's post-consent init, stores 1 so that later calls skip the dialog, and then calls
 * the listener. Refusing finishes the activity. When the layout binds, both tip texts get two
 * clickable spans, and these open web pages through the stored context.
 */
package com.cj.frame.mylibrary.wicket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.utils.sp.SPUtils

import app.info.MainApplication
import app.info.ActivityNavigator
import com.analytics.sdk.AnalyticsSdk
import com.meituan.android.walle.WalleChannelReader

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

// 使用提示
// 用户协议和隐私政策弹框显示

@SuppressLint("StaticFieldLeak")
object UseTipsDialog {
    /**
     * Every show call sets this to its activity. The span click handlers read it, so it has been
     * set by the time a span can be tapped.
     */
    var context: Context? = null
    fun show(activity: Activity, onclick: OnAgreementClickListener) {
        this.context = activity
        // If the key was never written, the default of 0 applies, so the first launch shows the
        // dialog.
        val showServiceFlag = SPUtils.getInstance().get("key_is_show_service",0)
        if (showServiceFlag==0){
            AnyLayer.dialog()
                .contentView(R.layout.dialog_use_tips)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .onClickToDismiss(object : Layer.OnClickListener {
                    override fun onClick(layer: Layer, v: View) {
                        when (v.id) {
                            R.id.btnAgreement -> {
                                // Analytics and the deferred init run before the flag is saved. If
                                // either throws, the flag stays 0 and the dialog appears again on
                                // the next show.
                                AnalyticsSdk.init(
                                    Utils.getAppContext(),
                                    false,
                                    WalleChannelReader.getChannel(Utils.getAppContext(),"default")
                                )
                                MainApplication.instance.initAfterConsent()
                                SPUtils.getInstance().put("key_is_show_service",1)
                                onclick.OnAgreementClick()
                            }
                            else -> {
                                // Any other registered id, here only btnAgreementNot, closes the
                                // activity without calling the listener.
                                activity.finish()
                            }
                        }
                    }
                }, R.id.btnAgreement, R.id.btnAgreementNot)
                .bindData(TipsBinder)
                .show()
        }else{
            onclick.OnAgreementClick()
        }
    }

    /**
     * Passes both tip views to initData once AnyLayer has inflated the layout.
     */
    private object TipsBinder : Layer.DataBinder {
        override fun bindData(layer: Layer) {
            val tvTips1 = layer.getView(R.id.tvTips1) as TextView?
            val tvTips2 = layer.getView(R.id.tvTips2) as TextView?
            initData(tvTips1, tvTips2)
        }
    }
    /**
     * One shared span instance is set on both TextViews. Clicking it opens the agreement page with
     * a fixed title.
     */
    private var clickableSpanXieyi: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.openWebPage(context, "服务协议", HttpCode.URL_AGREEMENT)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#1B9EFD")
            ds.isUnderlineText = false
        }
    }
    /**
     * Works like the agreement span, but opens the privacy page.
     */
    private var clickableSpanYinsi: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.openWebPage(context, "隐私政策", HttpCode.URL_PRIVACY)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#1B9EFD")
            ds.isUnderlineText = false
        }
    }

    /**
     * 点击事件
     */
    internal fun initData(tvTips1: TextView?, tvTips2: TextView?) {
        // Both views must exist, because item!! throws if either id is missing from the layout.
        for (item in arrayOf(tvTips1, tvTips2)) {
            val ssb = SpannableStringBuilder(item!!.text)
            // Each marker is six characters, brackets included, so the span covers exactly the
            // bracketed title. Each text must contain both markers, since indexOf returns -1 when
            // a marker is absent.
            ssb.setSpan(
                clickableSpanXieyi,
                item.text.indexOf("《服务协议》"),
                item.text.indexOf("《服务协议》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                clickableSpanYinsi,
                item.text.indexOf("《隐私政策》"),
                item.text.indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            item.movementMethod = LinkMovementMethod.getInstance()
            item.text = ssb
            item.highlightColor = Color.parseColor("#00000000")
        }
    }
    
    /**
     * The continue callback runs right after agreement, or at once when consent was already
     * stored.
     */
    interface OnAgreementClickListener{
        fun OnAgreementClick()
    }
}
