/*
 * Presents paged scenic spot search results for the keyword field. refresh registers a load task
 * through setupLoadMore, and the search request goes out only when keyword is non-empty. Each
 * response arrives in onSuccess, which passes the results on with a more-pages flag.
 */
package app.order

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.fenvozo.data.SearchScenicSpotData
import app.user.ActionTask
import app.user.PageView
import app.api.ScenicApi
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

/**
 * 处理搜索 列表
 */
class ScenicSearchPresenter(context: Context?, refreshLayout: MaterialSmoothRefreshLayout?,
                            recyclerView: RecyclerView?, adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<PageView, SearchScenicSpotData>(context, refreshLayout, recyclerView, adapter) {

    /**
     * Must be set before refresh; while it stays empty, no search request is sent.
     */
    var keyword: String = ""

    override fun onSuccess(response: SearchScenicSpotData, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // With pageCount 3, page 1 gives true and page 3 gives false.
        setPageDataWithFlag(response.data, response.pageCount != page)
    }

    override fun refresh() {
        setupLoadMore(object : ActionTask {
            override fun execute() {
                if (!TextUtils.isEmpty(keyword)) {
                    ScenicApi.searchScenicSpots(context, this@ScenicSearchPresenter, page, keyword)
                } else {
                    // No request will call back in this case, so the refresh state is ended here
                    // directly.
                    refreshLayout.refreshComplete()
                }
            }
        })
    }
}
