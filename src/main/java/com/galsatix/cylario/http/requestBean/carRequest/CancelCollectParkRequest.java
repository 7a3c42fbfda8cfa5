package com.galsatix.cylario.http.requestBean.carRequest;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CancelCollectParkRequest extends RequestBase {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return HttpUrl.CANCEL_COLLECT_PARK;
    }

    @Override
    public String getLogTag() {
        return "取消收藏停车场";
    }
}
