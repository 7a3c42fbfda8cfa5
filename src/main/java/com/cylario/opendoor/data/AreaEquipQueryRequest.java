/*
 * Request for the user's communities and their devices, giving RequestBase the HttpUrl endpoint
 * and a log tag.
 */
package com.cylario.opendoor.data;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 用户小区及其设备查询
 */
public class AreaEquipQueryRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.userarea_equip_query;
    }

    @Override
    public String getLogTag() {
        return "用户小区及其设备查询";
    }
}
