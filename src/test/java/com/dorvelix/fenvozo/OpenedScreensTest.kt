package com.dorvelix.fenvozo

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.analytics.AnalyticsTracker
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.cj.frame.mylibrary.ui.QrCodeActivity
import com.cj.frame.mylibrary.ui.guide.GuideActivity
import com.dorvelix.fenvozo.ui.CCWebActivity
import com.dorvelix.fenvozo.ui.home.SearchActivity
import com.dorvelix.fenvozo.wxapi.WXEntryActivity
import com.stx.xhb.androidx.XBanner
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zhy.view.flowlayout.TagFlowLayout
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The screens that nothing in the app opens, each started by intent. */
@RunWith(RobolectricTestRunner::class)
class OpenedScreensTest {
    private val host = AppHost()

    @After
    fun resetBilling() {
        WXAPIFactory.payErrCode = -2
    }

    private fun shown(idName: String) = host.view(idName).isShown

    private fun resultTitles() = (host.list("rvResult").adapter as com.dorvelix.fenvozo.adapter.HomeRecomentAdapter).data.map { it.paper_title }

    // hot keywords from the server; a tapped keyword or Enter searches; nothing found toasts; cancel and back
    @Test
    fun search() {
        host.open(SearchActivity::class.java)
        val hot = host.view("flowHot") as TagFlowLayout
        host.waitFor { hot.childCount > 0 }
        assertEquals("故宫", (hot.getChildAt(0) as TextView).text)
        hot.getChildAt(0).performClick()
        host.waitFor { shown("rvResult") }
        assertEquals(listOf("故宫深度游"), resultTitles())
        assertFalse(shown("mNestedScrollView"))

        host.type("etSearch", "西湖")
        assertTrue(shown("btnCancel"))
        host.enter("etSearch").waitFor { resultTitles() == listOf("西湖十景全览") }
        assertEquals(listOf("西湖十景全览"), resultTitles())
        host.tap("btnCancel")
        assertEquals(listOf(false, true, false), listOf(shown("rvResult"), shown("mNestedScrollView"), shown("btnCancel")))

        host.type("etSearch", "月球").enter("etSearch").waitFor { host.toast() != null }
        assertEquals("暂无搜索结果！", host.toast())
        assertFalse(shown("rvResult"))
        (host.activity as SearchActivity).onFinish(host.view("etSearch"))
        assertTrue(host.activity.isFinishing)
    }

    // no camera frames here; an album image with a QR code opens the page it names, one without says so
    @Test
    fun qrCodeFromAlbum() {
        host.open(QrCodeActivity::class.java)
        assertEquals("二维码扫描" to "相册", (host.view("tv_title") as TextView).text to (host.view("act_title_main_right") as TextView).text)

        val url = "https://app.api.example/h5/qr.html"
        host.tap("act_title_main_right") // asks to read the pictures first; the user allows it
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(host.activity).lastRequestedPermission.let {
            host.activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        host.pick(File("src/test/resources/host/qr.png")) // holds the QR code of url
        host.waitFor { host.activity is CCWebActivity }
        assertEquals(url, shadowOf((host.activity as CCWebActivity).webView).lastLoadedUrl)
        assertEquals("二维码扫描", (host.view("tv_title") as TextView).text)

        host.back()
        assertTrue(scanning()) // the camera stopped while the page showed, and runs again
        host.tap("act_title_main_right").pick(File("src/main/res/mipmap-xhdpi/ic_logo.png"))
        host.waitFor { host.toast() == "未发现二维码" }
        assertEquals("未发现二维码", host.toast())
        assertTrue(host.activity is QrCodeActivity)
        assertTrue(scanning())
    }

    /** Whether the scanner looks for codes (the stand-in view has no frames, only this state). */
    private fun scanning() = QRCodeView::class.java.getDeclaredField("mSpotAble").apply { isAccessible = true }.getBoolean(host.view("zxingview"))

    // the guide opens full screen, with no title bar, on its banner
    @Test
    fun guide() {
        host.open(GuideActivity::class.java)
        assertTrue(host.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertEquals(View.GONE, host.view("title_bar").visibility)
        assertTrue(host.view("guideBanner") is XBanner && shown("guideBanner"))
    }

    // WeChat's pay answers reach WXPayEntryActivity, which toasts (and sends "rx_pay_success" when paid) and closes;
    // WXEntryActivity takes WeChat's other answers and closes
    @Test
    fun weChatEntries() {
        host.open(GuideActivity::class.java)
        val events = ArrayList<String>()
        val subscription = AnalyticsTracker.toObservable().subscribe { events += it.tag }
        for ((code, text) in listOf(-2 to "取消支付", 0 to "支付成功", -1 to "支付失败")) {
            WXAPIFactory.payErrCode = code
            WXAPIFactory.createWXAPI(host.app, null).sendReq(PayReq())
            host.settle()
            assertEquals(text, host.toast())
            assertTrue(host.activity is GuideActivity)
        }
        subscription.dispose()
        assertEquals(listOf("rx_pay_success"), events)

        host.open(WXEntryActivity::class.java)
        assertTrue(host.activity is GuideActivity)
    }
}
