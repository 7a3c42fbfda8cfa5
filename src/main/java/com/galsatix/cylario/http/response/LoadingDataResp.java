/*
 * Serializable response for the loading data call. It gathers user areas, banners, notices, votes,
 * car payments and delay info, a dynamic key, a device key, the home function list and an
 * error-code block with phone-change hints. Four list getters (payment cars, business notices,
 * manager notices and notice info) substitute a new empty ArrayList when ListUtils.isEmpty reports
 * the stored list empty. The other getters, banners, user areas and functions included, return
 * whatever was stored, which may be null.
 */
package com.galsatix.cylario.http.response;

import com.galsatix.cylario.http.responseBean.FuncEntity;
import com.galsatix.cylario.http.responseBean.MonthCarDelayData;
import com.galsatix.cylario.http.responseBean.NoticeInfoData;
import com.galsatix.cylario.http.responseBean.PaymentCarData;
import com.galsatix.cylario.http.responseBean.QueryUserDynamicKeyResponseData;
import com.galsatix.cylario.http.responseBean.VoteData;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.PushInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * Every field type here is meant to travel with the object, so each must also be Serializable for
 * Java serialization to succeed.
 */
public class LoadingDataResp implements Serializable {
    /**
     * Null unless the response carried an error-code block. Callers reading getAreaList must check
     * for null first.
     */
    private ErrorCodeBean errorCode;//错误码解析结果
    private String isNeedModifyTelephone;//是否需要修改手机 0-否1-是
    /**
     * One comma-joined string. Callers split it themselves, for example "A,B" gives two names.
     */
    private String modifyAreaNames;//需要修改小区名称，多个名称用逗号隔开
    private String notModifyAreaNames;//不需要修改小区名称，多个名称用逗号隔开
    /**
     * Stored as one string with no parsing here.
     */
    private String recordIds;//待确认中解析错误的recordId
    private List<CommunityInfo> userArea; //	用户关联小区List
    private List<AdvertisingResp> bannerAdvertisementList;
    private List<PushInfo> businessNotifyList;
    private List<PushInfo> managerNotifyList;
    private List<NoticeInfoData> noticeInfoList;
    private VoteData voteData;
    private List<PaymentCarData> paymentCarList;
    private MonthCarDelayData monthCarDelayInfo;
    private QueryUserDynamicKeyResponseData dynamicKeyInfo;
    /**
     * Plain text passed through unchanged.
     */
    private String equipMacInfo;//AppMac设备key
    /**
     * Not guarded like the notice lists, so getFuncList can return null.
     */
    private List<FuncEntity> funcList;               //首页功能集合

    public MonthCarDelayData getMonthCarDelayInfo() {
        return monthCarDelayInfo;
    }

    public void setMonthCarDelayInfo(MonthCarDelayData monthCarDelayInfo) {
        this.monthCarDelayInfo = monthCarDelayInfo;
    }

    public VoteData getVoteData() {
        return voteData;
    }

    public void setVoteData(VoteData voteData) {
        this.voteData = voteData;
    }

    public List<PaymentCarData> getPaymentCarList() {
        // When ListUtils.isEmpty is true, a fresh ArrayList is returned and not stored back. Items
        // added to it are not kept in this object, while a non-empty list is returned as the live
        // stored list.
        return ListUtils.isEmpty(paymentCarList)?new ArrayList<PaymentCarData>():paymentCarList;
    }

    public void setPaymentCarList(List<PaymentCarData> paymentCarList) {
        this.paymentCarList = paymentCarList;
    }

    public List<PushInfo> getBusinessNotifyList() {
        // Same substitution as the payment list, so the result is never the stored empty list.
        return ListUtils.isEmpty(businessNotifyList)?new ArrayList<PushInfo>():businessNotifyList;
    }

    public void setBusinessNotifyList(List<PushInfo> businessNotifyList) {
        this.businessNotifyList = businessNotifyList;
    }

    public List<PushInfo> getManagerNotifyList() {
        // Same rule: an empty or missing stored list gives a new throwaway ArrayList.
        return ListUtils.isEmpty(managerNotifyList)?new ArrayList<PushInfo>():managerNotifyList;
    }

    public void setManagerNotifyList(List<PushInfo> managerNotifyList) {
        this.managerNotifyList = managerNotifyList;
    }

    public List<AdvertisingResp> getBannerAdvertisementList() {
        // No substitution here, so callers may receive null.
        return bannerAdvertisementList;
    }

    public void setBannerAdvertisementList(List<AdvertisingResp> bannerAdvertisementList) {
        this.bannerAdvertisementList = bannerAdvertisementList;
    }

    public List<NoticeInfoData> getNoticeInfoList() {
        // Same substitution as the other notice lists.
        return ListUtils.isEmpty(noticeInfoList)?new ArrayList<NoticeInfoData>():noticeInfoList;
    }

    public void setNoticeInfoList(List<NoticeInfoData> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }

    public String getIsNeedModifyTelephone() {
        // Text "0" or "1", or null if absent. It is not converted to a boolean.
        return isNeedModifyTelephone;
    }

    public void setIsNeedModifyTelephone(String isNeedModifyTelephone) {
        this.isNeedModifyTelephone = isNeedModifyTelephone;
    }

    public String getModifyAreaNames() {
        return modifyAreaNames;
    }

    public void setModifyAreaNames(String modifyAreaNames) {
        this.modifyAreaNames = modifyAreaNames;
    }

    public String getNotModifyAreaNames() {
        return notModifyAreaNames;
    }

    public void setNotModifyAreaNames(String notModifyAreaNames) {
        this.notModifyAreaNames = notModifyAreaNames;
    }

    public String getRecordIds() {
        return recordIds;
    }

    public void setRecordIds(String recordIds) {
        this.recordIds = recordIds;
    }

    public ErrorCodeBean getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCodeBean errorCode) {
        this.errorCode = errorCode;
    }
    /**
     * Static nested class, so it can be created without an outer instance. It implements
     * Serializable because the outer object holds it in a field.
     */
    public static class ErrorCodeBean implements Serializable {
        /**
         * One comma-separated string of area names, left for callers to split.
         */
        private String areaList; //待确认跳转，多个小区用逗号分隔
        public String getAreaList() {
            return areaList;
        }

        public void setAreaList(String areaList) {
            this.areaList = areaList;
        }
    }

    /**
     * Returned as stored, so null is possible when no areas were set.
     */
    public List<CommunityInfo> getUserArea(){
        return  userArea;
    }

    public void setUserArea(List<CommunityInfo> userArea) {
        this.userArea = userArea;
    }

    public QueryUserDynamicKeyResponseData getDynamicKeyInfo() {
        return dynamicKeyInfo;
    }

    public void setDynamicKeyInfo(QueryUserDynamicKeyResponseData dynamicKeyInfo) {
        this.dynamicKeyInfo = dynamicKeyInfo;
    }


    public String getEquipMacInfo() {
        return equipMacInfo;
    }

    public void setEquipMacInfo(String equipMacInfo) {
        this.equipMacInfo = equipMacInfo;
    }

    public List<FuncEntity> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<FuncEntity> funcList) {
        this.funcList = funcList;
    }
}
