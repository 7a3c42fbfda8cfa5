package com.galsatix.cylario.http.requestBean.carRequest;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class PeripheryCollectParkRequest extends RequestBase {
    private String longitude;
    private String latitude;
    private int distance;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String getUrl() {
        return HttpUrl.PERIPHERY_AND_COLLECT_PARK;
    }

    @Override
    public String getLogTag() {
        return "周边及收藏停车场";
    }
}
