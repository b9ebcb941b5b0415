// Stand-in for the WeChat OpenSDK's WXAPIFactory (billing, replaced): WeChat answers a pay request unpaid (cancelled) unless a test sets testPaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /** Test-only switch: when true WeChat Pay answers paid (errCode 0). Main code never sets it. */
    public static volatile boolean testPaid = false;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }
}
