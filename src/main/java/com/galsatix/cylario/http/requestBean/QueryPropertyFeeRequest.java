package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QueryPropertyFeeRequest extends RequestBase {
    private String areaId;
    private String month;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_property_fees;
    }

    @Override
    public String getLogTag() {
        return "查询物业费";
    }
}
