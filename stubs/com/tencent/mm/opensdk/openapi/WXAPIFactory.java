// Stand-in for the WeChat OpenSDK's WXAPIFactory (billing, replaced): WeChat answers a pay request unpaid (cancelled); only a test may set another answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /** WeChat Pay's answer: user cancelled. Main code never changes it; a test may. */
    public static volatile int payErrCode = -2;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }
}
