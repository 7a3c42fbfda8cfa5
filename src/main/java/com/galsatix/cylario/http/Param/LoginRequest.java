/*
 * Holds the fields of a login request, such as the user code, password or verification code,
 * token, login type, sign and OS type, sent to the fixed login URL.
 */
package com.galsatix.cylario.http.Param;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class LoginRequest extends RequestBase {

    public String vertificationCode;
    public String userCode;
    public String password;
    public String opfResource;
    public String loginToken;
    public String loginType;
    /**
     * Longitude and latitude start as empty strings rather than null, so they are not null even
     * when no location is set.
     */
    public String lng = "";
    public String lat = "";
    public String userType;
    public String sign;
    public String osType;

    @Override
    public String getUrl() {
        return HttpUrl.LOGIN_URL;
    }

    @Override
    public String getLogTag() {
        return "登录";
    }

}
