package com.cylario.opendoor.data;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class EquipQueryRequest extends RequestBase {
    private String operateMode;
    private String areaId;
    private String personId;
    private String pageIndex;
    private String equipName;
    private String equipCategory;
    private String pageSize;

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setEquipCategory(String equipCategory) {
        this.equipCategory = equipCategory;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return HttpUrl.equip_query;
    }

    @Override
    public String getLogTag() {
        return "查询软开门设备";
    }
}
