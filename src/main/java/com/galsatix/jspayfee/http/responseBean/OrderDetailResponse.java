/*
 * Reply whose PayOrderInfo sits one level down, as obj.orderInfo. Each getter on that path
 * substitutes a default, so getObj().getOrderInfo() can be chained without null checks.
 */
package com.galsatix.jspayfee.http.responseBean;

import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;

import httpClient.ResponseBase;

import util.StringUtils;

public class OrderDetailResponse extends ResponseBase {

    private ObjBean obj;
    private String seqId;
    private boolean right;

    /**
     * A missing obj gives a fresh ObjBean on each call, and its orderInfo is a fresh empty
     * PayOrderInfo, so values set on either are lost.
     */
    public ObjBean getObj() {
        return obj == null ? new ObjBean() : obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * A null or empty seqId comes back as an empty string.
     */
    public String getSeqId() {
        return StringUtils.isEmpty(seqId) ? "" : seqId;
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

    public static class ObjBean {
        private PayOrderInfo orderInfo;

        public PayOrderInfo getOrderInfo() {
            return orderInfo == null ? new PayOrderInfo() : orderInfo;
        }

        public void setOrderInfo(PayOrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
