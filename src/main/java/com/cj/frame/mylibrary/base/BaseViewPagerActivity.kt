/*
 * Shows subclass-supplied fragments in a ViewPager with a scaling tab strip: initView inserts an
 * optional extra layout, sets a BaseFragmentAdapter on the pager, then binds the tabs to that
 * pager. Every view lookup here goes through findCachedView, whose lazily created map keeps found
 * views until clearViewCache empties it.
 */
package com.cj.frame.mylibrary.base

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.user.PageView
import com.cj.frame.mylibrary.R
import com.flyco.tablayout.SlidingScaleTabLayout
import java.util.ArrayList
import java.util.HashMap

abstract class BaseViewPagerActivity<T : BasePresenter<PageView, Any>> : BaseActivity<T>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_base_view_pager
    }


    override fun initView() {
        // A zero id means there is no extra layout; otherwise it is inflated against layout_root
        // without attaching, then inserted at index 0 as that root's first child.
        if (getExtraLayoutId() != 0) {
            (findCachedView(R.id.layout_root) as LinearLayout).addView(
                layoutInflater.inflate(getExtraLayoutId(), findCachedView(R.id.layout_root) as LinearLayout, false),
                0
            )
        }
        // The adapter is set before the tab strip is bound, so the tabs are attached to a pager
        // that already has its pages and titles.
        setupViewPager(findCachedView(R.id.viewpager) as ViewPager)
        (findCachedView(R.id.tabs) as SlidingScaleTabLayout).setViewPager(
            findCachedView(R.id.viewpager) as ViewPager,
            getTabTitles()
        )


    }

    abstract fun getExtraLayoutId(): Int

    abstract fun getPageFragments(): List<Fragment>


    abstract fun getTabTitles(): Array<String>


    fun getFragmentList(): List<Fragment> {
        val fragments = ArrayList<Fragment>()
        for (fragment in getPageFragments()) {
            fragments.add(fragment)
        }
        return fragments
    }

    fun setupViewPager(viewPager: ViewPager) {
        viewPager.adapter = BaseFragmentAdapter(supportFragmentManager, getPageFragments(), getTabTitles())
    }
    /**
     * 清除 findCachedView 的视图缓存
     */
    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null from findViewById is stored, but it still counts as a miss, so the next call for that
     * id searches the layout again.
     */
    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
