/*
 * Shows a two-column grid of scenic spots for the region id stored in its arguments. newInstance
 * puts the id in the arguments, and initView reads it back and asks the presenter to load data.
 * The presenter receives the refresh layout, the RecyclerView and the shared adapter, and fills
 * them. Item clicks go through ScenicSpotItemClickListener.
 */
package com.dorvelix.fenvozo.ui.scenic

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.ScenicSpotDetailsAdapter
import com.dorvelix.fenvozo.data.ScenicSpotData
import com.dorvelix.fenvozo.presenter.ScenicSpotDetailsPresenter
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class ScenicSpotDetailsFragment : BaseFragment<ScenicSpotDetailsPresenter>() {

    companion object{
        @JvmStatic
        fun newInstance(id: Int) =
            ScenicSpotDetailsFragment().apply {
                // The id is kept in arguments so it survives fragment recreation, and the fragment
                // must be built through newInstance because initView reads it with !!.
                arguments = Bundle().apply {
                    putInt("id", id)
                }
            }

    }


    override fun isLazyLoad(): Boolean
        = true

    /**
     * The adapter is created with the fragment and starts with an empty list, and the same
     * instance is shared by the RecyclerView, the presenter and the click listener.
     */
    val adapter: ScenicSpotDetailsAdapter = run {
        ScenicSpotDetailsAdapter(ArrayList<ScenicSpotData.Data>()).apply {
            setOnItemClickListener(ScenicSpotItemClickListener(this,this@ScenicSpotDetailsFragment))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_scenic_spot_details
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = GridLayoutManager(activity,2)
            // The column count here must match the layout manager's 2 columns, and the 13 dp
            // spacing is converted to pixels.
            addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(13f)))
            adapter = this@ScenicSpotDetailsFragment.adapter
        }
        presenter.loadData(arguments!!.getInt("id"))
    }

    override fun createPresenter(): ScenicSpotDetailsPresenter {
        // When this runs before the fragment's view exists, view?. passes null for both the
        // refresh layout and the RecyclerView.
        return ScenicSpotDetailsPresenter(mContext,view?.findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),view?.findViewById<RecyclerView>(R.id.mRecyclerView),adapter)
    }
}
