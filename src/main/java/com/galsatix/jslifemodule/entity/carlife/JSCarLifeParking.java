package com.galsatix.jslifemodule.entity.carlife;

import com.galsatix.jslifemodule.entity.OpenFunction;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.crud.LitePalSupport;

public class JSCarLifeParking extends LitePalSupport implements Serializable {
    public ArrayList<OpenFunction> openfunctionList;
    private String parkId;
    private String attentionId;
    private String parkCode;
    private String name;
    private int availableNumbers;
    private String address;
    private String bussinessserCode;
    private String canton;
    private String remark;
    private String parkFeeScale;
    private String imageUrl;
    private String isLock;
    private int totalNumbers;
    private double price;
    private double longtitude;
    private double latitude;
    private String carPlaceShareStatus;
    private String isMap;
    private double distance;
    private boolean attention;
    private boolean openLock;
    private Boolean isAttention;
    private String synchSignal;
    private String feeInfo;

    public void setOpenfunctionList(ArrayList<OpenFunction> openfunctionList) {
        this.openfunctionList = openfunctionList;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAvailableNumbers() {
        return availableNumbers;
    }

    public void setAvailableNumbers(int availableNumbers) {
        this.availableNumbers = availableNumbers;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBussinessserCode() {
        return bussinessserCode;
    }

    public void setBussinessserCode(String bussinessserCode) {
        this.bussinessserCode = bussinessserCode;
    }

    public String getCanton() {
        return canton;
    }

    public void setCanton(String canton) {
        this.canton = canton;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getParkFeeScale() {
        return parkFeeScale;
    }

    public void setParkFeeScale(String parkFeeScale) {
        this.parkFeeScale = parkFeeScale;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public int getTotalNumbers() {
        return totalNumbers;
    }

    public void setTotalNumbers(int totalNumbers) {
        this.totalNumbers = totalNumbers;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCarPlaceShareStatus() {
        return carPlaceShareStatus;
    }

    public void setCarPlaceShareStatus(String carPlaceShareStatus) {
        this.carPlaceShareStatus = carPlaceShareStatus;
    }

    public String getIsMap() {
        return isMap;
    }

    public void setIsMap(String isMap) {
        this.isMap = isMap;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean getAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isOpenLock() {
        return openLock;
    }

    public void setOpenLock(boolean openLock) {
        this.openLock = openLock;
    }

    public Boolean getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(Boolean isAttention) {
        this.isAttention = isAttention;
    }

    public void setSynchSignal(String synchSignal) {
        this.synchSignal = synchSignal;
    }

    public void setFeeInfo(String feeInfo) {
        this.feeInfo = feeInfo;
    }
}
