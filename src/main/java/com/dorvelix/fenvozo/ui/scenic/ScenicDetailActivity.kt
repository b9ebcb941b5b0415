package com.dorvelix.fenvozo.ui.scenic

import android.text.TextUtils
import android.webkit.WebView
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.ScenicSpotData
import com.dorvelix.fenvozo.presenter.ScenicDetailsPresenter

class ScenicDetailActivity : BaseActivity<ScenicDetailsPresenter>() {

    /**
     * Requires a ScenicSpotData.Data extra under "obj"; a missing or wrong-typed extra throws on
     * first access, which is the title lookup.
     */
    val spotData: ScenicSpotData.Data by lazy { intent.getSerializableExtra("obj")as ScenicSpotData.Data }
    override val isTranslucent: Boolean
        get() = false
    override val isSwipeBackEnabled: Boolean
        get() = false

    override fun getTitleText(): String {
        return spotData.name
    }

    override fun shouldShowTitleBar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scenic_detail
    }

    override fun initView() {
        // finish() does not return, so an empty url still reaches loadUrl below; it runs once
        // before the screen closes.
        if (TextUtils.isEmpty(spotData.url)) {
            finish()
        }
        findViewById<WebView>(R.id.webView).apply {
            presenter.initWebView(this)
            loadUrl(spotData.url)
        }
        ToastUtil.showToast("正在加载中，请耐心等待5秒")

    }


    override fun createPresenter(): ScenicDetailsPresenter {
        return ScenicDetailsPresenter(context)
    }
}
