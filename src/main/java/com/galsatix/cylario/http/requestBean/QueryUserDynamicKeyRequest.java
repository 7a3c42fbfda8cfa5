/*
 * Request asking the server for a user's dynamic key for one area and person. operateMode picks
 * which operation the key is for. getUrl and getLogTag tell the shared client where to send it and
 * how to label it in logs.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * "operateMode": "0",// 0-费用缴纳 1-门禁操作.
 */

public class QueryUserDynamicKeyRequest extends RequestBase {

    private String areaId;
    private String personId;
    private String operateMode;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getOperateMode() {
        return operateMode;
    }

    /**
     * No check is made here, so any string, null included, is sent as given.
     */
    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.query_user_dynamic_key;
    }

    @Override
    public String getLogTag() {
        return "查询用户动态密钥";
    }
}
