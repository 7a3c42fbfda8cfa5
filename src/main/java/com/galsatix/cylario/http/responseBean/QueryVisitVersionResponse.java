/*
 * Response bean carrying a FuncEntity list under obj. getObj returns the field unchanged, so it is
 * null until set.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

import java.util.List;

/**
 * Description:Visitor Version Query
 */

public class QueryVisitVersionResponse extends ResponseBase {

    private List<FuncEntity> obj;

    public List<FuncEntity> getObj() {
        return obj;
    }

    public void setObj(List<FuncEntity> obj) {
        this.obj = obj;
    }
}
