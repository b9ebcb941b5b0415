/*
 * Pages through panorama list data. refresh hands setupLoadMore a task that asks ScenicApi for the
 * current page, and the onSuccess override forwards each result to the base class before passing
 * its videos to setPageDataWithFlag.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import app.user.ActionTask
import app.user.PageView
import app.api.ScenicApi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.fenvozo.data.PanoramaListData

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class VRPresenter : BasePresenter<PageView, PanoramaListData> {
    constructor(
        context: Context?
    ) : super(context)

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)

    override fun refresh() {
        setupLoadMore(object : ActionTask {
            override fun execute() {
                // this@VRPresenter is needed because a bare this here is the ActionTask object.
                ScenicApi.getPanoramas(context, this@VRPresenter, page)
            }

        })
    }

    override fun onSuccess(response: PanoramaListData, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // The more-pages flag is pageCount != page, e.g. pageCount 5 with page 5 gives false and
        // with page 2 gives true.
        setPageDataWithFlag(response.videos, response.pageCount != page)
    }
}
