package com.galsatix.cylario.http.requestBean.carRequest;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class PeripheryParkRequest extends RequestBase {
    private String longitude;
    private String latitude;
    private String parkCode;
    private int distance;
    private long pageSize;
    private long pageIndex;
    private String currentLocationLongitude;
    private String currentLocationLatitude;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCurrentLocationLongitude(String currentLocationLongitude) {
        this.currentLocationLongitude = currentLocationLongitude;
    }

    public void setCurrentLocationLatitude(String currentLocationLatitude) {
        this.currentLocationLatitude = currentLocationLatitude;
    }

    @Override
    public String getUrl() {
        return HttpUrl.PERIPHERY_PARK;
    }

    @Override
    public String getLogTag() {
        return "周边停车场";
    }
}
