/*
 * Models the server reply to a service-delay order: the ResponseBase envelope carries a list of
 * order records, each with an id, an operation type, an attribute block and a list of sub-items.
 * Its getters put empty values in place of missing parts, so a caller reading through them gets an
 * empty list, an empty string or a blank attribute object instead of a missing one.
 */
package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class OrderDelayServiceResponse extends ResponseBase {
    private List<OrderDelayServiceResponseData> obj = new ArrayList<OrderDelayServiceResponseData>();

    /**
     * When the list is empty, a new empty list is returned instead of the field, so items added to
     * that result are not stored in this response.
     */
    public List<OrderDelayServiceResponseData> getObj() {
        if (ListUtils.isEmpty(obj)){
            return new ArrayList<OrderDelayServiceResponseData>();
        }else {
            return obj;
        }
    }

    public void setObj(List<OrderDelayServiceResponseData> obj) {
        this.obj = obj;
    }

    public class OrderDelayServiceResponseData {
        private String objectId;
        private String operateType;
        private OrderDelayServiceResponseAttributes attributes;
        private List<OrderDelayServiceResponseDataSubItems> subItems;

        public String getObjectId() {
            return StringUtils.isEmpty(objectId) ? "" : objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getOperateType() {
            return StringUtils.isEmpty(operateType) ? "" : operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        /**
         * A missing attribute block yields a fresh, unstored OrderDelayServiceResponseAttributes
         * on each call, and every getter of that object then returns "".
         */
        public OrderDelayServiceResponseAttributes getAttributes() {
            return attributes == null
                    ? new OrderDelayServiceResponseAttributes()
                    : attributes;
        }

        public void setAttributes(OrderDelayServiceResponseAttributes attributes) {
            this.attributes = attributes;
        }

        public List<OrderDelayServiceResponseDataSubItems> getSubItems() {
            if (ListUtils.isEmpty(subItems)){
                return new ArrayList<>();
            }else {
                return subItems;
            }
        }

        public void setSubItems(List<OrderDelayServiceResponseDataSubItems> subItems) {
            this.subItems = subItems;
        }
    }
}
