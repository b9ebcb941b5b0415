/*
 * Immutable record for one order; every field is a String except free_times, which is an Int.
 */
package com.dorvelix.fenvozo.data

data class OrderData(
    val id: String,
    val order_id: String,
    val reportstatus: String,
    val errortype: String,
    val paper_title: String,
    val reportno: String,
    val paper_image: String,
    val report_price: String,
    val market_price: String,
    val paper_stitle: String,
    val jump_url: String,
    val free_tips: String,
    val free_times: Int, //剩余免费次 数
    val createtime_text: String,
    val endtime_text: String
)
