/*
 * Presenter typed for HomeData that requests nothing: both constructors only pass their arguments
 * on to BasePresenter.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.fenvozo.data.HomeData

import app.user.PageView

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MyTestPresenter : BasePresenter<PageView, HomeData> {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?, refreshLayout: MaterialSmoothRefreshLayout?, recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)

    /**
     * Empty, so a refresh starts no load and this class gets no callback from it.
     */
    override fun refresh() {
    }


}
