/*
 * Holds an area id, subsystem code and brand for a query of work-order counts grouped by status,
 * names order_status_group_list_by_person from net.HttpUrl, and is marked Serializable.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.RequestBase;

import java.io.Serializable;

import net.HttpUrl;

public class OrderStatusGroupListByPersonRequest extends RequestBase implements Serializable{

    /**
     * All three are Strings left null until set, and no setter checks its argument.
     */
    private String areaId;
    private String subsystemCode;

    private String brand;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    @Override
    public String getUrl() {
        return HttpUrl.order_status_group_list_by_person;
    }

    @Override
    public String getLogTag() {
        return "查询工单状态分组个数";
    }
}
