package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class UnbindPersonRequest extends RequestBase {
    private String recordIds;

    public void setRecordIds(String recordIds) {
        this.recordIds = recordIds;
    }

    @Override
    public String getUrl() {
        return HttpUrl.unbind_person;
    }

    @Override
    public String getLogTag() {
        return "解绑住户";
    }
}
