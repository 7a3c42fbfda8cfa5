package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ServiceIndateRequest extends RequestBase {
    private String serviceId;
    private String monthNum;
    private String parkCode;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_service_indate;
    }

    @Override
    public String getLogTag() {
        return "延期服务续期查询";
    }
}
