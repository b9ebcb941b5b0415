// Stand-in for the WeChat OpenSDK's IWXAPI (billing, replaced): only the calls this app makes.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to the WeChat app, which answers later through this app's .wxapi activities. */
    boolean sendReq(BaseReq req);

    /** Turns an answer the WeChat app started us with back into a BaseResp for handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
