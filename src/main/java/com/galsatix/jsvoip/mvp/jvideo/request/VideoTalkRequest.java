/*
 * Request that starts a video intercom session. It carries four string ids (event, speak, device
 * media and user media), and RequestBase reads the endpoint and log label from getUrl and
 * getLogTag.
 */
package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class VideoTalkRequest extends RequestBase {
    private String eventId;
    private String speakId;
    private String deviceMediaId;
    private String userMediaId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }

    public String getDeviceMediaId() {
        return deviceMediaId;
    }

    public void setDeviceMediaId(String deviceMediaId) {
        this.deviceMediaId = deviceMediaId;
    }

    public String getUserMediaId() {
        return userMediaId;
    }

    public void setUserMediaId(String userMediaId) {
        this.userMediaId = userMediaId;
    }

    @Override
    public String getUrl() {
        // Endpoint constant is taken from httpClient.HttpUrl rather than net.HttpUrl.
        return HttpUrl.http_v20_start_video_talk;
    }

    @Override
    public String getLogTag() {
        return "开始视频对讲";
    }
}
