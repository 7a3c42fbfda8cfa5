package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class AccessRecordRequest extends RequestBase {
    private String areaId;
    private String queryTime;
    private String pageSize;
    private String pageIndex;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return HttpUrl.access_record;
    }

    @Override
    public String getLogTag() {
        return "通行记录";
    }
}
