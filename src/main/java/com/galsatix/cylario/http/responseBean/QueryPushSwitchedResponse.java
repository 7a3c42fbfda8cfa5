/*
 * Response bean whose obj holds two push-setting flags as strings. getIsDisturb swaps a blank
 * value for "", while getIsOpen returns its raw field.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import util.StringUtils;

/**
 * Description: Push Message
 */

public class QueryPushSwitchedResponse extends ResponseBase {

    private QueryPushSwitchedResponseData obj;

    public QueryPushSwitchedResponseData getObj() {
        return obj;
    }

    public void setObj(QueryPushSwitchedResponseData obj) {
        this.obj = obj;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing
     * QueryPushSwitchedResponse.
     */
    public class QueryPushSwitchedResponseData {
        private String isOpen;//Open Message
        private String isDisturb;//Disturb-free Mode

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getIsDisturb() {
            // When StringUtils.isBlank flags the field, the result is "" instead of the blank
            // text.
            return StringUtils.isBlank(isDisturb)?"":isDisturb;
        }

        public void setIsDisturb(String isDisturb) {
            this.isDisturb = isDisturb;
        }
    }
}
