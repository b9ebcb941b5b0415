/*
 * Runs the search screen, which shows hot keywords as tappable tags, a recommended list and a
 * results list that takes the place of the default content. Hot keywords come from ScenicApi into
 * hotKeywords, and the TagAdapter set in initListener reads that same list. The recommended list
 * comes from presenter.refresh and arrives through onDataLoaded. A search can start from a tag tap
 * or from the Enter key, and it fills resultAdapter and swaps rvResult in for mNestedScrollView.
 * onCancel swaps them back.
 */
package com.dorvelix.fenvozo.ui.home

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.HomeRecomentAdapter
import com.dorvelix.fenvozo.data.HomeData
import com.dorvelix.fenvozo.presenter.SearchPresenter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import app.api.ScenicApi
import kotlinx.android.synthetic.main.activity_search.*

/*
 * @Description 搜索
 */
class SearchActivity : BaseActivity<SearchPresenter>() {

    // The TagAdapter built in initListener is given this exact list instance, so updates clear and
    // refill it in place; assigning a new list would leave the tags showing the old one.
    private var hotKeywords: MutableList<String> = ArrayList()
    val recommendAdapter = HomeRecomentAdapter(mutableListOf())//推荐适配
    val resultAdapter = HomeRecomentAdapter(mutableListOf())//结果适配

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun getTitleText(): String {
        return "搜索页面"
    }

    override fun shouldShowTitleBar(): Boolean {
        return true
    }

    override fun isNeedLogin(): Boolean {
        return false
    }

    /**
     * 初始化数据
     */
    override fun initData() {

        rvRecommend.adapter = recommendAdapter
        rvResult.adapter = resultAdapter

        // The callback calls notifyDataChanged on flowHot.adapter, so it relies on initListener
        // having set that adapter by the time the response arrives.
        ScenicApi.getRecommendedSearches(mContext, object : NetSimpleCallBack<List<String>>() {
            override fun onSuccess(response: List<String>, urlType: String?, msg: String?) {
                hotKeywords.clear()
                hotKeywords.addAll(response)
                flowHot.adapter.notifyDataChanged()
            }

        })

        // The response from this call comes back through onDataLoaded and fills the recommended
        // list.
        presenter.refresh()
    }

    @SuppressLint("SetTextI18n")
    override fun <T : Any?> onDataLoaded(t: T, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)
        // Treats any result delivered here as HomeData, whatever urlType it came with.
        val data = t as HomeData
        recommendAdapter.setList(data.index_data)

        // The tips view is shown only once recommended data has arrived.
        view_tips.visibility = View.VISIBLE
    }

    /**
     * 监听
     */
    override fun initListener() {
        flowHot.adapter = object : TagAdapter<String>(hotKeywords) {
            override fun getView(parent: FlowLayout, position: Int, item: String): View {
                val tv: TextView =
                    layoutInflater.inflate(R.layout.flowlayout_search, flowHot, false) as TextView
                tv.text = item
                return tv
            }
        }

        flowHot.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Searches with the keyword at the tapped position, read from the same list the
                // adapter shows.
                search(hotKeywords[position])
                return true
            }
        })

        etSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Enter sends both ACTION_DOWN and ACTION_UP, so reacting only to UP runs one
                // search per key press; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    search(etSearch.text.toString())
                    return true
                }
                return false
            }
        })

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // The cancel button is visible only while the field has text, so clearing the text
                // in onCancel hides it again.
                btnCancel.visibility =
                    if (TextUtils.isEmpty(editable.toString())) View.GONE else View.VISIBLE
            }

        })

    }


    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(mContext)
    }

    /**
     * 搜索
     * @param search
     */
    fun search(search: String) {
        // The keyword goes in as the last argument, and the response feeds resultAdapter.
        ScenicApi.search(this, object : NetSimpleCallBack<List<HomeData.Paper>>() {
            override fun onSuccess(response: List<HomeData.Paper>, urlType: String?, msg: String?) {
                // An empty response leaves the current views unchanged and only shows a toast.
                if (response.isNotEmpty()) {
                    // The received list is handed to the adapter as its mutable data list.
                    resultAdapter.setList(response as MutableList<HomeData.Paper>)
                    // Results take the place of the default scrolling content until onCancel
                    // brings it back.
                    rvResult.visibility = View.VISIBLE
                    mNestedScrollView.visibility = View.GONE
                } else {
                    ToastUtil.showToast("暂无搜索结果！")
                }
            }
        },search)
    }

    // Clears the query and restores the default content, undoing what a successful search shows.
    fun onCancel(v: View){
        etSearch.setText("")
        rvResult.visibility = View.GONE
        mNestedScrollView.visibility = View.VISIBLE
    }

    fun onFinish(v: View){
        finish()
    }


}
