/*
 * Response bean whose obj is a QuestionInfo list. It is returned unchanged and is null until set.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import java.util.List;

public class QuestionListResponse extends ResponseBase{

    private List<QuestionInfo> obj;

    public List<QuestionInfo> getObj() {
        return obj;
    }

    public void setObj(List<QuestionInfo> obj) {
        this.obj = obj;
    }
}
