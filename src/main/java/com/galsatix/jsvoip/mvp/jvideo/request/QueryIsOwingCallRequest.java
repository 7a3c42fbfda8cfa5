package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.RequestBase;

import net.HttpUrl;

public class QueryIsOwingCallRequest extends RequestBase {
    private String mobile;
    private String subsystemCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.http_query_is_owing_call;
    }

    @Override
    public String getLogTag() {
        return "是否欠费催缴";
    }
}
