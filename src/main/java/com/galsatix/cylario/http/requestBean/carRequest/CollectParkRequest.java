package com.galsatix.cylario.http.requestBean.carRequest;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CollectParkRequest extends RequestBase {
    private String parkId;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.COLLECT_PARK;
    }

    @Override
    public String getLogTag() {
        return "收藏停车场";
    }
}
