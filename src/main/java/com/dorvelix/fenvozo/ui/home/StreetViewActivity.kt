/*
 * Shows a street-view page in a WebView, using the URL passed in the intent extra "KEY_EXTRA". If
 * that extra is missing or empty the screen closes at once. Otherwise the presenter sets up the
 * WebView before the URL loads. Starter.start only launches the intent it is given, so callers
 * must set the target class and the extra themselves.
 */
package com.dorvelix.fenvozo.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.presenter.StreetPresenter
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_street_view.*

/*
 * @Description 高清街景
 */
@SuppressLint("WrongConstant", "SetJavaScriptEnabled")
class StreetViewActivity : BaseActivity<StreetPresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_street_view
    }

    override fun getTitleText(): String {
        return "高清街景"
    }

    override fun shouldShowTitleBar(): Boolean {
        return true
    }

    override fun isNeedLogin(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        val url = intent.getStringExtra("KEY_EXTRA")
        // TextUtils.isEmpty is true for both null and "", so either case closes the screen before
        // the WebView is touched, and that makes the url!! below hold.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        // The WebView is configured by the presenter before loadUrl, so its settings apply to the
        // first page load.
        presenter.initWebView(street_view)
        street_view.loadUrl(url!!)

        ToastUtil.showToast("高清街景加载中，请耐心等待～3秒")
    }

    override fun createPresenter(): StreetPresenter {
        return StreetPresenter(mContext)
    }

    override fun onViewClicked(v: View?) {
        super.onViewClicked(v)
        // Compares the clicked view with btnBack itself rather than by id; any other view does
        // nothing here.
        when(v){
            btnBack ->finish()
        }
    }

    //调用方法
    companion object Starter {
        /**
         * JvmStatic lets Java callers use StreetViewActivity.start directly.
         */
        @JvmStatic
        fun start(context: Context, intent: Intent) {
            context.startActivity(intent)
        }
    }
}
