package com.galsatix.cylario.mvp.home;

import httpClient.RequestBase;
import net.HttpUrl;

/**
 * Asks which functions are suspended for the selected person because of unpaid bills.
 */
public class QueryArrearsRequest extends RequestBase {

    private String personId;

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.http_query_is_query_arrears;
    }

    @Override
    public String getLogTag() {
        return "查询是否欠费";
    }
}
