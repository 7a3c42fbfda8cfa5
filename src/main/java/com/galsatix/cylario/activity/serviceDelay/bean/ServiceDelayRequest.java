package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ServiceDelayRequest extends RequestBase {
    private String personId;

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_by_person;
    }

    @Override
    public String getLogTag() {
        return "延期服务包月查询";
    }
}
