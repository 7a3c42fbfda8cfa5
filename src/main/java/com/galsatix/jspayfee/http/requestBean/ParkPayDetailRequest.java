/*
 * Request body for a park query: it carries a park id, a park code and the current longitude and
 * latitude as strings, and names HttpUrl.GET_PARK_INFO as its endpoint.
 */
package com.galsatix.jspayfee.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ParkPayDetailRequest extends RequestBase{

    private String parkId;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }


    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    private String parkCode;


    /**
     * Coordinates are stored as strings, so the caller decides their format and precision.
     */
    public String getCurrentLocationLongitude() {
        return currentLocationLongitude;
    }

    public void setCurrentLocationLongitude(String currentLocationLongitude) {
        this.currentLocationLongitude = currentLocationLongitude;
    }

    public String getCurrentLocationLatitude() {
        return currentLocationLatitude;
    }

    public void setCurrentLocationLatitude(String currentLocationLatitude) {
        this.currentLocationLatitude = currentLocationLatitude;
    }

    private String currentLocationLongitude;
    private String currentLocationLatitude;



    /**
     * getUrl and getLogTag are the RequestBase overrides that link this body to the park-info
     * endpoint and its log label.
     */
    @Override
    public String getUrl() {
        return HttpUrl.GET_PARK_INFO;
    }

    @Override
    public String getLogTag() {
        return "查询停车场详情";
    }



}
