/*
 * Loads member-centre data: finishRefreshing asks ScenicApi.getMemberCenter for it, passing this
 * presenter as the callback.
 */
package com.dorvelix.fenvozo.presenter

import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.bean.MenberCenterData

import app.user.PageView
import app.api.ScenicApi

class MemberCenterPresenter(context: Context?) : BasePresenter<PageView, MenberCenterData>(context) {

    override fun finishRefreshing() {
        ScenicApi.getMemberCenter(context, this)

    }

}
