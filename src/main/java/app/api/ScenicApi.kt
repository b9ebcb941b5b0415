/*
 * Wraps each backend request the app makes in one function on a singleton object, and none of them
 * returns data. Every function starts a new builder from OkGoBuilder, sets a relative path or a
 * whole address, a method code, and a progress flag and message. It then sets the parameter map,
 * the class the response is parsed into and the caller's callback, then calls build(). Results
 * reach the caller only through the NetWorkDataProcessingCallBack passed in. Functions taking a
 * vararg hand its values to OkGoUtils.getParams together with an array of parameter names, so
 * values are expected in that array's order.
 */
package app.api

import android.content.Context
import android.net.Uri
import com.cj.frame.mylibrary.bean.MenberCenterData
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack
import com.cj.frame.mylibrary.net.OkGoBuilder
import com.cj.frame.mylibrary.net.OkGoUtils
import com.dorvelix.fenvozo.data.CityData
import com.dorvelix.fenvozo.data.ClassfyData
import com.dorvelix.fenvozo.data.HomeData
import com.dorvelix.fenvozo.data.MineData
import com.dorvelix.fenvozo.data.OrderPageData
import com.dorvelix.fenvozo.data.PanoramaListData
import com.dorvelix.fenvozo.data.PayData
import com.dorvelix.fenvozo.data.RegionData
import com.dorvelix.fenvozo.data.SearchScenicSpotData
import com.dorvelix.fenvozo.data.StreetView

/**
 * Extends OkGoUtils while also calling its static getParams; the object itself holds no fields, so
 * every call builds its request from scratch.
 */
object ScenicApi : OkGoUtils() {
    /**
     *  生成报告，参数 reportno
     */
    fun <T> generateReport(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>, vararg params: T) {
        // Shows a progress message while the report is made and parses into Void, so the callback
        // gets no body; it uses the same path as getFreeStreetViews but with method code 2, and
        // one value is expected, used as reportno.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/report/userFree")
            .method(2)
            .show(true, "生成报告...")
            .params(OkGoUtils.getParams(mContext, arrayOf("reportno"), *params))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }


