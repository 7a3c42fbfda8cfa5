package com.js.usercar.bean;

import com.js.usercar.http.AuthHttpUrl;

import httpClient.RequestBase;

public class AppealRecordRequest extends RequestBase {

    @Override
    public String getUrl() {
        return AuthHttpUrl.query_appeal_record;
    }

    @Override
    public String getLogTag() {
        return "申诉记录";
    }
}
