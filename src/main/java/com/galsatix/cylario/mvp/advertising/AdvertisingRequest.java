package com.galsatix.cylario.mvp.advertising;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * Asks for the ads of one placement (type) for this user, community (parkCode), push id (cid),
 * phone, screen size, network provider and network type.
 */
public class AdvertisingRequest extends RequestBase {

    private String type;
    private String parkCode;
    private String cid;
    private String mobile;
    private String displayRatio;
    private String netProvider;
    private String netType;

    public void setType(String type) {
        this.type = type;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setCid(String cid) {
        this.cid = cid;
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
        return HttpUrl.query_advertising;
    }

    @Override
    public String getLogTag() {
        return "query_advertising";
    }
}
