/*
 * Request sent to find the current visitor version, carrying the phone brand, the current
 * coordinates, an area id and a business code. Callers fill it through the setters, and the shared
 * client reads getUrl and getLogTag to send and log it.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 查询当前访客版本
 */
public class QueryVisitVersionRequest extends RequestBase {
    /**
     * 手机型号: 如 IPHONE 8
     */
    private String brand;

    /**
     * 经度
     */
    private String currentLocationLongitude;

    /**
     * 纬度
     */
    private String currentLocationLatitude;

    /**
     * 小区id
     */
    private String areaId;

    /**
     * 业务代码
     */
    private String subsystemCode;

    /**
     * Each accessor below returns or stores its field unchanged, and none of them is validated.
     */
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    /**
     * The coordinates are kept as text and go out in whatever format the caller formatted them,
     * with no parsing or range check.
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

    /**
     * The endpoint constant is the only thing that ties this body to the visitor-version query.
     */
    @Override
    public String getUrl() {
        return HttpUrl.http_query_visit_version;
    }

    @Override
    public String getLogTag() {
        return "查询当前访客版本";
    }
}
