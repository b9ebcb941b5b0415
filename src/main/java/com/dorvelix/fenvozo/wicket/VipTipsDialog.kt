/*
 * Shows a centered VIP-tips dialog with a dim, slightly blurred backdrop and a zoom animation.
 */
package com.dorvelix.fenvozo.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity

import com.dorvelix.fenvozo.R

import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

object VipTipsDialog {
    fun show(context: Context) {
        // The back key, outside taps and dragging don't close the dialog, so a tap on btn_dismiss
        // is the shown way to dismiss it.
        per.goweii.anylayer.AnyLayer.dialog(context)
            .contentView(R.layout.dialog_vip_tips)
            .backgroundDimDefault()
            .dragDismiss(DragLayout.DragStyle.None)
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .backgroundBlurPercent(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClick({ _, _ -> }, R.id.btn_pay)
            .onClickToDismiss({ _, _ -> }, R.id.btn_dismiss)
            .bindData { }
            .show()
    }
}
