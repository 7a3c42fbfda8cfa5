/*
 * Carries no fields of its own and only names the get_self_cfg endpoint from net.HttpUrl and a
 * fixed log label.
 */
package com.galsatix.cylario.http.request;

import httpClient.RequestBase;

import net.HttpUrl;

/**
 * 自采人脸授权
 *
 */
public class SelfCollectCfgReq extends RequestBase{
    @Override
    public String getUrl() {
        return HttpUrl.get_self_cfg;
    }

    @Override
    public String getLogTag() {
        return "人脸采集请求";
    }
}
