/*
 * Exercises the domestic and world region tabs, region and spot search, and the region and spot
 * detail screens through `AppHost`. List contents are read straight from each `BaseQuickAdapter`'s
 * backing data. The small extension helpers map those rows to names, counts or spots. Preferences
 * are cleared before each test and the location city property after each, so tests do not depend
 * on their order. Paging is driven by scrolling a list to its end and waiting for the row count to
 * grow, and the load-more status then confirms the last page.
 */
package com.dorvelix.fenvozo

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.baidu.location.LocationClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.cj.frame.mylibrary.view.sort_view.PinyinUtils
import com.cj.frame.mylibrary.view.sort_view.SortModel
import com.dorvelix.fenvozo.data.RegionData
import com.dorvelix.fenvozo.data.ScenicSpotData
import com.dorvelix.fenvozo.ui.scenic.ScenicDetailActivity
import com.dorvelix.fenvozo.ui.scenic.ScenicSpotDetailsActivity
import com.dorvelix.fenvozo.ui.scenic.ScenicSpotDetailsFragment
import com.dorvelix.fenvozo.ui.scenic.ScenicSpotWorldDetaulsActivity
import com.dorvelix.fenvozo.ui.scenic.SearchCityActivity
import com.dorvelix.fenvozo.ui.scenic.SearchScenicSpotActivity
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScenicTest {
    /**
     * Clears the three preference files before each test, so consent and session start empty.
     * Screens that need consent get it through `main`.
     */
    @Before
    fun clean() = listOf("sp_utils", "app_info_file", "login_info_file").forEach { SPUtils.getInstance(it).clear() }

    /**
     * Removes the city set by `domesticTab` so later tests start with no located city.
     */
    @After
    fun reset() { System.clearProperty(LocationClient.PROP_CITY) }

    /** Main screen after consent (stored as the agreement dialog stores it) and the splash delay. */
    private fun main() = AppHost().also { SPUtils.getInstance().put("key_is_show_service", 1) }.launch().waitSeconds(3.5)

    /**
     * Reads the backing list of the adapter behind the given `RecyclerView` id. This works only
     * when that adapter is a `BaseQuickAdapter`.
     */
    private fun AppHost.data(list: String) = (list(list).adapter as BaseQuickAdapter<*, *>).data
    /**
     * Tries `RegionData`, then `ScenicSpotData.Data`, and otherwise casts to `SortModel`, so a row
     * of any other type throws `ClassCastException`.
     */
    private fun AppHost.names(list: String) = data(list).map { (it as? RegionData)?.name ?: (it as? ScenicSpotData.Data)?.name ?: (it as SortModel).name }
    /**
     * Each row must be a `RegionData` with a non-null `scenicCount`, or the `!!` throws.
     */
    private fun AppHost.counts(list: String) = data(list).map { (it as RegionData).scenicCount!! }
    /**
     * Keeps only spot rows, skipping any other item types the adapter holds.
     */
    private fun AppHost.spots() = data("mRecyclerView").filterIsInstance<ScenicSpotData.Data>()
    private fun AppHost.loadStatus() = (list("mRecyclerView").adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreStatus
    /**
     * Detail screens read their region from the "obj" extra.
     */
    private fun region(id: Int, name: String) = Intent().putExtra("obj", RegionData(id, name))

    // domestic tab (sorted regions, hot grid, located city, region / hot city open details)
    @Test
    fun domesticTab() {
        // Sets the city that the location client reports, and grants the permissions it needs, so
        // the search bar shows the located city.
        System.setProperty(LocationClient.PROP_CITY, "桂林市")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val host = main().tap("rb_classfy")
        // Waits for both lists to load: 12 regions and 8 hot cities.
        host.waitFor { host.data("mRecylerView").size == 12 && host.data("rvHotCity").size == 8 }
        assertEquals(12, host.data("mRecylerView").size)
        assertEquals("成都", host.names("mRecylerView")[0])
        // Counts must already be in descending order; comparing the list with a sorted copy
        // catches any row out of place.
        assertEquals(host.counts("mRecylerView").sortedDescending(), host.counts("mRecylerView"))
        assertEquals(setOf("北京", "上海", "成都", "杭州", "西安", "重庆", "广州", "三亚"), host.names("rvHotCity").toSet())
        assertEquals("桂林市", (host.view("btnSearchRegion") as TextView).text.toString())
        // The name is read before the tap because the tap replaces the current activity.
        val hot = host.names("rvHotCity")[2]
        host.item("rvHotCity", 2)
        assertEquals(hot, (host.activity as ScenicSpotDetailsActivity).regionData.name)
        host.back().item("mRecylerView", 1)
        assertEquals(host.activity.javaClass, ScenicSpotDetailsActivity::class.java)
        // Tapping the second region row opens details for the region id expected at that position.
        assertEquals(110100, (host.activity as ScenicSpotDetailsActivity).regionData.id)
    }

    // region details (title, header, paging to the last page, search bar, spot opens its page)
    @Test
    fun regionDetailsPages() {
        val host = AppHost().open(ScenicSpotDetailsActivity::class.java, region(510100, "成都"))
        // The first page gives 30 spots. One scroll to the end loads the rest, for 36 in all.
        host.waitFor { host.spots().size == 30 }
        assertTrue(host.texts(host.activity.window.decorView).containsAll(listOf("成都热门景点", "成都")))
        assertEquals(30, host.spots().size)
        host.scrollToEnd("mRecyclerView").waitFor { host.spots().size == 36 }
        // Counting distinct ids shows the second page added new spots and no repeats.
        assertEquals(36, host.spots().map { it.id }.toSet().size)
        assertEquals(LoadMoreStatus.End, host.loadStatus())
        // Once the status is `End`, a further scroll loads nothing, so the count stays at 36.
        host.scrollToEnd("mRecyclerView").waitSeconds(0.5)
        assertEquals(36, host.spots().size)
        val spot = host.spots()[0]
        host.item("mRecyclerView", 0)
        assertEquals(spot.url, host.page(host.activity.findViewById(R.id.webView)))
        assertEquals(spot.name, (host.activity as ScenicDetailActivity).titleText)
        host.back().tap("btnSearch")
        assertTrue(host.activity is SearchScenicSpotActivity)
        // Recreating the activity must leave exactly one detail fragment, so the fragment is not
        // added a second time on restore.
        val recreated = Robolectric.buildActivity(ScenicSpotDetailsActivity::class.java, region(510100, "成都")).setup().recreate().get()
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it is ScenicSpotDetailsFragment })
    }

    // a spot without a page closes its screen at once
    @Test
    fun spotWithoutUrlCloses() {
        val host = AppHost().open(ScenicSpotDetailsActivity::class.java, region(510100, "成都"))
        // A spot with an empty url finishes its detail screen at once, leaving the region screen
        // on top.
        host.open(ScenicDetailActivity::class.java, Intent().putExtra("obj", ScenicSpotData.Data(0, "", 1, "x", "", "", "")))
        assertTrue(host.activity is ScenicSpotDetailsActivity)
    }

    // world tab (sorted countries, hot list, search bar, country pages by city)
    @Test
    fun worldTab() {
        val host = main().tap("rb_square")
        host.waitFor { host.data("mRecylerView").size == 10 }
        assertEquals(host.counts("mRecylerView").sortedDescending(), host.counts("mRecylerView"))
        // The hot list must hold these eight countries in the same order as the count-sorted main
        // list.
        assertEquals(host.names("mRecylerView").filter { it in listOf("美国", "韩国", "日本", "英国", "意大利", "法国", "德国", "印度") }, host.names("rvHotCity"))
        assertEquals(8, host.names("rvHotCity").size)
        host.tap("btn_search")
        // World search lists cities and countries abroad but no domestic city.
        assertTrue(host.names("mRecyclerView").containsAll(listOf("东京", "纽约", "澳大利亚")))
        assertTrue("北京" !in host.names("mRecyclerView"))
        host.back().item("mRecylerView", host.names("mRecylerView").indexOf("日本"))
        // Japan's page has one tab per city; the wait holds until both titles are in.
        host.waitFor { host.activity is ScenicSpotWorldDetaulsActivity && (host.activity as ScenicSpotWorldDetaulsActivity).titles.size == 2 }
        assertEquals(listOf("东京", "京都"), (host.activity as ScenicSpotWorldDetaulsActivity).titles.toList())
        host.waitFor { host.spots().isNotEmpty() }
        assertEquals(setOf("明治神宫", "东京塔", "浅草寺"), host.spots().map { it.name }.toSet())
        (host.view("viewpager") as ViewPager).currentItem = 1
        host.settle()
        val page2 = { ((host.activity as ScenicSpotWorldDetaulsActivity).fragments[1] as ScenicSpotDetailsFragment).adapter.data }
        host.waitFor { page2().isNotEmpty() }
        assertEquals(3, page2().size)
        assertTrue(page2().none { it.name in setOf("明治神宫", "东京塔", "浅草寺") })
    }

    // region search (domestic list grouped by pinyin initial, "#", side bar jump, hot grid, row opens details)
    @Test
    fun regionSearch() {
        // Opens region search with the int 1 as the "obj" extra.
        val host = AppHost().open(SearchCityActivity::class.java, Intent().putExtra("obj", 1))
        val rows = host.data("mRecyclerView").map { it as SortModel }
        assertEquals(setOf("北京", "上海", "成都", "杭州", "西安", "重庆", "广州", "三亚", "桂林", "南京", "苏州", "昆明", "798艺术区"), rows.map { it.name }.toSet())
        rows.forEach { r ->
            val first = PinyinUtils.getPingYin(r.name).substring(0, 1).uppercase()
            assertEquals(r.name, if (first[0] in 'A'..'Z') first else "#", r.letters)
        }
        // Each letter forms one contiguous run. For letters B,B,C,#, there are 3 distinct letters
        // and 2 changes, and 2 + 1 = 3.
        assertEquals(rows.map { it.letters }.distinct().size, rows.zipWithNext().count { (a, b) -> a.letters != b.letters } + 1)
        assertEquals(8, host.names("mCofferRv").size)
        val bar = host.view("mSideBar")
        // The side bar is split into 27 equal slots. Touching the middle of slot 6 selects "G".
        val y = bar.height * (6 + 0.5f) / 27 // "G"
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, bar.width / 2f, y, 0))
        host.waitSeconds(0.2)
        val first = (host.list("mRecyclerView").layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // After the jump, the first visible position is one past the first "G" row.
        assertEquals(rows.indexOfFirst { it.letters == "G" } + 1, first)
        host.item("mRecyclerView", rows.indexOfFirst { it.name == "成都" })
        assertEquals(510100, (host.activity as ScenicSpotDetailsActivity).regionData.id)
        host.back().item("mCofferRv", 0)
        assertEquals(host.activity.javaClass, ScenicSpotDetailsActivity::class.java)
    }

    // spot search (blank refused, keyword pages, no match empty, result opens its page)
    @Test
    fun spotSearch() {
        val host = AppHost().open(SearchScenicSpotActivity::class.java)
        // A blank keyword is refused with a toast and is never stored in the presenter.
        host.type("etSearch", "   ").enter("etSearch")
        assertEquals("搜索内容不能为空！", host.toast())
        assertEquals("", (host.activity as SearchScenicSpotActivity).presenter.keyword)
        // The first page gives at least 6 matches, and one scroll completes the 9, after which
        // loading ends.
        host.type("etSearch", "公园").enter("etSearch").waitFor { host.spots().size >= 6 }
        host.scrollToEnd("mRecyclerView").waitFor { host.spots().size == 9 }
        assertEquals(9, host.spots().size)
        assertTrue(host.spots().all { "公园" in it.name })
        assertEquals(LoadMoreStatus.End, host.loadStatus())
        // Index 7 lies on the second page, so it checks that rows loaded by paging open their own
        // page.
        val spot = host.spots()[7]
        host.item("mRecyclerView", 7)
        assertEquals(spot.url, host.page(host.activity.findViewById(R.id.webView)))
        // A keyword with no match empties the list rather than keeping the old results.
        host.back().type("etSearch", "火星").enter("etSearch").waitFor { host.spots().isEmpty() }
        assertEquals(0, host.spots().size)
    }
}
