/*
 * Holds one coupon record as string fields plus three nested lists: the pay channels, pay types
 * and product businesses the coupon applies to. Callers fill it through setters and read it
 * through getters. Most string getters return "" in place of a value that StringUtils.isEmpty
 * reports empty, and the list getters return a new ArrayList in place of an empty list, so readers
 * can use results without their own empty checks. isShare and isAllCoupons turn Y/N style string
 * flags into booleans. selectStatus and isSelect are two separate selection markers that no method
 * links.
 */
package com.galsatix.jslifemodule.entity.payfee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class CouponInfo implements Serializable {

    private  String couponsNo;      //优惠券id
    private  String couponsName;    //优惠券名称
    private  String couponsAmt;     //面值总金额
    /**
     * Starts as "" rather than null, so it stays non-null until setSelectStatus stores something
     * else; the getter still maps an empty value back to "".
     */
    private  String selectStatus = ""; //是否选中
    private  String effectiveStartTime; //有效期开始时间
    private  String effectiveEndTime;   //有效期结束时间
    private  String couponsStatus;
    private  String couponsInfo;
    private  String isAllCoupons;  //所有车辆都可享受的优惠
    private  String model;
    private  String description;
    /**
     * Each of the three lists is held by reference as given to its setter, and its getter hands
     * back that same list whenever it has items.
     */
    private  List<PayChannelInfo> payChannelData;
    private  List<PayTypeInfo> payTypeList;
    private  List<PrdBizInfo> prdBizList;
    /**
     * Boolean selection flag kept apart from selectStatus: setSelect changes only this field, and
     * getSelectStatus never reads it, so the two can disagree.
     */
    private boolean isSelect;

    public List<PayTypeInfo> getPayTypeList() {
        // When ListUtils.isEmpty reports the stored list empty, a fresh ArrayList is returned and
        // not stored, so items a caller adds to it are lost. When the list has items, the stored
        // list itself comes back, and changes to it alter this coupon.
        return ListUtils.isEmpty(payTypeList) ?  new ArrayList<>() : payTypeList;
    }

    public void setPayTypeList(List<PayTypeInfo> payTypeList) {
        this.payTypeList = payTypeList;
    }

    private  String businessSn;
    private  String planNo;
    private  String channelId;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    //优惠券适用业务
    private  String prdBizData;
    //优惠券类型
    private  String couponsType;
    //优惠券张数
    private  String recordCount;
    //是否可共享优惠 Y 是N否
    private  String isShare;
    //适用车场描述
    private  String fitParks;

    public String getSelectStatus() {
        // The fallback only replaces an empty value with ""; any other text, whatever the
        // selection meaning, is returned unchanged.
        return StringUtils.isEmpty(selectStatus) ? "" :selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getFitParks() {
        return fitParks;
    }

    public void setFitParks(String fitParks) {
        this.fitParks = fitParks;
    }

    public String getPrdBizData() {
        return prdBizData;
    }

    public void setPrdBizData(String prdBizData) {
        this.prdBizData = prdBizData;
    }

    /**
     * Returns the stored text with "" as fallback, while isShare below gives the boolean reading
     * of the same field.
     */
    public String getIsShare() {
        return StringUtils.isEmpty(isShare) ? "" : isShare;
    }
    /**
     * Reads the raw field, not getIsShare, and is true only when StringUtils.isEquals matches it
     * against "Y", so its handling of case and null follows that helper.
     */
    public boolean isShare() {
        return StringUtils.isEquals(isShare,"Y");
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getCouponsType() {
        return StringUtils.isEmpty(couponsType) ? "" : couponsType;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    public String getRecordCount() {
        // The count is kept and returned as text, and an empty value comes back as "", not "0", so
        // a numeric parse of the result needs its own empty check.
        return StringUtils.isEmpty(recordCount) ? "" : recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public String getBusinessSn() {
        return StringUtils.isEmpty(businessSn) ? "" : businessSn;
    }

    public void setBusinessSn(String businessSn) {
        this.businessSn = businessSn;
    }

    public String getPlanNo() {
        return StringUtils.isEmpty(planNo) ? "" : planNo;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public String getCouponsNo() {
        return StringUtils.isEmpty(couponsNo) ? "" : couponsNo;
    }

    public void setCouponsNo(String couponsNo) {
        this.couponsNo = couponsNo;
    }

    public String getCouponsName() {
        return StringUtils.isEmpty(couponsName) ? "" : couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public String getCouponsAmt() {
        // The amount stays a string; an empty amount reads as "", not "0", unlike the fee getters
        // of the order class.
        return StringUtils.isEmpty(couponsAmt) ? "" : couponsAmt;
    }

    public void setCouponsAmt(String couponsAmt) {
        this.couponsAmt = couponsAmt;
    }

    public String getEffectiveStartTime() {
        return StringUtils.isEmpty(effectiveStartTime) ? "" : effectiveStartTime;
    }

    public void setEffectiveStartTime(String effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public String getEffectiveEndTime() {
        return StringUtils.isEmpty(effectiveEndTime) ? "" : effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public String getCouponsStatus() {
        return StringUtils.isEmpty(couponsStatus) ? "" : couponsStatus;
    }

    public void setCouponsStatus(String couponsStatus) {
        this.couponsStatus = couponsStatus;
    }

    public String getCouponsInfo() {
        return StringUtils.isEmpty(couponsInfo) ? "" : couponsInfo;
    }

    public void setCouponsInfo(String couponsInfo) {
        this.couponsInfo = couponsInfo;
    }

    public String getIsAllCoupons() {
        return StringUtils.isEmpty(isAllCoupons) ? "" : isAllCoupons;
    }

    public boolean isAllCoupons() {
        // Calling equalsIgnoreCase on the literal accepts "Y" or "y" and returns false for null,
        // so an unset or "N" flag reads as false.
        return "Y".equalsIgnoreCase(isAllCoupons);
    }

    public void setIsAllCoupons(String isAllCoupons) {
        this.isAllCoupons = isAllCoupons;
    }

    public String getModel() {
        return StringUtils.isEmpty(model) ? "" : model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDescription() {
        return StringUtils.isEmpty(description) ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PayChannelInfo> getPayChannelData() {
        // Same empty-list fallback as getPayTypeList: a fresh unstored list when empty, otherwise
        // the stored list itself.
        return ListUtils.isEmpty(payChannelData) ? new ArrayList<PayChannelInfo>() : payChannelData;
    }

    public void setPayChannelData(List<PayChannelInfo> payChannelData) {
        this.payChannelData = payChannelData;
    }

    public List<PrdBizInfo> getPrdBizList() {
        // Same fallback again, so adding to the result only sticks when the coupon already holds a
        // non-empty list.
        return ListUtils.isEmpty(prdBizList) ? new ArrayList<PrdBizInfo>() : prdBizList;
    }

    public void setPrdBizList(List<PrdBizInfo> prdBizList) {
        this.prdBizList = prdBizList;
    }

    public String getChannelId() {
        // channelId here is a plain field of the coupon and is not looked up from the entries of
        // payChannelData, which carry their own channelId.
        return StringUtils.isEmpty(channelId) ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
