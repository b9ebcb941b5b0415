package com.dorvelix.fenvozo.ui.mine

import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import common.frame.app.base.event.AnalyticsTracker

object PayCompleteCallback : PayUtils.OnPayCompleteListener {
    override fun onComplete() {
        ToastUtil.showToast("支付成功")
        AnalyticsTracker.trackEvent("rx_pay_success")
    }
}
