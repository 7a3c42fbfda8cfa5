/*
 * Response whose obj payload is a list of feedback records.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.FeedBackInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class FeedBackInfoResponse extends ResponseBase {

    private List<FeedBackInfo> obj;

    public List<FeedBackInfo> getObj() {
        // When ListUtils.isEmpty judges the stored list empty, a new list is returned and not
        // stored, so items added to it are lost.
        return ListUtils.isEmpty(obj)?new ArrayList<>():obj;
    }

    public void setObj(List<FeedBackInfo> obj) {
        this.obj = obj;
    }
}
