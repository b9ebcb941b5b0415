/*
 * Home screen with a header image that asks the presenter for a street panorama when tapped, and a
 * horizontal list of street views that polls only while the fragment is visible. initView hands
 * the web view to the presenter, starts locating and refreshes. The loaded list arrives in
 * onDataLoaded, which shuffles it, installs a fresh adapter whose item taps fly the presenter to
 * that street view, and restarts polling.
 */
package com.dorvelix.fenvozo.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.HomeHot1Adapter
import com.dorvelix.fenvozo.data.StreetView
import com.dorvelix.fenvozo.presenter.HomePresenter
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment<HomePresenter>() {
    override fun useEventBus(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initListener() {
        join_member.setOnClickListener {
            mPresenter.requestStreetPano()
        }
    }

    override fun onInvisible() {
        mRecyclerView.stopPolling()
    }

    override fun onVisible() {
        mRecyclerView.startPolling()
    }

    override fun initView() {
        Glide.with(context!!).load(R.mipmap.home_sv).fitCenter().into(join_member)

        mRecyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))

        mPresenter.initWebView(webView)
        mPresenter.startLocating(this)
        mPresenter.refresh()
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter(mContext)
    }

    override fun <T : Any?> onDataLoaded(t: T, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)

        // Every result delivered here is treated as a list of StreetView, and any other type fails
        // this cast.
        val data = t as MutableList<StreetView>

        data.shuffle()

        // A new adapter is built on each load, replacing the previous one and its click listener.
        val adapter = HomeHot1Adapter(activity, data)

        mRecyclerView.setAdapter(adapter)

        adapter.setItemClickListener(object : HomeHot1Adapter.ItemClickListener {

            override fun onItemClick(street: StreetView) {
                mPresenter.flyToStreetView(street)
            }

        })

        mRecyclerView.startPolling()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
