package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CancelInviteRequest extends RequestBase {
    private String areaId;
    private String recordId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.cancel_invite;
    }

    @Override
    public String getLogTag() {
        return "取消邀请";
    }
}
