package com.js.usercar.bean;

import httpClient.ResponseBase;

public class AppealRecordResponse extends ResponseBase {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
