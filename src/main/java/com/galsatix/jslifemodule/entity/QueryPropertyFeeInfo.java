/*
 * Holds one property-fee query record for a house or public area. It carries the bill period; the
 * water, electricity, gas and property amounts; paid and online-payment flags for each utility;
 * and the person, community and user the record belongs to. Extending LitePalSupport lets LitePal
 * store it as a row in the local SQLite database, Serializable lets it pass through Java
 * serialization, and IItemBean links it to a list view provider by name.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Every amount and flag is a String kept as given, so this class does no arithmetic or boolean
 * logic, and callers parse or compare the text themselves.
 */
public class QueryPropertyFeeInfo extends LitePalSupport implements Serializable, IItemBean {

    /**
     * LitePal maps a field named id to the table's primary key column.
     */
    private int id;
    /**
     * 公共区域名称
     */
    private String areaName;
    /**
     * 房屋编号
     */
    private String houseNo;
    /**
     * 客户姓名
     */
    private String personName;
    /**
     * 关联主键ID,便于查详情
     */
    private String feeId;
    /**
     * 是否缴费
     */
    private String isPay;
    /**
     * 账期
     */
    private String feeDesc;
    /**
     * 费用详情类型
     */
    private String detail;
    /**
     * 选择的小区ID
     */
    private String selectCommunityId;
    /**
     * 水费
     */
    private String waterFee;
    /**
     * 电费
     */
    private String elecFee;
    /**
     * 气费
     */
    private String gasFee;
    /**
     * 物业费
     */
    private String propertyFee;
    /**
     * 是否缴过值
     */
    private String waterPayFlag;
    /**
     * Electricity and gas paid flags are kept one per utility, like waterPayFlag, so each fee can
     * be marked on its own.
     */
    private String elecPayFlag;
    private String gasPayFlag;

    private String userId;

    //是否支持网络缴费
    private String isWaterPay;
    /**
     * Online-payment flags for electricity and gas are also Strings rather than booleans, and they
     * stay null until their setters are called.
     */
    private String isElecPay;
    private String isGasPay;

    /**
     * Setter names drop the is prefix while the fields and getters keep it: setWaterPay writes
     * isWaterPay and isWaterPay() reads it back, and elec and gas pair the same way.
     */
    public void setWaterPay(String waterPay) {
        isWaterPay = waterPay;
    }

    public void setElecPay(String elecPay) {
        isElecPay = elecPay;
    }

    public void setGasPay(String gasPay) {
        isGasPay = gasPay;
    }

    /**
     * Despite the is prefix this returns the String flag, which is null if never set, so callers
     * compare text instead of testing a boolean.
     */
    public String isWaterPay() {
        return isWaterPay;
    }

    public String isElecPay() {
        return isElecPay;
    }

    public String isGasPay() {
        return isGasPay;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSelectCommunityId() {
        return selectCommunityId;
    }

    public void setSelectCommunityId(String selectCommunityId) {
        this.selectCommunityId = selectCommunityId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getFeeId() {
        return feeId;
    }

    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }

    public String getWaterFee() {
        return waterFee;
    }

    public void setWaterFee(String waterFee) {
        this.waterFee = waterFee;
    }

    public String getElecFee() {
        return elecFee;
    }

    public void setElecFee(String elecFee) {
        this.elecFee = elecFee;
    }

    public String getGasFee() {
        return gasFee;
    }

    public void setGasFee(String gasFee) {
        this.gasFee = gasFee;
    }

    public String getPropertyFee() {
        return propertyFee;
    }

    public void setPropertyFee(String propertyFee) {
        this.propertyFee = propertyFee;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getWaterPayFlag() {
        return waterPayFlag;
    }

    public void setWaterPayFlag(String waterPayFlag) {
        this.waterPayFlag = waterPayFlag;
    }

    public String getElecPayFlag() {
        return elecPayFlag;
    }

    public void setElecPayFlag(String elecPayFlag) {
        this.elecPayFlag = elecPayFlag;
    }

    public String getGasPayFlag() {
        return gasPayFlag;
    }

    public void setGasPayFlag(String gasPayFlag) {
        this.gasPayFlag = gasPayFlag;
    }

    /**
     * The index i is ignored, so items of this type at any position map to the same provider name.
     */
    @Override
    public String getViewProviderClass(int i) {
        return "UserHouseViewProvider";
    }
}
