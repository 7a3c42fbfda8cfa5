/*
 * Plain holder, not itself a ResponseBase, that pairs a CallStatusResponse with a VoipInfo so both
 * can be passed along as one value.
 */
package com.galsatix.jsvoip.mvp.jvideo.response;

import entity.VoipInfo;

public class MyCallStatusResponse {
    private CallStatusResponse callStatusResponse;
    private VoipInfo voipInfo;

    public CallStatusResponse getCallStatusResponse() {
        return callStatusResponse;
    }

    public void setCallStatusResponse(CallStatusResponse callStatusResponse) {
        this.callStatusResponse = callStatusResponse;
    }

    public VoipInfo getVoipInfo() {
        return voipInfo;
    }

    public void setVoipInfo(VoipInfo voipInfo) {
        this.voipInfo = voipInfo;
    }
}
