package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class MsgListRequest extends RequestBase {
    private String areaId;
    private String mainType;
    private String pageIndex;
    private String pageSize;
    private String searchTime;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    @Override
    public String getUrl() {
        return HttpUrl.msg_list;
    }

    @Override
    public String getLogTag() {
        return "消息列表";
    }
}
