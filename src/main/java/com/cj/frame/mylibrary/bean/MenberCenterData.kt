/*
 * Holds normal and super Vip lists plus a desc; Gson maps the JSON key super to super_vip, since
 * super is a Kotlin keyword.
 */
package com.cj.frame.mylibrary.bean

import com.google.gson.annotations.SerializedName

data class MenberCenterData(
    val normal: List<Vip>,
    @SerializedName("super")
    val super_vip: List<Vip>,
    val desc: String
) {
    data class Vip(
        var select:Boolean,
        val buy_oil: String,
        val id: String,
        val level_name: String,
        val level_type: String,
        val market_price: String,
        val sale_price: String
    )
}
