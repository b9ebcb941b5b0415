/*
 * Binds a HomeData page view to BasePresenter, optionally with a refresh layout, RecyclerView and
 * adapter, and leaves refreshing without a request.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import app.user.PageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.fenvozo.data.HomeData

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class SearchPresenter : BasePresenter<PageView, HomeData> {
    constructor(
        context: Context?
    ) : super(context)

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)

    /**
     * The override is empty, so a refresh issues no request from this presenter.
     */
    override fun finishRefreshing() {
    }
}
