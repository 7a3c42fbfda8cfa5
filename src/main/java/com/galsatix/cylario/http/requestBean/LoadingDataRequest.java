/*
 * Gathers device and location details for a home-page data load and names loading_data from
 * httpClient.HttpUrl as its endpoint. These are client id, ip, mobile, display ratio, brand,
 * network provider and type, park code and coordinates, plus area id, person id and subsystem
 * code. invokeServiceType picks which part of the data the call asks for. It can be set from one
 * of the eleven constants declared here or from any other string, since the setter does not check
 * it.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class LoadingDataRequest extends RequestBase {

    /**
     * 获取人员分配的车辆数据：PAYMENT_CAR
     * 公告通知：BUSINESS_NOTIFY
     * 公告消息：MANAGER_NOTIFY
     * 获取动态key信息:DYNAMIC_KEY
     * 获取功能列表信息:FUNCLIST_KEY
     * 获取插图、背景图/视频/app模板链接（媒体信息）：MEDIA_INFO
     * 投票：VOTE
     */

    public static final String invokeServiceType_MANAGER_NOTIFY = "MANAGER_NOTIFY";
    /**
     * Eleven constants are declared while the comment above lists seven: MAC_ADDRESS, AREA_LIST,
     * MONTH_CARD_DELAY and NOTICE_INFO are the extra ones.
     */
    public static final String invokeServiceType_BUSINESS_NOTIFY = "BUSINESS_NOTIFY";
    public static final String invokeServiceType_PAYMENT_CAR = "PAYMENT_CAR";
    /**
     * A constant's name does not always match its value. DYNAMIC_KEY holds DYNAMIC_KEY_INFO,
     * FUNCLIST_KEY holds FUNC_LIST and MAC_ADDRESS holds EQUIP_MAC_INFO, so compare against the
     * value, not the name.
     */
    public static final String invokeServiceType_DYNAMIC_KEY = "DYNAMIC_KEY_INFO";
    public static final String invokeServiceType_FUNCLIST_KEY = "FUNC_LIST";
    public static final String invokeServiceType_MEDIA_INFO = "MEDIA_INFO";
    public static final String invokeServiceType_MAC_ADDRESS = "EQUIP_MAC_INFO";
    /**
     * AREA_LIST, like DYNAMIC_KEY_INFO and EQUIP_MAC_INFO, also exists with the same value as a
     * separate constant in InitDataRequest.
     */
    public static final String invokeServiceType_AREA_LIST = "AREA_LIST";
    public static final String invokeServiceType_MONTH_CARD_DELAY = "MONTH_CARD_DELAY";
    public static final String invokeServiceType_VOTE = "VOTE";
    public static final String invokeServiceType_NOTICE_INFO = "NOTICE_INFO";

    /**
     * Each field starts null and each setter stores its argument unchecked. Which fields a given
     * invokeServiceType needs is not decided in this class.
     */
    private String cid;
    private String ip;
    private String mobile;
    private String displayRatio;
    private String brand;
    private String netProvider;
    private String netType;
    private String parkCode;
    /**
     * Coordinates are kept as two strings, so their decimal format and precision come from the
     * caller.
     */
    private String currentLocationLongitude;
    private String currentLocationLatitude;
    private String invokeServiceType;
    /**
     * 小区ID
     */
    private String areaId;
    /**
     * 用户ID
     */
    private String personId;
    /**
     * 子系统编码
     */
    private String subsystemCode;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns whatever was last set, which is null if no service type was chosen.
     */
    public String getInvokeServiceType() {
        return invokeServiceType;
    }

    public void setInvokeServiceType(String invokeServiceType) {
        this.invokeServiceType = invokeServiceType;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDisplayRatio() {
        return displayRatio;
    }

    public void setDisplayRatio(String displayRatio) {
        this.displayRatio = displayRatio;
    }

    public String getNetProvider() {
        return netProvider;
    }

    public void setNetProvider(String netProvider) {
        this.netProvider = netProvider;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.loading_data;
    }

    @Override
    public String getLogTag() {
        return "加载首页数据";
    }
}
