package nethelpercheck

import android.os.Looper
import app.api.ScenicApi
import app.user.UserSession
import com.cj.frame.mylibrary.bean.LoginBean
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack
import com.cj.frame.mylibrary.net.OkGoUtils
import com.dorvelix.fenvozo.data.CityData
import com.dorvelix.fenvozo.data.MineData
import com.dorvelix.fenvozo.data.PanoramaListData
import com.dorvelix.fenvozo.data.RegionData
import com.dorvelix.fenvozo.data.SearchScenicSpotData
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetCheckTest {
    class Cb<T> : NetWorkDataProcessingCallBack<T> {
        var data: Any? = null; var url: String? = null; var err: String? = null; var done = false
        override fun onSuccess(d: T, u: String?, m: String?) { data = d; url = u; done = true; println("OK $u $m -> $d") }
        override fun onError(u: String?, m: String?) { err = m; url = u; done = true; println("ERR $u $m") }
    }
    private fun waitFor(cb: Cb<*>) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (cb.done) return; Thread.sleep(50) }
        throw AssertionError("no answer")
    }

    @Test fun all() {
        AppHost.ensureServer()
        val ctx = RuntimeEnvironment.getApplication()
        val hot = Cb<List<RegionData>>(); ScenicApi.getHotCities(ctx, hot); waitFor(hot)
        assertEquals("https://api.example/v1/scenic/region/china/hotCity", hot.url)
        assertTrue((hot.data as List<*>)[0] is RegionData)
        val world = Cb<List<RegionData>>(); ScenicApi.getDomesticScenic(ctx, world, "2"); waitFor(world)
        println((world.data as List<RegionData>).map { it.name })
        val cities = Cb<Any>(); ScenicApi.getCountryCities(ctx, cities, 81); waitFor(cities)
        assertTrue((cities.data as List<*>)[0] is CityData)
        val pano = Cb<PanoramaListData>(); ScenicApi.getPanoramas(ctx, pano, 2); waitFor(pano)
        assertEquals(2, (pano.data as PanoramaListData).pageIdx)
        val search = Cb<SearchScenicSpotData>(); ScenicApi.searchScenicSpots(ctx, search, 1, "公园"); waitFor(search)
        assertEquals(9, (search.data as SearchScenicSpotData).dataSum)
        val kw = Cb<List<String>>(); ScenicApi.getRecommendedSearches(ctx, kw); waitFor(kw)
        assertTrue((kw.data as List<*>).contains("故宫"))
        val sms = Cb<Void>(); OkGoUtils.getInstance().loginSendCode(ctx, object : com.cj.frame.mylibrary.net.NetSimpleCallBack<Void>() {
            override fun onSuccess(data: Void?, urlType: String?, msg: String?) { sms.done = true; println("sms sent $msg") }
        }, arrayOf("13800000000", "mobilelogin")); waitFor(sms)
        val bad = Cb<LoginBean>(); OkGoUtils.getInstance().login(ctx, bad, arrayOf("13800000000", "x")); waitFor(bad)
        assertEquals("验证码不正确", bad.err)
        val login = Cb<LoginBean>(); OkGoUtils.getInstance().login(ctx, login, arrayOf("13800000000", apiserver.ApiServer.issuedSmsCode("13800000000"))); waitFor(login)
        UserSession.token = (login.data as LoginBean).userinfo.token
        val mine = Cb<MineData>(); ScenicApi.getMineInfo(ctx, mine); waitFor(mine)
        assertEquals("13800000000", (mine.data as MineData).mobile)
        val off = Cb<Any>(); ScenicApi.logoff(ctx, off); waitFor(off)
        val mine2 = Cb<MineData>(); ScenicApi.getMineInfo(ctx, mine2); waitFor(mine2)
        assertEquals("请先登录", mine2.err); assertEquals("", UserSession.token)
        var body: String? = null
        OkGo.post<String>("https://api.travel.example/v1/scenic/travelGo/scenic/queryPage").upJson("{\"current\":2,\"page\":30,\"filter\":{\"regionId\":510100}}")
            .headers("token", "").tag(ctx).execute(object : StringCallback() { override fun onSuccess(response: Response<String?>?) { body = response!!.body() } })
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (body != null) return@repeat; Thread.sleep(50) }
        println(body); assertTrue(body!!.contains("\"pages\":2"))
    }
}
