package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.RequestBase;

import net.HttpUrl;

public class ListUserCustomFuncRequest extends RequestBase {
    private String areaId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.http_list_user_custom_func;
    }

    @Override
    public String getLogTag() {
        return "自定义导航功能列表";
    }
}
