package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.RequestBase;

import httpClient.HttpUrl;

public class CallStatusRequest extends RequestBase {
    private String eventId;
    private String personId;
    private String eventState;
    private String phone;
    private String userMediaId;
    private String cmd;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setEventState(String eventState) {
        this.eventState = eventState;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserMediaId(String userMediaId) {
        this.userMediaId = userMediaId;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String getUrl() {
        return HttpUrl.http_get_call_status;
    }

    @Override
    public String getLogTag() {
        return "获取呼叫状态";
    }
}
