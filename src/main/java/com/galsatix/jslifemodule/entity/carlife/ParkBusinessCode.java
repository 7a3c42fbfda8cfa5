package com.galsatix.jslifemodule.entity.carlife;

public class ParkBusinessCode {
    private String businesserCode;
    private String parkCode;
    private String parkName;

    public String getBusinesserCode() {
        return businesserCode;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
}
