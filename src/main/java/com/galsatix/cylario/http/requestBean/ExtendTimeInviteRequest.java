package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ExtendTimeInviteRequest extends RequestBase {
    private String areaId;
    private String recordId;
    private String oldEndTime;
    private String endTime;
    private String timeDesc;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setOldEndTime(String oldEndTime) {
        this.oldEndTime = oldEndTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    @Override
    public String getUrl() {
        return HttpUrl.extend_time_invite;
    }

    @Override
    public String getLogTag() {
        return "邀请延时";
    }
}
