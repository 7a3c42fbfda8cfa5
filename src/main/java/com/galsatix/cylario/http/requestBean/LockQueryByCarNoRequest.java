package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class LockQueryByCarNoRequest extends RequestBase {
    private String parkId;
    private String carNo;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    @Override
    public String getUrl() {
        return HttpUrl.lock_query_by_car_no;
    }

    @Override
    public String getLogTag() {
        return "按车牌查询锁车";
    }
}
