/*
 * Loads a paged list of scenic spots for one region and feeds each page to BasePresenter's list
 * handling. loadData gives setupLoadMore a task that builds a RegionFilter from the region id in
 * its first argument plus fixed coordinates, code and type, wraps it in a RegionBody with the
 * current page, and posts it as JSON with the session token. The reply's data object is parsed
 * into ScenicSpotData and passed to setPageDataWithFlag and then onSuccess. Requests are tagged
 * with the context so onDestroy can cancel any still in flight.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import app.user.ActionTask
import app.user.PageView
import app.user.UserSession
import app.api.ScenicApi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.GsonUtil
import com.cj.frame.mylibrary.utils.log.EliudLog
import com.dorvelix.fenvozo.data.RegionBody
import com.dorvelix.fenvozo.data.RegionFilter
import com.dorvelix.fenvozo.data.ScenicSpotData

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import org.json.JSONObject

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class ScenicSpotDetailsPresenter : BasePresenter<PageView, Any> {
    /**
     * Passes only the context to BasePresenter; the second constructor also hands it the refresh
     * layout, RecyclerView and adapter.
     */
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
     * The context passed to cancelTag is the same tag loadData attaches, so any queryPage request
     * still running is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Called with context after the base teardown on destroy.
        OkGo.getInstance().cancelTag(context)
    }

    override fun <C : Any?> loadData(vararg args: C) {
        setupLoadMore(object : ActionTask {
            override fun execute() {
                val filter = RegionFilter()
                // The first argument must be an Int region id; with no argument or another type
                // this throws before any request is sent.
                filter.regionId = args[0] as Int
                filter.latitude = 30.585884
                filter.longitude = 104.05684
                filter.code = "78746669776"
                filter.type = 1
                val body = RegionBody()
                // current takes BasePresenter's page counter, while the field named page is fixed
                // at 30 for every request.
                body.current = page
                body.page = 30
                body.filter = filter
                EliudLog.e("请求", GsonUtil.GsonString(body))
                OkGo.post<String>("https://api.travel.example/v1/scenic/travelGo/scenic/queryPage")
                    .upJson(GsonUtil.GsonString(body))
                    .headers("token", UserSession.token)
                    .tag(context)
                    .execute(object : StringCallback() {

                        override fun onError(response: Response<String?>?) {
                            super.onError(response)
                            // stopLoading runs before the failure is reported, with the URL as the
                            // request type and the fixed message error.
                            stopLoading()
                            onError("https://api.travel.example/v1/scenic/travelGo/scenic/queryPage", "error")
                        }

                        override fun onSuccess(response: Response<String?>?) {
                            EliudLog.e("---", response!!.body().toString())
                            // The envelope is read with JSONObject and only its data string goes
                            // to Gson; a missing data key makes getString throw, while a missing
                            // msg falls back to optString's default.
                            var jsonObject = JSONObject(response.body())

                            val scenicSpotData = GsonUtil.GsonToBean(
                                jsonObject.getString("data"),
                                ScenicSpotData::class.java
                            )

                            // The flag is true while more pages remain, e.g. with pages = 4, page
                            // 3 passes true and page 4 passes false.
                            setPageDataWithFlag(scenicSpotData.list, page != scenicSpotData.pages)

                            onSuccess(scenicSpotData.list, "https://api.travel.example/v1/scenic/travelGo/scenic/queryPage", jsonObject.optString("msg"))
                        }

                    })
            }

        })
    }

    /**
     * Forwards the id to ScenicApi.getCountryCities together with the context and this presenter.
     */
    fun navigateToDetail(id: Int) {
        ScenicApi.getCountryCities(context, this, id)
    }


}
