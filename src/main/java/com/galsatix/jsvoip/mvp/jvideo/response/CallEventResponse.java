/*
 * Response for a call event; its payload, a VoipInfo, is carried in obj on top of ResponseBase's
 * fields.
 */
package com.galsatix.jsvoip.mvp.jvideo.response;

import entity.VoipInfo;

import httpClient.ResponseBase;

/**
 * 呼叫事件
 */
public class CallEventResponse extends ResponseBase {

    private VoipInfo obj;

    public VoipInfo getObj() {
        return obj;
    }

    public void setObj(VoipInfo obj) {
        this.obj = obj;
    }
}
