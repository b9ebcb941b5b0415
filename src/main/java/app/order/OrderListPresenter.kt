/*
 * Presents a paged order list. loadData registers an ActionTask through setupLoadMore, and that
 * task requests the orders for the current page with this presenter as the callback. Each response
 * comes back to onSuccess, which passes the rows to setPageDataWithFlag along with a flag saying
 * whether more pages remain. reportOrder is a separate one-shot request whose callback shows the
 * server message and records a pay-success event.
 */
package app.order

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.fenvozo.data.OrderPageData
import app.user.ActionTask
import app.user.PageView
import app.analytics.AnalyticsTracker
import app.api.ScenicApi
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

/**
 * 处理 订单 列表
 */
class OrderListPresenter(context: Context?, refreshLayout: MaterialSmoothRefreshLayout?,
                         recyclerView: RecyclerView?, adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<PageView, OrderPageData>(context, refreshLayout, recyclerView, adapter) {

    override fun onSuccess(data: OrderPageData, urlType: String, msg: String) {
        super.onSuccess(data, urlType, msg)
        // The flag is true while current_page differs from last_page; page 2 of 5 gives true, page
        // 5 of 5 gives false.
        setPageDataWithFlag(data.data, data.current_page != data.last_page)
    }

    override fun <C> loadData(vararg params: C) {
        setupLoadMore(object : ActionTask {
            override fun execute() {
                // The caller's params are spread ahead of page, so the request receives them first
                // and the presenter's current page last.
                ScenicApi.getOrders(context, this@OrderListPresenter, *params, page)
            }
        })
    }

    /**
     * 按报告编号发起请求，成功后提示并通知支付成功
     */
    fun reportOrder(reportno: String) {
        ScenicApi.generateReport(context, PaySuccessCallback(), reportno)
    }

    /**
     * A nested class with no reference to the presenter, so it can outlive the list it was started
     * from.
     */
    class PaySuccessCallback : NetSimpleCallBack<Void>() {
        override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
            ToastUtil.showToast(msg)
            AnalyticsTracker.track("rx_pay_success")
        }
    }
}
