package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CustomedImgRequest extends RequestBase {
    private String eventId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.get_customer_head_pic;
    }

    @Override
    public String getLogTag() {
        return "获取用户对讲房号及头像";
    }
}
