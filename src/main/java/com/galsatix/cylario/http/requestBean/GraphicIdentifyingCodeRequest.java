/*
 * Takes no parameters and names the get_graphic_identifying_code endpoint with a fixed label for
 * fetching an image captcha.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class GraphicIdentifyingCodeRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.get_graphic_identifying_code;
    }

    @Override
    public String getLogTag() {
        return "获取图形验证码";
    }
}
