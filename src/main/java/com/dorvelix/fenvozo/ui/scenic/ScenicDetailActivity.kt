/*
 * Shows one scenic spot's web page, taken from the Serializable "obj" extra, with the spot name as
 * the title. The presenter sets up the WebView before the URL is loaded.
 */
package com.dorvelix.fenvozo.ui.scenic

import android.text.TextUtils
import android.webkit.WebView
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.ScenicSpotData
import com.dorvelix.fenvozo.presenter.PanoDetailsPresenter

class ScenicDetailActivity : BaseActivity<PanoDetailsPresenter>() {

    /**
     * The cast throws if the "obj" extra is missing or of another type, and getTitleText also
     * forces this read.
     */
    val spotData: ScenicSpotData.Data by lazy { intent.getSerializableExtra("obj")as ScenicSpotData.Data }
    override fun isTranslucent(): Boolean
        = false
    override fun isSwipeBackEnabled(): Boolean
        = false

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
        // An empty url closes the screen without loading anything.
        if (TextUtils.isEmpty(spotData.url)) {
            finish()
            return
        }
        findViewById<WebView>(R.id.webView).apply {
            // Configuration happens before loadUrl so that the settings apply to the first page
            // load.
            presenter.initWebView(this)
            loadUrl(spotData.url)
        }
        // The toast appears as soon as loading starts, not when the page finishes.
        ToastUtil.showToast("正在加载中，请耐心等待5秒")

    }


    override fun createPresenter(): PanoDetailsPresenter {
        return PanoDetailsPresenter(context)
    }
}
