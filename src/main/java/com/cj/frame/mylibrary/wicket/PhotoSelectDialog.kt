package com.cj.frame.mylibrary.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.cj.frame.mylibrary.R

import g.f.a.a.j.f_2

import o.a.a.d_2
import o.a.a.h_2

import per.goweii.anylayer.DialogLayer

// 选择提示


object PhotoSelectDialog {
    fun show(context: Context) {
        d_2.b(context)
            .u0(R.layout.popupwindow_edit_head)
            .q0(true)
            .O(true)
            .g0(0.05f)
            .F0(Gravity.BOTTOM)
            .b0(DialogLayer.g_2.BOTTOM)
            .j0(Color.parseColor("#33000000"))
            .v(object : h_2.i_2 {
                override fun onClick(layer: h_2, v: View) {
                    when (v.id) {
                        R.id.pop_edit_album -> {
                            f_2.i(context as FragmentActivity)
                        }
                        R.id.pop_edit_photograph -> {
                            f_2.s(context as FragmentActivity, true, 1003)
                        }
                    }
                }
            }, R.id.pop_edit_album, R.id.pop_edit_photograph, R.id.pop_edit_cancel)
            .L()
    }
}
