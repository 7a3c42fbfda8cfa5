package com.galsatix.jslifemodule.entity;

import java.util.List;

public class GeneratePropertyOrderInfo implements java.io.Serializable { // read by getSerializableExtra
    private String orderNo;
    private String areaName;
    private String personName;
    private String houseNo;
    private String month;
    private String totalFee;
    private String feeDesc;
    private List<PayFeeMethodInfo> payList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public List<PayFeeMethodInfo> getPayList() {
        return payList;
    }

    public void setPayList(List<PayFeeMethodInfo> payList) {
        this.payList = payList;
    }
}
