/*
 * Carries the search type, step filter and paging values (pageNum, pageSize) for the
 * approval-record search, with its fixed URL and its log tag, which reads "query approval
 * records".
 */
package com.galsatix.cylario.http.Param;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class AuthorizeSearchRequest extends RequestBase {

    public String searchType;
    public String steps;
    public int pageNum;
    public int pageSize;
    @Override
    public String getUrl() {
        return HttpUrl.AUTHORIZE_SEARCH_URL;
    }

    @Override
    public String getLogTag() {
        return "查询审批记录";
    }
}
