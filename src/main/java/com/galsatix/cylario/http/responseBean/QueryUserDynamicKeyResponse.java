/*
 * Response bean whose payload sits under userInfo instead of obj. getUserInfo returns a fresh
 * empty holder when the field is null.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

public class QueryUserDynamicKeyResponse extends ResponseBase {

    private QueryUserDynamicKeyResponseData userInfo;

    public QueryUserDynamicKeyResponseData getUserInfo() {
        return userInfo == null ? new QueryUserDynamicKeyResponseData() : userInfo;
    }

    public void setUserInfo(QueryUserDynamicKeyResponseData userInfo) {
        this.userInfo = userInfo;
    }
}
