/*
 * Holds the filters for a paged work-order history query and names order_list_order from
 * net.HttpUrl with a fixed log label. The filters are area id, subsystem code, node status code,
 * search order type, brand, and page size and index. The class is marked Serializable.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.RequestBase;

import java.io.Serializable;

import net.HttpUrl;

public class ListOrderHistoryRecordRequest extends RequestBase implements Serializable{

    private String areaId;
    private String subsystemCode;
    /**
     * 工单节点状态
     */
    private String nodeStatusCode;
    private String searchOrderType;
    /**
     * Page size and index are Strings, so the starting index, 0 or 1, and the allowed range are
     * not enforced here. To page forward, a caller sets a new pageIndex on the same instance or on
     * a fresh one.
     */
    private String pageSize;
    private String pageIndex;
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

    public String getNodeStatusCode() {
        return nodeStatusCode;
    }

    public void setNodeStatusCode(String nodeStatusCode) {
        this.nodeStatusCode = nodeStatusCode;
    }

    public String getSearchOrderType() {
        return searchOrderType;
    }

    public void setSearchOrderType(String searchOrderType) {
        this.searchOrderType = searchOrderType;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return HttpUrl.order_list_order;
    }

    @Override
    public String getLogTag() {
        return "工单历史记录列表";
    }
}
