/*
 * Receives WeChat SDK results for payments and mini program launches and reports them to the user.
 * onCreate builds the IWXAPI from the configured app id and passes the launching intent to it,
 * which calls back onResp. onNewIntent does the same for an intent delivered to an existing
 * instance. onResp maps the error code to a toast, records an analytics event on success, and
 * finishes the activity.
 */
package com.dorvelix.fenvozo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cj.frame.mylibrary.utils.DialogUtils;
import com.dorvelix.fenvozo.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.info.AppInfo;
import app.analytics.AnalyticsTracker;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        wxApi = WXAPIFactory.createWXAPI(this, AppInfo.INSTANCE.getWxAppid());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns the newest intent, then handed to the SDK so this reused
        // instance still reports the new result.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            // In the SDK, -2 is a user cancel and 0 is success; any other code falls through to
            // the failure toast.
            if (code == -2) {
                DialogUtils.showLongToast(this, "取消支付");
            } else if (code == 0) {
                DialogUtils.showLongToast(this, "支付成功");
                AnalyticsTracker.track("rx_pay_success");
            } else {
                DialogUtils.showLongToast(this, "支付失败");
            }
            finish();
        }

        // Mini program launch results get the same toasts and success event as a payment;
        // responses of any other type leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;

            int code = resp.errCode;
            if (code == -2) {
                DialogUtils.showLongToast(this, "取消支付");
            } else if (code == 0) {
                DialogUtils.showLongToast(this, "支付成功");
                AnalyticsTracker.track("rx_pay_success");
            } else {
                DialogUtils.showLongToast(this, "支付失败");
            }
            finish();
        }
    }
}
