/*
 * Drives a WebView page and hides parts of it once loaded, following the same pattern as
 * PanoDetailsPresenter with a different set of page classes. initWebView must run first because it
 * assigns the lateinit webView that the helpers use; each finished load runs four hide helpers and
 * then arms the one-shot VIP timer. Each helper defines a JavaScript function with one javascript:
 * URL and invokes it with a second, so both must target a page that is already loaded. The
 * settings favour cached content and a wide viewport, and onDestroy disposes the timer.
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

class StreetPresenter(context: Context?) : BasePresenter<PageView, Any>(context) {

    lateinit var webView: WebView
    /**
     * Non-null once the timer is armed and never reset, which limits the VIP dialog to one showing
     * per presenter.
     */
    var disposable3: Disposable? = null

    fun hideGoogleTop() {
        // Hides only the first element of class gm-iv-address; btnRight is just a local name
        // inside the injected script.
        webView.loadUrl("javascript:function hideGoogleTop() {var btnRight = " +
                "document.getElementsByClassName('gm-iv-address');" +
                "btnRight[0].style.display='none'}")
        webView.loadUrl("javascript:hideGoogleTop()")
    }

    fun hideQQSearch() {
        webView.loadUrl("javascript:function hideQQSearch() {" +
                "var btnRight = document.getElementsByClassName('searchAround');" +
                "btnRight[0].style.display='none'}")
        webView.loadUrl("javascript:hideQQSearch()")
    }

    fun hideGoogleZoom() {
        // Uses visibility hidden rather than display none, so the matched controls keep their
        // layout space while becoming invisible.
        webView.loadUrl("javascript:function hideGoogleZoom() {" +
                "var btnRight = document.getElementsByClassName('gm-bundled-control');" +
                "for(var i = 0; i < btnRight.length; i++) {" +
                "btnRight[i].style.visibility='hidden'}}")
        webView.loadUrl("javascript:hideGoogleZoom()")
    }

    fun hideGoogleBottom() {
        // Loops over all matches, so any number of elements, including none, is handled.
        webView.loadUrl("javascript:function hideGoogleBottom() {" +
                "var btnRight = document.getElementsByClassName('gm-style-cc');" +
                "for(var i = 0; i < btnRight.length; i++) {" +
                "btnRight[i].style.display='none'}}")
        webView.loadUrl("javascript:hideGoogleBottom()")
    }

    @SuppressLint("SetJavaScriptEnabled", "WrongConstant")
    fun initWebView(webView: WebView) {
        this.webView = webView
        val webSettints : WebSettings = webView.settings
        webSettints.javaScriptEnabled = true
        webSettints.domStorageEnabled = true
        webSettints.loadsImagesAutomatically = true
        webSettints.blockNetworkImage = false
        // With loadWithOverviewMode, a wide viewport lets the page's viewport settings size it and
        // zooms out to fit the screen, whereas PanoDetailsPresenter turns the wide viewport off.
        webSettints.useWideViewPort = true
        webSettints.loadWithOverviewMode = true
        // LOAD_CACHE_ELSE_NETWORK reuses any cached copy, even a stale one, and goes to the
        // network only when nothing is cached.
        webSettints.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        webView.webViewClient = object : WebViewClient() {
            // Fires for each finished load, so the hide helpers re-run after every navigation
            // inside the view while the timer is armed only on the first.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Strip the map page's own controls once it has loaded
                hideGoogleBottom()

                hideGoogleTop()

                hideGoogleZoom()

                hideQQSearch()

                scheduleVipTips()
            }

            // Loads every URL in this same WebView and returns true so the system does not hand it
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                EliudLog.e("url--->", "--->" + url)
                view.loadUrl(url)
                return true
            }
        }
    }

    // Shows the VIP tips dialog once, 15 seconds after the first page load, to non-VIP users
    fun scheduleVipTips() {
        // Guarding on null rather than isDisposed means a later page load never re-arms the timer.
        if (disposable3 == null) {
            disposable3 = Flowable.interval(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Disposing on the first tick makes the interval fire once, 15 seconds after
                    // it was armed.
                    disposable3?.dispose()
                    if (!UserSession.isVip) {
                        VipTipsDialog.show(context)
                    }
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending tick if the presenter is destroyed before the 15 seconds pass.
        disposable3?.dispose()
    }
}
