/*
 * Holds one payment order as a plain bean. It carries the payer account, car number, park and
 * goods names, fees, payment channel details and trade status, each read and written through its
 * own getter and setter with no validation. It extends LitePalSupport so it can be saved through
 * LitePal and is Serializable so it can be passed whole. As an IItemBean it names the same
 * provider string for every view type.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ConsumeOrder extends LitePalSupport implements Serializable,IItemBean {

    /**
     * The fixed serialVersionUID keeps earlier serialized orders readable after edits to the
     * class. Changing it makes Java deserialization of that older data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4326743036699369014L;

    private String parkName;
    private String orderType;
    private String orderTypeShow;
    private String carNo;
    private String goodName;
    /**
     * The accessors for this flag are isHistoryRecord and setHistoryRecord, so the setter drops
     * the "is" prefix.
     */
    private boolean isHistoryRecord;
    private String userId; //缴费账户
    private String payInfo;
    /**
     * This is a boxed Double, so it stays null until set, and unboxing an unset value into a
     * double throws NullPointerException. The int fields instead default to 0.
     */
    private Double totalFee;
    private String bankType;
    private int feeType;
    private String notifyId;
    private int tradeMode;
    private String attach;

    /**
     * Defaults to 0 when the order was never given an id.
     */
    private int id;// 订单ID
    private String orderNo;// 订单号
    /**
     * Boxed like totalFee, so it is null rather than 0.0 when unset.
     */
    private Double actualFee;// 交易金额
    private String payTime;
    /**
     * Trade status is an int here, while DKConsumeOrder keeps its status as a String, so moving a
     * value between the two needs an explicit parse or format.
     */
    private int tradeStatus; //交易状态
    private String businesserCode;//	商户号
    private String businesserName;//	商户名称

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeShow() {
        return orderTypeShow;
    }

    public void setOrderTypeShow(String orderTypeShow) {
        this.orderTypeShow = orderTypeShow;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public boolean isHistoryRecord() {
        return isHistoryRecord;
    }

    public void setHistoryRecord(boolean historyRecord) {
        isHistoryRecord = historyRecord;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public int getTradeMode() {
        return tradeMode;
    }

    public void setTradeMode(int tradeMode) {
        this.tradeMode = tradeMode;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Double getActualFee() {
        return actualFee;
    }

    public void setActualFee(Double actualFee) {
        this.actualFee = actualFee;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getBusinesserCode() {
        return businesserCode;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }

    public String getBusinesserName() {
        return businesserName;
    }

    public void setBusinesserName(String businesserName) {
        this.businesserName = businesserName;
    }

    @Override
    public String getViewProviderClass(int viewType) {
        // viewType is ignored, so history and current orders alike return this one provider name.
        return "ConsumeRecordViewProvider";
    }
}
