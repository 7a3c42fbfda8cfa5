package com.galsatix.jspayfee.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CarNoGenerateRequest extends RequestBase {
    private String carNo;
    private String parkCode;
    private String couponNo;

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    @Override
    public String getUrl() {
        return HttpUrl.order_carnogenerate;
    }

    @Override
    public String getLogTag() {
        return "车牌缴费下单";
    }
}
