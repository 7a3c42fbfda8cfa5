/*
 * Response bean for starting a visitor invitation. obj carries a record ID and a StartInviteData
 * list, and getObj falls back to a new empty holder when obj is null.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.cylario.http.requestBean.StartInviteData;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:Initiate visitor invitation
 */

public class StartInviteResponse extends ResponseBase {

    private StartInviteResponseData obj;

    public StartInviteResponseData getObj() {
        // The fallback is not stored, so setters called on it are lost on the next getObj call.
        return obj == null ? new StartInviteResponseData() : obj;
    }

    public void setObj(StartInviteResponseData obj) {
        this.obj = obj;
    }

    public static class StartInviteResponseData{

        /**
         * "" and an empty list apply until a setter runs. A setter given null stores null, and the
         * getters return that null unchanged.
         */
        private String recordId = "";
        private List<StartInviteData> dataItems = new ArrayList<>();

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public List<StartInviteData> getDataItems() {
            return dataItems;
        }

        public void setDataItems(List<StartInviteData> dataItems) {
            this.dataItems = dataItems;
        }
    }
}
