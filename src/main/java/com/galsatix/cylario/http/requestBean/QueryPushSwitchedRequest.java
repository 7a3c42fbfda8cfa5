/*
 * Parameterless request whose only job is to name the push-switch query endpoint and its log label
 * for the shared client.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 查询消息推送开关
 */

public class QueryPushSwitchedRequest extends RequestBase {
    @Override
    public String getUrl() {
        return HttpUrl.query_push_switched;
    }

    @Override
    public String getLogTag() {
        return "查询消息推送开关";
    }
}
