/*
 * Sends no parameters and names the get_news_version endpoint with a fixed label for the latest
 * app version lookup.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class GetNewsVersionRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.get_news_version;
    }

    @Override
    public String getLogTag() {
        return "获取app最新版本信息";
    }
}
