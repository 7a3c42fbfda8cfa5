package com.galsatix.cylario.http.requestBean;

import httpClient.RequestBase;

import net.HttpUrl;

public class QueryCommunityNoticesRequest extends RequestBase {
    private String areaId;
    private String mediaType;
    private int pageSize;
    private int pageIndex;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return HttpUrl.queryCommunityNotices;
    }

    @Override
    public String getLogTag() {
        return "小区公告";
    }
}
