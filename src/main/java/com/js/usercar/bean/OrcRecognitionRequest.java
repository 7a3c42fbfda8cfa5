package com.js.usercar.bean;

import com.js.usercar.http.AuthHttpUrl;

import httpClient.RequestBase;

public class OrcRecognitionRequest extends RequestBase {
    private String ossId;
    private String type;
    private String vehicleNo;

    public void setOssId(String ossId) {
        this.ossId = ossId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    @Override
    public String getUrl() {
        return AuthHttpUrl.orc_recognition;
    }

    @Override
    public String getLogTag() {
        return "行驶证识别";
    }
}
