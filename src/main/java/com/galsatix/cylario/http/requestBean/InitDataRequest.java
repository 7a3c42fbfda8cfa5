/*
 * Holds the inputs for an init-data call to the init_data endpoint in httpClient.HttpUrl: a brand,
 * the current coordinates, a cached area id and an invokeServiceType. The five constants declared
 * here name which kind of data the call asks for, but the setter does not restrict
 * invokeServiceType to them.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class InitDataRequest extends RequestBase {

    /**
     * 1、获取最新版本信息：NEWS_VERSION
     * 2、获取app小区列表: AREA_LIST
     * 3、插图列表:  ILLUSTRATION_LIST
     * 4、动态密码key信息（金钥）:DYNAMIC_KEY_INFO
     * 5、mac地址:EQUIP_MAC_INFO
     */
    public static final String invokeServiceType_NEWS_VERSION = "NEWS_VERSION";

    public static final String invokeServiceType_AREA_LIST = "AREA_LIST";

    public static final String invokeServiceType_ILLUSTRATION_LIST = "ILLUSTRATION_LIST";

    /**
     * These strings are declared separately in LoadingDataRequest, and so are EQUIP_MAC_INFO and
     * AREA_LIST, so editing a value here does not change the copy there.
     */
    public static final String invokeServiceType_DYNAMIC_KEY_INFO = "DYNAMIC_KEY_INFO";

    public static final String invokeServiceType_EQUIP_MAC_INFO = "EQUIP_MAC_INFO";
    /**
     * 品牌
     */
    private String brand;
    private String invokeServiceType;
    private String currentLocationLongitude;
    private String currentLocationLatitude;
    /**
     * Starts null like the other fields, and nothing in this class reads it or fills it.
     */
    private String cacheAreaId;

    @Override
    public String getUrl() {
        return HttpUrl.init_data;
    }

    public String getInvokeServiceType() {
        return invokeServiceType;
    }

    public void setInvokeServiceType(String invokeServiceType) {
        this.invokeServiceType = invokeServiceType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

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

    public String getCacheAreaId() {
        return cacheAreaId;
    }

    public void setCacheAreaId(String cacheAreaId) {
        this.cacheAreaId = cacheAreaId;
    }

    @Override
    public String getLogTag() {
        return "初始化数据";
    }
}
