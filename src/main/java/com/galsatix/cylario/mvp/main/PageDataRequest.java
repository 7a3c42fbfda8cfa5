/*
 * Request body for the init-data call, posted to HttpUrl.init_data and logged under its own tag.
 * It carries the user's mobile number, the push client ID, the screen size, network details, the
 * phone brand and the cached community ID. MainPresenter.getPageDataRequesParm fills every field
 * except ip, along with the user ID held by RequestBase. Only setters exist, so each value is
 * written once while the request is built.
 */
package com.galsatix.cylario.mvp.main;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class PageDataRequest extends RequestBase {


    /**
     * Filled from the stored user name.
     */
    private String mobile;
    //设备唯一性标示
    private String cid;
    // 网络运营商名称
    private String netProvider;
    // 手机品牌
    private String brand;
    // 分辨率
    private String displayRatio;
    //手机缓存所属小区ID
    private String cacheAreaId;
    private  String ip;
    //网络类型
    private  String netType;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCacheAreaId(String cacheAreaId) {
        this.cacheAreaId = cacheAreaId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDisplayRatio(String displayRatio) {
        this.displayRatio = displayRatio;
    }

    public void setNetProvider(String netProvider) {
        this.netProvider = netProvider;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    @Override
    public String getUrl() {
        return HttpUrl.init_data;
    }

    @Override
    public String getLogTag() {
        return "初始化数据";
    }



}
