/*
 * Holds the area id, current coordinates, subsystem code and brand for a function-menu data load,
 * each behind a getter and setter, and answers the two RequestBase overrides with the
 * loading_data_for_app constant from net.HttpUrl and a fixed Chinese log label.
 */
package com.galsatix.cylario.http.request;

import httpClient.RequestBase;

import java.io.Serializable;

import net.HttpUrl;

/**
 * 功能页面的数据加载
 *
 */
public class FunMenuReq extends RequestBase implements Serializable{

    /**
     * Every field is a String that starts as null, and each setter stores its argument as given,
     * with no check on null, empty or format.
     */
    private String areaId;
    private String currentLocationLongitude;
    private String currentLocationLatitude;
    /**
     * 系统编码
     */
    private String subsystemCode;
    private String brand;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Longitude and latitude are kept as two separate strings, so their number format and
     * precision are left to the caller.
     */
    public String getCurrentLocationLongitude() {
        return currentLocationLongitude;
    }

    public void setCurrentLocationLongitude(String currentLocationLongitude) {
        this.currentLocationLongitude = currentLocationLongitude;
    }

    public String getCurrentLocationLatitude() {
        return currentLocationLatitude;
    }

    public void setCurrentLocationLatitude(String currentLocationLatitude) {
        this.currentLocationLatitude = currentLocationLatitude;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.loading_data_for_app;
    }

    @Override
    public String getLogTag() {
        return "查询小区菜单";
    }
}
