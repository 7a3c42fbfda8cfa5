package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class RepairDetailRequest extends RequestBase {
    private String areaId;
    private String personId;
    private String recordId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_reported_detail;
    }

    @Override
    public String getLogTag() {
        return "报事详情";
    }
}
