/*
 * Reply to the pre-pay request, parsed by Gson in PrePayLogic and read by dealPrePayResponse for
 * its PrePayInfo.
 */
package com.galsatix.jspayfee.http.responseBean;

import com.galsatix.jslifemodule.entity.payfee.PrePayInfo;

import httpClient.ResponseBase;

public class PrePayResponse extends ResponseBase {
    private PrePayInfo obj;
    private String seqId;
    private boolean right;

    /**
     * Never returns null: a missing obj becomes a new empty PrePayInfo, so callers that check for
     * null always get an object.
     */
    public PrePayInfo getObj() {
        return obj == null ? new PrePayInfo() : obj;
    }
    public void setObj(PrePayInfo obj) {
        this.obj = obj;
    }
    public String getSeqId() {
        return seqId;
    }
    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }
    public boolean isRight() {
        return right;
    }
    public void setRight(boolean right) {
        this.right = right;
    }

}
