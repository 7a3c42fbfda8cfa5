/*
 * Holds one payment order: its identifiers, park and merchant details, fee amounts, time spans,
 * allowed pay types, and the returned code and message. It extends LitePal's LitePalSupport, so
 * instances can be saved to and loaded from the local database through LitePal. It is also
 * Serializable, so a whole order can be passed as one object. Fee and count getters fall back to
 * "0" and most other string getters to "" when StringUtils.isEmpty reports the value empty, while
 * three getters return their field unchanged. getViewProviderClass answers the IItemBean call with
 * one fixed provider name.
 */
package com.galsatix.jslifemodule.entity.payfee;

import common.IItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

import util.ListUtils;
import util.StringUtils;

/**
 * LitePal maps the fields of a LitePalSupport subclass to table columns, so adding, renaming or
 * retyping a field changes what is stored and read back.
 */
public class PayOrderInfo extends LitePalSupport implements Serializable,IItemBean {

    private  String isRefund;
    private  String effectiveStartTime;  //有效起始时间
    private  String effectiveEndTime; //有效截止时间
    /**
     * orderId here and orderNo further down are two independent fields; no method copies one into
     * the other or falls back from one to the other.
     */
    private  String orderId;
    private  String orderType;
    private  String orderStatus;
    private  String transportFee;
    private  String merGID;
    private  String createTime;
    private  String bankType;
    private  String timeEnd;
    private  String transactionId;
    private  String tradeMode;

    /**
     * Returns the raw field with no "" fallback, so the result can be null; getIsNeedAdd and
     * getGoodName behave the same way.
     */
    public String getOrderTypeShow() {
        return orderTypeShow;
    }

    public void setOrderTypeShow(String orderTypeShow) {
        this.orderTypeShow = orderTypeShow;
    }

    private  String orderTypeShow;

    /**
     * Kept as a string, and no method here turns it into a boolean the way isMonthCardPay is held.
     */
    public String getIsNeedAdd() {
        return isNeedAdd;
    }

    public void setIsNeedAdd(String isNeedAdd) {
        this.isNeedAdd = isNeedAdd;
    }

    private  String isNeedAdd;
    /**
     * Plain boolean that is false until setMonthCardPay(true) is called; the setter name drops the
     * "is" prefix of the field.
     */
    public boolean isMonthCardPay() {
        return isMonthCardPay;
    }

    public void setMonthCardPay(boolean monthCardPay) {
        isMonthCardPay = monthCardPay;
    }

    private boolean isMonthCardPay;

    public String getBusinesserName() {
        // Unlike the getters just above, this one maps an empty name to "".
        return StringUtils.isEmpty(businesserName) ? "" : businesserName;
    }

    public void setBusinesserName(String businesserName) {
        this.businesserName = businesserName;
    }

    private  String businesserName;  //商家名称


