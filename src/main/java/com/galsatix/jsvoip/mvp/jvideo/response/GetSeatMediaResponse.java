/*
 * Response whose obj payload pairs an event id with a seat media id, inside the inner
 * GetSeatMediaEntity.
 */
package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

public class GetSeatMediaResponse extends ResponseBase {
    private GetSeatMediaEntity obj;

    public GetSeatMediaEntity getObj() {
        return obj;
    }

    public void setObj(GetSeatMediaEntity obj) {
        this.obj = obj;
    }

    /**
     * Non-static inner class, so code creating it with new needs an existing GetSeatMediaResponse
     * instance to attach it to.
     */
    public class GetSeatMediaEntity {
        private String eventId;
        private String seatMediaId;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getSeatMediaId() {
            return seatMediaId;
        }

        public void setSeatMediaId(String seatMediaId) {
            this.seatMediaId = seatMediaId;
        }
    }
}
