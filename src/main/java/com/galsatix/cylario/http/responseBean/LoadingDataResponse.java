/*
 * Models a response whose obj payload bundles several datasets in one ObjBean. These are a dynamic
 * key, a device MAC string, vote and renewal-reminder data, function, parking-payment,
 * notification, banner and notice lists, phone-change prompt fields, and the user's communities.
 * The outer class only wraps ObjBean, and every read goes through ObjBean's getters. Four list
 * getters (parking payments, both notification lists and notices) substitute a fresh empty
 * ArrayList when ListUtils reports the stored list empty. The banner, function and community lists
 * and every scalar field are returned exactly as stored.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.cylario.mvp.advertising.AdvertisingResponse;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.PushInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class LoadingDataResponse extends ResponseBase {

    /**
     * The getter returns this field directly, so callers must check for null before reaching into
     * ObjBean. Unlike several sibling responses, there is no empty-object fallback here.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static nested, so an ObjBean can be created without an enclosing LoadingDataResponse
     * instance.
     */
    public static class ObjBean {
        private ErrorCodeBean errorCode;
        private QueryUserDynamicKeyResponseData dynamicKeyInfo;
        /**
         * Kept as one raw string; nothing in this bean splits, parses or checks it.
         */
        private String equipMacInfo;
        private VoteData voteData;

        /**
         * 续期提醒数据
         */
        private MonthCarDelayData monthCarDelayInfo;
        private List<FuncEntity> funcList;//系统功能点列表

        /**
         * 停车缴费列表
         */
        private List<PaymentCarData> paymentCarList;

        /**
         * 业主通知
         */
        private List<PushInfo> businessNotifyList;

        /**
         * 管家服务消息
         */
        private List<PushInfo> managerNotifyList;

        /**
         * 轮播
         */
        private List<AdvertisingResponse.AdvertisingBean> bannerAdvertisementList;

        /**
         * 公告
         */
        private List<NoticeInfoData> noticeInfoList;


        private String isNeedModifyTelephone;//是否需要修改电话号码  "" 不显示提示框  非空：显示修改提示框     0：不允许修改    1：需要添加
        private String modifyAreaNames;//应该修改的小区名  或者正在 "绑定"的小区名
        private String notModifyAreaNames;//不应该修改的小区名
        private String recordIds;//将notifyMessage即将修改的小区字段更新
        private List<CommunityInfo> userArea;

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

        /**
         * The fallback list is created on every call and never stored back. Adding to the returned
         * list while the field is empty therefore leaves this bean unchanged, and only the setter
         * replaces the stored list. The same holds for the business, manager and notice list
         * getters below.
         */
        public List<PaymentCarData> getPaymentCarList() {
            return ListUtils.isEmpty(paymentCarList) ? new ArrayList<PaymentCarData>() : paymentCarList;
        }

        public void setPaymentCarList(List<PaymentCarData> paymentCarList) {
            this.paymentCarList = paymentCarList;
        }

        public List<PushInfo> getBusinessNotifyList() {
            return ListUtils.isEmpty(businessNotifyList) ? new ArrayList<PushInfo>() : businessNotifyList;
        }

        public void setBusinessNotifyList(List<PushInfo> businessNotifyList) {
            this.businessNotifyList = businessNotifyList;
        }

        public List<PushInfo> getManagerNotifyList() {
            return ListUtils.isEmpty(managerNotifyList) ? new ArrayList<PushInfo>() : managerNotifyList;
        }

        public void setManagerNotifyList(List<PushInfo> managerNotifyList) {
            this.managerNotifyList = managerNotifyList;
        }

        /**
         * No empty-list fallback here, unlike the neighbouring list getters: a missing banner list
         * reaches the caller as null.
         */
        public List<AdvertisingResponse.AdvertisingBean> getBannerAdvertisementList() {
            return bannerAdvertisementList;
        }

        public void setBannerAdvertisementList(List<AdvertisingResponse.AdvertisingBean> bannerAdvertisementList) {
            this.bannerAdvertisementList = bannerAdvertisementList;
        }

        public List<NoticeInfoData> getNoticeInfoList() {
            return ListUtils.isEmpty(noticeInfoList) ? new ArrayList<NoticeInfoData>() : noticeInfoList;
        }

        public void setNoticeInfoList(List<NoticeInfoData> noticeInfoList) {
            this.noticeInfoList = noticeInfoList;
        }

        /**
         * Returned raw, with no blank handling, so the caller must tell null apart from the empty
         * value that the field note ties to showing no prompt.
         */
        public String getIsNeedModifyTelephone() {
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
         * Returned as stored, with no fallback, so a missing community list comes back as null.
         */
        public List<CommunityInfo> getUserArea() {
            return userArea;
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

        /**
         * Returned as stored; a response without a function list yields null rather than an empty
         * list.
         */
        public List<FuncEntity> getFuncList() {
            return funcList;
        }

        public void setFuncList(List<FuncEntity> funcList) {
            this.funcList = funcList;
        }

        /**
         * Static nested holder for the errorCode object. Its single string may, per its note, name
         * several communities separated by commas, so callers split it themselves.
         */
        public static class ErrorCodeBean {

            private String areaList;//"1" 正在进行特殊用户绑定业主，业务尚未操作完成，请稍后刷新重试  有多个小区都在绑定，用逗号隔开

            public String getAreaList() {
                return areaList;
            }

            public void setAreaList(String areaList) {
                this.areaList = areaList;
            }
        }
    }
}
