/*
 * Shows a region picker: a header with the located city and a three-column grid of hot regions,
 * above a list of regions sorted by pinyin and grouped under letter titles. The "obj" intent extra
 * chooses whether the list comes from the foreign or the domestic asset file. initView wires the
 * adapter, the header, the side-bar jumps, the sorting and the title decoration. Tapping a grid or
 * list entry opens ScenicSpotDetailsActivity with a RegionData, and the search button opens
 * SearchScenicSpotActivity. The lazy values resolve in a chain: setHeaderView reads headerView,
 * which reads hotCountryAdapter, and loadCityList reads regionList, which reads regionType.
 */
package com.dorvelix.fenvozo.ui.scenic

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.info.ActivityNavigator
import app.info.AppInfo
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GsonUtil
import com.cj.frame.mylibrary.utils.log.EliudLog
import com.cj.frame.mylibrary.utils.file.AssetUtils
import com.cj.frame.mylibrary.view.CenterTextView
import com.cj.frame.mylibrary.view.recylerView.CofferRecycleView
import com.cj.frame.mylibrary.view.sort_view.PinyinUtils
import com.cj.frame.mylibrary.view.sort_view.SortModel
import com.cj.frame.mylibrary.view.sort_view.SortPinyinComparator
import com.cj.frame.mylibrary.view.sort_view.TitleItemDecoration
import com.cj.frame.mylibrary.view.sort_view.WaveSideBar
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.SearchHotCountryAdapter
import com.dorvelix.fenvozo.adapter.SortAdapter
import com.dorvelix.fenvozo.data.RegionData
import com.dorvelix.fenvozo.presenter.SearchPresenter
import java.util.Collections

class SearchCityActivity : BaseActivity<SearchPresenter>() {
    /**
     * Assigned in initView just before the sort uses it, so reading it earlier throws.
     */
    private lateinit var mComparator: SortPinyinComparator

    /**
     * 0：国外 1：国内
     */
    val regionType: Int by lazy { intent.getIntExtra("obj", 0) }

    /**
     * A regionType of 0 loads GlobalRegion.json, and any other value loads domestic.json. It is
     * parsed once, on first access from loadCityList.
     */
    val regionList: List<RegionData> by lazy {
        GsonUtil.GsonToList(
            AssetUtils.getJson(if (regionType == 0) "GlobalRegion.json" else "domestic.json"),
            RegionData::class.java
        )
    }

    /**
     * Built at construction, before any view exists. The click rebuilds a RegionData holding only
     * the id and name of the clicked sorted entry.
     */
    val sortAdapter: SortAdapter = SortAdapter(ArrayList<SortModel>()).apply {
        setOnItemClickListener { _, _, position ->
            val regionId = data[position].id
            val regionName = data[position].name
            ActivityNavigator.startActivityWithData(
                this@SearchCityActivity.mContext,
                ScenicSpotDetailsActivity::class.java,
                RegionData(
                    id = regionId,
                    name = regionName
                )
            )
        }
    }

    /**
     * Inflated with the list as parent so it gets layout params, but not attached; setHeaderView
     * attaches it. It looks up views, so it must first be read after the layout's views exist.
     */
    val headerView: View by lazy {
        val view =
            layoutInflater.inflate(R.layout.header_search, findViewById<RecyclerView>(R.id.mRecyclerView), false)
        view.findViewById<CenterTextView>(R.id.tvCity).text = AppInfo.getLocCity()
        view.findViewById<CofferRecycleView>(R.id.mCofferRv).run {
            layoutManager = GridLayoutManager(this@SearchCityActivity, 3)
        }
        view.findViewById<CofferRecycleView>(R.id.mCofferRv).run {
            addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(7.5f)))
        }
        view.findViewById<CofferRecycleView>(R.id.mCofferRv).run {
            // Reading hotCountryAdapter here is what first parses HotCityData.json.
            adapter = hotCountryAdapter
        }
        view
    }


    /**
     * Unlike the sorted list, a click here passes the whole RegionData object parsed from the
     * asset.
     */
    val hotCountryAdapter: SearchHotCountryAdapter by lazy {
        val data =
            GsonUtil.GsonToList(AssetUtils.getJson("HotCityData.json"), RegionData::class.java)
        SearchHotCountryAdapter(data).apply {
            setOnItemClickListener { _, _, position ->
                ActivityNavigator.startActivityWithData(
                    this@SearchCityActivity.mContext,
                    ScenicSpotDetailsActivity::class.java,
                    this.data[position]
                )
            }
        }
    }


    override fun initView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).run {
            adapter = sortAdapter
        }
        sortAdapter.setHeaderView(headerView)
        findViewById<WaveSideBar>(R.id.mSideBar).setOnTouchLetterChangeListener {
            // The side bar reports a letter, and its first character's code is used as the
            // section. A result of -1 means no entry has that letter, so nothing scrolls.
            val position = sortAdapter.getPositionForSection(it[0].code)
            if (position != -1) {
                (findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    position + sortAdapter.headerLayoutCount,
                    0
                )
            }
        }
        mComparator = SortPinyinComparator()
        var sortList = loadCityList()
        // 根据a-z进行排序源数据
        Collections.sort(sortList, mComparator)
        sortAdapter.setList(sortList)
        //设置分割线装饰
        val mDeItemDecoration = TitleItemDecoration(mContext, sortAdapter.data)
        mDeItemDecoration.setmTitleHeight(DensityUtils.dp2px(44f))
        // 设置 RecyclerView 偏移量
        mDeItemDecoration.setHeaderNum(1)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(mDeItemDecoration)
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_city
    }

    override fun getTitleText(): String {
        return "请选择地区"
    }

    override fun shouldShowTitleBar(): Boolean {
        return false
    }

    override fun isTranslucent(): Boolean {
        return false
    }


    /**
     * 为RecyclerView 填充数据
     */
    private fun loadCityList(): List<SortModel> {
        val sortList: MutableList<SortModel> =
            ArrayList<SortModel>()
        // Only logged; the list is built from regionList.
        val citys = resources.getStringArray(R.array.date)
        EliudLog.e("citys", citys.toString())
        for (i in regionList.indices) {
            EliudLog.e("citys", regionList.get(i).name)
            val sortModel = SortModel()
            sortModel.name = regionList.get(i).name
            sortModel.id = regionList.get(i).id
            //获取拼音的首字母并转成大写
            val strFirstLatter: String =
                PinyinUtils.getPingYin(regionList.get(i).name).substring(0, 1)
            val letter = strFirstLatter.toUpperCase()
            EliudLog.e("citys-pinyi", letter)
            val regex = "[A-Z]"
            val find = letter.matches(Regex(regex))
            // For example, a pinyin starting with "b" gives "B" and is kept, while "1" fails [A-Z]
            // and goes under "#".
            if (find) {
                EliudLog.e("citys-pinyi_A-Z", "true")
                sortModel.letters = letter.toUpperCase()
            } else {
                EliudLog.e("citys-pinyi_A-Z", "false")
                sortModel.letters = "#"
            }
            sortList.add(sortModel)
        }
        return sortList
    }


    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        when (view) {
            // Compares by identity with the search button view.
            findViewById<LinearLayout>(R.id.btnSearch) -> {
                ActivityNavigator.startActivity(this, SearchScenicSpotActivity::class.java)
            }
        }
    }
}
