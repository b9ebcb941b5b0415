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

import app.info.a
import app.info.e_2
import g.k.a.c_2
import g.s.a.a.i_2

import o.a.a.d_2
import o.a.a.h_2

// 使用提示
// 用户协议和隐私政策弹框显示

@SuppressLint("StaticFieldLeak")
object UseTipsDialog {
    var context: Context? = null
    fun show(activity: Activity, onclick: OnAgreementClickListener) {
        this.context = activity
        val integer = SPUtils.getInstance().get("key_is_show_service",0) as Int?
        if (integer==0){
            d_2.a()
                .u0(R.layout.dialog_use_tips)
                .q0(false)
                .O(false)
                .g0(0.05f)
                .j0(Color.parseColor("#33000000"))
                .v(object : h_2.i_2 {
                    override fun onClick(layer: h_2, v: View) {
                        when (v.id) {
                            R.id.btnAgreement -> {
                                c_2.b(
                                    Utils.getAppContext(),
                                    false,
                                    i_2.d(Utils.getAppContext(),"default")
                                )
                                a.h.h()
                                SPUtils.getInstance().put("key_is_show_service",1)
                                onclick.OnAgreementClick()
                            }
                            else -> {
                                activity.finish()
                            }
                        }
                    }
                }, R.id.btnAgreement, R.id.btnAgreementNot)
                .e(TipsBinder)
                .L()
        }else{
            onclick.OnAgreementClick()
        }
    }

    private object TipsBinder : h_2.g_2 {
        override fun bindData(layer: h_2) {
            val tvTips1 = layer.p(R.id.tvTips1) as TextView?
            val tvTips2 = layer.p(R.id.tvTips2) as TextView?
            initData(tvTips1, tvTips2)
        }
    }
    private var clickableSpanXieyi: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            e_2.t(context, "服务协议", HttpCode.URL_AGREEMENT)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#1B9EFD")
            ds.isUnderlineText = false
        }
    }
    private var clickableSpanYinsi: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            e_2.t(context, "隐私政策", HttpCode.URL_PRIVACY)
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
        for (item in arrayOf(tvTips1, tvTips2)) {
            val ssb = SpannableStringBuilder(item!!.text)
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
    
    interface OnAgreementClickListener{
        fun OnAgreementClick()
    }
}
