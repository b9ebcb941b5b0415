package com.dorvelix.fenvozo

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.TextView
import app.info.AppInfo
import app.user.UserSession
import com.baidu.location.LocationClient
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.fenvozo.adapter.HomeHot1Adapter
import com.dorvelix.fenvozo.data.StreetView
import com.dorvelix.fenvozo.presenter.HomePresenter
import com.dorvelix.fenvozo.ui.HomeFragment
import com.dorvelix.fenvozo.ui.MineFragment
import com.dorvelix.fenvozo.ui.ScenicSpotFragment
import com.dorvelix.fenvozo.ui.VRPanoramaFragment
import com.dorvelix.fenvozo.ui.WorldScenicSpotFragment
import com.dorvelix.fenvozo.ui.home.StreetViewActivity
import host.AppHost
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val clock = TestScheduler()
    private val jsThread = HandlerThread("JavaBridge").apply { start() }

    @Before
    fun clean() {
        // SPUtils keeps its preference objects across tests of this JVM: start each test as a fresh install
        listOf("sp_utils", "app_info_file", "login_info_file").forEach { SPUtils.getInstance(it).clear() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        jsThread.quitSafely()
        listOf(LocationClient.PROP_LATITUDE, LocationClient.PROP_LONGITUDE, LocationClient.PROP_CITY).forEach { System.clearProperty(it) }
    }

    /** A later start: consent stored as the agreement dialog stores it, then the splash delay. */
    private fun main(): AppHost {
        SPUtils.getInstance().put("key_is_show_service", 1)
        return AppHost().launch().waitSeconds(3.5)
            .also { assertTrue(it.activity is MainActivity) }
    }

    private fun web(h: AppHost) = shadowOf(h.view("webView") as WebView)

    // first start shows the agreement, "agree" stores it, loads the config and opens MainActivity; no update dialog
    @Test
    fun firstStart_agreeLoadsConfigAndOpensMain() {
        val h = AppHost().launch()
        assertTrue(h.texts(h.dialog!!.window!!.decorView).contains("用户协议和隐私政策"))
        h.tap("btnAgreement")
        assertEquals(1, SPUtils.getInstance().get<Int>("key_is_show_service", 0))
        h.waitFor { AppInfo.getWxAppsecret().isNotEmpty() }
        assertEquals(listOf("超级VIP", "98.00", "wx0a1b2c3d4e5f6a7b", "0123456789abcdef0123456789abcdef"),
            listOf(AppInfo.getLevelName(), AppInfo.getSalePrice(), AppInfo.getWxAppid(), AppInfo.getWxAppsecret()))
        h.waitSeconds(3.5)
        assertTrue(h.activity is MainActivity)
        h.waitSeconds(1.5)
        assertNull(h.dialog)
    }

    // "disagree" closes the app; a second start skips the dialog
    @Test
    fun firstStart_disagreeCloses_secondStartSkipsDialog() {
        val first = AppHost().launch()
        val splash = first.activity
        first.tap("btnAgreementNot").waitSeconds(3.5)
        assertTrue(splash.isFinishing)
        assertEquals(0, SPUtils.getInstance().get<Int>("key_is_show_service", 0))
        assertNull(shadowOf(app).nextStartedActivity)
        val second = main()
        assertNull(second.dialog)
    }

    // the version check shows the upgrade dialog when the server's version is newer than the installed one
    @Test
    fun versionCheck_newerVersionShowsUpgradeDialog() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        val h = main()
        h.waitFor { h.dialog != null }
        val texts = h.texts(h.dialog!!.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("版本更新", "1、修复已知问题 2、优化使用体验")))
    }

    // five tabs, one fragment shown at a time, each created once, onVisible on each show; Back moves the task back
    @Test
    fun tabs_oneFragmentEachCreatedOnce_backMovesTaskToBack() {
        val h = main()
        val fm = (h.activity as MainActivity).supportFragmentManager
        val tabs = listOf("rb_home" to HomeFragment::class.java, "rb_classfy" to ScenicSpotFragment::class.java,
            "rb_article" to VRPanoramaFragment::class.java, "rb_square" to WorldScenicSpotFragment::class.java, "rb_mine" to MineFragment::class.java)
        val made = HashMap<String, Any>()
        repeat(2) {
            tabs.forEach { (id, cls) ->
                h.tap(id)
                val shown = fm.fragments.filter { it is BaseFragment<*> && !it.isHidden }
                assertEquals(id, 1, shown.size)
                assertTrue(id, cls.isInstance(shown[0]))
                assertSame(id, made.getOrPut(id) { shown[0] }, shown[0])
            }
        }
        assertEquals(5, fm.fragments.count { it is BaseFragment<*> })
        AppInfo.setLocCity("杭州市")
        h.tap("rb_classfy")
        assertEquals("杭州市", (h.view("btnSearchRegion") as TextView).text.toString())
        h.back()
        assertTrue(shadowOf(h.activity).isTaskMovedToBack)
        assertFalse(h.activity.isFinishing)
    }

    // the street-view list fills from the server, scrolls while home shows, stops when hidden; an item flies the earth there
    @Test
    fun home_streetViewsScrollWhileShown_itemFliesEarthThere() {
        val h = main()
        val rv = h.list("mRecyclerView")
        h.waitFor { rv.adapter is HomeHot1Adapter }
        val streets = (rv.adapter as HomeHot1Adapter).streets
        val served = listOf("埃菲尔铁塔", "纽约时代广场", "伦敦大本钟", "悉尼歌剧院", "罗马斗兽场", "东京塔", "上海外滩", "金门大桥")
        assertEquals(served.toSet(), streets.map { it.title }.toSet())
        assertNotEquals(served, streets.map { it.title }) // shuffled (the served order comes back 1 time in 40320)
        val x0 = rv.computeHorizontalScrollOffset()
        h.waitSeconds(5.0)
        val x1 = rv.computeHorizontalScrollOffset()
        assertTrue("$x0 -> $x1", x1 > x0)
        h.tap("rb_classfy").waitSeconds(5.0)
        assertEquals(x1, rv.computeHorizontalScrollOffset())
        h.tap("rb_home").waitSeconds(5.0)
        assertTrue(rv.computeHorizontalScrollOffset() > x1)
        h.item("mRecyclerView", streets.indexOfFirst { it.title == "埃菲尔铁塔" })
        assertEquals("javascript:flyToPosition('{\"latitude\":48.8584,\"longitude\":2.2945, \"hasPano\": true, \"panoType\":\"google\", \"altitude\": 1000}')",
            web(h).lastLoadedUrl)
        val home = (h.activity as MainActivity).supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        home.onDataLoaded(mutableListOf<StreetView>(), null, null) // an empty answer from the server
        h.layOut(rv)
        assertEquals(0, rv.childCount)
    }

    // the located position and city are stored and shown on the earth page; the join button asks for the panorama the page reported
    @Test
    fun home_locationStoredAndShown_joinAsksPanoAtPagePosition() {
        System.setProperty(LocationClient.PROP_LATITUDE, "31.2304")
        System.setProperty(LocationClient.PROP_LONGITUDE, "121.4737")
        System.setProperty(LocationClient.PROP_CITY, "上海市")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val h = main()
        assertEquals(listOf(31.2304, 121.4737), listOf(AppInfo.getLatitude(), AppInfo.getLongitude()))
        assertEquals("上海市", AppInfo.getLocCity())
        assertEquals("javascript:setMyLocation('{\"latitude\":31.2304, \"longitude\":121.4737, \"altitude\": 300}')", web(h).lastLoadedUrl)
        h.tap("join_member")
        assertEquals("无效经纬度！移动地球试试吧！>0<", h.toast())
        web(h).webChromeClient.onConsoleMessage(ConsoleMessage("{\"alt\":300,\"heading\":0,\"lat\":48.8584,\"level\":16,\"lng\":2.2945,\"pitch\":-30}",
            "main.html", 1, ConsoleMessage.MessageLevel.LOG))
        h.tap("join_member")
        assertEquals("javascript:getStreetPano('2.2945','48.8584')", web(h).lastLoadedUrl)
    }

    /** Calls the page's bridge on the WebView's bridge thread (a looper thread of its own) and lets the app answer. */
    private fun gotoStreetView(h: AppHost, json: String) {
        val bridge = web(h).getJavascriptInterface("nativeinject") as HomePresenter.JSBridge
        val done = CountDownLatch(1)
        Handler(jsThread.looper).post { bridge.gotoStreetView(json); done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        h.waitSeconds(1.2)
    }

    // the page's gotoStreetView opens the street view page; 15 s after it loads a non-VIP user sees the VIP tips once; back closes it
    @Test
    fun streetView_opensFromBridge_vipTipsOnce_backCloses() {
        val h = main()
        gotoStreetView(h, "{\"latitude\":48.8584,\"longitude\":2.2945,\"hasPano\":true,\"panoType\":\"baidu\",\"panoId\":\"p1\"}")
        val url = "http://cdn.mapweb.example/web/baidu/baidu.html?longitude=2.2945&latitude=48.8584&panoId=p1"
        assertTrue(h.activity is StreetViewActivity)
        val view = h.view("street_view") as WebView
        val page = shadowOf(view)
        assertEquals(url, h.page(view)) // the page has finished loading: the tips come 15 s later
        clock.advanceTimeBy(14, TimeUnit.SECONDS); h.settle()
        assertNull(h.dialog)
        clock.advanceTimeBy(1, TimeUnit.SECONDS); h.settle()
        assertTrue(h.texts(h.dialog!!.window!!.decorView).contains("开通会员即可查看"))
        h.tap("btn_dismiss")
        page.webViewClient.onPageFinished(view, url)
        clock.advanceTimeBy(60, TimeUnit.SECONDS); h.settle()
        assertNull(h.dialog)
        h.tap("btnBack")
        assertTrue(h.activity is MainActivity)
    }

    // each panoType gets its URL, another type or no panorama a toast; an empty URL closes the page; a VIP gets no tips
    @Test
    fun streetView_urlPerPanoType_otherTypeToasts_emptyUrlCloses_vipNoTips() {
        val h = main()
        val pano = "\"latitude\":48.8584,\"longitude\":2.2945,\"panoId\":\"p1\""
        mapOf("qq" to "https://jiejing.qq.com/#pano=p1&heading=180&pitch=-7&zoom=1&isappinstalled=-1&poi=0",
            "baidubp" to "https://map.baidu.com/@2.2945,48.8584,21z,87t,-170.53h#panoid=p1&panotype=street&l=13&tn=B_NORMAL_MAP&sc=0&newmap=1&shareurl=1&pid=p1",
            "google" to "http://cdn.mapweb.example/web/panorama/google.html?longitude=2.2945&latitude=48.8584").forEach { (type, url) ->
            gotoStreetView(h, "{$pano,\"hasPano\":true,\"panoType\":\"$type\"}")
            assertEquals(type, url, h.activity.intent.getStringExtra("KEY_EXTRA"))
            h.tap("btnBack")
        }
        listOf("\"hasPano\":true,\"panoType\":\"bing\"", "\"hasPano\":false").forEach {
            gotoStreetView(h, "{$pano,$it}")
            assertTrue(h.activity is MainActivity)
            assertEquals("请点击蓝色街景覆盖区域", h.toast())
        }
        val empty = h.open(StreetViewActivity::class.java, Intent().putExtra("KEY_EXTRA", "")).activity
        assertTrue(empty is MainActivity)
        UserSession.isVip = true
        h.open(StreetViewActivity::class.java, Intent().putExtra("KEY_EXTRA", "http://cdn.mapweb.example/web/panorama/google.html"))
        clock.advanceTimeBy(20, TimeUnit.SECONDS); h.settle()
        assertNull(h.dialog)
    }
}
