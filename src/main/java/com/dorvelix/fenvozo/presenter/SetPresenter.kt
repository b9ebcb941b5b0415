/*
 * showSettings sends a logoff request through ScenicApi, passing the context and this presenter.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context

import app.user.PageView
import app.api.ScenicApi

import com.cj.frame.mylibrary.base.BasePresenter

class SetPresenter(
        context: Context?
) : BasePresenter<PageView, Any>(context) {

    fun showSettings() {
        ScenicApi.logoff(context, this)
    }

}
