package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class TalkStatusRequest extends RequestBase {
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.get_talk_status;
    }

    @Override
    public String getLogTag() {
        return "当前通话状态";
    }
}
