/*
 * Shows panoramas in a two-column grid and opens a detail screen for the tapped item. The adapter
 * is created with the fragment and handed to VRPresenter along with the refresh layout and list
 * view. initView attaches that same adapter to the list and then asks the presenter to load.
 */
package com.dorvelix.fenvozo.ui

import androidx.recyclerview.widget.GridLayoutManager
import app.info.ActivityNavigator
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.VRPanoramaAdapter
import com.dorvelix.fenvozo.presenter.VRPresenter
import com.dorvelix.fenvozo.ui.vr.PanoDetailActivity
import kotlinx.android.synthetic.main.fragment_vr_panorama.*

class VRPanoramaFragment : BaseFragment<VRPresenter>() {

    val adapter = VRPanoramaAdapter(mutableListOf())

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutId(): Int = R.layout.fragment_vr_panorama

    override fun isLazyLoad(): Boolean = true

    // Passes the adapter instance that initView later attaches to mRecyclerView.
    override fun createPresenter(): VRPresenter = VRPresenter(
        mContext,
        mRefreshLayout,
        mRecyclerView,
        adapter
    )

    override fun initView() {
        mRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        mRecyclerView.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(13f)))
        mRecyclerView.adapter = adapter
        // The load is started last, so the layout manager, spacing and adapter are already in
        // place before any data arrives.
        mPresenter.loadData<Any>()
    }

    // Runs at construction, before any view exists. The listener reads adapter.data only at click
    // time, so it sees whatever has been loaded by then, and passes the tapped item to
    // PanoDetailActivity.
    init {
        adapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.start(
                activity,
                PanoDetailActivity::class.java,
                adapter.data[position]
            )
        }
    }

}
