/*
 * Holds an area id and a plate number for looking up the phone number tied to that plate, and
 * names query_car_owner_telephone from httpClient.HttpUrl with a fixed log label.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QueryCarOwnerTelRequest extends RequestBase {
    private String areaId;
    private String carNo;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_car_owner_telephone;
    }

    @Override
    public String getLogTag() {
        return "查询业主车牌对应的电话号码";
    }
}
