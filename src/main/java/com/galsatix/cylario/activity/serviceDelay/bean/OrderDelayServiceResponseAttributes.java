/*
 * Holds the fee, order and location fields of a service-delay order as the strings the server
 * sent. Each getter returns "" whenever StringUtils.isEmpty flags the stored value, so display
 * code gets text rather than null.
 */
package com.galsatix.cylario.activity.serviceDelay.bean;

import util.StringUtils;

public class OrderDelayServiceResponseAttributes {
    //应付金额
    private String serviceFee;
    //优惠金额
    private String discountFee;
    //订单号
    private String orderNo;
    //所属社区Name
    private String parkName;
    //总金额
    private String totalFee;
    //服务商
    private String businesserCode;
    //社区code
    private String parkCode;


    /**
     * Amounts are never parsed here, so a caller that computes with serviceFee, discountFee or
     * totalFee must convert the text itself and handle values that are not numbers.
     */
    public String getServiceFee() {
        return StringUtils.isEmpty(serviceFee) ? "" : serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getDiscountFee() {
        return StringUtils.isEmpty(discountFee) ? "" : discountFee;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public String getOrderNo() {
        return StringUtils.isEmpty(orderNo) ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParkName() {
        return StringUtils.isEmpty(parkName) ? "" : parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getTotalFee() {
        return StringUtils.isEmpty(totalFee) ? "" : totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * businesserCode and parkCode are returned as received; nothing in this class links parkCode
     * to parkName.
     */
    public String getBusinesserCode() {
        return StringUtils.isEmpty(businesserCode) ? "" : businesserCode;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }

    public String getParkCode() {
        return StringUtils.isEmpty(parkCode) ? "" : parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }
}
