/*
 * Asks ScenicApi for the category list and hands this presenter to it as the callback, so results
 * flow back through BasePresenter typed as a list of ClassfyData.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.fenvozo.data.ClassfyData

import app.user.PageView

import app.api.ScenicApi

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class ClassfyPresenter : BasePresenter<PageView, List<ClassfyData>> {
    
    constructor(context: Context?) : super(context)
    constructor(context: Context?, refreshLayout: MaterialSmoothRefreshLayout?, recyclerView: RecyclerView?, adapter: BaseQuickAdapter<*, *>?) : super(context, refreshLayout, recyclerView, adapter)
    
    /**
     * Each refresh issues a fresh getCategories request with this presenter as the receiver of the
     * response.
     */
    override  fun refresh() {
        ScenicApi.getCategories(context, this)
    }

}
