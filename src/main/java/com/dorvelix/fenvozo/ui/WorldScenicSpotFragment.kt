/*
 * Lists world regions below a header that holds a search button and a four-column grid of selected
 * countries. initView attaches the region adapter and the header, sets the presenter's regionType
 * to "2" and starts a load. When the region response arrives, onDataLoaded sorts the regions,
 * fills the main list, and picks the named countries for the header grid. Tapping an entry in
 * either list opens the same detail screen with that RegionData.
 */
package com.dorvelix.fenvozo.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.info.ActivityNavigator
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.view.recylerView.CofferRecycleView
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.ScenicSpotAdapter
import com.dorvelix.fenvozo.adapter.ScenicSpotCityAdapter
import com.dorvelix.fenvozo.data.RegionData
import com.dorvelix.fenvozo.presenter.ScenicSpotPresenter
import com.dorvelix.fenvozo.ui.scenic.ScenicSpotWorldDetaulsActivity
import com.dorvelix.fenvozo.ui.scenic.SearchCityActivity
import kotlinx.android.synthetic.main.fragment_scenic_spot_world.*

class WorldScenicSpotFragment : BaseFragment<ScenicSpotPresenter>() {

    // Inflated on first access against mRecylerView without attaching it, so initView and
    // initListener share this single header instance.
    val headerView by lazy {
        layoutInflater.inflate(R.layout.header_scenic_spot_world, mRecylerView, false)
    }
    val scenicSpotAdapter = ScenicSpotAdapter(mutableListOf())
    val scenicSpotCityAdapter = ScenicSpotCityAdapter(mutableListOf())

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_scenic_spot_world

    override fun isLazyLoad(): Boolean = true

    override fun createPresenter() = ScenicSpotPresenter(mContext)

    override fun <T> onDataLoaded(data: T, url: String, tag: String?) {
        super.onDataLoaded(data, url, tag)
        // Only responses whose URL contains this region path are handled here; any other response
        // is ignored.
        if (url.contains("https://api.example/v1/scenic/travelGo/region/")) {
            // The cast is unchecked, and the sort below reorders this same list in place.
            val data = data as MutableList<RegionData>
            // Regions with the most scenic spots first
            if (data.size > 1) {
                // With zero or one region there is nothing to reorder. For example, counts 3, 9, 5
                // become 9, 5, 3.
                data.sortWith(ScenicCountComparator())
            }
            scenicSpotAdapter.setList(data)
            // Countries shown in the header's hot city grid
            val list = mutableListOf<RegionData>()
            // Walks the already sorted list, so matched countries appear from most to fewest
            // scenic spots. A listed name that is missing from the data is simply absent from the
            // grid.
            data.forEach {
                if (it.name == "美国" || it.name == "韩国" || it.name == "日本"
                    || it.name == "英国" || it.name == "意大利" || it.name == "法国"
                    || it.name == "德国" || it.name == "印度" ) {
                    list.add(it)
                }
            }
            scenicSpotCityAdapter.setList(list)
        }
    }

    override fun initListener() {
        headerView.findViewById<LinearLayout>(R.id.btn_search)
            .setOnClickListener {
                ActivityNavigator.start(activity!!, SearchCityActivity::class.java, 0)
            }
    }

    override fun initView() {
        mRecylerView.adapter = scenicSpotAdapter
        scenicSpotAdapter.setHeaderView(headerView)
        headerView.findViewById<CofferRecycleView>(R.id.rvHotCity).apply {
            layoutManager = GridLayoutManager(activity, 4)
            addItemDecoration(GridItemDecoration(4, DensityUtils.dp2px(10f)))
            adapter = scenicSpotCityAdapter
        }
        // Assigned before loadData, so the value is already set when the load begins.
        mPresenter.regionType = "2"
        mPresenter.loadData<Any>()
    }

    // Both listeners read their adapter's data at click time, so a tap resolves against the sorted
    // or filtered list most recently set in onDataLoaded.
    init {
        scenicSpotAdapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.start(activity, ScenicSpotWorldDetaulsActivity::class.java, scenicSpotAdapter.data[position])
        }
        scenicSpotCityAdapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.start(activity, ScenicSpotWorldDetaulsActivity::class.java, scenicSpotCityAdapter.data[position])
        }
    }
}
