/*
 * Holds an area id, person id and operate mode for a door-access device list query, and names
 * QUERY_DOOR_DEVICE_LIST from httpClient.HttpUrl as its endpoint.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * describe：门禁设备列表
 */

public class DoorDeviceRequest extends RequestBase {

    /**
     * All three fields are Strings left null until set, and no setter validates its argument.
     */
    private String areaId;

    private String personId;
    /**
     * 授权方式
     */
    private String operateMode;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getOperateMode() {
        return operateMode;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.QUERY_DOOR_DEVICE_LIST;
    }

    @Override
    public String getLogTag() {
        return "查询门禁设备列表";
    }
}
