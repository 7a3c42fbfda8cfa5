package com.galsatix.cylario.http.requestBean.opinion;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QueryFeedbackRequest extends RequestBase {
    private String pageIndex;
    private String pageSize;

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_feedback_list;
    }

    @Override
    public String getLogTag() {
        return "意见反馈列表";
    }
}
