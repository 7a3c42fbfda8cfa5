package com.galsatix.cylario.http.responseBean;

import com.galsatix.cylario.http.requestBean.StartInviteData;

import java.util.List;
import java.util.Map;

public class HistoryInviteItem {
    private String recordId;
    private Map timeDesc;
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

    public Map getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(Map timeDesc) {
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
