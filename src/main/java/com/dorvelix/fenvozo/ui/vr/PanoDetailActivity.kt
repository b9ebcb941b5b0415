/*
 * Shows one panorama video full screen in a WebView, with no title bar and no pull-to-refresh. The
 * video arrives as a serialized extra: its title fills the header, the presenter sets up the
 * WebView, then its URL is loaded.
 */
package com.dorvelix.fenvozo.ui.vr

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.PanoramaListData
import com.dorvelix.fenvozo.presenter.PanoDetailsPresenter

class PanoDetailActivity : BaseActivity<PanoDetailsPresenter>() {

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun createPresenter(): PanoDetailsPresenter {
        return PanoDetailsPresenter(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pano_detail
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun getTitleText(): String = ""

    override fun shouldShowTitleBar(): Boolean = false

    override fun initData() {

        // If the extra is missing or of another type, this cast throws before the empty-URL check
        // is reached.
        val video = intent.getSerializableExtra("obj") as PanoramaListData.Video
        if (TextUtils.isEmpty(video.url)) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tvPTitle).text = video.title

        // Setup comes before loadUrl so that the presenter's WebView settings apply to this load.
        presenter.initWebView(findViewById(R.id.webView))

        findViewById<WebView>(R.id.webView).loadUrl(video.url)

        ToastUtil.showToast("正在加载中，请耐心等待5秒")
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        when (view) {
            findViewById<FrameLayout>(R.id.btnBack) -> {
                finish()
            }
            else -> {
            }
        }
    }

}
