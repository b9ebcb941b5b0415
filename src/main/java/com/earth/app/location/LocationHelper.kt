/*
 * Runs a Baidu location request behind the runtime location permission and keeps the client in use
 * in locationClient. requestLocation asks for fine and coarse location through RxPermissions. When
 * the combined answer is granted, it stops any earlier client, then starts a new one with the
 * listener and stores it.
 */
package com.earth.app.location

import android.Manifest
import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient
import com.cj.frame.mylibrary.utils.Utils
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 百度定位：申请定位权限后启动定位，结果交给 listener
 */
object LocationHelper {

    private var locationClient: LocationClient? = null

    @SuppressLint("CheckResult")
    fun requestLocation(fragment: Fragment, listener: BDAbstractLocationListener) {
        // If permission is denied, no client starts and the listener is never called.
        RxPermissions(fragment)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe { granted ->
                    if (granted) {
                        // 每次定位用新的 client，旧的停掉，避免结果交给已销毁页面的 listener
                        locationClient?.stop()
                        val client = LocationClient(Utils.getAppContext())
                        client.registerLocationListener(listener)
                        locationClient = client
                        client.start()
                    }
                }
    }

    fun getLocationClient(): LocationClient {
        // A client created here has no listener. It is stored, so a later requestLocation stops it
        // before starting its own.
        return locationClient ?: LocationClient(Utils.getAppContext()).also { locationClient = it }
    }
}
