/*
 * Keeps the signed-in user's profile and account flags in the "login_info_file" preference store,
 * with each one exposed as a property on a singleton. Every getter reads the store afresh and
 * every setter writes to it, so the store holds the state and values survive restarts. A non-empty
 * token is what counts as logged in: isLoggedIn tests it, and requireLogin sends the user to the
 * login screen when it is empty. clearLoginInfo wipes the whole store.
 */
package app.user

import android.content.Context
import android.text.TextUtils

import com.cj.frame.mylibrary.utils.sp.SPUtils

import app.info.ActivityNavigator
import app.analytics.AnalyticsTracker

object UserSession {

    /**
     * When the key is absent, the store returns the default passed here, so a fresh install or a
     * cleared store reads as an empty token, meaning logged out.
     */
    var token: String = ""
        get() = SPUtils.getInstance("login_info_file")["key_token", ""] as String
        set(value) {
            // The store is written first because getters skip the backing field, so a read right
            // after this setter already sees the new value.
            SPUtils.getInstance("login_info_file").put("key_token", value)
            field = value
        }

    var mobile: String = ""
        get() = SPUtils.getInstance("login_info_file")["key_mobile", ""] as String
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_mobile", value)
            field = value
        }

    var userHead: String = ""
        get() = SPUtils.getInstance("login_info_file")["key_user_head", ""] as String
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_user_head", value)
            field = value
        }

    /**
     * Int properties such as this one and realnameAuth read as 0 when unset, and the cast assumes
     * the key was only ever written as an Int.
     */
    var userSex: Int = 0
        get() = SPUtils.getInstance("login_info_file")["key_user_sex", 0] as Int
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_user_sex", value)
            field = value
        }

    var nickname: String = ""
        get() = SPUtils.getInstance("login_info_file")["key_nickname", ""] as String
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_nickname", value)
            field = value
        }

    var realnameAuth: Int = 0
        get() = SPUtils.getInstance("login_info_file")["key_realname_auth", 0] as Int
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_realname_auth", value)
            field = value
        }

    var shareCode: String = ""
        get() = SPUtils.getInstance("login_info_file")["key_sharecode", ""] as String
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_sharecode", value)
            field = value
        }

    var userId: String = ""
        get() = SPUtils.getInstance("login_info_file")["key_userid", ""] as String
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_userid", value)
            field = value
        }

    var isVip: Boolean = false
        get() = SPUtils.getInstance("login_info_file")["key_is_vip", false] as Boolean
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_is_vip", value)
            field = value
        }

    var bindPhone: Boolean = false
        get() = SPUtils.getInstance("login_info_file")["key_bind_phone", false] as Boolean
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_bind_phone", value)
            field = value
        }

    var bindWechatLogin: Boolean = false
        get() = SPUtils.getInstance("login_info_file")["key_bind_wechat_login", false] as Boolean
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_bind_wechat_login", value)
            field = value
        }

    var bindWechat: Boolean = false
        get() = SPUtils.getInstance("login_info_file")["key_bind_wechat", false] as Boolean
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_bind_wechat", value)
            field = value
        }

    /**
     * 清除所有登录信息
     */
    fun clearLoginInfo() {
        // This clears every key in the file, including the counters UserStats keeps there, then
        // records an analytics event.
        SPUtils.getInstance("login_info_file").clear()
        AnalyticsTracker.track("rx_login_exaption")
    }

    /**
     * 判断是否登录
     */
    fun isLoggedIn(): Boolean = !TextUtils.isEmpty(token)

    /**
     * 未登录时返回false，已登录返回true
     */
    fun requireLogin(mContext: Context?): Boolean {
        // An empty token covers both a never-set and a cleared store. In that case the login
        // screen opens with the given context, which may be null, and false tells the caller to
        // stop.
        return if (TextUtils.isEmpty(token)) {
            ActivityNavigator.startLogin(mContext)
            false
        } else {
            true
        }
    }
}
