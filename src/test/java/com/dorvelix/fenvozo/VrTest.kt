package com.dorvelix.fenvozo

import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.user.UserSession
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.fenvozo.adapter.VRPanoramaAdapter
import com.dorvelix.fenvozo.data.PanoramaListData
import com.dorvelix.fenvozo.ui.VRPanoramaFragment
import com.dorvelix.fenvozo.ui.vr.PanoDetailActivity
import com.lzy.okgo.OkGo
import host.AppHost
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import me.dkzwm.widget.srl.SmoothRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VrTest {
    /**
     * Entry i is the first item of page i+1, so it is checked at data indices 0, 6 and 12.
     */
    private val titles = listOf("故宫太和殿", "埃菲尔铁塔夜景", "撒哈拉沙漠") // first of pages 1, 2, 3 on the server

    /**
     * Consent is stored before launch so no agreement dialog appears; the 3.5 s wait covers the
     * splash before MainActivity is shown.
     */
    private fun vrTab(): AppHost =
        AppHost().also { SPUtils.getInstance().put("key_is_show_service", 1) }.launch().waitSeconds(3.5).tap("rb_article")

    /**
     * single() fails when the fragment manager holds no VRPanoramaFragment or more than one.
     */
    private fun fragment(h: AppHost) =
        (h.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<VRPanoramaFragment>().single()

    private fun adapter(h: AppHost) = h.list("mRecyclerView").adapter as VRPanoramaAdapter

    // VR tab pages in a two-column grid, loads the next page at the end, stops after page 3, pull restarts at 1.
    @Test
    fun vrTabPagesLoadMoreEndAndRefresh() {
        val h = vrTab()
        val ad = adapter(h)
        val presenter = fragment(h).presenter
        h.waitFor { ad.data.size == 6 }
        assertEquals(2, (h.list("mRecyclerView").layoutManager as GridLayoutManager).spanCount)
        // The presenter's page is the next page it will ask for, so it reads 2 once page 1 has
        // arrived.
        assertEquals(listOf(titles[0], 2), listOf(ad.data[0].title, presenter.page))
        h.scrollToEnd("mRecyclerView").waitFor { ad.data.size == 12 }
        assertEquals(listOf(titles[1], 3), listOf(ad.data[6].title, presenter.page))
        h.scrollToEnd("mRecyclerView").waitFor { ad.data.size == 14 }
        // Page 3 brings only two items, so loading ends while page stays 3.
        assertEquals(listOf(titles[2], 3, LoadMoreStatus.End), listOf(ad.data[12].title, presenter.page, ad.loadMoreModule.loadMoreStatus))
        // A further scroll after End requests nothing: the data stays at 14 a second later.
        h.scrollToEnd("mRecyclerView").waitSeconds(1.0)
        assertEquals(14, ad.data.size)
        (h.view("mRefreshLayout") as SmoothRefreshLayout).autoRefresh()
        h.waitFor { ad.data.size == 6 }
        // The refresh starts again at page 1: six items, page 2, and the footer back to Complete.
        assertEquals(listOf(titles[0], 2, LoadMoreStatus.Complete), listOf(ad.data[0].title, presenter.page, ad.loadMoreModule.loadMoreStatus))
    }

    // error path: with the network down the next page fails with a message and the footer's retry loads it.
    @Test
    fun vrTabFailedLoadShowsErrorAndRetries() {
        val h = vrTab()
        val ad = adapter(h)
        h.waitFor { ad.data.size == 6 }
        // The port is released when use closes the socket, so a connection to it is refused.
        val closed = ServerSocket(0).use { it.localPort } // plain http goes through a proxy nobody answers on
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "$closed")
        // Pooled connections are dropped so that the next request cannot reuse one opened before
        // the proxy was set.
        OkGo.getInstance().okHttpClient.connectionPool().evictAll()
        try {
            h.scrollToEnd("mRecyclerView").waitFor { ad.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        } finally {
            // Clearing the proxy before the assertions lets the retry and later tests reach the
            // server.
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
        assertEquals(listOf(6, 2, "请检查您的网络或稍后重试"), listOf(ad.data.size, fragment(h).presenter.page, h.toast()))
        val rv = h.list("mRecyclerView")
        // The footer's view holder sits at loadMoreViewPosition, and a click on it in the Fail
        // state asks for page 2 again.
        rv.findViewHolderForAdapterPosition(ad.loadMoreModule.loadMoreViewPosition)!!.itemView.performClick()
        h.waitFor { ad.data.size == 12 }
        assertEquals(titles[1], ad.data[6].title)
    }

    // tapping a panorama opens its page with the title, the back button closes it; an empty URL closes at once.
    @Test
    fun panoDetailShowsTitleAndPageAndCloses() {
        val h = vrTab()
        val ad = adapter(h)
        h.waitFor { ad.data.size == 6 }.item("mRecyclerView", 2)
        assertTrue(h.activity is PanoDetailActivity)
        assertEquals("布达拉宫", h.texts(h.view("tvPTitle")).single())
        assertEquals(ad.data[2].url, h.page(h.view("webView") as WebView))
        assertTrue(ad.data[2].url.endsWith("/web/pano/3.html"))
        h.tap("btnBack")
        assertTrue(h.activity is MainActivity)
        // A copy with an empty URL makes the detail page close at once, leaving MainActivity on
        // top.
        h.open(PanoDetailActivity::class.java, Intent().putExtra("obj", ad.data[2].copy(url = "")))
        assertTrue(h.activity is MainActivity)
    }

    // purchase check: 15 s after the page loads a non-VIP user gets the VIP tips once; a VIP user never.
    @Test
    fun panoDetailVipTipsOnceForNonVipOnly() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val video = PanoramaListData.Video(0, false, 3, "", 0, "", "", "布达拉宫", "http://cdn.mapweb.example/web/pano/3.html")
        val h = AppHost()
        fun pageLoaded() = (h.view("webView") as WebView).let { shadowOf(it).webViewClient.onPageFinished(it, video.url) }
        // getShownDialogs keeps every dialog shown so far, dismissed ones included, so a count of
        // 1 means the tips came only once.
        fun vipTips() = ShadowDialog.getShownDialogs().count { it.findViewById<android.view.View>(R.id.btn_pay) != null }
        try {
            UserSession.isVip = true
            h.open(PanoDetailActivity::class.java, Intent().putExtra("obj", video)) // the page finishes loading
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            h.settle()
            assertEquals(0, vipTips())
            h.back()
            UserSession.isVip = false
            h.open(PanoDetailActivity::class.java, Intent().putExtra("obj", video))
            // The tips come 15 s after the load that open completes: 14 s show nothing, and the
            // extra onPageFinished does not hold the dialog back past the next second.
            clock.advanceTimeBy(14, TimeUnit.SECONDS)
            h.settle()
            assertNull(h.dialog)
            pageLoaded()
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            h.settle()
            assertTrue(h.texts(h.dialog!!.window!!.decorView).contains("开通会员即可查看"))
            h.tap("btn_dismiss")
            // After dismissal, another page load and 60 s bring no second tips dialog.
            pageLoaded()
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            h.settle()
            assertEquals(1, vipTips())
        } finally {
            // The VIP flag and the scheduler are reset even when an assertion fails, so later
            // tests start as a non-VIP user on the real clock.
            UserSession.isVip = false
            RxJavaPlugins.reset()
        }
    }
}
