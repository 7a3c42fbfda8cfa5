/*
 * Request for the user's linked areas, carrying the current coordinates and a refresh flag. The
 * flag starts as "0" and stays so unless setRefreshFlag is called. getUrl and getLogTag name the
 * endpoint and log label for the shared client.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 查询当前用户的小区信息按距离排序(手机)
 */

public class UserAreaRequest extends RequestBase {

    /**
     * 经度
     */
    private String currentLocationLongitude;
    /**
     * 纬度
     */
    private String currentLocationLatitude;

    /**
     * 是否刷新 0-否1-是
     */
    private String refreshFlag = "0";


    /**
     * Coordinates are kept as caller-formatted text, and nothing here checks them or notices if
     * they are null.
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
     * Returns "0" on a fresh instance, because the field has that initial value.
     */
    public String getRefreshFlag() {
        return refreshFlag;
    }

    /**
     * Overwrites the default. Null or any other text is sent as given.
     */
    public void setRefreshFlag(String refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    @Override
    public String getUrl() {
        return HttpUrl.USER_AREA_URL;
    }

    @Override
    public String getLogTag() {
        return "用户关联小区";
    }
}
