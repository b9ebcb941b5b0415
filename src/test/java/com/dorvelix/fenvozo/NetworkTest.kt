package com.dorvelix.fenvozo

import app.api.ScenicApi
import app.user.UserSession
import com.cj.frame.mylibrary.bean.LoginBean
import com.cj.frame.mylibrary.bean.MenberCenterData
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack
import com.cj.frame.mylibrary.net.OkGoUtils
import com.dorvelix.fenvozo.data.MineData
import com.dorvelix.fenvozo.data.RegionData
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the network layer that every screen's data rests on. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val host = AppHost()

    /** Runs one request and returns what reached the callback: ("ok" or "error", urlType, data or message). */
    private fun <T> answer(send: (NetWorkDataProcessingCallBack<T>) -> Unit): Triple<String, String, Any?> {
        AppHost.ensureServer()
        var got: Triple<String, String, Any?>? = null
        send(object : NetWorkDataProcessingCallBack<T> {
            override fun onSuccess(data: T, urlType: String, msg: String?) { got = Triple("ok", urlType, data) }
            override fun onError(urlType: String, msg: String?) { got = Triple("error", urlType, msg) }
        })
        host.waitFor { got != null }
        return got!!
    }

    // an array answer is parsed into a list of cls and handed on with the request URL as urlType
    @Test
    fun listAnswerParsedWithRequestUrl() {
        val (kind, url, data) = answer<List<RegionData>> { ScenicApi.getHotCities(host.app, it) }
        assertEquals("ok", kind)
        assertEquals("https://api.example/v1/scenic/region/china/hotCity", url)
        assertTrue((data as List<*>).isNotEmpty() && data.all { it is RegionData })
    }

    // a refusal reaches onError with the server's message; "not logged in" also clears the session, other refusals don't
    @Test
    fun refusalsReachOnErrorAndNotLoggedInClearsSession() {
        val login = answer<LoginBean> { OkGoUtils.getInstance().loginForPass(host.app, it, arrayOf("openid_net", "net", "", "1", "成都")) }
        UserSession.token = (login.third as LoginBean).userinfo.token
        val (kind, url, msg) = answer<MenberCenterData.Vip> { ScenicApi.getVipLevel(host.app, it) }
        assertEquals(listOf("error", "您还不是会员"), listOf(kind, msg))
        assertTrue(url.endsWith("/api/user/one_level") && UserSession.isLoggedIn())

        UserSession.token = "no-such-token"
        assertEquals("error" to "请先登录", answer<MineData> { ScenicApi.getMineInfo(host.app, it) }.let { it.first to it.third })
        assertTrue(!UserSession.isLoggedIn())
    }
}
