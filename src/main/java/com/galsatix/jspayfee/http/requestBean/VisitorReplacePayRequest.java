package com.galsatix.jspayfee.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class VisitorReplacePayRequest extends RequestBase {
    private String carNo;
    private String parkCode;

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.visitor_replace_pay;
    }

    @Override
    public String getLogTag() {
        return "访客代缴";
    }
}
