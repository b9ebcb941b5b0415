/*
 * Presenter for the mine page. refresh fetches the user's info through ScenicApi, passing this
 * presenter as the callback. A single ShareListener turns share-dialog taps into ShareHelper
 * calls. Both paths rely on the context passed to the constructor.
 */
package com.dorvelix.fenvozo.presenter

import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.fenvozo.data.MineData

import app.user.PageView
import app.user.UserSession
import app.social.share.ShareHelper
import app.api.ScenicApi

import com.umeng.socialize.bean.SHARE_MEDIA

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MinePresenter : BasePresenter<PageView, MineData> {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?, refreshLayout: MaterialSmoothRefreshLayout?, recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)


    /**
     * When no user is logged in, nothing is requested, so no callback follows.
     */
    override fun refresh() {
        if (UserSession.isLoggedIn()) {
            ScenicApi.getMineInfo(context, this)
        }
    }

    /**
     * One instance is created for each presenter and handed out by getShareListener for use by the
     * share dialog.
     */
    private val shareListener = ShareListener()

    fun getShareListener(): ShareDialog.OnShareClickListener {
        return shareListener
    }

    /**
     * All four targets send the same title, description and download link and differ only in the
     * SHARE_MEDIA platform; context must be an Activity, or the cast throws.
     */
    private inner class ShareListener : ShareDialog.OnShareClickListener {

        override fun onShareQQ() {
            ShareHelper.share(context as Activity, "地球街景3D地图-思维训练营", "足不出户，拥有全世界。", HttpCode.URL_SHARE_LINK_DOWN, SHARE_MEDIA.QQ)
        }

        override fun onShareQZone() {
            ShareHelper.share(context as Activity, "地球街景3D地图-思维训练营", "足不出户，拥有全世界。", HttpCode.URL_SHARE_LINK_DOWN, SHARE_MEDIA.QZONE)

        }

        override fun onShareWeCircle() {
            ShareHelper.share(context as Activity, "地球街景3D地图-思维训练营", "足不出户，拥有全世界。", HttpCode.URL_SHARE_LINK_DOWN, SHARE_MEDIA.WEIXIN_CIRCLE)

        }

        override fun onShareWechat() {
            ShareHelper.share(context as Activity, "地球街景3D地图-思维训练营", "足不出户，拥有全世界。", HttpCode.URL_SHARE_LINK_DOWN, SHARE_MEDIA.WEIXIN)

        }

    }
}
