/*
 * Holds the user's numeric balances and usage counters (jewels, intimacy, message and call
 * allowances) as properties backed by the same "login_info_file" store as UserSession. Each read
 * goes to the store and each write saves there, so UserSession.clearLoginInfo also resets all of
 * them to their defaults.
 */
package app.user

import com.cj.frame.mylibrary.utils.sp.SPUtils

object UserStats {

    var userJewel: Long = 0L
        get() = SPUtils.getInstance("login_info_file")["key_user_jewel", 0L] as Long
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_user_jewel", value)
            field = value
        }

    /**
     * Unlike the Long counters, this value is a Double. An unset key reads as 0.0, and the cast
     * assumes the key was written with this type.
     */
    var intimacy: Double = 0.0
        get() = SPUtils.getInstance("login_info_file")["key_intimacy", 0.0] as Double
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_intimacy", value)
            field = value
        }

    var sendMsgNum: Long = 0L
        get() = SPUtils.getInstance("login_info_file")["key_send_msg_num", 0L] as Long
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_send_msg_num", value)
            field = value
        }

    var videoCallMinute: Long = 0L
        get() = SPUtils.getInstance("login_info_file")["key_video_call_minute", 0L] as Long
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_video_call_minute", value)
            field = value
        }

    var freeMsgNum: Long = 0L
        get() = SPUtils.getInstance("login_info_file")["key_free_msg_num", 0L] as Long
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_free_msg_num", value)
            field = value
        }

    var voiceCallMinute: Long = 0L
        get() = SPUtils.getInstance("login_info_file")["key_voice_call_minute", 0L] as Long
        set(value) {
            SPUtils.getInstance("login_info_file").put("key_voice_call_minute", value)
            field = value
        }
}
