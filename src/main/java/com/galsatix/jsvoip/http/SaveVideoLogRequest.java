package com.galsatix.jsvoip.http;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 保存视频通话记录
 */
public class SaveVideoLogRequest extends RequestBase {

    private String areaId;
    private String equipId;
    private String startTime;
    private String endTime;
    private String length;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @Override
    public String getUrl() {
        return HttpUrl.save_video_log;
    }

    @Override
    public String getLogTag() {
        return "保存视频通话记录";
    }
}
