/*
 * Drives a home screen built around a WebView map page: it loads the page, pushes the device
 * location into it, and exchanges coordinates with page scripts. Location fixes from startLocating
 * update latitude and longitude, are drawn on the map and saved in AppInfo, which both
 * constructors read back as the starting position. The page reports a position through console
 * messages, which fill panoLatitude and panoLongitude for requestStreetPano. Page scripts call
 * back into JSBridge, which opens StreetViewActivity with a URL built for the reported panorama
 * type. initWebView must run before any method that touches webView, because that field is
 * lateinit.
 */
package com.dorvelix.fenvozo.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.GsonUtil
import com.cj.frame.mylibrary.utils.log.EliudLog
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.fenvozo.data.MapInfoData
import com.dorvelix.fenvozo.data.PanoResp
import com.dorvelix.fenvozo.data.StreetView
import com.dorvelix.fenvozo.ui.home.StreetViewActivity

import lib.net.server.HttpServerManager

import app.info.AppInfo
import app.user.PageView

import app.api.ScenicApi
import com.earth.app.location.LocationHelper
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import lib.net.util.ip.IpUtils

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class HomePresenter : BasePresenter<PageView, List<StreetView>> {
    /**
     * Log tag shared by the WebView setup and position logging.
     */
    val tag = "Fragment_Info"
    /**
     * Device position pushed to the page by showMyLocation; it starts from AppInfo and is replaced
     * on each location fix.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Assigned only in initWebView; any loadUrl call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    /**
     * Position last reported by the page through a console message; 0.0 in either field means
     * nothing has been reported yet.
     */
    var panoLatitude = 0.0
    var panoLongitude = 0.0

    /**
     * Seeds the position from AppInfo so onPageFinished can mark the last saved fix before a new
     * one arrives.
     */
    constructor(context: Context?) : super(context) {
        latitude = AppInfo.getLatitude()
        longitude = AppInfo.getLongitude()
    }

    constructor(context: Context?, refreshLayout: MaterialSmoothRefreshLayout?, recyclerView: RecyclerView?, adapter: BaseQuickAdapter<*, *>?) : super(context, refreshLayout, recyclerView, adapter) {
        latitude = AppInfo.getLatitude()
        longitude = AppInfo.getLongitude()
    }

    /**
     * Builds a JS call whose single argument is a JSON string, e.g. 30.5 and 114.3 give
     * flyToPositionNotOpenPano('{"latitude":30.5, "longitude":114.3, "altitude": 300}').
     */
    private fun flyToPositionNotOpenPano(latitude: Double, longitude: Double) {
        EliudLog.e(tag, "flyToPosition $latitude - $longitude")
        webView.loadUrl("javascript:flyToPositionNotOpenPano('{\"latitude\":" +
                latitude + ", \"longitude\":" + longitude +
                ", \"altitude\": 300}')")
    }

    /**
     * Same JSON-in-quotes format as above, sent to the page's setMyLocation function.
     */
    private fun showMyLocation(latitude: Double, longitude: Double) {
        webView.loadUrl("javascript:setMyLocation('{\"latitude\":" +
                latitude + ", \"longitude\":" + longitude + ", \"altitude\": 300}')")
    }

    /**
     * Overrides the base hook so that it issues a street-view request, with this presenter
     * receiving the list of StreetView items.
     */
    override fun finishRefreshing() {
        ScenicApi.getStreetViews(context, this)
    }

    fun startLocating(fragment: Fragment) {
        LocationHelper.requestLocation(fragment, object : BDAbstractLocationListener() {
            // The fix is stored in the fields, drawn on the map and written to AppInfo, so later
            // presenters start from it. If a fix arrives before initWebView has run,
            // showMyLocation throws.
            override fun onReceiveLocation(location: BDLocation) {
                //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                //以下只列举部分获取经纬度相关（常用）的结果信息
                EliudLog.e("test-==>", "latitudee==>" + location.latitude + "--longitude==>" + location.longitude)
                //当期的经纬度
                latitude = location.latitude
                longitude = location.longitude
                showMyLocation(location.latitude,
                        location.longitude)
                AppInfo.setLatitude(latitude)
                AppInfo.setLongitude(longitude)

                //获取当前定位的城市
                val city = location.city
                AppInfo.setLocCity(city)
            }
        })
    }

    @SuppressLint("WrongConstant", "SetJavaScriptEnabled")
    fun initWebView(webView: WebView) {
        // Keeps the view so the map helpers and requestStreetPano can inject JavaScript later.
        this.webView = webView
        val settings = webView.settings
        settings.setGeolocationEnabled(true)
        settings.loadsImagesAutomatically = true
        settings.blockNetworkImage = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Serves cached resources when present and goes to the network only otherwise.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // getExternalFilesDir can return null when external storage is unavailable, hence the safe
        // calls that follow.
        val cacheDirPath = context.getExternalFilesDir("WebCache")
        EliudLog.i(tag, "cacheDirPath=$cacheDirPath")
        //设置数据库缓存路径
        settings.databasePath = cacheDirPath?.absolutePath
        //设置 Application Caches 缓存目录
        settings.setAppCachePath(cacheDirPath?.absolutePath)
        //开启 Application Caches 功能
        settings.setAppCacheEnabled(true)
        val client = object : WebViewClient() {
            // Marks the device on the map only after the page finishes loading, because the page's
            // script functions don't exist before then.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showMyLocation(latitude, longitude)
            }

            // Returning true after loading the URL into the same view keeps navigation inside this
            // WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                EliudLog.e("shouldOverrideUrlLoading--->", "--->$url")
                view.loadUrl(url)
                return true
            }
        }
        webView.webViewClient = client
        val chromeClient: WebChromeClient = object : WebChromeClient() {
            // Each console message is tried as MapInfoData JSON. Only a successful parse updates
            // the pano coordinates, and ordinary log text is otherwise just logged.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                EliudLog.e("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")")
                val mapInfoData = GsonUtil.GsonToBean(consoleMessage.message(), MapInfoData::class.java)
                if (null != mapInfoData) {
                    panoLatitude = mapInfoData.lat
                    panoLongitude = mapInfoData.lng
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }
        webView.webChromeClient = chromeClient
        webView.loadUrl("http://cdn.mapweb.example/web/mars3d/example/main.html")
        // Exposes JSBridge to page scripts under the name nativeinject. Only methods marked
        // @JavascriptInterface, here gotoStreetView, can be called from JS.
        webView.addJavascriptInterface(JSBridge(context), "nativeinject")
    }

    /**
     * Asks the page for a panorama at the last reported position. Its answer is expected to come
     * back through JSBridge.gotoStreetView.
     */
    fun requestStreetPano() {
        // A zero in either coordinate counts as not reported, e.g. latitude 31.2 with longitude
        // 0.0 shows the toast and returns.
        if (panoLongitude == 0.0 || panoLatitude == 0.0) {
            ToastUtil.showToast("无效经纬度！移动地球试试吧！>0<")
            return
        }
        // Longitude goes first and both values are passed as quoted strings, e.g.
        // getStreetPano('114.3','30.5').
        val method = "javascript:getStreetPano('$panoLongitude','$panoLatitude')"
        webView.loadUrl(method)
    }

    fun flyToStreetView(streetView: StreetView) {
        // Items without a panorama are ignored. Those with one fly at altitude 1000, above the 300
        // used for the device marker.
        if (streetView.isHasPano) {
            val method = "javascript:flyToPosition('{\"latitude\":" +
                    streetView.latitude + ",\"longitude\":" + streetView.longitude +
                    ", \"hasPano\": true, \"panoType\":\"google\", \"altitude\": 1000}')"
            EliudLog.e("flyToPosition", method)
            webView.loadUrl(method)
        }
    }

    fun createStringBuilder(string: String): StringBuilder {
        return StringBuilder().append(string)
    }

    @SuppressLint("CheckResult")
    fun requestStoragePermission(fragment: Fragment, webView: WebView): HttpServerManager {
        val fHttpManager = HttpServerManager.getInstance(context)
        RxPermissions(fragment)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            fHttpManager.setPort(9999)
                            fHttpManager.setEnabled(true)
                            fHttpManager.setIndexPage("main.html")
                            fHttpManager.start()
                        } else return
                        // Reached only after start(). It points the WebView at the device's own
                        // address on the configured port, e.g. host:9999, where main.html is the
                        // index page.
                        val host = IpUtils.getIpAddress(true)
                        val url = "http://$host:${fHttpManager.getPort()}"
                        EliudLog.e("url--->", url)
                        webView.loadUrl(url)
                    }
                })
        return fHttpManager
    }

    /**
     * Receives calls from page scripts. Such calls don't arrive on the UI thread, so the activity
     * start is posted to the main looper.
     */
    class JSBridge(private val context: Context) {
        fun createStringBuilder(string: String): StringBuilder {
            return StringBuilder().append(string)
        }

        /**
         * Waits one second on the main thread before starting StreetViewActivity with the prepared
         * intent.
         */
        fun launchStreetView(intent: Intent) {
            Handler(context.mainLooper).postDelayed(object : Runnable {
                override fun run() {
                    StreetViewActivity.start(context, intent)
                }
            }, 1000)
        }

        @JavascriptInterface
        fun gotoStreetView(json: String) {
            EliudLog.e("gotoStreetView", json)
            val panoResp = GsonUtil.GsonToBean(json, PanoResp::class.java)
            EliudLog.e("gotoStreetView", createStringBuilder("pos: ")
                    .append(panoResp.latitude).append(" - ").append(panoResp.longitude).toString())
            val intent = Intent(context, StreetViewActivity::class.java)
            if (panoResp.isHasPano) {
                val panoType = panoResp.panoType
                EliudLog.e("gotoStreetView", panoType)
                if (panoType == "baidu") {
                    val baiduUrl = createStringBuilder("http://cdn.mapweb.example/web/baidu/baidu.html?longitude=")
                            .append(panoResp.longitude).append("&latitude=").append(panoResp.latitude)
                            .append("&panoId=").append(panoResp.panoId).toString()
                    EliudLog.e("baidu url: ", baiduUrl)
                    intent.putExtra("KEY_EXTRA", baiduUrl)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    launchStreetView(intent)
                } else if (panoType == "qq") {
                    // This type's URL uses only panoId, with fixed view parameters. The other
                    // types embed the coordinates.
                    val qqUrl = createStringBuilder("https://jiejing.qq.com/#pano=")
                            .append(panoResp.panoId)
                            .append("&heading=180&pitch=-7&zoom=1&isappinstalled=-1&poi=0").toString()
                    EliudLog.e("qq url: ", qqUrl)
                    intent.putExtra("KEY_EXTRA", qqUrl)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    launchStreetView(intent)
                } else if (panoType == "baidubp") {
                    // Coordinates go longitude first, comma-separated, and panoId appears twice,
                    // both as panoid and as pid.
                    val baidubpUrl = (createStringBuilder("https://map.baidu.com/@").append(panoResp.longitude).append(',')
                            .append(panoResp.latitude).append(",21z,87t,-170.53h#panoid=").append(panoResp.panoId)
                            .append("&panotype=street&l=13&tn=B_NORMAL_MAP&sc=0&newmap=1&shareurl=1&pid=")
                            .append(panoResp.panoId).toString())
                    EliudLog.e("baidubp url: ", baidubpUrl)
                    intent.putExtra("KEY_EXTRA", baidubpUrl)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    launchStreetView(intent)
                } else if (panoType == "google") {
                    // Built from coordinates alone; panoId isn't used for this type.
                    val googleUrl = createStringBuilder("http://cdn.mapweb.example/web/panorama/google.html?longitude=")
                            .append(panoResp.longitude).append("&latitude=").append(panoResp.latitude).toString()
                    EliudLog.e("google url: ", googleUrl)
                    intent.putExtra("KEY_EXTRA", googleUrl)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    launchStreetView(intent)
                } else {
                    ToastUtil.showToast("请点击蓝色街景覆盖区域")
                }
            } else {
                ToastUtil.showToast("请点击蓝色街景覆盖区域")
            }
        }

        companion object {
            const val SECRET = "ccsecret"
        }
    }

    /**
     * Stops the shared location client that startLocating's requests use, so no more fixes arrive
     * after the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocationHelper.getLocationClient().stop()
    }
}
