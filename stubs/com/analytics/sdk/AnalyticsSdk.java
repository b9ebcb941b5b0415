// Stand-in for the unidentified post-consent analytics SDK init: does nothing.
package com.analytics.sdk;

import android.content.Context;

public final class AnalyticsSdk {

    private AnalyticsSdk() {
    }

    /** Called once the user has accepted the privacy terms, with the app's channel. */
    public static void init(Context context, boolean debug, String channel) {
    }
}
