/*
 * Serializable holder for one region's name, id, type, code and coordinates, carried as the filter
 * inside RegionBody. Each value is set on its own with no range or format checks. Strings start as
 * null and numbers as 0 until their setters run. The getters return the stored values as they are,
 * so callers must set every value they rely on.
 */
package com.dorvelix.fenvozo.data;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class RegionFilter implements Serializable {


    @NotNull
    public String getRegionName() {
        return regionName;
    }

    private double latitude;

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    private int regionId;

    public int getRegionId() {
        return regionId;
    }

    private int type;

    public void setRegionName(@NotNull String regionName) {
        this.regionName = regionName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String regionName;

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
