/*
 * Request that saves a community's common doors. areaId names the community and commonEquips lists
 * EquipSaveData entries of device id and slot number, sent to the endpoint from getUrl under a log
 * tag.
 */
package com.cylario.opendoor.data;

import httpClient.HttpUrl;
import httpClient.RequestBase;

import java.util.ArrayList;
import java.util.List;

public class EquipSaveCommonRequest extends RequestBase {

    private String areaId;// 小区ID
    private List<EquipSaveData> commonEquips = new ArrayList<EquipSaveData>();// 常用门集合

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns the live list, so callers can fill it in place before the request is sent.
     */
    public List<EquipSaveData> getCommonEquips() {
        return commonEquips;
    }

    public void setCommonEquips(List<EquipSaveData> commonEquips) {
        this.commonEquips = commonEquips;
    }

    @Override
    public String getUrl() {
        return HttpUrl.equip_save_common;
    }

    @Override
    public String getLogTag() {
        return "常用门保存";
    }
}
