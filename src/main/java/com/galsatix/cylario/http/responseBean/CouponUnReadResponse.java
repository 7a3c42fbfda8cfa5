/*
 * Response whose obj is a list of coupon entries, each giving a record count and a coupon status
 * as text.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import java.util.List;

public class CouponUnReadResponse extends ResponseBase {

    private List<CouponUnReadBean> obj;

    public List<CouponUnReadBean> getObj() {
        return obj;
    }

    public void setObj(List<CouponUnReadBean> obj) {
        this.obj = obj;
    }

    /**
     * Both values are strings, as the sample "recordCount : 0" shows, so a count must be parsed
     * before any arithmetic, e.g. Integer.parseInt("0") gives 0; a null count makes parseInt
     * throw.
     */
    public static class CouponUnReadBean {

        /**
         * recordCount : 0
         * couponsStatus : 1
         */

        private String recordCount;
        private String couponsStatus;

        public String getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }

        public String getCouponsStatus() {
            return couponsStatus;
        }

        public void setCouponsStatus(String couponsStatus) {
            this.couponsStatus = couponsStatus;
        }
    }
}
