/*
 * Drives the profile tab, SMS and WeChat login, phone and WeChat binding, settings, account
 * deletion and the about screen through `AppHost`, which taps views by id name and waits on
 * conditions. Each test builds its state from a blank start. `clean` wipes the stored preferences,
 * then a login helper gets a session from the test server. Login state is read from the
 * `UserSession` singleton. SMS codes come from `smsCode`, which asks the in-process server first
 * and falls back to scanning server process logs. A code can only be found after `askCode` has
 * made the server issue it.
 */
package com.dorvelix.fenvozo

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.user.UserSession
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.fenvozo.ui.CCWebActivity
import com.dorvelix.fenvozo.ui.login.BindPhoneActivity
import com.dorvelix.fenvozo.ui.login.LoginActivity
import com.dorvelix.fenvozo.ui.mine.AbourtWeActivity
import com.dorvelix.fenvozo.ui.mine.AccountLogoutActivity
import com.dorvelix.fenvozo.ui.mine.MemberCenterActivity
import com.dorvelix.fenvozo.ui.mine.SetActivity
import host.AppHost
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Expected toast whenever login or binding is tried before the agreement box `ll_box` is
     * ticked; every later successful flow taps `ll_box` first for this reason.
     */
    private val agree = "请勾选已阅读并同意《用户协议》和《隐私政策》"

    /**
     * Runs before each test and clears the three preference files, so a session, stored consent or
     * remembered phone from an earlier test cannot leak in. For example, the remembered-phone
     * check in `smsLoginRefusals` relies on starting empty.
     */
    @Before
    fun clean() = listOf("sp_utils", "app_info_file", "login_info_file").forEach { SPUtils.getInstance(it).clear() }

    /** The code the server issued to [mobile]: asked of an in-process server, else read from its log as a tester does. */
    private fun smsCode(mobile: String): String = apiserver.ApiServer.issuedSmsCode(mobile) ?: File("/proc").listFiles()!!
        .filter { runCatching { File(it, "cmdline").readText().contains("apiserver.ApiServer") }.getOrDefault(false) }
        .mapNotNull { runCatching { File(it, "fd/1").readText() }.getOrNull() }
        .flatMap { log -> Regex("SMS code for $mobile: (\\d+)").findAll(log).map { it.groupValues[1] }.toList() }
        .lastOrNull() ?: error("no SMS code for $mobile in this JVM's server or a server log")

    /**
     * Casts the found view to `TextView`, so naming an id that is not a text view throws
     * `ClassCastException` rather than failing an assertion.
     */
    private fun AppHost.text(id: String) = (view(id) as TextView).text.toString()
    /**
     * Takes the last text on the current window, which the link assertions expect to read "[web
     * <url>]". It then goes back so that the next tap lands on the screen that opened the page.
     */
    private fun AppHost.web() = texts(activity.window.decorView).last().also { back() }

    /** On the login screen: asks for a code and waits until the button counts down. */
    private fun AppHost.askCode(mobile: String) = type("et_phone", mobile).tap("btn_code").waitFor { text("btn_code").endsWith("s") }

    /** Logs in on the login screen with the code the server issued. */
    private fun AppHost.smsLogin(mobile: String) = askCode(mobile).type("et_code", smsCode(mobile)).tap("ll_box").tap("btn_login")
        .waitFor { UserSession.isLoggedIn() }

    /**
     * Opens a fresh host on the login screen, ticks the agreement and logs in by WeChat. This
     * gives `settings` and `about` a session without needing an SMS code.
     */
    private fun wechatLogin() = AppHost().open(LoginActivity::class.java).tap("ll_box").tap("btn_wechat").waitFor { UserSession.isLoggedIn() }

    // mine tab logged out and in (server member state stored back), its buttons
    @Test
    fun mineTab() {
        // Stores consent as already given so that launching skips the agreement dialog. The 3.5 s
        // wait then covers the splash delay before the tab bar can be tapped.
        SPUtils.getInstance().put("key_is_show_service", 1)
        val host = AppHost().launch().waitSeconds(3.5).tap("rb_mine")
        assertEquals("未登录", host.text("tvName"))
        assertEquals(View.GONE, host.view("imgVip").visibility)
        host.tap("btnLogin")
        assertTrue(host.activity is LoginActivity)
        // After login the app returns to `MainActivity`, and the tab shows the profile the server
        // holds for this number.
        host.smsLogin("13900000001")
        assertTrue(host.activity is MainActivity)
        assertEquals("会员测试", host.text("tvName"))
        // While logged in the login button is disabled, so tapping it below must leave the host on
        // `MainActivity`.
        assertFalse(host.view("btnLogin").isEnabled)
        assertEquals(View.VISIBLE, host.view("imgVip").visibility)
        // Clears the VIP flag only locally. Switching tabs away and back makes the tab fetch
        // member state again and store it back, and `waitFor` returns once the flag is true again.
        UserSession.isVip = false
        host.tap("rb_home").tap("rb_mine").waitFor { UserSession.isVip }
        assertTrue(UserSession.isVip)
        host.tap("btnLogin")
        assertTrue(host.activity is MainActivity)
        assertEquals("[web https://app.api.example/h5/faq.html]", host.tap("btnHelpCenter").web())
        assertTrue(host.tap("btn_join_vip").activity is MemberCenterActivity)
        assertTrue(host.back().tap("btnAboutWe").activity is AbourtWeActivity)
        assertTrue(host.back().tap("btnMoreSet").activity is SetActivity)
        // Share opens a dialog rather than a screen, so its text is read from the dialog's own
        // window.
        host.back().tap("btnShareFriends")
        assertTrue(host.texts(host.dialog!!.window!!.decorView).contains("分享到"))
    }

    // login by SMS code: code asked, countdown, login stores the session and closes the screen
    @Test
    fun smsLogin() {
        // `askCode` returns only once the button text ends in "s", which means the countdown has
        // started and the code has been issued.
        val host = AppHost().open(LoginActivity::class.java).askCode("13600002001")
        // The login screen is held here because `host.activity` changes once login closes it;
        // `isFinishing` must be checked on this instance.
        val screen = host.activity
        assertFalse(host.view("btn_code").isEnabled)
        // Advances the main looper by 61 virtual seconds so that the countdown runs out without
        // any real waiting. The button then shows the re-get text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(host.app.getString(R.string.reget_code), host.text("btn_code"))
        assertTrue(host.view("btn_code").isEnabled)
        host.type("et_code", smsCode("13600002001")).tap("ll_box").tap("btn_login").waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals("登录成功", host.toast())
        assertTrue(UserSession.token.isNotEmpty())
        // The expected nickname is the phone number with its middle four digits masked.
        assertEquals("136****2001", UserSession.nickname)
        assertFalse(UserSession.isVip)
    }

    // refusals send nothing and store nothing; the phone is remembered; links; back closes
    @Test
    fun smsLoginRefusals() {
        // A ten-digit number is refused on the client. The button keeps its initial text and no
        // dialog appears, so no request was sent.
        val host = AppHost().open(LoginActivity::class.java).type("et_phone", "1360000201").tap("btn_code")
        assertEquals("请输入正确的手机号码", host.toast())
        assertEquals("获取验证码", host.text("btn_code"))
        assertNull(host.dialog)
        host.type("et_phone", "").tap("btn_login")
        assertEquals("请输入手机号码", host.toast())
        host.type("et_phone", "13600002002").tap("btn_login")
        assertEquals("请输入验证码", host.toast())
        // With a code entered but `ll_box` unticked, the agreement toast wins. The short wait lets
        // it post.
        host.type("et_code", "1").tap("btn_login").waitSeconds(0.5)
        assertEquals(agree, host.toast())
        host.back()
        // A real code is issued here, but "0" is typed in its place, so the refusal comes from the
        // server. The session stays empty and the screen stays open.
        host.open(LoginActivity::class.java).askCode("13600002002").type("et_code", "0").tap("ll_box").tap("btn_login")
            .waitFor { host.toast() == "验证码不正确" }
        assertEquals("验证码不正确", host.toast())
        assertFalse(UserSession.isLoggedIn())
        assertTrue(host.activity is LoginActivity)
        // Reopening the login screen shows the last phone typed, which shows that the number is
        // stored even after a failed login.
        assertEquals("13600002002", host.back().open(LoginActivity::class.java).text("et_phone"))
        assertEquals("[web https://app.api.example/h5/agreement.html]", host.tap("btn_xieyi").web())
        assertEquals("[web https://app.api.example/h5/privacy.html]", host.tap("btn_yinsi").web())
        val screen = host.activity
        // The back button in the screen's own title bar finishes the activity, just as the system
        // back does.
        host.tap("btn_back")
        assertTrue(screen.isFinishing)
    }

    // WeChat login needs the agreement, then logs in with the sign-in profile
    @Test
    fun wechatLoginJob() {
        val host = AppHost().open(LoginActivity::class.java).tap("btn_wechat").waitSeconds(0.5)
        val screen = host.activity
        assertEquals(agree, host.toast())
        assertFalse(UserSession.isLoggedIn())
        host.tap("ll_box").tap("btn_wechat").waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals("登录成功", host.toast())
        assertEquals("测试用户", UserSession.nickname)
        assertTrue(UserSession.token.isNotEmpty())
    }

    // bind phone with a code the server issued for that phone; settings then shows it bound
    @Test
    fun bindPhone() {
        // Has the server issue a code for this number from the login screen, then leaves. The bind
        // screen below has no code button of its own in this flow.
        AppHost().open(LoginActivity::class.java).askCode("13600004001").back()
        val host = AppHost().open(SetActivity::class.java).tap("btnBindPhone")
        assertTrue(host.activity is BindPhoneActivity)
        host.type("et_phone", "13600004001").tap("btn_login")
        assertEquals("请输入验证码", host.toast())
        // With the right code but no ticked box, binding is refused with the agreement toast.
        host.type("et_code", smsCode("13600004001")).tap("btn_login")
        assertEquals(agree, host.toast())
        // A successful bind closes the bind screen and returns to settings, which then shows the
        // phone as bound.
        host.tap("ll_box").tap("btn_login").waitFor { host.activity is SetActivity }
        assertEquals("绑定成功", host.toast())
        assertTrue(UserSession.bindPhone)
        assertEquals("已绑定", host.text("tv_bind_phone"))
    }

    // settings: bind states, unbound phone opens bind phone, WeChat bind, logout only while logged in
    @Test
    fun settings() {
        // With no session, both bind rows read unbound and the logout and deregister buttons are
        // hidden.
        val out = AppHost().open(SetActivity::class.java)
        assertEquals(listOf("未绑定", "未绑定"), listOf(out.text("tv_bind_phone"), out.text("tv_bind_wechat")))
        assertEquals(View.GONE, out.view("btn_logout").visibility)
        assertEquals(View.GONE, out.view("btnUnsubscribe").visibility)
        assertTrue(out.tap("btnBindPhone").activity is BindPhoneActivity)
        // The login runs in a separate host. Settings is then opened fresh, so it reads the
        // logged-in state when it is created.
        wechatLogin()
        val host = AppHost().open(SetActivity::class.java)
        val screen = host.activity
        assertEquals(View.VISIBLE, host.view("btn_logout").visibility)
        assertEquals(View.VISIBLE, host.view("btnUnsubscribe").visibility)
        host.tap("btnBindWechat").waitFor { host.text("tv_bind_wechat") == "已绑定" }
        assertEquals("已绑定", host.text("tv_bind_wechat"))
        assertTrue(UserSession.bindWechat)
        assertTrue(host.tap("btnUnsubscribe").activity is AccountLogoutActivity)
        host.back().tap("btn_logout")
        // Logout first shows a confirm dialog; the session is still present until `pop_confirm` is
        // tapped.
        assertTrue(host.texts(host.dialog!!.window!!.decorView).contains("退出登录后将收不到测试消息，与预测报告。确认退出登录？"))
        assertTrue(UserSession.isLoggedIn())
        host.tap("pop_confirm")
        assertFalse(UserSession.isLoggedIn())
        assertEquals("退出账号成功！", host.toast())
        assertTrue(screen.isFinishing)
    }

    // account deletion: agreement box, tips dialog, deletion on the server, login screen
    @Test
    fun accountDeletion() {
        AppHost().open(LoginActivity::class.java).smsLogin("13600006001")
        // Keeps the token so the test can check that cancelling leaves it untouched and that the
        // server rejects it after deletion.
        val token = UserSession.token
        // Confirming without ticking `cbDeal` only toasts and opens no dialog.
        val host = AppHost().open(AccountLogoutActivity::class.java).tap("btnConfirm")
        assertEquals("请勾选注销协议！", host.toast())
        assertNull(host.dialog)
        host.tap("cbDeal").tap("btnConfirm")
        assertEquals("我再想想", host.text("btnCancel"))
        host.tap("btnCancel")
        assertNull(host.dialog)
        assertEquals(token, UserSession.token)
        // The first tap opens the tips dialog again, and the second taps its confirm button.
        // Deletion ends on the login screen with the session cleared.
        host.tap("btnConfirm").tap("btnConfirm").waitFor { host.activity is LoginActivity }
        assertTrue(host.activity is LoginActivity)
        assertFalse(UserSession.isLoggedIn())
        // Calls the API directly with the old token. A body holding "code":401 shows the server no
        // longer accepts it, and the body is used as the failure message.
        val answer = OkHttpClient().newCall(Request.Builder().url("https://app.api.example/api/user/index").header("token", token).build())
            .execute().body()!!.string()
        assertTrue(answer, answer.contains("\"code\":401"))
    }

    // about: version, update check (none / newer), links, logout
    @Test
    fun about() {
        wechatLogin()
        val host = AppHost().open(AbourtWeActivity::class.java)
        assertEquals("版本:1.0.1", host.text("tv_versions"))
        // With the installed version code unchanged, the update check reports that the app is up
        // to date.
        host.tap("btnUpdate").waitFor { host.toast() == "你当前已经是最新版本了！" }
        assertEquals("你当前已经是最新版本了！", host.toast())
        // the installed app becomes older than the server's version: the upgrade dialog shows
        shadowOf(host.app.packageManager).getInternalMutablePackageInfo(host.app.packageName).versionCode = 0
        host.tap("btnUpdate").waitFor { host.dialog?.findViewById<View>(R.id.pop_title) != null }
        assertEquals("版本更新", host.text("pop_title"))
        host.tap("pop_diss")
        assertEquals("[web https://app.api.example/h5/agreement.html]", host.tap("btnUserAgreement").web())
        assertEquals("[web https://app.api.example/h5/privacy.html]", host.tap("btnPrivacyPolicy").web())
        assertEquals("[web https://app.api.example/h5/service.html]", host.tap("btnContactWe").web())
        assertTrue(host.tap("btnLogout").activity is AccountLogoutActivity)
        // This logout button signs out directly with no confirm dialog, so the session is cleared
        // at once.
        host.back().tap("btnLoginOut")
        assertFalse(UserSession.isLoggedIn())
        assertEquals("退出账号成功！", host.toast())
    }
}
