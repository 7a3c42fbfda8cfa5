package com.cylario.opendoor.data;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QueryByEventTypeRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.query_by_eventtype;
    }

    @Override
    public String getLogTag() {
        return "视频对讲图文说明";
    }
}
