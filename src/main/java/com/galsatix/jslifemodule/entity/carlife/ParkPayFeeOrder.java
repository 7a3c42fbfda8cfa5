package com.galsatix.jslifemodule.entity.carlife;

import com.galsatix.jslifemodule.entity.carlife.ThirdCoupon;

import java.util.ArrayList;
import java.util.List;

public class ParkPayFeeOrder {
    private String orderNo;
    private String businesserCode;
    private String parkCode;
    private String parkName;
    private String cardNo;
    private String carNo;
    private String startTime;
    private String serviceTime;
    private String createTime;
    private String serviceFee;
    private String deductFee;
    private String discountFee;
    private String transportFee;
    private String otherFee;
    private String totalFee;
    private String freeMinue;
    private String surplusMinue;
    private String policyMinue;
    private String id;
    private String orderType;
    private String remark;
    public String parkId;
    private int retCode;
    private String retMsg;
    private String carID;
    private int isLock;
    private int isMap;
    private String parkFeeScale;
    private String attach;
    private ArrayList<JSCarLifeParking> jSCarLifeParkingList;
    private String merGID;
    private String goodName;
    private String endTime;
    private String tradeStatus;
    private String notifyUrl;
    private String discountId;
    private String couponId;
    public String couponNum;
    private String quickExit;
    public int isIntegral;
    public int jointMode;
    public int jointType;
    public int ruleSource;
    public String memberMode;
    public int sendCodeDirection;
    public int couponUseMode;
    public String ruleRemark;
    public String ticketNo;
    public List<ThirdCoupon> thirdCouponList;
    private ArrayList<ParkPayFeeMethod> payMethodList;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setDeductFee(String deductFee) {
        this.deductFee = deductFee;
    }

    public String getDiscountFee() {
        return discountFee;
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

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getFreeMinue() {
        return freeMinue;
    }

    public void setFreeMinue(String freeMinue) {
        this.freeMinue = freeMinue;
    }

    public String getSurplusMinue() {
        return surplusMinue;
    }

    public void setSurplusMinue(String surplusMinue) {
        this.surplusMinue = surplusMinue;
    }

    public void setPolicyMinue(String policyMinue) {
        this.policyMinue = policyMinue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsMap(int isMap) {
        this.isMap = isMap;
    }

    public void setParkFeeScale(String parkFeeScale) {
        this.parkFeeScale = parkFeeScale;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setJSCarLifeParkingList(ArrayList<JSCarLifeParking> jSCarLifeParkingList) {
        this.jSCarLifeParkingList = jSCarLifeParkingList;
    }

    public void setMerGID(String merGID) {
        this.merGID = merGID;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public void setQuickExit(String quickExit) {
        this.quickExit = quickExit;
    }

    public void setIsIntegral(int isIntegral) {
        this.isIntegral = isIntegral;
    }

    public void setJointMode(int jointMode) {
        this.jointMode = jointMode;
    }

    public void setJointType(int jointType) {
        this.jointType = jointType;
    }

    public void setRuleSource(int ruleSource) {
        this.ruleSource = ruleSource;
    }

    public void setMemberMode(String memberMode) {
        this.memberMode = memberMode;
    }

    public void setSendCodeDirection(int sendCodeDirection) {
        this.sendCodeDirection = sendCodeDirection;
    }

    public void setCouponUseMode(int couponUseMode) {
        this.couponUseMode = couponUseMode;
    }

    public void setRuleRemark(String ruleRemark) {
        this.ruleRemark = ruleRemark;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setThirdCouponList(List<ThirdCoupon> thirdCouponList) {
        this.thirdCouponList = thirdCouponList;
    }

    public void setPayMethodList(ArrayList<ParkPayFeeMethod> payMethodList) {
        this.payMethodList = payMethodList;
    }
}
