/*
 * Application entry point: stores the instance and initializes Utils. Once the user has agreed to
 * the terms, it starts the analytics SDK and the consent-dependent setup on every launch.
 */
package app.info

import android.app.Application
import app.channel.ChannelHelper
import com.analytics.sdk.AnalyticsSdk
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.umeng.socialize.PlatformConfig

class MainApplication : Application() {

    companion object {
        /**
         * 应用实例，onCreate 中赋值
         */
        lateinit var instance: MainApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        // 已同意过服务协议和隐私政策（UseTipsDialog 记下的 key_is_show_service）时，每次启动都做同意后的初始化
        if (SPUtils.getInstance().get("key_is_show_service", 0) == 1) {
            // The channel comes from ChannelHelper, with "default" when the APK carries none.
            AnalyticsSdk.init(this, false, ChannelHelper.getChannel(this, "default"))
            initAfterConsent()
        }
    }

    /**
     * 用户同意服务协议和隐私政策后的初始化：用已存的微信 appid/secret 配置分享，再加载应用配置（回来后重新配置）
     */
    fun initAfterConsent() {
        PlatformConfig.setWeixin(AppInfo.getWxAppid(), AppInfo.getWxAppsecret())
        AppInfo.loadAppConfig()
    }
}
