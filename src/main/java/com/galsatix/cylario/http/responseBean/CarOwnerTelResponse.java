package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

public class CarOwnerTelResponse extends ResponseBase {
    private String obj;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
