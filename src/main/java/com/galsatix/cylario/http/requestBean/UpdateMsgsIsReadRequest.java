package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class UpdateMsgsIsReadRequest extends RequestBase {
    private String areaId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.update_msgs_is_read;
    }

    @Override
    public String getLogTag() {
        return "消息已读";
    }
}
