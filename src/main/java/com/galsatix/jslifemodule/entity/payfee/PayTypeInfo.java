/*
 * Describes one payment option as six strings: an id, a minimum pay amount, a channel id, a pay
 * type, and an app id and app type. Each getter returns "" in place of a value that
 * StringUtils.isEmpty reports empty, while toString prints the raw fields, so unset values show
 * there as null.
 */
package com.galsatix.jslifemodule.entity.payfee;

import java.io.Serializable;

import util.StringUtils;

public class PayTypeInfo implements Serializable{

        private String id;
        private String payMinAmt;  //最低支付金额
        private String payTypeId;  //支付渠道
        private String payType;
        private String appId;
        private String appType;




    /**
     * Leaves every field null until setters fill them.
     */
    public PayTypeInfo() {

    }

    /**
     * Sets only payType; the other five fields stay null, which toString prints as null and the
     * getters pass through their "" fallback.
     */
    public PayTypeInfo(String payType) {
        this.payType = payType;
    }

    public String getId() {
        return StringUtils.isEmpty(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayMinAmt() {
        // The minimum amount stays text, and an empty one reads as "", not "0", so a numeric
        // comparison needs its own empty check.
        return StringUtils.isEmpty(payMinAmt) ? "" : payMinAmt;
    }

    public void setPayMinAmt(String payMinAmt) {
        this.payMinAmt = payMinAmt;
    }

    public String getPayTypeId() {
        return StringUtils.isEmpty(payTypeId) ? "" : payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayType() {
        return StringUtils.isEmpty(payType) ? "" : payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAppId() {
        return StringUtils.isEmpty(appId) ? "" :appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppType() {
        return StringUtils.isEmpty(appType) ? "" : appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public String toString() {
        // Prints payMinAmt last, after the app fields, though it is declared second.
        return "PayTypeInfo{" +
                "id='" + id + '\'' +
                ", payTypeId='" + payTypeId + '\'' +
                ", payType='" + payType + '\'' +
                ", appId='" + appId + '\'' +
                ", appType='" + appType + '\'' +
                ", payMinAmt='" + payMinAmt + '\'' +
                '}';
    }
}
