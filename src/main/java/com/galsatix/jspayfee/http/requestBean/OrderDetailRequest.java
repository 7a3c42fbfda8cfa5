package com.galsatix.jspayfee.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class OrderDetailRequest extends RequestBase {
    private String areaId;
    private String orderNo;
    private String parkCode;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.order_detail;
    }

    @Override
    public String getLogTag() {
        return "订单详情";
    }
}
