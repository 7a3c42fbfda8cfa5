package com.galsatix.cylario.http.response;

public class ListOrderHistoryRecordResp {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
