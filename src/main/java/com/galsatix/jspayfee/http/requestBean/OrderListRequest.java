package com.galsatix.jspayfee.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class OrderListRequest extends RequestBase {
    private String pageSize;
    private String pageIndex;
    private String orderType;
    private String queryType;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    @Override
    public String getUrl() {
        return HttpUrl.order_list;
    }

    @Override
    public String getLogTag() {
        return "订单列表";
    }
}
