/*
 * Holds one inviter record that LitePal can store through LitePalSupport, that Java serialization
 * can write whole, and that lists draw through IItemBean. Callers set every value through setters
 * with no checks, and each getter returns the field exactly as stored, so a value never set comes
 * back as null, or 0 for the int id. The record mixes the inviter's identity, address parts, a QR
 * code with its review status, message text and a house id. The view provider name does not vary
 * with the row type.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class InviterInfo extends LitePalSupport implements Serializable, IItemBean {
    /**
     * Fixes the version of the serialized form; an object written under one value can only be read
     * back while this stays the same, so change it only when older serialized copies no longer
     * need to load.
     */
    private static final long serialVersionUID = 5439964210151938429L;
    private String inviterId;//邀请人id
    private String inviterName;//邀请人姓名
    private String inviterIdCard;//邀请人身份证信息
    private String inviterSex;//邀请人性别
    private String inviterPhone;//邀请人电话号码
    private String inviterType;//邀请人类型
    private String inviterCode;//邀请人二维码
    /**
     * The status is a String, so compare it with "-1", "0" or "1" as text; a numeric comparison
     * would need the value parsed first.
     */
    private String inviterStatus;//邀请人二维码状态  -1：驳回    0:待审核   1：通过
    /**
     * This int id and the string inviterId are separate fields; setting one leaves the other
     * untouched.
     */
    private int id;//邀请人id
    private String inviterDesc;//姓名说明
    private String state;//使用状态
    private String inviterTime;//邀请的时间段
    private String versionUrl;//版本更新地址
    /**
     * regCode and the address parts from room to area are plain strings, with no format or link
     * between them enforced here.
     */
    private String regCode;
    private String room;
    private String cell;
    private String floor;
    private String build;
    private String area;
    private String inviterContent;//邀请人内容
    /**
     * sendMsg and msgContent are stored independently; nothing here builds one from the other.
     */
    private String sendMsg;//发送设置内容
    private String msgContent;//短信内容
    private String houseId;//房屋id

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public String getInviterContent() {
        return inviterContent;
    }

    public void setInviterContent(String inviterContent) {
        this.inviterContent = inviterContent;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }


    public String getRegCode() {
        return regCode;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInviterId() {
        return inviterId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public String getInviterIdCard() {
        return inviterIdCard;
    }

    public void setInviterIdCard(String inviterIdCard) {
        this.inviterIdCard = inviterIdCard;
    }

    public String getInviterSex() {
        return inviterSex;
    }

    public void setInviterSex(String inviterSex) {
        this.inviterSex = inviterSex;
    }

    public String getInviterPhone() {
        return inviterPhone;
    }

    public void setInviterPhone(String inviterPhone) {
        this.inviterPhone = inviterPhone;
    }

    public String getInviterType() {
        return inviterType;
    }

    public void setInviterType(String inviterType) {
        this.inviterType = inviterType;
    }

    public String getInviterDesc() {
        return inviterDesc;
    }

    public void setInviterDesc(String inviterDesc) {
        this.inviterDesc = inviterDesc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    public String getInviterStatus() {
        return inviterStatus;
    }

    public void setInviterStatus(String inviterStatus) {
        this.inviterStatus = inviterStatus;
    }

    public String getInviterTime() {
        return inviterTime;
    }

    public void setInviterTime(String inviterTime) {
        this.inviterTime = inviterTime;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    /**
     * Returns MyInviterViewProvider for every viewType, so all inviter rows share one provider.
     */
    @Override
    public String getViewProviderClass(int viewType) {
        return "MyInviterViewProvider";
    }
}
