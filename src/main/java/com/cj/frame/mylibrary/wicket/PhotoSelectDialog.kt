/*
 * Shows a bottom-anchored sheet for choosing a photo source. The album and camera buttons each
 * build an AlbumUtils on the given context and open it with request code 1002 or 1003. The cancel
 * id is registered only so that tapping it dismisses the sheet, and tapping outside or pressing
 * back also closes it.
 */
package com.cj.frame.mylibrary.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.cj.frame.mylibrary.R

import com.cj.frame.mylibrary.utils.AlbumUtils

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

import per.goweii.anylayer.DialogLayer

// 选择提示


object PhotoSelectDialog {
    fun show(context: Context) {
        AnyLayer.dialog(context)
            .contentView(R.layout.popupwindow_edit_head)
            .cancelableOnTouchOutside(true)
            .cancelableOnClickKeyBack(true)
            .backgroundBlurPercent(0.05f)
            .gravity(Gravity.BOTTOM)
            .animStyle(DialogLayer.AnimStyle.BOTTOM)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(object : Layer.OnClickListener {
                override fun onClick(layer: Layer, v: View) {
                    when (v.id) {
                        R.id.pop_edit_album -> {
                            // The cast throws if the context passed to show is not a
                            // FragmentActivity.
                            AlbumUtils(context as FragmentActivity).openAlbum(1002)
                        }
                        R.id.pop_edit_photograph -> {
                            AlbumUtils(context as FragmentActivity).openCamera(1003)
                        }
                    }
                }
            }, R.id.pop_edit_album, R.id.pop_edit_photograph, R.id.pop_edit_cancel)
            .show()
    }
}
