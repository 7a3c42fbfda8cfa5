package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import util.StringUtils;

/**
 * Response bean for a subsystem's status. obj carries an online flag plus a community code, a
 * community ID and a card ID. getObj never returns null, and each string getter returns "" for an
 * empty field.
 */
public class QuerySubsystemStatusResponse extends ResponseBase{

    public ObjBean getObj() {
        // A missing obj yields a fresh ObjBean each call. Changes made to that object are not kept
        // on this response.
        return obj == null ? new ObjBean():obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    private ObjBean obj;

    public static class ObjBean {

        private String onLineFlag;//0 Offline; 1 Online
        private String parkCode;//Community Code
        private String parkId;//Community ID
        private String cardId;

        public String getParkCode() {
            return StringUtils.isEmpty(parkCode)?"":parkCode;
        }

        public void setParkCode(String parkCode) {
            this.parkCode = parkCode;
        }

        public String getParkId() {
            return StringUtils.isEmpty(parkId)?"":parkId;
        }

        public void setParkId(String parkId) {
            this.parkId = parkId;
        }

        public String getCardId() {
            return StringUtils.isEmpty(cardId)?"":cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        /**
         * Compares the raw field, not the normalized getter value, against "1". Any other value,
         * including "0", reads as not online.
         */
        public boolean isOnline() {
            return StringUtils.isEquals("1",onLineFlag);
        }

        public String getOnLineFlag() {
            // Unlike isOnline, this exposes the flag text itself, with "" in place of an empty
            // field.
            return StringUtils.isEmpty(onLineFlag)?"":onLineFlag;
        }

        public void setOnLineFlag(String onLineFlag) {
            this.onLineFlag = onLineFlag;
        }
    }
}
