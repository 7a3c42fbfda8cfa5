package com.galsatix.jspayfee.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class PrePayRequest extends RequestBase {
    private String userMobile;
    private String orderNo;
    private String couponNo;
    private String parkCode;
    private String deviceFinger;
    private String channelId;
    private String payType;
    private String subChannelId;

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setDeviceFinger(String deviceFinger) {
        this.deviceFinger = deviceFinger;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.prepay;
    }

    @Override
    public String getLogTag() {
        return "预支付";
    }
}
