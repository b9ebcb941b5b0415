/*
 * Refreshing asks ScenicApi for domestic scenic data filtered by regionType and for hot cities,
 * passing this presenter to both calls.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context

import app.user.PageView
import app.api.ScenicApi

import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.fenvozo.data.RegionData

class ScenicSpotPresenter(
        context: Context?
) : BasePresenter<PageView, List<RegionData>>(context) {

    var regionType: String = "1"

    override fun finishRefreshing() {
        ScenicApi.getDomesticScenic(context, this, regionType)
        ScenicApi.getHotCities(context, this)
    }
}
