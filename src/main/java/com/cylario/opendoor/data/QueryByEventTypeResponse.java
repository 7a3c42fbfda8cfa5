/*
 * Response whose obj is the list of QueryByEvent records; getObj returns the stored list as is,
 * including null if setObj was given null.
 */
package com.cylario.opendoor.data;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

public class QueryByEventTypeResponse extends ResponseBase {
    private List<QueryByEvent> obj = new ArrayList<QueryByEvent>();

    public List<QueryByEvent> getObj() {
        return obj;
    }

    public void setObj(List<QueryByEvent> obj) {
        this.obj = obj;
    }
}
