package com.galsatix.jslifemodule.entity;

import java.util.List;

public class ParkingOrderInfo {
    private String orderNo;
    private String orderType;
    private String businesserCode;
    private String merGID;
    private String goodName;
    private String parkingCode;
    private String startTime;
    private String serviceTime;
    private String endTime;
    private String serviceFee;
    private String totalFee;
    private String tradeStatus;
    private String attach;
    private List<PayConfig> payConfigList;
    private String payType;
    private String parkingName;
    private String parkId;
    private String cardNo;
    private String carNo;
    private String createTime;
    private String deductFee;
    private String discountFee;
    private String transportFee;
    private String otherFee;
    private String notifyUrl;
    private int retCode;
    private int goParkDesc;
    private String remark;
    private String freeMinue;
    private String surplusMinue;
    private String parkingCardNo;
    private String businesserName;
    private String gcodeId;
    private String bankType;
    private String orderPayDate;
    private String bankBillNo;
    private String feeType;
    private String notifyId;
    private String tradeMode;
    private String payInfo;
    private boolean isRefound;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }

    public void setMerGID(String merGID) {
        this.merGID = merGID;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setPayConfigList(List<PayConfig> payConfigList) {
        this.payConfigList = payConfigList;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeductFee(String deductFee) {
        this.deductFee = deductFee;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setGoParkDesc(int goParkDesc) {
        this.goParkDesc = goParkDesc;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFreeMinue(String freeMinue) {
        this.freeMinue = freeMinue;
    }

    public void setSurplusMinue(String surplusMinue) {
        this.surplusMinue = surplusMinue;
    }

    public void setParkingCardNo(String parkingCardNo) {
        this.parkingCardNo = parkingCardNo;
    }

    public void setBusinesserName(String businesserName) {
        this.businesserName = businesserName;
    }

    public void setGcodeId(String gcodeId) {
        this.gcodeId = gcodeId;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setOrderPayDate(String orderPayDate) {
        this.orderPayDate = orderPayDate;
    }

    public void setBankBillNo(String bankBillNo) {
        this.bankBillNo = bankBillNo;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setIsRefound(boolean isRefound) {
        this.isRefound = isRefound;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }
}
