/*
 * Keeps app-wide values in a preferences store named app_info_file: location, membership level
 * name and price, and WeChat credentials. Each setter writes the store and a private field, and
 * each getter reads back from the store, so values last across restarts. loadAppConfig requests
 * the server config. ConfigCallback then stores the returned values and reconfigures WeChat
 * sharing from them.
 */
package app.info

import com.cj.frame.mylibrary.bean.ConfigInfoData
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.net.OkGoUtils
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.umeng.socialize.PlatformConfig

object AppInfo {
    /**
     * @Description : 存储纬度
     */
    fun setLatitude(value:Double){
        SPUtils.getInstance("app_info_file").put("key_latitude",value)
        latitude=value
    }

    private var latitude = 0.0
    fun getLatitude():Double{
        // Returns 0.0 when nothing is stored; the cast to Double expects the key to have been
        // written by setLatitude.
        return SPUtils.getInstance("app_info_file").get("key_latitude",0.0) as Double
    }
    /**
     * @Description : 存储级别名称
     */
    fun setLevelName(value:String){
        SPUtils.getInstance("app_info_file").put("key_level_name",value)
        levelName=value
    }
    private var levelName=""
    fun getLevelName():String{
        // Gives an empty string until setLevelName has run, for example before the config request
        // succeeds.
        var s=SPUtils.getInstance("app_info_file").get("key_level_name","")
        return s as String
    }
    /**
     * @Description : 当前所在城市
     */
    fun setLocCity(value:String){
        SPUtils.getInstance("app_info_file").put("key_loc_city",value)
        locCity=value
    }
    private var locCity=""
    fun getLocCity():String{
        return SPUtils.getInstance("app_info_file").get("key_loc_city","")
    }
    /**
     * @Description : 经度
     */
    fun setLongitude(value:Double){
        SPUtils.getInstance("app_info_file").put("key_longitude",value)
        longitude=value
    }

    private var longitude=0.0

    fun getLongitude():Double{
        // Like getLatitude, falls back to 0.0, so 0.0 cannot be told apart from no stored value.
        return SPUtils.getInstance("app_info_file").get("key_longitude",0.0) as Double
    }
    /**
     * @Description : 原价
     */
    fun setSalePrice(value:String){
        SPUtils.getInstance("app_info_file").put("key_sale_price",value)
        salePrice=value
    }
    private var salePrice=""
    fun getSalePrice():String{
        var s=SPUtils.getInstance("app_info_file").get("key_sale_price","")
        return s as String
    }
    /**
     * @Description : 微信appId
     */
    fun setWxAppid(value:String){
        SPUtils.getInstance("app_info_file").put("key_wx_appid",value)
        wxAppid=value
    }
    private var wxAppid=""

    fun getWxAppid():String{
        // Empty until ConfigCallback stores an id, so anything read before the config arrives gets
        // an empty appid.
        var s=SPUtils.getInstance("app_info_file").get("key_wx_appid","")
        return s as String
    }
    /**
     * @Description : 微信appSecret
     */
    fun setWxAppsecret(value:String){
        SPUtils.getInstance("app_info_file").put("key_wx_appsecret",value)
        wxAppsecret=value
    }
    private var wxAppsecret=""
    fun getWxAppsecret():String{
        var s=SPUtils.getInstance("app_info_file").get("key_wx_appsecret","")
        return s as String
    }




    /**
     * 加载应用配置信息
     */
    fun loadAppConfig(){
        // Values change only when ConfigCallback.onSuccess runs, so until then getters return
        // earlier or default values.
        OkGoUtils.getInstance().getAppConfigInfo(Utils.getAppContext(),ConfigCallback())
    }

    /**
     *  应用配置数据回调
     */
    class ConfigCallback:NetSimpleCallBack<ConfigInfoData>(){
        /**
         * Only onSuccess is overridden here. The four setters must run before
         * PlatformConfig.setWeixin, because it reads the appid and secret back through the
         * getters. Moving that call earlier would hand it the previously stored values.
         */
        override fun onSuccess(response: ConfigInfoData, urlType: String?, msg: String?) {
            setLevelName(response.level.level_name) //会员级别名字
            setSalePrice(response.level.sale_price)   //会员原价
            setWxAppid(response.wxconfig.appid)   //微信Appid
            setWxAppsecret(response.wxconfig.appsecret)   //微信AppSecret
            //重新配置微信分享
            PlatformConfig.setWeixin(getWxAppid(), getWxAppsecret())
        }
    }



}
