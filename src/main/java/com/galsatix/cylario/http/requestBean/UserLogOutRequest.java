/*
 * Request with no body fields. It only supplies the logout endpoint and log label to the shared
 * client.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 用户注销
 */

public class UserLogOutRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.user_logout;
    }

    @Override
    public String getLogTag() {
        return "退出登录";
    }
}
