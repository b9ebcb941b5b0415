/*
 * Ends a payment started through PayUtils.startPay by showing a success toast and recording the
 * rx_pay_success tag with AnalyticsTracker.
 */
package com.dorvelix.fenvozo.ui.mine

import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import app.analytics.AnalyticsTracker

object PayCompleteCallback : PayUtils.PayCallback {
    override fun onComplete() {
        ToastUtil.showToast("支付成功")
        AnalyticsTracker.track("rx_pay_success")
    }
}
