/*
 * Read-only holder. No setter or constructor sets these fields, so they stay 0, false and null
 * unless something fills them at field level, such as a reflection-based JSON parser.
 */
package com.dorvelix.fenvozo.data;

/**
 * 地图网页点击街景后回传的全景信息（JsBridge gotoStreetView 的 JSON）
 */
public class PanoResp {

    private double latitude;
    private double longitude;
    private boolean hasPano;
    /** 全景来源：baidu、qq、baidubp、google */
    private String panoType;
    private String panoId;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isHasPano() {
        return hasPano;
    }

    public String getPanoType() {
        return panoType;
    }

    public String getPanoId() {
        return panoId;
    }
}
