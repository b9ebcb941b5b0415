// Stand-in for ByteDance's HumeSDK channel reader (not on Maven Central): this APK carries no Hume channel, so the channel is empty.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    private HumeSDK() {
    }

    /** The channel written into the APK, or "" when it carries none. */
    public static String getChannel(Context context) {
        return "";
    }
}
