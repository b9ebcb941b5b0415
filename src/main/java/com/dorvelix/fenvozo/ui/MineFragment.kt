/*
 * Profile screen whose buttons open login, the help page in CCWebActivity, the member centre, the
 * about and settings screens, or a share dialog. Each time it becomes visible it paints the name,
 * VIP badge and login button from UserSession and then refreshes through the presenter.
 * onDataLoaded receives the MineData result, redraws both VIP icons from is_member and writes the
 * flag back to UserSession, so the next show starts from that value.
 */
package com.dorvelix.fenvozo.ui

import android.view.View
import app.info.ActivityNavigator
import app.user.UserSession
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.MineData
import com.dorvelix.fenvozo.presenter.MinePresenter
import com.dorvelix.fenvozo.ui.mine.AbourtWeActivity
import com.dorvelix.fenvozo.ui.mine.MemberCenterActivity
import com.dorvelix.fenvozo.ui.mine.SetActivity
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment<MinePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun createPresenter(): MinePresenter {
        return MinePresenter(mContext)
    }

    override fun initListener() {
        btnLogin.setOnClickListener {
            ActivityNavigator.toLogin(mContext)
        }
        btnHelpCenter.setOnClickListener {
            CCWebActivity.start(activity, "帮助中心", HttpCode.URL_FAQ)
        }
        btn_join_vip.setOnClickListener {
            ActivityNavigator.start(mContext, MemberCenterActivity::class.java)
        }
        btnAboutWe.setOnClickListener {
            ActivityNavigator.start(mContext, AbourtWeActivity::class.java)
        }
        btnMoreSet.setOnClickListener {
            ActivityNavigator.start(mContext, SetActivity::class.java)
        }
        btnShareFriends.setOnClickListener {
            ShareDialog.show(activity!!, mPresenter.getShareListener())
        }
    }

    override fun onVisible() {
        // Login state is read from UserSession on every show, so changes made on other screens
        // appear when the user returns here.
        tvName.text = if (UserSession.isLoggedIn()) UserSession.nickname else "未登录"
        imgVip.visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
        // Logged-in users cannot tap the login button again.
        btnLogin.isEnabled = !UserSession.isLoggedIn()

        // These icons first use the cached VIP flag, then onDataLoaded replaces them with the server
        // value from refresh.
        imgVip.setImageResource(if (UserSession.isVip) R.mipmap.icon_vip_on else R.mipmap.icon_vip_def)
        imgVipTips.setImageResource(if (UserSession.isVip) R.mipmap.icon_join_vip_on else R.mipmap.icon_join_vip)

        mPresenter.refresh()
    }

    override fun initView() {
    }

    override fun <T : Any?> onDataLoaded(t: T, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)

        val data = t as MineData

        // Only is_member equal to 1 counts as a member; 0 or any other value shows the default
        // icons.
        imgVip.setImageResource(if (data.is_member == 1) R.mipmap.icon_vip_on else R.mipmap.icon_vip_def)
        imgVipTips.setImageResource(if (data.is_member == 1) R.mipmap.icon_join_vip_on else R.mipmap.icon_join_vip)

        // Stored after drawing so that the cached icons in onVisible match the server on the next
        // show.
        UserSession.isVip = data.is_member == 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
