/*
 * Reply carrying a list of PayOrderInfo under obj.orderList. Its null-safe accessors let callers
 * test for emptiness and read the list directly.
 */
package com.galsatix.jspayfee.http.responseBean;

import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class OrderListResponse extends ResponseBase {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj == null ? new ObjBean() : obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }


    /**
     * True when obj is missing or its list is null or empty.
     */
    public boolean dataIsEmpty(){
        return ListUtils.isEmpty(getObj().getOrderList());
    }

    public List<PayOrderInfo> getDataOrderList(){
        return getObj().getOrderList();
    }

    /**
     * Always returns this fixed text, whatever message the server sent.
     */
    @Override
    public String getMessage() {
        return "服务出小差了，请稍后再试";
    }

    public static class ObjBean {
        private List<PayOrderInfo> orderList;

        /**
         * A null or empty list is replaced by a new ArrayList on each call, so items added to that
         * list are not stored.
         */
        public List<PayOrderInfo> getOrderList() {
            return ListUtils.isEmpty(orderList) ? new ArrayList<PayOrderInfo>() : orderList;
        }

        public void setOrderList(List<PayOrderInfo> orderList) {
            this.orderList = orderList;
        }
    }
}
