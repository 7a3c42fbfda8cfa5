package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class UserVehicleDeleteRequest extends RequestBase {
    private String carId;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.user_vehicle_delete;
    }

    @Override
    public String getLogTag() {
        return "删除车辆";
    }
}
