package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QueryMediaRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.query_media;
    }

    @Override
    public String getLogTag() {
        return "查询媒体";
    }
}
