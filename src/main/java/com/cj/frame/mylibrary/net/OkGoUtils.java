/*
 * Builds the app's account and configuration API requests. Each request method starts a fresh
 * OkGoBuilder chain and sets a server path, POST, whether and with what text to show a loading
 * indicator, the parameter map from getParams, the class to parse the response into and the
 * caller's callback, then calls build(). getParams is the one shared step: it turns a positional
 * value array into named parameters, so callers must pass values in the order of the key array
 * each method declares.
 */
package com.cj.frame.mylibrary.net;

import android.content.Context;

import com.cj.frame.mylibrary.bean.ConfigInfoData;
import com.cj.frame.mylibrary.bean.LoginBean;
import com.cj.frame.mylibrary.bean.VersionBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app API's account and configuration calls; ScenicApi extends it with the rest.
 */
public class OkGoUtils {

    private static OkGoUtils instance;

    public OkGoUtils() {
    }

    /**
     * Lazily creates one shared instance; synchronized so two threads calling at once cannot each
     * create one. The public constructor still allows separate instances.
     */
    public static synchronized OkGoUtils getInstance() {
        if (instance == null) {
            instance = new OkGoUtils();
        }
        return instance;
    }

    /**
     * Pairs keys with values by position: values[i] is sent under keys[i]. Values without a key and
     * null values are left out; null keys give no params.
     */
    public static Map<String, String> getParams(Context context, String[] keys, Object... values) {
        Map<String, String> params = new LinkedHashMap<>();
        if (keys == null || values == null) {
            return params;
        }
        // Stops at the shorter array, so extra keys or extra values are dropped; for keys {mobile,
        // captcha} and values {"x"} the map holds only mobile=x. LinkedHashMap keeps the keys in
        // declared order.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            if (values[i] != null) {
                params.put(keys[i], String.valueOf(values[i]));
            }
        }
        return params;
    }

    /**
     * 应用配置：会员级别名称与价格、微信 appid/secret
     */
    public void getAppConfigInfo(Context context, NetSimpleCallBack<ConfigInfoData> callBack) {
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/common/config")
                .method(OkGoBuilder.METHOD_POST)
                .show(false, "")
                .params(getParams(context, null))
                .cls(ConfigInfoData.class)
                .callback(callBack)
                .build();
    }

    /**
     * 最新版本信息
     */
    public void version(Context context, boolean isshow, NetWorkDataProcessingCallBack<VersionBean> callBack) {
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/common/version")
                .method(OkGoBuilder.METHOD_POST)
                .show(isshow, "检查更新...")
                .params(getParams(context, null))
                .cls(VersionBean.class)
                .callback(callBack)
                .build();
    }

    /**
     * 手机号+验证码登录，参数 mobile、captcha
     */
    public void login(Context context, NetWorkDataProcessingCallBack<LoginBean> callBack, String[] values) {
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/user/mobilelogin")
                .method(OkGoBuilder.METHOD_POST)
                .show(true, "登录中...")
                .params(getParams(context, new String[]{"mobile", "captcha"}, (Object[]) values))
                .cls(LoginBean.class)
                .callback(callBack)
                .build();
    }

    /**
     * 发送短信验证码，参数 mobile、event
     */
    public void loginSendCode(Context context, NetSimpleCallBack<Void> callBack, String[] values) {
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/sms/send")
                .method(OkGoBuilder.METHOD_POST)
                .show(true, "发送中...")
                .params(getParams(context, new String[]{"mobile", "event"}, (Object[]) values))
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    /**
     * 第三方登录，参数 openid、nickname、avatar、gender、city
     */
    public void loginForPass(Context context, NetWorkDataProcessingCallBack<LoginBean> callBack, String[] values) {
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/user/third")
                .method(OkGoBuilder.METHOD_POST)
                .show(true, "登录中...")
                .params(getParams(context, new String[]{"openid", "nickname", "avatar", "gender", "city"}, (Object[]) values))
                .cls(LoginBean.class)
                .callback(callBack)
                .build();
    }
}
