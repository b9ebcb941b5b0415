/*
 * Reads the build's channel name through Walle, falling back to the given default.
 */
package app.channel

import android.content.Context
import com.meituan.android.walle.WalleChannelReader

/**
 * 渠道名：读取 APK 中 Walle 写入的渠道，没有时返回 defaultChannel
 */
object ChannelHelper {

    fun getChannel(context: Context, defaultChannel: String): String? {
        return WalleChannelReader.getChannel(context, defaultChannel)
    }
}
