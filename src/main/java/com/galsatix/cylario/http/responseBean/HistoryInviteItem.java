package com.galsatix.cylario.http.responseBean;

import com.galsatix.cylario.http.requestBean.StartInviteData;

import java.util.List;

public class HistoryInviteItem {
    private String recordId;
    private String timeDesc; // JSON text {sd, ed, st, et, w}, parsed by InviteLogic
    private String visiterContent;
    private String visiterType;
    private String status;
    private String createTime;
    private List<StartInviteData> dataItems;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getVisiterContent() {
        return visiterContent;
    }

    public void setVisiterContent(String visiterContent) {
        this.visiterContent = visiterContent;
    }

    public String getVisiterType() {
        return visiterType;
    }

    public void setVisiterType(String visiterType) {
        this.visiterType = visiterType;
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

    public List<StartInviteData> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<StartInviteData> dataItems) {
        this.dataItems = dataItems;
    }
}
