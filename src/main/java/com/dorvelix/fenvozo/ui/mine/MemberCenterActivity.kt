/*
 * Runs the membership purchase screen, where level_id always holds the id of the tier currently
 * chosen. One featured super tier sits in fixed views and the normal tiers sit in a three-column
 * grid. initView sets up the grid and asks the presenter to refresh, and onDataLoaded fills the
 * views and picks the super tier. Tapping a grid item or the super card swaps the highlights and
 * level_id. The pay button opens PayDialog, whose listener sends level_id and the chosen method to
 * ScenicApi.payUpgrade and starts the matching payment.
 */
package com.dorvelix.fenvozo.ui.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.bean.MenberCenterData
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.view.recylerView.CofferRecycleView
import com.cj.frame.mylibrary.wicket.PayDialog
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.adapter.NomalVipAdapter
import com.dorvelix.fenvozo.data.PayData
import com.dorvelix.fenvozo.presenter.MemberCenterPresenter
import app.event.RxEvent
import app.user.UserSession
import app.api.ScenicApi

class MemberCenterActivity : BaseActivity<MemberCenterPresenter>() {

    /**
     * Starts empty and gets the normal tiers in onDataLoaded; the click handlers rewrite each
     * item's select flag.
     */
    val vipAdapter = NomalVipAdapter(mutableListOf())
    /**
     * Index 0 colours the super tier price and index 1 its description; selectedTextColors uses
     * the same order.
     */
    val normalTextColors = arrayOf(Color.parseColor("#3E3E3E"), Color.parseColor("#A17E44"))
    val selectedTextColors = arrayOf(Color.parseColor("#DC1D1D"), Color.parseColor("#DC1D1D"))
    /**
     * Must be set by onDataLoaded before the pay listener reads it, since reading an unset
     * lateinit property throws.
     */
    lateinit var level_id: String
    /**
     * Keeps the super tier id so the super card can restore it after a grid tap replaced level_id.
     */
    lateinit var super_level_id: String
    /**
     * Created lazily so mContext is read on first use rather than when the activity is
     * constructed.
     */
    val payDialog: PayDialog by lazy {
        PayDialog(mContext)
    }
    val payUtils: PayUtils by lazy {
        PayUtils(mContext)
    }

    init {
        // Attached in the initializer, but findViewById runs only on a click, which comes after
        // the layout is set.
        vipAdapter.setOnItemClickListener { adapter, view, position ->
            findViewById<LinearLayout>(R.id.btn_super_vip).setBackgroundResource(R.drawable.bg_4dp_view_vip_def)
            findViewById<TextView>(R.id.item_price_0).setTextColor(normalTextColors[0])
            findViewById<TextView>(R.id.item_desc_0).setTextColor(normalTextColors[1])
            // Clears every flag first so that exactly one grid item stays selected; for example,
            // tapping position 2 leaves only data[2].select true and level_id equal to its id.
            vipAdapter.data.forEach {
                it.select = false
            }
            vipAdapter.data[position].select = true
            level_id = vipAdapter.data[position].id
            vipAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun <K : Any?> onDataLoaded(t: K, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)
        t as MenberCenterData
        // The first super_vip entry serves as both the super card and the default selection; an
        // empty list throws here.
        level_id = t.super_vip[0].id
        super_level_id = level_id
        findViewById<TextView>(R.id.item_title_0).text = t.super_vip[0].level_name
        findViewById<TextView>(R.id.item_price_0).text = "¥${t.super_vip[0].sale_price}"
        findViewById<TextView>(R.id.item_old_price_0).text = "原价：${t.super_vip[0].market_price}元"
        findViewById<TextView>(R.id.item_desc_0).text = t.super_vip[0].buy_oil
        findViewById<TextView>(R.id.tv_desc).text = t.desc
        vipAdapter.setList(t.normal)
    }

    override fun onMessage(successBean: RxEvent<*>?) {
        super.onMessage(successBean)
        // Only this exact tag sets the VIP flag; PayCompleteCallback passes the same string to
        // AnalyticsTracker.track.
        if (successBean?.tag == "rx_pay_success") {
            UserSession.isVip = true
        }
    }

    override fun initListener() {
        findViewById<MyButton>(R.id.btnPay).setOnClickListener {
            payDialog.showDialog()
        }
        // state is the payment method code reported by the dialog, and it goes to payUpgrade
        // together with level_id as varargs.
        payDialog.setListener { state ->
            ScenicApi.payUpgrade(true, mContext, object : NetSimpleCallBack<PayData>() {
                override fun onSuccess(response: PayData, urlType: String?, msg: String?) {
                    // "1" selects WeChat Pay, anything else Alipay
                    if (state == "1") {
                        payUtils.wechatPay(response.wxpay)
                    } else {
                        // The Alipay branch reports back through the shared PayCompleteCallback
                        // object, while the WeChat branch passes no callback here.
                        payUtils.startPay(response.alipay, PayCompleteCallback)
                    }
                }
            }, *arrayOf(level_id, state))
        }

        findViewById<LinearLayout>(R.id.btn_super_vip).setOnClickListener {
            it.setBackgroundResource(R.drawable.bg_4dp_view_vip_on)
            // Restores the super tier id, and clearing all grid flags leaves the super card as the
            // only selection.
            level_id = super_level_id
            findViewById<TextView>(R.id.item_price_0).setTextColor(selectedTextColors[0])
            findViewById<TextView>(R.id.item_desc_0).setTextColor(selectedTextColors[1])
            vipAdapter.data.forEach {
                it.select = false
            }
            vipAdapter.notifyDataSetChanged()
        }
    }

    override fun createPresenter(): MemberCenterPresenter {
        return MemberCenterPresenter(mContext)
    }

    override fun initView() {
        // Assigning the flags replaces any others set on that paint, leaving only strike-through
        // so the original price shows crossed out.
        findViewById<TextView>(R.id.item_old_price_0).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<CofferRecycleView>(R.id.rvNomalMember).layoutManager = GridLayoutManager(this, 3)
        findViewById<CofferRecycleView>(R.id.rvNomalMember).addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(12f)))
        findViewById<CofferRecycleView>(R.id.rvNomalMember).adapter = vipAdapter

        // The refresh is asked for after the adapter is attached, so setList in onDataLoaded
        // updates a grid that is already shown.
        mPresenter.refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_center
    }

    override fun getTitleText(): String {
        return setTitleRight("会员中心", "")
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun isTranslucent(): Boolean {
        return false
    }
}
