/*
 * Response body that wraps a single CollectInfo object, in the field named obj, on top of
 * ResponseBase.
 */
package com.galsatix.cylario.http.responseBean.carResponse;

import com.galsatix.jslifemodule.entity.carlife.CollectInfo;

import httpClient.ResponseBase;

public class CollectResponse extends ResponseBase{

    private CollectInfo obj;

    public CollectInfo getObj() {
        return obj;
    }

    public void setObj(CollectInfo obj) {
        this.obj = obj;
    }
}
