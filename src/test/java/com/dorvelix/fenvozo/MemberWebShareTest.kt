/*
 * Robolectric tests of the member centre, the in-app web page with its ccsecret JavaScript bridge,
 * and the share dialogs. They are driven through AppHost and checked against the signed-in user's
 * orders from the server and against UserSession. Helper methods sign in, fetch the newest order,
 * run a payment through the pay dialog, open a web page and reach its bridge. PayTask.answer and
 * WXAPIFactory.payErrCode decide how each payment ends, so resetBilling puts them back after every
 * test.
 */
package com.dorvelix.fenvozo

import android.Manifest
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.api.ScenicApi
import app.user.UserSession
import app.webbridge.JsBridge
import com.alipay.sdk.app.PayTask
import com.cj.frame.mylibrary.bean.LoginBean
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.net.OkGoUtils
import com.dorvelix.fenvozo.data.OrderData
import com.dorvelix.fenvozo.data.OrderPageData
import com.dorvelix.fenvozo.data.PayData
import com.dorvelix.fenvozo.ui.CCWebActivity
import com.dorvelix.fenvozo.ui.login.LoginActivity
import com.dorvelix.fenvozo.ui.mine.MemberCenterActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberWebShareTest {
    private val host = AppHost()
    /**
     * Captured before any test changes it, so resetBilling can restore the answer under which
     * Alipay payments end in "支付失败".
     */
    private val unpaidAlipay = PayTask.answer

    @After
    fun resetBilling() {
        PayTask.answer = unpaidAlipay
        // -2 is the value under which the WeChat path ends in "取消支付" in the first test.
        WXAPIFactory.payErrCode = -2
    }

    /** Signs in with the server (WeChat sign-in path, own openid) and keeps the session as LoginPresenter.onSuccess does. */
    private fun login(phone: String) {
        // Filled from the callback; waitFor holds the test until it is set, so the !! below
        // dereference a value that has arrived.
        var bean: LoginBean? = null
        OkGoUtils.getInstance().loginForPass(host.activity, object : NetSimpleCallBack<LoginBean>() {
            override fun onSuccess(data: LoginBean, urlType: String?, msg: String?) { bean = data }
        }, arrayOf("openid_$phone", phone, "", "1", "成都"))
        host.waitFor { bean != null }
        UserSession.token = bean!!.userinfo.token
        UserSession.nickname = bean!!.userinfo.nickname
        // Only is_member == 1 counts as VIP; any other value leaves isVip false.
        UserSession.isVip = bean!!.userinfo.is_member == 1
    }

    /** The signed-in user's newest order on the server. */
    private fun lastOrder(): OrderData {
        var page: OrderPageData? = null
        ScenicApi.getOrders(host.activity, object : NetSimpleCallBack<OrderPageData>() {
            override fun onSuccess(data: OrderPageData, urlType: String?, msg: String?) { page = data }
        }, 2, 1)
        host.waitFor { page != null }
        // first() throws when the page holds no orders, which fails the test right there.
        return page!!.data.first()
    }

    /**
     * Toasts are reset first so that waitFor sees only this payment's toast; let returns host so
     * the taps can chain: pay button, payment type, then pop_confirm.
     */
    private fun pay(typeButton: String) = ShadowToast.reset().let { host }.tap("btnPay").tap(typeButton).tap("pop_confirm").waitFor { host.toast() != null }

    /**
     * The page reads its title and URL from these two extras.
     */
    private fun openPage(title: String, url: String) = host.open(CCWebActivity::class.java, Intent().putExtra("title", title).putExtra("url", url))

    /**
     * The bridge object registered on the WebView under "ccsecret", so tests call its methods the
     * way the page's script would.
     */
    private fun bridge() = shadowOf((host.activity as CCWebActivity).webView).getJavascriptInterface("ccsecret") as JsBridge

    /**
     * Every text in the current activity's window, used to check what the screen shows.
     */
    private fun shown() = host.texts(host.activity.window.decorView)

    // member centre fills from the server, selects plans, pays each way unpaid, VIP stays off
    @Test
    fun memberCentreFillsSelectsAndPaysUnpaid() {
        // The plan list is checked as loaded before signing in, so the plans do not depend on a
        // session.
        host.open(MemberCenterActivity::class.java).waitFor { shown().contains("年度VIP") }
        login("13500000101")
        val screen = host.activity as MemberCenterActivity
        assertTrue(shown().containsAll(listOf("超级VIP", "¥98.00", "原价：198.00元", "永久畅享全部街景与全景",
            "月度VIP", "¥18.00", "原价：30.00元", "30天畅享全部街景", "季度VIP", "¥38.00", "年度VIP", "¥68.00", "原价：128.00元")))
        // The original price row is drawn with the strike-through paint flag.
        assertTrue((host.view("item_old_price_0") as TextView).paint.flags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        host.item("rvNomalMember", 1)
        // Tapping row 1 selects it and clears the other two.
        assertEquals(listOf(false, true, false), screen.vipAdapter.data.map { it.select })
        pay("btn_alipay")
        // A failed Alipay answer closes the pay dialog. An order is still recorded, with the plan
        // name and the payment method as its titles.
        assertNull(host.dialog)
        assertEquals("支付失败", host.toast())
        assertEquals("季度VIP" to "支付宝支付", lastOrder().let { it.paper_title to it.paper_stitle })

        host.tap("btn_super_vip")
        // Choosing super VIP clears every normal plan selection.
        assertEquals(listOf(false, false, false), screen.vipAdapter.data.map { it.select })
        pay("btn_wechat")
        assertEquals("取消支付", host.toast()) // shown by WXPayEntryActivity, which has closed again
        assertTrue(host.activity is MemberCenterActivity)
        assertEquals("超级VIP" to "微信支付", lastOrder().let { it.paper_title to it.paper_stitle })
        // With neither payment paid, the newest order keeps reportstatus "0" and the session stays
        // non-VIP.
        assertEquals("0", lastOrder().reportstatus)
        assertFalse(UserSession.isVip)
    }

    // a paid answer (Alipay, then WeChat) sends "rx_pay_success" to the screen, which makes the session VIP
    @Test
    fun paidAnswersMakeSessionVip() {
        host.open(MemberCenterActivity::class.java).waitFor { shown().contains("年度VIP") }
        login("13500000102")
        // resultStatus 9000 is the answer the payment path treats as paid.
        PayTask.answer = mapOf("resultStatus" to "9000", "memo" to "", "result" to "{}")
        pay("btn_alipay")
        assertEquals("支付成功", host.toast())
        assertTrue(UserSession.isVip)

        // Cleared so the WeChat check below proves that path on its own.
        UserSession.isVip = false
        // 0 makes the WeChat path end in "支付成功".
        WXAPIFactory.payErrCode = 0
        // Selects the first plan so this payment has a chosen plan.
        host.item("rvNomalMember", 0)
        pay("btn_wechat")
        assertEquals("支付成功", host.toast())
        // The WeChat result screen has closed again, leaving the member centre on top.
        assertTrue(host.activity is MemberCenterActivity)
        assertTrue(UserSession.isVip)
    }

    // a page opens with its title and URL; the ccsecret bridge gives token and channel, toasts, opens screens, closes
    @Test
    fun webPageAndBridge() {
        openPage("帮助中心", HttpCode.URL_FAQ)
        assertEquals("帮助中心", (host.view("tv_title") as TextView).text)
        assertEquals(HttpCode.URL_FAQ, shadowOf((host.activity as CCWebActivity).webView).lastLoadedUrl)
        // Signing in after the page opened shows that getToken reads the session at call time.
        login("13500000103")
        assertEquals(UserSession.token, bridge().getToken())
        assertEquals("default", bridge().getChannelName())
        assertEquals("", bridge().getHumeChannelName())
        bridge().toastMessage("来自网页")
        // Bridge calls take effect only after host.settle(), so every check on their result
        // follows one.
        host.settle()
        assertEquals("来自网页", host.toast())

        bridge().jump_url("服务", HttpCode.URL_SERVICE)
        host.settle()
        // The new page shows only its title and the web view loading the given URL.
        assertEquals(listOf("服务", "[web ${HttpCode.URL_SERVICE}]"), shown())
        host.tap("iv_back")
        assertEquals("帮助中心", (host.view("tv_title") as TextView).text)
        bridge().jump_TomMember()
        host.settle()
        assertTrue(host.activity is MemberCenterActivity)
        host.back()
        bridge().jump_toLogin()
        host.settle()
        assertTrue(host.activity is LoginActivity)
        host.back()
        // Kept so the test can check that jump_url_finish closes the calling page.
        val first = host.activity
        bridge().jump_url_finish("隐私", HttpCode.URL_PRIVACY)
        host.settle()
        // The old page is destroyed and the new one shows the given title.
        assertTrue(first.isDestroyed)
        assertEquals("隐私", (host.view("tv_title") as TextView).text)
        val second = host.activity
        bridge().finish()
        host.settle()
        assertTrue(second.isDestroyed)
    }

    // payDialog pays through the member-centre path; after the pay events the page is told paySuccess (escaped), else reloads
    @Test
    fun pagePayDialogTellsPage() {
        openPage("开通会员", HttpCode.URL_SERVICE)
        login("13500000104")
        val web = shadowOf((host.activity as CCWebActivity).webView)
        // With no pay data sent yet, a pay success event only reloads the page.
        AnalyticsTracker.track("rx_pay_success") // no pay data yet: the page reloads
        host.settle()
        assertEquals(1, web.reloadInvocations)

        // With "3", the order created is the super VIP plan, as the order check below shows.
        bridge().payDialog("3", "")
        host.settle()
        assertTrue(host.texts(host.dialog!!.window!!.decorView).contains("选择支付方式"))
        WXAPIFactory.payErrCode = 0
        ShadowToast.reset()
        host.tap("btn_wechat").tap("pop_confirm").waitFor { host.toast() != null }
        assertEquals("支付成功", host.toast())
        val order = lastOrder()
        assertEquals("超级VIP" to "微信支付", order.paper_title to order.paper_stitle)
        // After a paid answer, the page receives paySuccess with the order id, the jump URL and a
        // label.
        assertEquals("javascript:paySuccess('${order.order_id}','${order.jump_url}','开通超级VIP')", web.lastLoadedUrl)

        // Fields holding a quote, a backslash and a newline test the escaping: o'1 becomes o\'1,
        // a\b becomes a\\b, and the newline in u\nx becomes \n. The call passes the first, fourth
        // and third fields in that order.
        AnalyticsTracker.trackValue("rx_pay_success_value", PayData("o'1", "", "a\\b", "u\nx"))
        AnalyticsTracker.track("rx_pay_success")
        host.settle()
        assertEquals("javascript:paySuccess('o\\'1','u\\nx','a\\\\b')", web.lastLoadedUrl)
    }

    // the mine tab's share dialog hands title, text and link to each platform; QQ/QZone need the storage permission
    @Test
    fun shareFromMineTab() {
        host.open(MainActivity::class.java).tap("rb_mine").tap("btnShareFriends")
        assertEquals(listOf("分享到", "微信好友", "朋友圈", "QQ", "QQ空间", "取消"), host.texts(host.dialog!!.window!!.decorView))
        host.tap("btn_share_wechat")
        assertNull(host.dialog)
        // WeChat friend sharing sends a fixed title, description and download link.
        val web = ShareAction.getLastShared()!!.media
        assertEquals(listOf(SHARE_MEDIA.WEIXIN, "地球街景3D地图-思维训练营", "足不出户，拥有全世界。", HttpCode.URL_SHARE_LINK_DOWN),
            listOf(ShareAction.getLastShared()!!.platform, web.title, web.description, web.toUrl()))
        host.tap("btnShareFriends").tap("btn_share_circle")
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShared()!!.platform)
        host.tap("btnShareFriends").tap("btn_share_qq")
        // Without the storage permission, the QQ share stops at a toast, and the last share is
        // still the WeChat Moments one.
        assertEquals("缺少权限！", host.toast())
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShared()!!.platform)
        // Once the permission is granted, the same QQ and QZone taps reach sharing.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        host.tap("btnShareFriends").tap("btn_share_qq")
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShared()!!.platform)
        host.tap("btnShareFriends").tap("btn_share_qqzone")
        assertEquals(SHARE_MEDIA.QZONE, ShareAction.getLastShared()!!.platform)
        val last = ShareAction.getLastShared()
        host.tap("btnShareFriends").tap("btn_cancel")
        assertNull(host.dialog)
        // Cancelling shares nothing; the last share is still the very same object.
        assertTrue(last === ShareAction.getLastShared())
    }

    // showShare shows the title bar's share button; its dialog shares the page's title, text, link and cover
    @Test
    fun pageShareButton() {
        openPage("景点", HttpCode.URL_SERVICE)
        // The share button stays hidden until the page calls showShare.
        assertEquals(View.GONE, host.view("act_title_main_right").visibility)
        bridge().showShare("故宫", "紫禁城", "https://app.api.example/h5/paper.html?id=1", "https://cdn.mapweb.example/img/gugong.png")
        host.settle()
        assertEquals(View.VISIBLE, host.view("act_title_main_right").visibility)
        host.tap("act_title_main_right").tap("btn_share_wechat")
        val web = ShareAction.getLastShared()!!.media
        assertEquals(listOf(SHARE_MEDIA.WEIXIN, "故宫", "紫禁城", "https://app.api.example/h5/paper.html?id=1", "https://cdn.mapweb.example/img/gugong.png"),
            listOf(ShareAction.getLastShared()!!.platform, web.title, web.description, web.toUrl(), web.thumbImage.toUrl()))
        host.tap("act_title_main_right").tap("btn_share_circle")
        // The WeChat Moments share uses description and title joined as "description-title".
        assertEquals("紫禁城-故宫", ShareAction.getLastShared()!!.media.title)
    }
}
