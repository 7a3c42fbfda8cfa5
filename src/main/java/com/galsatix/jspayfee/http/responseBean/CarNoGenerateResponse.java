/*
 * Reply wrapper carrying one PayOrderInfo in obj, plus seqId and a right flag.
 */
package com.galsatix.jspayfee.http.responseBean;

import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;

import httpClient.ResponseBase;

public class CarNoGenerateResponse extends ResponseBase {
    private PayOrderInfo obj;
    private String seqId;
    private boolean right;

    /**
     * Never returns null: a missing obj yields a new empty PayOrderInfo on each call, so changes
     * made to it are not kept.
     */
    public PayOrderInfo getObj() {
        return obj == null ? new PayOrderInfo() : obj;
    }

    public void setObj(PayOrderInfo obj) {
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
