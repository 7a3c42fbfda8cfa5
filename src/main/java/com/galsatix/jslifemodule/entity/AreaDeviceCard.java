package com.galsatix.jslifemodule.entity;

public class AreaDeviceCard {
    private String cardId;
    private String physicsCardNo;
    private String vehicleCardStatus;
    private String vehicleNo;
    private String deviceId;
    private String userId;
    private String areaId;
    private String deviceType;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPhysicsCardNo(String physicsCardNo) {
        this.physicsCardNo = physicsCardNo;
    }

    public void setVehicleCardStatus(String vehicleCardStatus) {
        this.vehicleCardStatus = vehicleCardStatus;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
