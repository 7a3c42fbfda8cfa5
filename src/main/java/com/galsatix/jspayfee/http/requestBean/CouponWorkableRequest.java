package com.galsatix.jspayfee.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CouponWorkableRequest extends RequestBase {
    private String parkCode;
    private String pageIndex;
    private String pageSize;

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return HttpUrl.coupon_workableness;
    }

    @Override
    public String getLogTag() {
        return "可用优惠券";
    }
}
