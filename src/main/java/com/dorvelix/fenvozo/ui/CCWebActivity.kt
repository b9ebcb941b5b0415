/*
 * Hosts a web page inside WebViewActivity, gives its scripts a JsBridge under the name ccsecret,
 * and reports payments back to the page. start packs the title and url into the intent extras. A
 * payment arrives as two RxEvent tags in order: rx_pay_success_value stores the PayData, then
 * rx_pay_success calls the page's paySuccess with the escaped order number, jump url and jump
 * title, or reloads the page when no data was stored.
 */
package com.dorvelix.fenvozo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.event.RxEvent
import app.webbridge.JsBridge
import com.cj.frame.mylibrary.ui.web.WebViewActivity
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.PayData

class CCWebActivity : WebViewActivity() {
    private val NAME_JS = "ccsecret"


    companion object {

        @JvmStatic
        fun start(context: Context?, title: String, url: String) {
            val intent = Intent(context, CCWebActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("title", title)
            bundle.putSerializable("url", url)
            intent.putExtras(bundle)
            context!!.startActivity(intent)
        }
    }

    var payData : PayData ?= null

    override fun initView() {
        this.setRightIcon(R.mipmap.icon_ff)

        btnRight.visibility = View.GONE

        super.initView()

        webView?.addJavascriptInterface(JsBridge(this, btnRight), NAME_JS)
    }

    override fun onMessage(successBean: RxEvent<*>) {
        super.onMessage(successBean)

        if (successBean.tag == "rx_pay_success_value") {
            // The stored data is kept after use, so a later rx_pay_success sends it again.
            payData = successBean.data as PayData
        }

        if (successBean.tag == "rx_pay_success") {
            if (payData != null) {
                val data = payData
                val url = "javascript:paySuccess('" + jsEscape(data?.orderno) + "','" + jsEscape(data?.jump_url) + "','" + jsEscape(data?.jump_title) + "')"
                webView.loadUrl(url)
            } else {
                webView.reload()
            }
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private fun jsEscape(value: Any?): String {
        // Backslashes are doubled first; doing it later would also double the ones added for
        // quotes, so it's must become it\'s and not it\\'s. A null value becomes the text null.
        return value.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
    }
}
