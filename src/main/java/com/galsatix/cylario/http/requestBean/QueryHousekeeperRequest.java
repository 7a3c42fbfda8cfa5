/*
 * Request parameters for querying property-management staff, keyed by a subsystem code and a
 * person item id. The shared client reads getUrl for the endpoint and getLogTag for the log label.
 * The URL constant comes from net.HttpUrl, while the other requests here use httpClient.HttpUrl.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.RequestBase;

import java.io.Serializable;

import net.HttpUrl;

/**
 * Also implements Serializable, so an instance can be passed through Java serialization as well as
 * sent as a request.
 */
public class QueryHousekeeperRequest extends RequestBase implements Serializable {

    private String subsystemCode;
    private String personItemId;

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    public String getPersonItemId() {
        return personItemId;
    }

    public void setPersonItemId(String personItemId) {
        this.personItemId = personItemId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.http_query_house_keeper;
    }

    @Override
    public String getLogTag() {
        return "查询物业管理人员信息";
    }
}
