package com.dorvelix.fenvozo.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity

import com.dorvelix.fenvozo.R

import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.DragLayout

/**
 * The two button listeners are empty, so neither button does anything beyond what the dialog
 * itself does.
 */
object VipTipsDialog {
    fun show(context: Context) {
        // Outside taps and back presses do not close this dialog, since both flags are passed
        // false.
        o.a.a.d_2.b(context)
            .u0(R.layout.dialog_vip_tips)
            .m0()
            .w0(DragLayout.c_2.None)
            .F0(Gravity.CENTER)
            .b0(DialogLayer.g_2.ZOOM)
            .q0(false)
            .O(false)
            .g0(0.05f)
            .j0(Color.parseColor("#33000000"))
            .u({ _, _ -> }, R.id.btn_pay)
            .v({ _, _ -> }, R.id.btn_dismiss)
            .e { }
            .L()
    }
}
