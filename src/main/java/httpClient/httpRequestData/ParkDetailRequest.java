/*
 * Request body for one car park's details. It identifies the park by id or code and carries the
 * caller's position as longitude and latitude strings, which are passed through unparsed. getUrl
 * and getLogTag tie the body to the park-info endpoint and its log label.
 */
package httpClient.httpRequestData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 查询停车场详情
 */
public class ParkDetailRequest extends RequestBase{
    /**
     * 停车场ID(uuId)
     */
    private String parkId;
    /**
     * 停车场唯一编号
     */
    private String parkCode;

    /**
     * 当前位置-经度
     */
    private String currentLocationLongitude;

    /**
     *当前位置-纬度
     */
    private String currentLocationLatitude;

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

    /**
     * Points at HttpUrl.GET_PARK_INFO; the coordinates are sent as given, with no range or format
     * check here.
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
