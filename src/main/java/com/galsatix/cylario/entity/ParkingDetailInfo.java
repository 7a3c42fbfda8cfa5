package com.galsatix.cylario.entity;

public class ParkingDetailInfo {
    private int isLock;
    private String name;
    private String parkCode;
    private String parkId;

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }
}
