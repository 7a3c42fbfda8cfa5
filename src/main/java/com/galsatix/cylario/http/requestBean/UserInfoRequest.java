package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class UserInfoRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.get_user_info;
    }

    @Override
    public String getLogTag() {
        return "获取用户信息";
    }
}
