package com.galsatix.jslifemodule.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GuestInviteInfo implements Serializable {
    private ArrayList<GuestInfo> guestInfoList;
    private String eventId;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String period;
    private String time;
    private String theme;
    private String type;
    private String status;
    private String createTime;
    private String userId;
    private String timeShow;
    private String areaId;
    private String content;

    public ArrayList<GuestInfo> getGuestInfoList() {
        return guestInfoList;
    }

    public void setGuestInfoList(ArrayList<GuestInfo> guestInfoList) {
        this.guestInfoList = guestInfoList;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
