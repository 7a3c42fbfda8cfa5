/*
 * Response for creating a property-fee order; its obj carries the created order's details and the
 * list of payment channels returned with it.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.GeneratePropertyOrderInfo;
import com.galsatix.jslifemodule.entity.PayFeeMethodInfo;

import httpClient.ResponseBase;

import java.util.List;

public class GeneratePropertyFeeOrderResponse extends ResponseBase {

    private GeneratePropertyFeeOrderResponseData obj;

    public GeneratePropertyFeeOrderResponseData getObj() {
        return obj;
    }

    public void setObj(GeneratePropertyFeeOrderResponseData obj) {
        this.obj = obj;
    }


    /**
     * Non-static inner class, so each instance is bound to an enclosing
     * GeneratePropertyFeeOrderResponse and cannot be created with new outside one; both fields are
     * null until set.
     */
    public class GeneratePropertyFeeOrderResponseData {
        private GeneratePropertyOrderInfo orderDetail;
        private List<PayFeeMethodInfo> payChannels;


        public GeneratePropertyOrderInfo getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(GeneratePropertyOrderInfo orderDetail) {
            this.orderDetail = orderDetail;
        }

        public List<PayFeeMethodInfo> getPayChannels() {
            return payChannels;
        }

        public void setPayChannels(List<PayFeeMethodInfo> payChannels) {
            this.payChannels = payChannels;
        }
    }
}
