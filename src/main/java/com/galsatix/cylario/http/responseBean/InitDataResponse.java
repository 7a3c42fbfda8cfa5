/*
 * Response for app initialisation. Its obj bundles version info, a dynamic key, the user's
 * communities, an error-code block, device MAC text, illustration entries and the same four
 * phone-change fields that UserAreaResp stores. getObj, getErrorCode, getNewsVersionInfo,
 * getEquipMacInfo and getIllustrationList never return null. getUserArea, getDynamicKeyInfo and
 * the four phone-change getters return whatever was set, null included.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.VersionInfo;
import com.cylario.opendoor.data.QueryByEvent;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

/**
 * @describe 类描述: 初始化接口实体类
 */
public class InitDataResponse extends ResponseBase {

    private ObjBean  obj;

    public ObjBean getObj() {
        // When obj is null a new ObjBean is returned and not stored, so its getters still work but
        // anything set on it is lost.
        return obj == null?new ObjBean():obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {


        /**
         * errorCode : {"areaList":"1,15"}
         * equipMacInfo : 1|xx,2|yy
         */

        private String equipMacInfo;//设备mac地址集
        private VersionInfo newsVersionInfo;
        private QueryUserDynamicKeyResponseData      dynamicKeyInfo;
        private List<CommunityInfo> userArea;
        private ErrorCodeBean errorCode;
        private String isNeedModifyTelephone;//1:当前用户所在小区允许修改，其他小区禁止修改
        private String modifyAreaNames;//1小区允许修改号码列表
        private String notModifyAreaNames;//1小区禁止修改号码列表
        private String recordIds;//需要进行关联修改号码的访客id 若有多个：以逗号隔开
        private List<QueryByEvent> illustrationList;//示例图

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
            // A missing block becomes a new empty ErrorCodeBean, so getErrorCode().getAreaList()
            // yields null instead of throwing.
            return errorCode == null? new ErrorCodeBean() : errorCode;
        }

        public void setErrorCode(ErrorCodeBean errorCode) {
            this.errorCode = errorCode;
        }

        public QueryUserDynamicKeyResponseData getDynamicKeyInfo() {
            return dynamicKeyInfo;
        }

        public void setDynamicKeyInfo(QueryUserDynamicKeyResponseData dynamicKeyInfo) {
            this.dynamicKeyInfo = dynamicKeyInfo;
        }

        public String getEquipMacInfo() {
            return StringUtils.isEmpty(equipMacInfo)?"":equipMacInfo;
        }

        public void setEquipMacInfo(String equipMacInfo) {
            this.equipMacInfo = equipMacInfo;
        }

        public VersionInfo getNewsVersionInfo() {
            return newsVersionInfo == null? new VersionInfo() : newsVersionInfo;
        }

        public void setNewsVersionInfo(VersionInfo newsVersionInfo) {
            this.newsVersionInfo = newsVersionInfo;
        }

        public List<CommunityInfo> getUserArea() {
            return userArea;
        }

        public void setUserArea(List<CommunityInfo> userArea) {
            this.userArea = userArea;
        }
        public List<QueryByEvent> getIllustrationList() {
            // Both a null and an empty list become a new list that is not stored.
            return ListUtils.isEmpty(illustrationList)?new ArrayList<>():illustrationList;
        }


        public void setIllustrationList(List<QueryByEvent> illustrationList) {
            this.illustrationList = illustrationList;
        }

        /**
         * Per its sample, areaList holds several ids in one comma-separated string; splitting
         * "1,15" on ',' gives 1 and 15.
         */
        public static class ErrorCodeBean {
            /**
             * areaList : 1,15
             */

            private String areaList;

            public String getAreaList() {
                return areaList;
            }

            public void setAreaList(String areaList) {
                this.areaList = areaList;
            }
        }
    }
}
