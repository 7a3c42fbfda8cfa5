package com.galsatix.cylario.http.response;

import java.util.List;

public class ListOrderHistoryRecordResp {
    private List<ListOrderHistoryRecordInfo> data;

    public List<ListOrderHistoryRecordInfo> getData() {
        return data;
    }

    public void setData(List<ListOrderHistoryRecordInfo> data) {
        this.data = data;
    }
}
