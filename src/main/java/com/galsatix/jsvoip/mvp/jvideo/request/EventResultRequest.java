package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class EventResultRequest extends RequestBase {
    private String eventId;
    private String personId;
    private String eventState;
    private String phone;
    private String userMediaId;
    private String cmd;
    private String dtmf;
    private String exceptionFlag;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getEventState() {
        return eventState;
    }

    public void setEventState(String eventState) {
        this.eventState = eventState;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserMediaId() {
        return userMediaId;
    }

    public void setUserMediaId(String userMediaId) {
        this.userMediaId = userMediaId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDtmf() {
        return dtmf;
    }

    public void setDtmf(String dtmf) {
        this.dtmf = dtmf;
    }

    public String getExceptionFlag() {
        return exceptionFlag;
    }

    public void setExceptionFlag(String exceptionFlag) {
        this.exceptionFlag = exceptionFlag;
    }

    @Override
    public String getUrl() {
        return HttpUrl.send_event_result;
    }

    @Override
    public String getLogTag() {
        return "对讲事件结果";
    }
}
