package com.galsatix.jslifemodule.entity;

import java.util.List;

public class AreaDevice {
    private String deviceId;
    private String deviceType;
    private String deviceStatus;
    private String deviceName;
    private String userId;
    private String areaId;
    private List<AreaDeviceCard> areaDeviceCardList;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaDeviceCardList(List<AreaDeviceCard> areaDeviceCardList) {
        this.areaDeviceCardList = areaDeviceCardList;
    }
}
