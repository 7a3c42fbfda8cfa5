/*
 * Wraps the order generated for an overdue payment: obj holds an ObjBean with the order detail and
 * the available payment channels. Every getter on this path falls back. A null obj becomes a new
 * ObjBean, a null order detail becomes a new PayOrderInfo, and an empty channel list becomes a new
 * ArrayList. None of these fallbacks is stored back, so changes to them do not persist.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * 上期缴费生成订单相应结果
 */
public class OrderDelayGenerateResponse extends ResponseBase {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj==null?new ObjBean():obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static nested, so getObj can create it without an enclosing instance.
     */
    public static class ObjBean {

        /**
         * 支付订单详情
         */
        private PayOrderInfo orderDetail;

        /**
         * 逾期支付渠道列表
         */
        private List<PayTypeInfo> payChannels;

        public PayOrderInfo getOrderDetail() {
            return orderDetail==null?new PayOrderInfo():orderDetail;
        }

        public void setOrderDetail(PayOrderInfo orderDetail) {
            this.orderDetail = orderDetail;
        }

        public List<PayTypeInfo> getPayChannels() {
            return ListUtils.isEmpty(payChannels)?new ArrayList<PayTypeInfo>():payChannels;
        }

        public void setPayChannels(List<PayTypeInfo> payChannels) {
            this.payChannels = payChannels;
        }
    }
}
