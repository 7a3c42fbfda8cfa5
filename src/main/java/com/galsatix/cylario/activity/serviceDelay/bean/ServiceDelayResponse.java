package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.ResponseBase;

public class ServiceDelayResponse extends ResponseBase {
    private String obj;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
