package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class UnreadMsgCountRequest extends RequestBase {
    private String areaId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.unread_msg_count;
    }

    @Override
    public String getLogTag() {
        return "未读消息数";
    }
}
