package com.galsatix.jslifemodule.entity;

import java.util.ArrayList;

public class LockCarRecord {
    private String id;
    private String parkId;
    private String parkName;
    private String parkCode;
    private String carNo;
    private String carNoId;
    private String propertyCode;
    private String lockTime;
    private String unlockTime;
    private String status;
    private String remark;
    private ArrayList<UnlockLeftRecord> lockRecords;

    public void setId(String id) {
        this.id = id;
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

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCarNoId(String carNoId) {
        this.carNoId = carNoId;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<UnlockLeftRecord> getLockRecords() {
        return lockRecords;
    }

    public void setLockRecords(ArrayList<UnlockLeftRecord> lockRecords) {
        this.lockRecords = lockRecords;
    }
}
