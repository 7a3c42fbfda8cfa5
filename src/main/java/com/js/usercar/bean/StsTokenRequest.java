/*
 * Request for the image-upload STS token, pointing at the get_sts_token endpoint under its own log
 * tag.
 */
package com.js.usercar.bean;

import com.js.usercar.http.AuthHttpUrl;

import httpClient.RequestBase;

public class StsTokenRequest extends RequestBase {

    @Override
    public String getUrl() {
        return AuthHttpUrl.get_sts_token;
    }

    @Override
    public String getLogTag() {
        return "获取图片token";
    }
}
