/*
 * Wraps UMeng. share builds a web link card and sends it to one platform; authorize asks a
 * platform for the user's profile and hands the result to the caller's listener.
 */
package app.social.share

import android.app.Activity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * 友盟分享与第三方授权登录（微信、QQ）
 */
object ShareHelper {

    /**
     * 分享网页链接到 platform（不带封面）
     */
    fun share(activity: Activity, title: String?, desc: String?, url: String?, platform: SHARE_MEDIA) {
        // Same as the full share, with no cover image.
        share(activity, title, desc, url, null, platform)
    }

    /**
     * 分享网页链接到 platform，cover 为封面图地址
     */
    fun share(activity: Activity, title: String?, desc: String?, url: String?, cover: String?, platform: SHARE_MEDIA) {
        val web = UMWeb(url)
        web.setTitle(title)
        web.setDescription(desc)
        // A null or empty cover leaves the card without a thumbnail.
        if (!cover.isNullOrEmpty()) {
            web.setThumb(UMImage(activity, cover))
        }
        // A new ShareAction per call, with no share callback set on it.
        ShareAction(activity).setPlatform(platform).withMedia(web).share()
    }

    /**
     * 第三方授权并获取用户资料（openid、name、iconurl、gender、city），结果交给 listener
     */
    fun authorize(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener)
    }
}
