/*
 * Serializable holder for a user's community data. It extends LitePalSupport, so instances can be
 * saved and queried through LitePal. Two getters turn blank text into "", and isNeedModify reads
 * the telephone flag through one of them. The remaining getters return their fields unchanged.
 */
package com.galsatix.cylario.http.responseBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import util.StringUtils;

/**
 * 功能描述： 用户小区信息临时存储类
 */

public class UserAreaResponseData extends LitePalSupport implements Serializable{


    private int id;//保持相同为同一个实例
    private String isNeedModifyTelephone;//是否可以编辑手机号 ，值 1需要，0不需要
    private String modifyAreaNames;//该手机号可编辑小区  推送完善信息的时候需要
    private String notModifyAreaNames;//该手机号非可编辑小区
    private String recordIds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isNeedModify(){
        // Reads through the getter, not the raw field, so a value the getter turns into ""
        // compares as false. Only "1" gives true.
        return getIsNeedModifyTelephone().equalsIgnoreCase("1");
    }

    public String getIsNeedModifyTelephone() {
        return StringUtils.isBlank(isNeedModifyTelephone)?"":isNeedModifyTelephone;
    }

    public void setIsNeedModifyTelephone(String isNeedModifyTelephone) {
        this.isNeedModifyTelephone = isNeedModifyTelephone;
    }

    public String getModifyAreaNames() {
        // Returns "" when StringUtils.isBlank flags the field, so callers get "" instead of the
        // blank text.
        return StringUtils.isBlank(modifyAreaNames)?"":modifyAreaNames;
    }

    public void setModifyAreaNames(String modifyAreaNames) {
        this.modifyAreaNames = modifyAreaNames;
    }

    public String getNotModifyAreaNames() {
        // Unlike the two getters above, this returns the raw field with no blank-to-empty
        // conversion, so it can be null.
        return notModifyAreaNames;
    }

    public void setNotModifyAreaNames(String notModifyAreaNames) {
        this.notModifyAreaNames = notModifyAreaNames;
    }

    public String getRecordIds() {
        // Also returned raw. It is a single string, and this class does no splitting.
        return recordIds;
    }

    public void setRecordIds(String recordIds) {
        this.recordIds = recordIds;
    }
}
