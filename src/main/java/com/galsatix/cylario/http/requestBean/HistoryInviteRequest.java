package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class HistoryInviteRequest extends RequestBase {
    private String areaId;
    private String status;
    private String recordId;
    private String pageIndex;
    private String pageSize;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_history_invite;
    }

    @Override
    public String getLogTag() {
        return "历史邀请";
    }
}
