/*
 * Plain Serializable record of an order with collection and order identifiers, merchant and park
 * names, service and last deduction times, fee and trade status. Unlike ConsumeOrder, it neither
 * extends LitePalSupport nor implements IItemBean. Every field, including the fee and status, is a
 * String, so callers must parse them before doing arithmetic or comparisons.
 */
package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

public class DKConsumeOrder implements Serializable {

    /**
     * The fixed serialVersionUID keeps earlier serialized instances readable after edits to the
     * class.
     */
    private static final long serialVersionUID = 8572990402215702489L;
    private String collectionId;
    private String orderNo;
    private String parkName;
    private String serviceTime;
    /**
     * The fee is kept as text, and no format is enforced here.
     */
    private String totalFee;
    private String tradeStatus;

    private String orderId; //账户订单ID
    /**
     * Spelled bussinesserName here but businesserName in ConsumeOrder, so code mapping one to the
     * other must use each spelling.
     */
    private String bussinesserName;//商户名称
    private String lastDeductTime;//自动扣费时间

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBussinesserName() {
        return bussinesserName;
    }

    public void setBussinesserName(String bussinesserName) {
        this.bussinesserName = bussinesserName;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getLastDeductTime() {
        return lastDeductTime;
    }

    public void setLastDeductTime(String lastDeductTime) {
        this.lastDeductTime = lastDeductTime;
    }
}
