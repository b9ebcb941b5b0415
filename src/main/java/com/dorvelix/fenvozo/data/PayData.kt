/*
 * Bundles an order number with payment links and optional WeChat payment parameters, which callers
 * may omit.
 */
package com.dorvelix.fenvozo.data

import com.cj.frame.mylibrary.bean.WxPayBean

data class PayData(
    val orderno: String,//订单号
    val alipay: String,//alipay支付链接
    val jump_title: String,//跳转支付的标题
    val jump_url: String,//支付的跳转链接
    val wxpay: WxPayBean? = null//微信支付的参数
)
