package com.galsatix.jslifemodule.entity.carlife;

import java.util.Date;

public class PreOrderRecord {
    private String id;
    private String userId;
    private String parkId;
    private String parkName;
    private String parkCode;
    private String parkAddress;
    private String bookNum;
    private String userName;
    private String vehicleNo;
    private double amount;
    private Date bookTime;
    private Date overDueTime;
    private Date obligateTime;
    private int status;
    private String orderId;
    private double longtitude;
    private double latitude;
    private String oldBookId;
    private boolean isOverdue;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Date getBookTime() {
        return bookTime;
    }

    public void setBookTime(Date bookTime) {
        this.bookTime = bookTime;
    }

    public Date getOverDueTime() {
        return overDueTime;
    }

    public void setOverDueTime(Date overDueTime) {
        this.overDueTime = overDueTime;
    }

    public void setObligateTime(Date obligateTime) {
        this.obligateTime = obligateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getOldBookId() {
        return oldBookId;
    }

    public void setOldBookId(String oldBookId) {
        this.oldBookId = oldBookId;
    }

    public boolean getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(boolean isOverdue) {
        this.isOverdue = isOverdue;
    }
}
