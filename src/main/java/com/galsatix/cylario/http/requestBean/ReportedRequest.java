package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

import java.util.List;

public class ReportedRequest extends RequestBase {
    private String areaId;
    private String personId;
    private String typeCode;
    private String content;
    private List<ReportedImage> photoList;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhotoList(List<ReportedImage> photoList) {
        this.photoList = photoList;
    }

    @Override
    public String getUrl() {
        return HttpUrl.reported;
    }

    @Override
    public String getLogTag() {
        return "报事";
    }
}
