/*
 * Carries no parameters and names NOTICE_INFO_URL from httpClient.HttpUrl with a fixed news-feed
 * log label.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class NoticeInfoRequest extends RequestBase{

    /**
     * Does nothing beyond the implicit super() call.
     */
    public NoticeInfoRequest() {
    }

    @Override
    public String getUrl() {
        return HttpUrl.NOTICE_INFO_URL;
    }

    @Override
    public String getLogTag() {
        return "捷头条";
    }
}
