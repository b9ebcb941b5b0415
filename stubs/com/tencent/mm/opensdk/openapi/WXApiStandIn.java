// Stand-in for the WeChat OpenSDK's IWXAPI implementation with the WeChat app behind it: answers through this app's .wxapi activities.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

class WXApiStandIn implements IWXAPI {

    static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        String entry;
        Intent intent = new Intent();
        if (req instanceof PayReq) {
            // WeChat Pay answers in <package>.wxapi.WXPayEntryActivity
            entry = ".wxapi.WXPayEntryActivity";
            intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            // The pay answer is WXAPIFactory.payErrCode rather than the outcome of a real payment
            // in WeChat.
            intent.putExtra(EXTRA_ERR_CODE, WXAPIFactory.payErrCode);
        } else if (req instanceof WXLaunchMiniProgram.Req) {
            // every other answer goes to <package>.wxapi.WXEntryActivity; the user leaves the mini program
            entry = ".wxapi.WXEntryActivity";
            intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        } else {
            // Any other request kind gets false here. The real SDK also hands share and sign-in
            // requests to the WeChat app.
            return false;
        }
        String packageName = context.getPackageName();
        intent.setClassName(packageName, packageName + entry);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_COMMAND_TYPE, req.getType());
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
            return false;
        }
        BaseResp resp;
        int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
        if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp payResp = new PayResp();
            payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp = payResp;
        } else if (type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            resp = new WXLaunchMiniProgram.Resp();
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
