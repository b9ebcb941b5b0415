/*
 * Shows one region's popular scenic spots. A header with the region name is inserted at the top of
 * the root layout. A ScenicSpotDetailsFragment, created from the region id, fills the fragment
 * container and loads and shows the spot grid. The search button opens the search screen without
 * passing the region.
 */
package com.dorvelix.fenvozo.ui.scenic

import android.widget.LinearLayout
import android.widget.TextView
import app.common.base.core.info.openActivity
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.RegionData
import com.dorvelix.fenvozo.presenter.ScenicSpotPresenter

class ScenicSpotDetailsActivity : BaseActivity<ScenicSpotPresenter>() {

    /**
     * The cast throws if the "obj" extra is missing or not a RegionData, and the title read
     * triggers it too.
     */
    val regionData: RegionData by lazy { intent.getSerializableExtra("obj")as RegionData }
    override fun isTranslucent(): Boolean
        = false
    override fun isSwipeBackEnabled(): Boolean
        = false

    override fun getTitleText(): String {
        return setTitleNoLine("${regionData.name}热门景点")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scenic_spot_details
    }


    override fun initView() {
        findViewById<LinearLayout>(R.id.layout_root).apply {
            // The header is inflated without attaching, then added at index 0 so it sits above the
            // layout's existing children.
            addView(layoutInflater.inflate(R.layout.header_scenic_spot_world_details,this,false),0)
            // This lookup runs on the root layout, so it finds the tvCity of the header just
            // added.
            findViewById<TextView>(R.id.tvCity).text = regionData.name
        }
        // commitAllowingStateLoss avoids a crash if state is already saved; the fragment is lost
        // on restore in that case. A recreated activity keeps the restored fragment.
        if (supportFragmentManager.findFragmentById(R.id.fragment_controller) == null)
            supportFragmentManager.beginTransaction().add(R.id.fragment_controller, ScenicSpotDetailsFragment.newInstance(regionData.id)).commitAllowingStateLoss()
    }

    override fun initListener() {
        // The search screen opens with no region data.
        findViewById<LinearLayout>(R.id.btnSearch).setOnClickListener {
            context.openActivity(SearchScenicSpotActivity::class.java)
        }
    }

    override fun createPresenter(): ScenicSpotPresenter {
        return ScenicSpotPresenter(context)
    }
}
