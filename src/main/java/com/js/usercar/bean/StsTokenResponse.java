/*
 * Response body whose obj is the OSS image data from the STS token call; getObj returns null if
 * absent.
 */
package com.js.usercar.bean;

import httpClient.ResponseBase;

import imgUpLoad.aliOss.OSSImgData;

public class StsTokenResponse extends ResponseBase {

    private OSSImgData obj;

    public OSSImgData getObj() {
        return obj;
    }

    public void setObj(OSSImgData obj) {
        this.obj = obj;
    }

}
