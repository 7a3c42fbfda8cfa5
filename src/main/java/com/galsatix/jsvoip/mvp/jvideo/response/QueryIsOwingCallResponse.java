package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

public class QueryIsOwingCallResponse extends ResponseBase {
    private QueryIsOwingCallEntity respData;
    private String respCode;

    public QueryIsOwingCallEntity getRespData() {
        return respData;
    }

    public void setRespData(QueryIsOwingCallEntity respData) {
        this.respData = respData;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
