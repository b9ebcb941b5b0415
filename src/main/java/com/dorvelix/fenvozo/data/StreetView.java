/*
 * Read-only item with no setter or constructor. Its fields stay at their Java defaults unless
 * something fills them at field level, such as a JSON parser.
 */
package com.dorvelix.fenvozo.data;

/**
 * 首页热门街景：标题、封面图、经纬度、是否有全景
 */
public class StreetView {

    private String title;
    private String poster;
    private double latitude;
    private double longitude;
    private boolean hasPano;

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isHasPano() {
        return hasPano;
    }
}
