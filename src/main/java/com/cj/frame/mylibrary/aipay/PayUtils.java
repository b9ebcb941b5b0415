/*
 * Starts Alipay authorization and payment, WeChat payment and WeChat mini program launches,
 * running each SDK call on a new background thread. The Alipay paths post their result as a
 * Message to handler, which calls the callback stored by startAuth or startPay on success and
 * shows a toast otherwise. The WeChat paths first create and register wxApi, which the worker
 * thread then uses. The Alipay paths cast context to Activity, so they need an Activity.
 */
package com.cj.frame.mylibrary.aipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.cj.frame.mylibrary.bean.WxPayBean;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import frame.lib.common.core.pay.AuthResult;
import frame.lib.common.core.pay.PayResult;
import app.info.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 集成支付宝和微信支付
 */
public class PayUtils {
    private PayCallback payCallback;
    private Context context;
    private AuthCallback authCallback;


    private IWXAPI wxApi;
    /**
     * Handler(Callback) binds to the Looper of the thread that builds PayUtils, so results come
     * back on that thread, usually the main one.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 carries the raw payment map from payAlipay; any other value is taken as the
            // AuthResult posted by authAlipay with what 0.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResultInfo();// 同步返回需要验证的信息
                // Only status "9000" reaches payCallback; any other status just shows a toast, and
                // the callback is not called.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    payCallback.onComplete();
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                }
            } else {
                AuthResult authResult = (AuthResult) msg.obj;

                // Success needs both status "9000" and result code "200"; if either differs, the
                // user sees a retry toast.
                String resultStatus = authResult.getResultStatus();
                // 判断resultStatus 为9000且result_code
                // 为200则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // 传递 auth_code 字段到服务端换取 user_id，获取应用用户唯一标识
                    authCallback.onComplete(authResult.getAuthCode());

                } else {
                    // 其他状态值则为授权失败
                    DialogUtils.showShortToast(context, "授权失败请重试");
                }
            }
            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    public PayUtils(Context context) {
        this.context = context;
    }

    private void authAlipay(String authInfo) {
        // authV2 blocks until the user finishes, which is why startAuth runs this off the calling
        // thread.
        AuthTask authTask = new AuthTask((Activity) context);
        Map<String, String> result = authTask.authV2(authInfo, true);
        AuthResult authResult = new AuthResult(result, true);
        // The result is handed to handler so the callback runs on the handler's thread, not this
        // worker.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = authResult;
        handler.sendMessage(msg);
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo 服务端请求到的orderInfo
     */
    private void payAlipay(String orderInfo) {
        // 构造PayTask 对象
        PayTask alipay = new PayTask((Activity) context);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // The raw map is posted and is wrapped in PayResult only inside the handler.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * 跳转到微信小程序
     *
     * @param userName 微信小程序原始id
     * @param sendMsg  给微信小程序发送的参数
     */
    private void launchMiniProgram(String userName, String sendMsg) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // A 14-digit yyyyMMddHHmmss timestamp is appended as tmp, so sendMsg "A1" yields
        // "/pages/pay/index?sendMsg=A1&tmp=" followed by those digits.
        req.path = "/pages/pay/index?sendMsg=" + sendMsg + "&tmp=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // wxApi is assigned and registered in openWechatMiniProgram before this thread starts.
        wxApi.sendReq(req);
    }

    private void payWechat(WxPayBean wxPayBean) {

        // Each signed field is copied unchanged from the bean built by the server's order call.
        PayReq wxReq = new PayReq();
        wxReq.appId = wxPayBean.getAppid();  //app的appid
        wxReq.partnerId = wxPayBean.getPartnerid();  //商户id
        wxReq.prepayId = wxPayBean.getPrepay_id();  //调用统一下单接口的返回参数
        wxReq.nonceStr = wxPayBean.getNonce_str();  //后台返回的随机值
        wxReq.timeStamp = wxPayBean.getTimestamp();  //后台返回时间戳
        wxReq.packageValue = wxPayBean.getPackageValue();
        wxReq.sign = wxPayBean.getSign();  //签名
        wxApi.sendReq(wxReq);
    }


    /**
     * 支付宝授权
     */
    public void startAuth(String orderInfo, AuthCallback callback) {
        // The callback is held in a field that the handler reads, so a later startAuth replaces
        // the earlier callback.
        authCallback = callback;
        Runnable authRunnable = () -> authAlipay(orderInfo);
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 调起支付宝支付
     */
    public void startPay(String orderInfo, PayCallback callback) {
        // As with auth, the field is shared, so a second startPay before the first returns
        // replaces the callback that receives the result.
        payCallback = callback;
        Runnable payRunnable = () -> {
            payAlipay(orderInfo);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 打开微信小程序
     *
     * @param userName 微信小程序原始id
     * @param sendMsg  给微信小程序发送的参数，如订单号等
     */
    public void openWechatMiniProgram(String userName, String sendMsg) {
        // Uses the app id stored in AppInfo, which wechatPayWithAppId also updates.
        wxApi = WXAPIFactory.createWXAPI(context, AppInfo.INSTANCE.getWxAppid(), false);
        wxApi.registerApp(AppInfo.INSTANCE.getWxAppid());

        Runnable startRunnable = () -> {
            launchMiniProgram(userName, sendMsg);
        };
        // 必须异步调用
        Thread authThread = new Thread(startRunnable);
        authThread.start();
    }

    /**
     * 拉起微信支付(用这个api支持多个微信开放平台同时存在的情况；
     * 如果只是一种微信开放平台，可使用另一个方法参数类型为WxPayBean的
     *
     * @param wxPayBean 统一下单生成的支付信息参数
     */
    public void wechatPayWithAppId(String appId, WxPayBean wxPayBean) {
        // Storing appId first makes later openWechatMiniProgram calls use the same id.
        AppInfo.INSTANCE.setWxAppid(appId);

        wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        // 将该app注册到微信
        wxApi.registerApp(appId);

        Runnable wechatRunnable = () -> {
            payWechat(wxPayBean);
        };
        Thread thread = new Thread(wechatRunnable);
        thread.start();
    }

    /**
     * 拉起微信支付，使用wxPayBean中的appid
     *
     * @param wxPayBean 统一下单生成的支付信息参数
     */
    public void wechatPay(WxPayBean wxPayBean) {
        // Uses the app id carried in the bean itself.
        wechatPayWithAppId(wxPayBean.getAppid(), wxPayBean);
    }

    /**
     * 支付宝授权回调
     */
    public interface AuthCallback {
        /**
         * Called on the handler's thread with the auth code, only when authorization succeeds.
         */
        void onComplete(String auth_code);
    }

    /**
     * 支付宝支付回调
     */
    public interface PayCallback {
        /**
         * Called on the handler's thread only when Alipay reports status "9000".
         */
        void onComplete();
    }
}
