package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.RequestBase;

import net.HttpUrl;

public class ListBannerRequest extends RequestBase {
    private String areaId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.http_homepage_banner;
    }

    @Override
    public String getLogTag() {
        return "首页banner";
    }
}
