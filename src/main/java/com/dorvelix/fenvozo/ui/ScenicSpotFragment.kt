/*
 * Region browser for scenic spots: a main list whose header holds the two search buttons and a
 * four-column grid of hot cities. initView wires both adapters, sets the presenter's region type
 * to 1 and refreshes. Every result reaches onDataLoaded, which sorts the regions by scenic count,
 * highest first, and routes them by urlType: the hot-city address goes to the grid and anything
 * else to the main list. Tapping a region in either list opens ScenicSpotDetailsActivity with that
 * RegionData, and each show relabels the region button with the located city.
 */
package com.dorvelix.fenvozo.ui

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.view.recylerView.CofferRecycleView
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.ScenicSpotAdapter
import com.dorvelix.fenvozo.adapter.ScenicSpotCityAdapter
import com.dorvelix.fenvozo.data.RegionData
import com.dorvelix.fenvozo.presenter.ScenicSpotPresenter
import com.dorvelix.fenvozo.ui.scenic.ScenicSpotDetailsActivity
import com.dorvelix.fenvozo.ui.scenic.SearchCityActivity
import com.dorvelix.fenvozo.ui.scenic.SearchScenicSpotActivity
import app.info.ActivityNavigator
import app.info.AppInfo
import java.util.Comparator
import kotlin.comparisons.compareValues
import kotlinx.android.synthetic.main.fragment_scenic_spot.*

class ScenicSpotFragment : BaseFragment<ScenicSpotPresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_scenic_spot
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): ScenicSpotPresenter {
        return ScenicSpotPresenter(mContext)
    }

    override fun initListener() {
        headerView.let {
            it.findViewById<TextView>(R.id.btnSearchRegion).setOnClickListener {
                // Region type 1 (domestic) goes to the city search under "obj".
                ActivityNavigator.start(activity!!, SearchCityActivity::class.java, 1)
            }
            it.findViewById<TextView>(R.id.btnSearchSenicSpot).setOnClickListener {
                ActivityNavigator.start(activity!!, SearchScenicSpotActivity::class.java)
            }
        }
    }

    // Re-read on every show, so the button follows whatever AppInfo.getLocCity() returns at that
    // moment.
    override fun onVisible() {
        headerView.let {
            it.findViewById<TextView>(R.id.btnSearchRegion).text = AppInfo.getLocCity()
        }
    }

    override fun initView() {
        mRecylerView.adapter = spotAdapter
        spotAdapter.setHeaderView(headerView)

        headerView.findViewById<CofferRecycleView>(R.id.rvHotCity).let {
            it.layoutManager = GridLayoutManager(activity, 4)
            // Span count 4 matches the layout manager, and the 10 dp gap is converted to pixels
            // first.
            it.addItemDecoration(GridItemDecoration(4, DensityUtils.dp2px(10f)))
            it.adapter = cityAdapter
        }

        mPresenter.regionType = "1"
        mPresenter.refresh()
    }

    override fun <T : Any?> onDataLoaded(t: T, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)

        val data = t as MutableList<RegionData>

        // Regions with the most scenic spots first
        if (data.size > 1) {
            // The arguments are swapped to sort in descending order, so counts 3, 10, 7 become 10,
            // 7, 3. Lists of zero or one item skip the sort.
            data.sortWith(Comparator { o1, o2 -> compareValues(o2.scenicCount, o1.scenicCount) })
        }

        // Routing is by exact string, so a null or any other urlType fills the main list.
        when (urlType) {
            "https://api.example/v1/scenic/region/china/hotCity" -> {
                cityAdapter.setList(data)
            }
            else -> {
                spotAdapter.setList(data)
            }
        }
    }

    val headerView by lazy {
        // Inflated once on first access, with the list as parent for layout params but not
        // attached, since the adapter adds it as its header.
        layoutInflater.inflate(R.layout.header_scenic_spot,  mRecylerView, false)
    }

    val spotAdapter = ScenicSpotAdapter(ArrayList<RegionData>()).apply {
        setOnItemClickListener { adapter, view, position ->
            ActivityNavigator.startWithData(mContext, ScenicSpotDetailsActivity::class.java, this.data[position])
        }
    }

    val cityAdapter = ScenicSpotCityAdapter(arrayListOf()).apply {
        setOnItemClickListener { adapter, view, position ->
            ActivityNavigator.startWithData(mContext, ScenicSpotDetailsActivity::class.java, this.data[position])
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
