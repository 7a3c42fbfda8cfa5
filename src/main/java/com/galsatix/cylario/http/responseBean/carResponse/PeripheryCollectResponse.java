/*
 * Response body that wraps a single PeripheryCollectPark in the field obj, alongside whatever
 * ResponseBase carries; obj stays null until set.
 */
package com.galsatix.cylario.http.responseBean.carResponse;

import com.galsatix.jslifemodule.entity.carlife.PeripheryCollectPark;

import httpClient.ResponseBase;

public class PeripheryCollectResponse extends ResponseBase {
    private PeripheryCollectPark obj;

    public PeripheryCollectPark getObj() {
        return obj;
    }

    public void setObj(PeripheryCollectPark obj) {
        this.obj = obj;
    }
}
