package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class PickPhoneRequest extends RequestBase {
    private String eventId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.can_pick_up_phone;
    }

    @Override
    public String getLogTag() {
        return "能否电话接听";
    }
}
