package com.galsatix.cylario.http.requestBean.carRequest;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CollectParkListRequest extends RequestBase {
    private String longitude;
    private String latitude;
    private int pageIndex;
    private int pageSize;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return HttpUrl.COLLECT_PARK_LIST;
    }

    @Override
    public String getLogTag() {
        return "收藏停车场列表";
    }
}
