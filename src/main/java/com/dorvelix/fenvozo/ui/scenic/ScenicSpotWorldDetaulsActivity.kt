/*
 * Builds a tabbed pager for a region, with one tab and one ScenicSpotDetailsFragment per city.
 * initView only asks the presenter for the city list. onDataLoaded then fills titles and
 * fragments, which getTabTitles and getPageFragments return. Only after that does it call
 * super.initView() to build the pager and wire the header views. The header comes from
 * getExtraLayoutId.
 */
package com.dorvelix.fenvozo.ui.scenic

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.base.core.info.openActivity
import com.cj.frame.mylibrary.base.BaseViewPagerActivity
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.CityData
import com.dorvelix.fenvozo.data.RegionData
import com.dorvelix.fenvozo.presenter.ScenicSpotDetailsPresenter

/**
 * World 万国景点
 */
class ScenicSpotWorldDetaulsActivity : BaseViewPagerActivity<ScenicSpotDetailsPresenter>() {

    val regionData: RegionData by lazy { intent.getSerializableExtra("obj")as RegionData }
    override fun isTranslucent(): Boolean
        = false
    override fun isSwipeBackEnabled(): Boolean
        = false

    override fun getTitleText(): String {
        return setTitleNoLine("${regionData.name}热门景点")
    }
    override fun initView() {
        // super.initView() is not called here, because the pages are not known until the presenter
        // answers.
        presenter.navigateToDetail(regionData.id)
    }

    override fun getPageFragments(): List<Fragment> {
        return fragments
    }

    override fun getExtraLayoutId(): Int {
        return R.layout.header_scenic_spot_world_details
    }

    override fun getTabTitles(): Array<String> {
        return titles
    }

    /**
     * Each city adds a new copied array, and a second onDataLoaded call appends to the titles and
     * fragments already present.
     */
    var titles:Array<String> = arrayOf()
    var fragments:MutableList<Fragment> = ArrayList()
    override fun <K> onDataLoaded(k: K, urlType: String?, msg: String?) {
        super.onDataLoaded(k, urlType, msg)
        (k as List<CityData>).forEach {
            titles = titles.plus(it.name)
            fragments.add(ScenicSpotDetailsFragment.newInstance(it.id))
        }

        // Pages are only known after the city list arrives, so the pager is built here
        super.initView()
        // tvCity and btnSearch are looked up only after super.initView() has built the screen.
        findViewById<TextView>(R.id.tvCity).text = regionData.name
        findViewById<LinearLayout>(R.id.btnSearch).setOnClickListener {
            context.openActivity(SearchScenicSpotActivity::class.java)
        }
    }

    override fun createPresenter(): ScenicSpotDetailsPresenter {
        // Only the context is passed here, unlike the four-argument presenter used inside the
        // fragment.
        return ScenicSpotDetailsPresenter(context)
    }
}
