/*
 * Phone-number change status for the user's residential areas, kept as a LitePal-backed record
 * because it extends LitePalSupport, and Serializable as well. The code constants are compared
 * with isNeedModifyTelephone. The two area-name fields and recordIds each hold several values in
 * one comma-separated string, as their sample values show.
 */
package com.galsatix.cylario.http.response;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class UserAreaResp extends LitePalSupport implements Serializable {

    /**
     * Codes are strings, so compare them with equals; == would test object identity and miss a
     * code read from a response.
     */
    public static final String UserAreaResponse_3037 = "3037";//待办界面提示消息
    public static final String UserAreaResponse_3046 = "3046";//当前小区允许修改，其他小区不允许
    public static final String UserAreaResponse_3047 = "3047";//当前小区禁止修改，其他小区允许

    /**
     * Plain int row id; it is 0 until it is set or the record is loaded.
     */
    private int id;

    /**
     * 是否需要修改 号码
     */
    private String isNeedModifyTelephone;//3037、3455、3454

    /**
     * 允许修改号码的小区名称列表
     */
    private String modifyAreaNames;// QA,HY  3046 允许修改号码的是哪些小区

    /**
     * 禁止修改号码的小区名称列表
     */
    private String notModifyAreaNames;//QA, HY  3047 禁止修改号码的是哪些小区

    /**
     * 换绑的访客id 多个以逗号分隔
     */
    private String recordIds;//324_,1015_  [待办接口用]

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
        // Stores the whole comma-separated text as one value; split it on ',' to get the separate
        // ids, e.g. "324_,1015_" gives 324_ and 1015_.
        this.recordIds = recordIds;
    }
}
