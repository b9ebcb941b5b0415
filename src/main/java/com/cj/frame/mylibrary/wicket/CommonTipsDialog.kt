package com.cj.frame.mylibrary.wicket

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.cj.frame.mylibrary.R

import o.a.a.d_2
import o.a.a.h_2

// 通用提示框

object CommonTipsDialog {
    fun show(msg: String, cancel: String = "取消", confirm: String = "确定", onclick: OnClickListener? = null) {
        d_2.a()
            .u0(R.layout.dialog_common_tips)
            .q0(false)
            .O(false)
            .g0(0.05f)
            .j0(Color.parseColor("#33000000"))
        .v(object : h_2.i_2{
            override fun onClick(layer: h_2, v: View) {
                when (v.id) {
                    R.id.btnConfirm -> {
                        onclick?.OnConfirmClick()
                    }
                    else -> {
                        onclick?.OnCancelClick()
                    }
                }
            }
        }, R.id.btnConfirm, R.id.btnCancel)
            .e(object : h_2.g_2{
                override fun bindData(layer: h_2) {
                    val tvTitle = layer.p(R.id.tvTitle) as TextView?
                    tvTitle?.text = msg
                }
            })
            .L()
    }

    interface OnClickListener{
        fun OnCancelClick()
        fun OnConfirmClick()
    }
}
