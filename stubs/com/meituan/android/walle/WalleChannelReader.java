// Stand-in for Meituan's Walle channel reader (not on Maven Central): this APK carries no Walle channel, so the default is returned.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel written into the APK, or defaultChannel when it carries none. */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
