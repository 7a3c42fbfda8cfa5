/*
 * Response carrying one string obj; getObj returns "" when StringUtils.isBlank reports it blank.
 */
package com.cylario.opendoor.data;

import httpClient.ResponseBase;

import util.StringUtils;

public class EquipQueryMacResponse extends ResponseBase {

    private String obj;

    public String getObj() {
        if (StringUtils.isBlank(obj))
            return "";
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
