/*
 * Response whose obj payload is a list of SelfAccessInfo records; getObj returns it unchanged, so
 * it is null when the payload is absent.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.SelfAccessInfo;

import httpClient.ResponseBase;

import java.util.List;

public class AccessRecordResponse extends ResponseBase {

    private List<SelfAccessInfo> obj;

    public List<SelfAccessInfo> getObj() {
        return obj;
    }

    public void setObj(List<SelfAccessInfo> obj) {
        this.obj = obj;
    }
}
