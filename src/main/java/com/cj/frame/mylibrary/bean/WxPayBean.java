/*
 * Read-only holder of the WeChat Pay order parameters; the field names match the JSON keys,
 * underscores included.
 */
package com.cj.frame.mylibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数（统一下单后服务端返回，PayData.wxpay），全部为字符串
 */
public class WxPayBean {

    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    /**
     * "package" is a Java keyword, so the JSON key of that name is mapped onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
