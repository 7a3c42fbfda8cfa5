package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

import java.util.List;

public class AfreshAssignRequest extends RequestBase {
    private String personId;
    private String areaId;
    private String billId;
    private String content;
    private List<ReportedImage> photoList;

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhotoList(List<ReportedImage> photoList) {
        this.photoList = photoList;
    }

    @Override
    public String getUrl() {
        return HttpUrl.reported_afresh_assign;
    }

    @Override
    public String getLogTag() {
        return "报事重新派单";
    }
}
