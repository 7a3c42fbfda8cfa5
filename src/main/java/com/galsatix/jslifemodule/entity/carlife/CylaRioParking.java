package com.galsatix.jslifemodule.entity.carlife;

import com.galsatix.jslifemodule.entity.OpenFunction;

import java.util.ArrayList;

public class CylaRioParking {
    private String remark;
    private String isLock;
    private String isMap;
    private String parkFeeScale;
    private String parkId;
    private String parkCode;
    private String parkName;
    private String address;
    private String emptySpaces;
    private String totalSpace;
    private double parkQh;
    private String distance;
    private String parkPhoto;
    private String longitude;
    private String latitude;
    private String canton;
    private String isCollect;
    private String collectId;
    private String businesserCode;
    private String isCarplaceShare;
    private ArrayList<String> functionList;
    private String inSpace;
    private String status;
    private String areaId;
    private String subsystemId;
    private String nisspId;
    private String businesserId;
    private String addType;
    private String createTime;
    private String quickedit;
    private String attentionRemark;
    private String attentionUrl;
    private String attentionPhoto;
    private String isSignatory;
    private String isIntegral;
    private String integralUrl;
    private String integralClass;
    private String jontMode;
    private String jointType;
    private String ruleSource;
    private String memberMode;
    private String sendCodeDirection;
    private String chargeoffMode;
    private String couponUseMode;
    private String ruleRemark;
    private String isBooking;
    private String isCharge;
    private String isInvoice;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getIsMap() {
        return isMap;
    }

    public void setIsMap(String isMap) {
        this.isMap = isMap;
    }

    public String getParkFeeScale() {
        return parkFeeScale;
    }

    public void setParkFeeScale(String parkFeeScale) {
        this.parkFeeScale = parkFeeScale;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmptySpaces() {
        return emptySpaces;
    }

    public void setEmptySpaces(String emptySpaces) {
        this.emptySpaces = emptySpaces;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public double getParkQh() {
        return parkQh;
    }

    public void setParkQh(double parkQh) {
        this.parkQh = parkQh;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getParkPhoto() {
        return parkPhoto;
    }

    public void setParkPhoto(String parkPhoto) {
        this.parkPhoto = parkPhoto;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCanton() {
        return canton;
    }

    public void setCanton(String canton) {
        this.canton = canton;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getBusinesserCode() {
        return businesserCode;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }

    public String getIsCarplaceShare() {
        return isCarplaceShare;
    }

    public void setIsCarplaceShare(String isCarplaceShare) {
        this.isCarplaceShare = isCarplaceShare;
    }

    public ArrayList<String> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(ArrayList<String> functionList) {
        this.functionList = functionList;
    }

    public void setInSpace(String inSpace) {
        this.inSpace = inSpace;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setSubsystemId(String subsystemId) {
        this.subsystemId = subsystemId;
    }

    public void setNisspId(String nisspId) {
        this.nisspId = nisspId;
    }

    public void setBusinesserId(String businesserId) {
        this.businesserId = businesserId;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setQuickedit(String quickedit) {
        this.quickedit = quickedit;
    }

    public void setAttentionRemark(String attentionRemark) {
        this.attentionRemark = attentionRemark;
    }

    public void setAttentionUrl(String attentionUrl) {
        this.attentionUrl = attentionUrl;
    }

    public void setAttentionPhoto(String attentionPhoto) {
        this.attentionPhoto = attentionPhoto;
    }

    public void setIsSignatory(String isSignatory) {
        this.isSignatory = isSignatory;
    }

    public void setIsIntegral(String isIntegral) {
        this.isIntegral = isIntegral;
    }

    public void setIntegralUrl(String integralUrl) {
        this.integralUrl = integralUrl;
    }

    public void setIntegralClass(String integralClass) {
        this.integralClass = integralClass;
    }

    public void setJontMode(String jontMode) {
        this.jontMode = jontMode;
    }

    public void setJointType(String jointType) {
        this.jointType = jointType;
    }

    public void setRuleSource(String ruleSource) {
        this.ruleSource = ruleSource;
    }

    public void setMemberMode(String memberMode) {
        this.memberMode = memberMode;
    }

    public void setSendCodeDirection(String sendCodeDirection) {
        this.sendCodeDirection = sendCodeDirection;
    }

    public void setChargeoffMode(String chargeoffMode) {
        this.chargeoffMode = chargeoffMode;
    }

    public void setCouponUseMode(String couponUseMode) {
        this.couponUseMode = couponUseMode;
    }

    public void setRuleRemark(String ruleRemark) {
        this.ruleRemark = ruleRemark;
    }

    public void setIsBooking(String isBooking) {
        this.isBooking = isBooking;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }
}
