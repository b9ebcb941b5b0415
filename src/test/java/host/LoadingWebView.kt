package host

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * The host's WebView, played as a browser would (robolectric.properties names it): each http(s) page that it is asked
 * to load finishes loading, and its client is told so once. `javascript:` URLs are no page.
 */
@Implements(WebView::class)
class LoadingWebView : ShadowWebView() {
    @RealObject
    private lateinit var web: WebView

    /** The http(s) page last loaded. */
    var page: String? = null
        private set

    @Implementation
    override fun loadUrl(url: String, headers: MutableMap<String, String>?) {
        super.loadUrl(url, headers)
        if (!url.startsWith("http")) return
        page = url
        Handler(Looper.getMainLooper()).post { webViewClient?.onPageFinished(web, url) }
    }
}
