/*
 * Holds one pushed message or notice that LitePal can store through LitePalSupport, that Java
 * serialization can write whole, that lists draw through IItemBean, and that sorts by push time
 * through Comparable. Callers fill it through setters; getSubType, getMsg, getSubject and
 * getPushTime replace a blank value with "", while the other getters return the field as stored,
 * possibly null. Besides the message data it carries list state (isLastItem, isRead) and a
 * PushMagHandleCallBack held on the same object. Some fields are declared between the accessors
 * further down the class.
 */
package com.galsatix.jslifemodule.entity;

import com.galsatix.jslifemodule.common.PushMagHandleCallBack;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import util.StringUtils;

public class PushInfo extends LitePalSupport implements Serializable, IItemBean, Comparable<PushInfo> {
    private static final long serialVersionUID = 3900089262342283778L;
    private String recordId;//记录ID
    private String msgId;//消息ID
    /**
     * pageTitle and notifyCode have no access modifier, so classes in this package can read and
     * write them directly as well as through the accessors.
     */
    String pageTitle;//活动 页面模板标题
    private String recordCount;//消息内容
    private String userId;//用户Id
    private String pushTime;//推送时间
    private String summary;//摘要
    private String searchTime;//查询时间
    private String imageUrl; //图片路径
    private boolean isRead;//阅读与未阅读
    private String msg;
    private String mainType;// 主类型：业务通知--1；
    private String subType;// 子类型：临时车违章--1；
    private String cardId;// 卡号
    private String subject;
    private String pushTypeFlag;//推送类型 1、消息    2、公告  3、我的
    private String cardNo;//卡号
    String notifyCode;

    /**
     * This field is not transient, so serializing a PushInfo also serializes the callback it
     * holds; that succeeds only if the callback object is itself serializable or the field is
     * null.
     */
    private PushMagHandleCallBack callBack;
    public PushMagHandleCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(PushMagHandleCallBack callBack) {
        this.callBack = callBack;
    }

    public String getPushTypeFlag() {
        return pushTypeFlag;
    }

    public void setPushTypeFlag(String pushTypeFlag) {
        this.pushTypeFlag = pushTypeFlag;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getNotifyCode() {
        return notifyCode;
    }

    public void setNotifyCode(String notifyCode) {
        this.notifyCode = notifyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    private String pushId;//推送id



    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    /**
     * Starts false and is set by the caller, since nothing here knows the list this item sits in.
     */
    private boolean isLastItem;//是否为List的最后一项
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    private String noteUrl;
    private String areaIds;//小区id
    private String userMsgId;//用户消息id

    public String getUserMsgId() {
        return userMsgId;
    }

    public void setUserMsgId(String userMsgId) {
        this.userMsgId = userMsgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    /**
     * Returns "" when StringUtils.isBlank judges the subtype blank, otherwise the stored value.
     */
    public String getSubType() {
        return StringUtils.isBlank(subType) ? "" : subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getMsg() {
        return StringUtils.isBlank(msg) ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getSubject() {
        return StringUtils.isBlank(subject) ? "" : subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    /**
     * compareTo reads push times through this getter, so a blank time sorts as "", ahead of every
     * non-empty time.
     */
    public String getPushTime() {
        return StringUtils.isBlank(pushTime) ? "" : pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * Orders by comparing the push time strings character by character and reduces the result to
     * -1, 0 or 1. This follows time order only when every string has the same fixed-width layout:
     * "09:30" sorts before "10:05" because '0' precedes '1', but "9:30" sorts after "10:05"
     * because '9' follows '1'.
     */
    @Override
    public int compareTo(PushInfo pushInfo) {
        if (getPushTime().compareTo(pushInfo.getPushTime()) > 0) {
            return 1;
        } else if (getPushTime().compareTo(pushInfo.getPushTime()) < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * viewType 1 selects MyinfoViewProvider; every other value, including 0 and negatives, selects
     * MyPushViewProvider.
     */
    @Override
    public String getViewProviderClass(int viewType) {
        if (viewType == 1) {
            return "MyinfoViewProvider";
        } else {
            return "MyPushViewProvider";
        }
    }


}