    /**
     * 首页一级分类
     */
    fun getCategories(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<ClassfyData>>) {
        // cls names the element type ClassfyData while the callback expects a List of it;
        // getHotCities, getStreetViews, search and getRecommendedSearches use the same pairing.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/index/category")
            .method(OkGoBuilder.METHOD_POST)
            .show(false, "正在加载中...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(ClassfyData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 国内城市
     */
    fun getHotCities(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<RegionData>>) {
        // The null name array means getParams gets no named values, so the only input is the
        // context.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("https://api.example/v1/scenic/region/china/hotCity")
            .method(OkGoBuilder.METHOD_POST_JSON)
            .show(false, "热门城市...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(RegionData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 街景列表
     */
    fun getStreetViews(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<StreetView>>) {
        OkGoBuilder.getInstance().Builder(mContext)
            .url("https://api.example/v1/scenic/streetview")
            .method(OkGoBuilder.METHOD_POST_JSON)
            .show(false, "正在加载中...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(StreetView::class.java)
            .callback(callBack)
            .build()
    }


    /**
     * 根据id查找国家的城市列表
     */
    fun getCountryCities(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Any>, countryId: Int) {
        // countryId is joined into the path as text, e.g. 86 gives ".../countryCity/86"; the
        // callback is typed Any although CityData is the parse class, so callers must cast what
        // they receive.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("https://api.example/v1/scenic/travelGo/region/countryCity/"+countryId)
            .method(OkGoBuilder.METHOD_POST_JSON)
            .show(false, "根据id查找国家的城市列表...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(CityData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 查询免费服务
     */
    fun getFreeStreetViews(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<StreetView>>) {
        // Same path as generateReport but with method code 1, no parameters and no visible
        // progress message.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/report/userFree")
            .method(1)
            .show(false, "正在加载中...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(StreetView::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 会员中心
     */
    fun getMemberCenter(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MenberCenterData>) {
        // Reads the member level page with method code 2 and no parameters; getMineInfo below is
        // built the same way for the personal page.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/user/level")
            .method(2)
            .show(false, "正在加载中...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(MenberCenterData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 个人中心
     */
    fun getMineInfo(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MineData>) {
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/user/index")
            .method(2)
            .show(false, "正在加载中...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(MineData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 报告订单列表，参数 status、page
     */
    fun <T> getOrders(mContext: Context?, callBack: NetWorkDataProcessingCallBack<OrderPageData>, vararg params: T) {
        // Values map to status then page, e.g. getOrders(ctx, cb, 0, 1) sends status 0 and page 1.
        // The chain calls method twice, METHOD_POST first and METHOD_GET after callback, as
        // logoff, search and getRecommendedSearches also do, so moving or removing either call
        // changes which value the builder holds at build().
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/order/orders")
            .method(OkGoBuilder.METHOD_POST)
            .show(false, "正在加载中...")
            .params(OkGoUtils.getParams(mContext, arrayOf("status", "page"), *params))
            .cls(OrderPageData::class.java)
            .callback(callBack)
            .method(OkGoBuilder.METHOD_GET)
            .build()
    }


    /**
     *  全景列表数据
     */
    fun getPanoramas(mContext: Context?, callBack: NetWorkDataProcessingCallBack<PanoramaListData>,page:Int) {
        // The page number goes into the query string, e.g. 2 gives "?pageIdx=2", while the
        // parameter map stays empty.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("http://api.example/v1/scenic/panoramas?pageIdx="+page)
            .method(OkGoBuilder.METHOD_POST_JSON)
            .show(false, "热门城市...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(PanoramaListData::class.java)
            .callback(callBack)
            .build()
    }



    /**
     * 升级，参数 level_id、pay_type
     */
    fun <T>  payUpgrade(isshow:Boolean=true,mContext: Context?, callBack: NetWorkDataProcessingCallBack<PayData>, vararg params: T) {
        // isshow has a default but comes before parameters without one, so a caller relying on the
        // default must pass the rest by name; values map to level_id then pay_type.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/user/uplevel")
            .method(2)
            .show(isshow, "支付调用...")
            .params(OkGoUtils.getParams(mContext, arrayOf("level_id","pay_type"), *params))
            .cls(PayData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 国内景点
     */
    fun getDomesticScenic(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<RegionData>>,type:String) {
        // type is appended to the path as it is, without Uri.encode, so it must already be a valid
        // path segment.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("https://api.example/v1/scenic/travelGo/region/"+type)
            .method(OkGoBuilder.METHOD_POST_JSON)
            .show(false, "国内景点...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(RegionData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 景点分页查询
     */
    fun queryScenicPage(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Any>) {
        // Sends no page or filter values, only the empty parameter map; like getCountryCities it
        // parses CityData into a callback typed Any.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("https://api.example/v1/scenic/travelGo/scenic/queryPage")
            .method(OkGoBuilder.METHOD_POST_JSON)
            .show(false, "根据id查找国家的城市列表...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(CityData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * 会员信息
     */
     fun getVipLevel(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MenberCenterData.Vip>){
         // Uses method code 1 and parses into the nested MenberCenterData.Vip type rather than the
         // whole member center data.
         OkGoBuilder.getInstance().Builder(mContext)
             .url("/api/user/one_level")
             .method(1)
             .show(false, "正在加载中...")
             .params(OkGoUtils.getParams(mContext, null))
             .cls(MenberCenterData.Vip::class.java)
             .callback(callBack)
             .build()
     }

    /**
     * 注销账号
     */
    fun logoff(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Any>) {
        // Shows a progress message while the account is removed and parses into Any, so the
        // callback gets an untyped result.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/user/logoff")
            .method(OkGoBuilder.METHOD_POST)
            .show(true, "正在注销中...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(Any::class.java)
            .callback(callBack)
            .method(OkGoBuilder.METHOD_GET)
            .build()

    }

    /**
     * 搜索，参数 keyword 关键词
     */
    fun <T> search(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<HomeData.Paper>>, vararg params: T) {
        // One value is expected, used as keyword; a progress message is shown and results arrive
        // as a list of HomeData.Paper.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/index/search")
            .method(OkGoBuilder.METHOD_POST)
            .show(true, "测试搜索...")
            .params(OkGoUtils.getParams(mContext, arrayOf("keyword"), *params))
            .cls(HomeData.Paper::class.java)
            .callback(callBack)
            .method(OkGoBuilder.METHOD_GET)
            .build()
    }

    /**
     * 搜索首页推荐
     */
    fun getRecommendedSearches(mContext: Context?,callBack: NetWorkDataProcessingCallBack<List<String>>) {
        // Takes no input and parses each element as String, giving the callback a list of
        // suggested terms.
        OkGoBuilder.getInstance().Builder(mContext)
            .url("/api/index/tuijian")
            .method(OkGoBuilder.METHOD_POST)
            .show(false, "搜索推荐...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(String::class.java)
            .callback(callBack)
            .method(OkGoBuilder.METHOD_GET)
            .build()
    }

    /**
     * 搜索景点
     */
    fun searchScenicSpots(mContext: Context?, callBack: NetWorkDataProcessingCallBack<SearchScenicSpotData>,pageIdx: Int, keyword: String) {
        // Both inputs go into the path instead of the parameter map; Uri.encode keeps spaces or
        // slashes in the keyword from breaking the path, e.g. page 1 and "a b" give
        // ".../search/1/a%20b".
        OkGoBuilder.getInstance().Builder(mContext)
            .url("https://api.example/v1/scenic/travelGo/scenic/search/"+pageIdx+"/"+Uri.encode(keyword))
            .method(OkGoBuilder.METHOD_POST_JSON)
            .show(false, "搜索中...")
            .params(OkGoUtils.getParams(mContext, null))
            .cls(SearchScenicSpotData::class.java)
            .callback(callBack)
            .build()
    }
}
