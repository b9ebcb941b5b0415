/*
 * Drives a WebView that shows a panorama page and hides parts of it once it loads. initWebView
 * configures the settings and installs a client whose onPageFinished runs five DOM-hiding helpers
 * and then arms a one-shot timer for the VIP dialog. Each helper makes two loadUrl calls: the
 * first defines a JavaScript function in the page and the second calls it, so they must run in
 * that order on a loaded page. The webView field is set only by initWebView, so every helper
 * depends on that call coming first. onDestroy disposes the shared timer subscription.
 */
package com.dorvelix.fenvozo.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import app.user.PageView
import app.user.UserSession

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.log.EliudLog
import com.dorvelix.fenvozo.wicket.VipTipsDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class PanoDetailsPresenter(context: Context?) : BasePresenter<PageView, Any>(context) {

    /**
     * Assigned in initWebView; calling any hide helper before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    /**
     * Holds the 15-second interval subscription; it is never reset to null after the first
     * schedule, which keeps scheduleVipTips from arming a second timer even after disposal.
     */
    var disposable2: Disposable? = null

    fun hideLogo() {
        // The first javascript: URL only defines hideLogo in the page scope; only the first
        // element with that class is hidden.
        webView.loadUrl("javascript:function hideLogo() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');" +
                "btnRight[0].style.display='none'}")
        webView.loadUrl("javascript:hideLogo()")
    }

    fun hideTop() {
        // Unlike hideLogo, this loops over every element with the class, so zero matches leave the
        // page unchanged.
        webView.loadUrl("javascript:function hideTop() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {" +
                "btnRight[index].style.display = 'none';" +
                "}" +
                "}")
        webView.loadUrl("javascript:hideTop()")
    }

    fun hideRight() {
        webView.loadUrl(
            "javascript:function hideRight() {" +
                    "var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');" +
                    "btnRight[0].style.display = 'none'" +
                    "}"
        )
        webView.loadUrl("javascript:hideRight()")
    }

    fun hideAd() {
        // Hides the first element of the ads class when one exists, otherwise raises a page alert,
        // and in both cases then hides the first element of the button class.
        webView.loadUrl("javascript:function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "if(adDiv.length > 0) {adDiv[0].style.display='none';}" +
                " else { alert('addiv is null')}" +
                "document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'" +
                "}")

        webView.loadUrl("javascript:hideAd();")
    }

    fun hideBottom() {
        webView.loadUrl("javascript:function hideBottom() {" +
                "var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');" +
                "btnRight[0].style.display='none'" +
                "}")
        webView.loadUrl("javascript:hideBottom()")
    }

    @SuppressLint("SetJavaScriptEnabled", "WrongConstant")
    fun initWebView(webView: WebView) {
        this.webView = webView
        val webSettints : WebSettings = webView.settings
        // JavaScript must be enabled for the javascript: URLs in the hide helpers to run.
        webSettints.javaScriptEnabled = true
        webSettints.domStorageEnabled = true
        webSettints.loadsImagesAutomatically = true
        webSettints.blockNetworkImage = false
        webSettints.useWideViewPort = false
        webSettints.loadWithOverviewMode = true
        // Unlike StreetPresenter, which prefers a cached copy, this page is always fetched from
        // the network.
        webSettints.cacheMode = WebSettings.LOAD_NO_CACHE

        webView.webViewClient = object : WebViewClient() {
            // Runs for every finished load, including pages reached through links, so the hide
            // helpers re-run each time while scheduleVipTips arms its timer only once.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Strip the page's own UI elements once it has loaded
                hideAd()

                hideBottom()

                hideLogo()

                hideRight()

                hideTop()

                scheduleVipTips()
            }

            // Loads the URL itself and returns true, so every navigation is logged and stays
            // inside this WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                EliudLog.e("url--->", "--->" + url)
                view.loadUrl(url)
                return true
            }
        }
    }

    // Shows the VIP tips dialog once, 15 seconds after the first page load, to non-VIP users
    fun scheduleVipTips() {
        // The null check makes this a no-op on every later page load, because disposable2 is never
        // set back to null.
        if (disposable2 == null) {
            // interval would tick every 15 seconds; disposing inside the first tick turns it into
            // one delayed event, e.g. first load at t=0 shows the dialog at t=15 and nothing at
            // t=30.
            disposable2 = Flowable.interval(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // disposable2 is already assigned here, because the first tick arrives 15
                    // seconds after subscribe has returned.
                    disposable2?.dispose()
                    // VIP status is read at tick time, so a user who becomes VIP within the 15
                    // seconds sees no dialog.
                    if (!UserSession.isVip) {
                        VipTipsDialog.show(context)
                    }
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a pending tick, so a presenter destroyed within 15 seconds of the
        // first load never shows the dialog.
        disposable2?.dispose()
    }
}
