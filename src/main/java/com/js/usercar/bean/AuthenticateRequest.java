package com.js.usercar.bean;

import com.js.usercar.http.AuthHttpUrl;

import httpClient.RequestBase;

public class AuthenticateRequest extends RequestBase {
    private String vehicleNo;
    private String authenId;
    private String brand;
    private String engineNo;
    private String frameNo;
    private String mobileNo;
    private String org;
    private String owner;

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setAuthenId(String authenId) {
        this.authenId = authenId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String getUrl() {
        return AuthHttpUrl.authenticate;
    }

    @Override
    public String getLogTag() {
        return "车辆认证";
    }
}
