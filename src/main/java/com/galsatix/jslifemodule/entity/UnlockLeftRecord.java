package com.galsatix.jslifemodule.entity;

public class UnlockLeftRecord {
    private String id;
    private String lockRecordId;
    private String outDevice;
    private String outTime;
    private String outOperator;
    private String remark;

    public void setId(String id) {
        this.id = id;
    }

    public void setLockRecordId(String lockRecordId) {
        this.lockRecordId = lockRecordId;
    }

    public String getOutDevice() {
        return outDevice;
    }

    public void setOutDevice(String outDevice) {
        this.outDevice = outDevice;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutOperator() {
        return outOperator;
    }

    public void setOutOperator(String outOperator) {
        this.outOperator = outOperator;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
