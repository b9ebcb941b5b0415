package com.cj.frame.mylibrary.net;

/**
 * Addresses of the app's own web API: relative request paths ("/api/...") are sent to BASE_URL;
 * the URL_* pages are opened in the in-app browser or shared.
 */
public class HttpCode {

    public static final String BASE_URL = "https://app.api.example";

    /** 用户协议 */
    public static final String URL_AGREEMENT = BASE_URL + "/h5/agreement.html";
    /** 隐私政策 */
    public static final String URL_PRIVACY = BASE_URL + "/h5/privacy.html";
    /** 帮助中心 */
    public static final String URL_FAQ = BASE_URL + "/h5/faq.html";
    /** 联系我们 */
    public static final String URL_SERVICE = BASE_URL + "/h5/service.html";
    /** 分享出去的下载页 */
    public static final String URL_SHARE_LINK_DOWN = BASE_URL + "/h5/download.html";

}
