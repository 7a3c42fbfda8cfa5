/*
 * Response bean for a question's reply details, with a list of OpinionMsgInfo inside obj.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.OpinionMsgInfo;

import httpClient.ResponseBase;

import java.util.List;

/**
 * Description: Question Reply Details
 */

public class QueryReplyResponse extends ResponseBase{

    private QueryReplyResponseData obj;

    public QueryReplyResponseData getObj() {
        // A new, unstored holder comes back when obj is null. Its list stays null, and setting one
        // on it does not attach it here.
        return obj == null ? new QueryReplyResponseData() : obj;
    }

    public void setObj(QueryReplyResponseData obj) {
        this.obj = obj;
    }

    public class QueryReplyResponseData{
        private List<OpinionMsgInfo> list;

        public List<OpinionMsgInfo> getList() {
            return list;
        }

        public void setList(List<OpinionMsgInfo> list) {
            this.list = list;
        }
    }
}
