/*
 * Request that starts an invitation for an area and an owner. It carries a batch of detail entries
 * whose kind follows visiterType, plus remark, time description and content text. Callers can add
 * entries to the list returned by getDataItems, or replace the list with setDataItems, before the
 * shared client sends it to the endpoint named by getUrl.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请发起
 */

public class StartInviteRequest extends RequestBase {

    /***
     * 明细数据，数组形式，可批量，具体类型由visiterType取值确定
     */
    private List<StartInviteData> dataItems = new ArrayList<>();
    /***
     * 操作类型，1：访客，2：快递，3：门禁，4：报修
     */
    private String visiterType;
    /***
     * 小区id
     */
    private String areaId;
    /***
     * 业主id
     */
    private String seqId;
    /**
     * 备注信息
     */
    private String remark;
    /**
     * 说明（起始日期明细和结束日期明细）
     */
    private String timeDesc;
    /**
     * 内容（拼接用户id和小区id）
     */
    private String visiterContent;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Text such as "1" or "4". It is not checked against the entries in dataItems.
     */
    public String getVisiterType() {
        return visiterType;
    }

    public void setVisiterType(String visiterType) {
        this.visiterType = visiterType;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    /**
     * Held as one preassembled string, and this class does no joining itself.
     */
    public String getVisiterContent() {
        return visiterContent;
    }

    public void setVisiterContent(String visiterContent) {
        this.visiterContent = visiterContent;
    }

    /**
     * Returns the stored list itself, not a copy, so entries added through it become part of the
     * request. Because of the field initializer it is an empty list, never null, unless
     * setDataItems replaced it.
     */
    public List<StartInviteData> getDataItems() {
        return dataItems;
    }

    /**
     * Replaces the list outright. Passing null leaves getDataItems returning null from then on.
     */
    public void setDataItems(List<StartInviteData> dataItems) {
        this.dataItems = dataItems;
    }

    @Override
    public String getUrl() {
        return HttpUrl.start_invite;
    }

    @Override
    public String getLogTag() {
        return "发起邀请";
    }
}
