package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QueryPayTypeRequest extends RequestBase {
    private String areaId;
    private String parkCode;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_support_pay_type;
    }

    @Override
    public String getLogTag() {
        return "查询支付方式";
    }
}