    public String getOrderId() {
        return StringUtils.isEmpty(orderId) ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsRefund() {
        return StringUtils.isEmpty(isRefund) ? "" : isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getEffectiveStartTime() {
        return StringUtils.isEmpty(effectiveStartTime) ? "" : effectiveStartTime;
    }

    public void setEffectiveStartTime(String effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public String getOrderType() {
        return StringUtils.isEmpty(orderType) ? "" : orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return StringUtils.isEmpty(orderStatus) ? "" : orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTransportFee() {
        // Falls back to "0" rather than "", so a numeric parse of the result does not meet an
        // empty string. For example, an empty transportFee reads as "0" while the stored field
        // stays empty. getParkSpaceCount, getServiceFee, getDiscountFee and getTotalFee use the
        // same "0" fallback.
        return StringUtils.isEmpty(transportFee) ? "0" : transportFee;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
    }

    public String getMerGID() {
        return StringUtils.isEmpty(merGID) ? "" : merGID;
    }

    public void setMerGID(String merGID) {
        this.merGID = merGID;
    }

    public String getCreateTime() {
        return StringUtils.isEmpty(createTime) ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBankType() {
        return StringUtils.isEmpty(bankType) ? "" : bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getTimeEnd() {
        return StringUtils.isEmpty(timeEnd) ? "" : timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTransactionId() {
        return StringUtils.isEmpty(transactionId) ? "" : transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTradeMode() {
        return StringUtils.isEmpty(tradeMode) ? "" : tradeMode;
    }

    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

    public String getEffectiveEndTime() {
        return StringUtils.isEmpty(effectiveEndTime) ? "" : effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public String getParkSpaceCount() {
        // Count field with the same "0" fallback as the fee getters, so an unset count reads as
        // zero spaces.
        return StringUtils.isEmpty(parkSpaceCount) ? "0" : parkSpaceCount;
    }

    public void setParkSpaceCount(String parkSpaceCount) {
        this.parkSpaceCount = parkSpaceCount;
    }

    private  String parkSpaceCount; //停车时段对应的车位数

    public String getParkId() {
        return StringUtils.isEmpty(parkId) ? "" : parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getRetcode() {
        // retcode and retmsg are plain strings, and nothing in this class checks them or changes
        // other fields based on their values.
        return StringUtils.isEmpty(retcode) ? "" : retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return StringUtils.isEmpty(retmsg) ? "" : retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getOrderNo() {
        return StringUtils.isEmpty(orderNo) ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParkCode() {
        return StringUtils.isEmpty(parkCode) ? "" : parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getParkName() {
        return StringUtils.isEmpty(parkName) ? "" : parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getBusinesserCode() {
        return StringUtils.isEmpty(businesserCode) ? "" : businesserCode;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }

    public String getServiceFee() {
        // Service fee, discount fee and total fee are held separately; no method derives the total
        // from the other two, so each must be set on its own.
        return StringUtils.isEmpty(serviceFee) ? "0" : serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getDiscountFee() {
        return StringUtils.isEmpty(discountFee) ? "0" : discountFee;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public String getTotalFee() {
        // An empty total reads as "0", so a caller cannot tell an unset total from a real zero
        // through this getter.
        return StringUtils.isEmpty(totalFee)? "0" :totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCardNo() {
        return StringUtils.isEmpty(cardNo) ? "" :cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCarNo() {
        return StringUtils.isEmpty(carNo) ? "" :carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getStartTime() {
        return StringUtils.isEmpty(startTime) ? "" :startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return StringUtils.isEmpty(endTime) ? "" :endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getServiceTime() {
        return StringUtils.isEmpty(serviceTime) ? "" :serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getValidTimeLen() {
        // From here on, the duration and minute getters fall back to "" rather than "0", unlike
        // the fee getters. Integer.parseInt on an unset value would therefore throw
        // NumberFormatException unless the caller checks for empty first.
        return StringUtils.isEmpty(validTimeLen) ? "" :validTimeLen;
    }

    public void setValidTimeLen(String validTimeLen) {
        this.validTimeLen = validTimeLen;
    }

    public String getPolicyMinute() {
        return StringUtils.isEmpty(policyMinute) ? "" :policyMinute;
    }

    public void setPolicyMinute(String policyMinute) {
        this.policyMinute = policyMinute;
    }

    public String getFreeMinute() {
        return StringUtils.isEmpty(freeMinute) ? "" :freeMinute;
    }

    public void setFreeMinute(String freeMinute) {
        this.freeMinute = freeMinute;
    }

    public String getSurplusMinute() {
        return StringUtils.isEmpty(surplusMinute) ? "" :surplusMinute;
    }

    public void setSurplusMinute(String surplusMinute) {
        this.surplusMinute = surplusMinute;
    }

    public List<PayTypeInfo> getPayTypeList() {
        // When the list is empty, a new ArrayList is returned without being stored, so additions
        // to it are lost. When the list has items, the stored list itself is returned and edits
        // reach this order.
        return ListUtils.isEmpty(payTypeList) ? new ArrayList<PayTypeInfo>() : payTypeList;
    }

    public void setPayTypeList(List<PayTypeInfo> payTypeList) {
        this.payTypeList = payTypeList;
    }

    private  String orderNo;
    private  String parkId;   //车场ID
    private  String retcode;
    private  String retmsg;
    private  String parkCode;  //车场code
    private  String parkName;  //车场名称
    private  String businesserCode;  //服务商编号
    private  String serviceFee;   //服务费
    private  String discountFee;   //优惠金额
    private  String totalFee;      //总金额
    private  String cardNo;        //卡的号
    private  String carNo;        //车牌
    private  String startTime;   //开始时间
    private  String endTime;     //结束时间
    private  String serviceTime; //服务费停车时长时间
    private  String validTimeLen;  //停车时长
    private  String policyMinute;  //按策略转换 得到计费时长
    private  String freeMinute;    //优惠时长
    private  String surplusMinute; //剩余时长
    /**
     * Holds PayTypeInfo entries, which are Serializable, so the list travels with the order when
     * it is serialized.
     */
    private List<PayTypeInfo> payTypeList;
    private  String goodName;

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    @Override
    public String toString() {
        // Concatenates the raw fields, not the getters, so unset values print as null instead of
        // "" or "0". isNeedAdd, isMonthCardPay and goodName are left out of the text.
        return "PayOrderInfo{" +
                "isRefund='" + isRefund + '\'' +
                ", effectiveStartTime='" + effectiveStartTime + '\'' +
                ", effectiveEndTime='" + effectiveEndTime + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", transportFee='" + transportFee + '\'' +
                ", merGID='" + merGID + '\'' +
                ", createTime='" + createTime + '\'' +
                ", bankType='" + bankType + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", tradeMode='" + tradeMode + '\'' +
                ", parkSpaceCount='" + parkSpaceCount + '\'' +
                ", businesserName='" + businesserName + '\'' +
                ", parkId='" + parkId + '\'' +
                ", retcode='" + retcode + '\'' +
                ", retmsg='" + retmsg + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", parkCode='" + parkCode + '\'' +
                ", parkName='" + parkName + '\'' +
                ", businesserCode='" + businesserCode + '\'' +
                ", serviceFee='" + serviceFee + '\'' +
                ", discountFee='" + discountFee + '\'' +
                ", totalFee='" + totalFee + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", carNo='" + carNo + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", validTimeLen='" + validTimeLen + '\'' +
                ", policyMinute='" + policyMinute + '\'' +
                ", freeMinute='" + freeMinute + '\'' +
                ", surplusMinute='" + surplusMinute + '\'' +
                ", payTypeList=" + payTypeList +
                ", orderTypeShow='" + orderTypeShow + '\'' +
                '}';
    }

    @Override
    public String getViewProviderClass(int i) {
        // The position argument is ignored, so every call on every order returns the same provider
        // name.
        return "PayOrderRecordViewProvider";
    }
}
