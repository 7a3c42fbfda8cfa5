package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QueryListRequest extends RequestBase {
    private String personId;
    private String areaId;
    private String typeCode;
    private String status;
    private String beginDate;
    private String endDate;
    private String pageIndex;
    private String pageSize;

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_reported_list;
    }

    @Override
    public String getLogTag() {
        return "报事列表";
    }
}
