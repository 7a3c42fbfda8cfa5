package com.galsatix.jsvoip.mvp.jvideo.request;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class V2HangUpRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.v2_hang_up;
    }

    @Override
    public String getLogTag() {
        return "视频通话挂断";
    }
}
