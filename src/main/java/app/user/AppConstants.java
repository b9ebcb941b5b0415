/*
 * Gathers app-wide constants in one place: string keys, result codes, event name strings, file
 * names, fixed display texts and three mutable flags. Everything is static, so no instance is
 * needed. AD_IMAGE_PATH is built once, when the class is first initialized, from
 * Environment.getExternalStorageDirectory() plus PACKAGE_NAME, an Advertising folder and a fixed
 * jpg name, and keeps that value for the rest of the process.
 */
package app.user;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    public static final String MOBILE_LOGIN_KEY = "mobilelogin";
    public static final String USER_REGISTER_KEY = "user_register";
    public static final String USER_FORGET_PSD_KEY = "user_forget_psd";
    public static final String USER_BIND_KEY = "user_bind";
    public static final String HEAD_PIC_KEY = "headpic";
    public static final String PAY_KEY = "pay";
    public static final String USER_BEAN_KEY = "userbean";
    /**
     * TEL_ALT_KEY further down holds the same "tel" value, so either constant matches the same
     * string wherever it is compared or looked up.
     */
    public static final String TEL_KEY = "tel";
    /**
     * Result codes here are Strings ("1", "777", "401", "200"), while CODE_9999 and the other
     * numeric CODE_ constants below are ints, so string codes must be compared with equals and int
     * codes with ==.
     */
    public static final String CODE_SUCCESS = "1";
    public static final String TOKEN_KEY = "token";
    public static final String CODE_SPECIAL = "777";
    public static final String PASS_KEY = "pass";
    public static final String FORGET_KEY = "forget";
    public static final String CODE_UNAUTHORIZED = "401";
    public static final String TYPE_KEY = "type";
    public static final String ID_KEY = "id";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    //广告图名称
    public static final String ADVERTISING_KEY = "advertising";
    /**
     * Names starting with RX_ are plain strings, so any code matching on them needs the exact
     * value held here.
     */
    public static final String RX_LOGIN_SUCCESS = "rx_login_success";
    public static final String RX_PAY_SUCCESS = "rx_pay_success";
    //packageName
    public static final String PACKAGE_NAME = "com.example.fenvozo";
    public static final String DEF_KEY = "def";
    public static final String MSG_KEY = "msg";
    public static final String TEL_ALT_KEY = "tel";
    public static final String CODE_KEY = "code";
    public static final String DATA_KEY = "data";
    public static final String USER_IDS_FILE = "user_ids_file";
    public static final String USER_ACCOUNT_FILE = "user_account_file";
    public static final int PAGE_SIZE = 30;
    public static final String LIST_KEY = "list";
    public static final String PAGE_KEY = "page";
    public static final String UID_KEY = "uid";
    public static final String CODE_SUCCESS_ALT = "200";
    public static final int CODE_9999 = 9999;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;

    public static final int CODE_161 = 161;
    public static final int CODE_68 = 68;
    public static final int CODE_63 = 63;
    /**
     * 应用版本号
     */
    public static final String APP_VERSION_KEY = "appVersion";
    public static final int CODE_61 = 61;
    public static final int CODE_1100 = 1100;
    /**
     * The value is spelled "rx_login_exaption", which does not follow the constant name; code that
     * compares raw strings must use that spelling.
     */
    public static final String RX_LOGIN_EXCEPTION = "rx_login_exaption";
    public static final int CODE_1101 = 1101;
    public static final int CODE_1105 = 1105;
    public static final String VALUE_KEY = "value";
    public static final String RY_TOKEN_KEY = "ry_token";
    public static final String OBJ_KEY = "obj";
    /**
     * The display texts below are hard-coded Chinese strings rather than Android string resources,
     * so they stay the same whatever the device locale.
     */
    public static final String APP_TITLE = "地球街景3D地图-思维训练营";
    public static final String APP_SLOGAN = "足不出户，拥有全世界。";
    public static final String NETWORK_ERROR_MSG = "请检查您的网络或稍后重试";
    public static final String LOGIN_EXPIRED_MSG = "登录异常，请重新登录~";
    /**
     * 广告图路径；
     */
    public static final String AD_IMAGE_PATH =
            Environment.getExternalStorageDirectory().getPath() + File.separator +
                    PACKAGE_NAME + File.separator + "Advertising" + File.separator + "cj_prestrain_ad" +
                    ".jpg";
    public static final String RX_CATEGORY_ID = "rx_category_id";
    public static final String REFRESH_MY_LOCATION = "refresh_my_location";
    public static final String REFRESH_HOME_MSG = "refresh_home_msg";
    public static final String REFRESH_HOME_MSG_DEF = "refresh_home_msg_def";
    public static final String RX_PAY_SUCCESS_VALUE = "rx_pay_success_value";
    public static final String RX_SERVICE_LOCATION_SUCCESS = "rx_service_location_success";
    /**
     * These four values use "rx_refrsh_" as written, which differs from the constant names;
     * matching must use the values exactly.
     */
    public static final String RX_REFRESH_MY_DYNAMIC_STATE = "rx_refrsh_my_dynamic_state";
    public static final String RX_REFRESH_MY_ALBUM = "rx_refrsh_my_album";
    public static final String RX_REFRESH_MY_INCOME = "rx_refrsh_my_income";
    public static final String RX_REFRESH_INFO = "rx_refrsh_info";
    public static final String USER_LOGIN_FILE = "user_login_file";

    /**
     * Mutable process-wide flags that stay false until some code assigns them; they are neither
     * final nor volatile, and every reader shares the same static value.
     */
    public static boolean FLAG_1;
    public static boolean FLAG_2;
    public static boolean isOpenCamera;

}
