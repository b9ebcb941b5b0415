/*
 * Shows a modal two-button prompt through AnyLayer. When the layout binds, the message and both
 * button labels are written into it. A tap on either button dismisses the dialog and then calls
 * the matching method on the optional listener. Touching outside and the back key are disabled, so
 * only the buttons can close it.
 */
package com.cj.frame.mylibrary.wicket

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.cj.frame.mylibrary.R

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

// 通用提示框

object CommonTipsDialog {
    fun show(msg: String, cancel: String = "取消", confirm: String = "确定", onclick: OnClickListener? = null) {
        AnyLayer.dialog()
            .contentView(R.layout.dialog_common_tips)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
        .onClickToDismiss(object : Layer.OnClickListener{
            override fun onClick(layer: Layer, v: View) {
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
            .bindData(object : Layer.DataBinder{
                override fun bindData(layer: Layer) {
                    val tvTitle = layer.getView(R.id.tvTitle) as TextView?
                    tvTitle?.text = msg
                    (layer.getView(R.id.btnCancel) as TextView?)?.text = cancel
                    (layer.getView(R.id.btnConfirm) as TextView?)?.text = confirm
                }
            })
            .show()
    }

    /**
     * Both callbacks run after the dismiss. With no listener passed, the buttons only close the
     * dialog.
     */
    interface OnClickListener{
        fun OnCancelClick()
        fun OnConfirmClick()
    }
}
