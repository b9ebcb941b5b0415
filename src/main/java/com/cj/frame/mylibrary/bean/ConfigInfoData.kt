/*
 * Pairs a Vip membership level with a WxConfig holding an appid and an appsecret.
 */
package com.cj.frame.mylibrary.bean

data class ConfigInfoData(
val level: MenberCenterData.Vip,
val wxconfig: WxConfig
) {

    data class WxConfig(
        val appid: String,
        val appsecret: String
    )
}
