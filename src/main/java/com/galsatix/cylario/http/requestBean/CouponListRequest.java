/*
 * Holds a coupon status filter and a page index and size for a coupon list query, and picks its
 * log label from the status.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

import util.StringUtils;

public class CouponListRequest extends RequestBase {
    /**
     * 卡券使用状态
     */
    private String couponsStatus;
    /**
     * 页码
     */
    private String pageIndex;
    /**
     * 每页数量
     */
    private String pageSize;

    //couponsStatus
    //INIT(未使用的优惠券) USED(已使用的优惠券)EXPIRE(已过期的优惠券)

    @Override
    public String getUrl() {
        return HttpUrl.coupon_list;
    }

    @Override
    public String getLogTag() {

        // Compares couponsStatus through StringUtils.isEquals. INIT, USED and EXPIRE each get
        // their own label, and any other value, such as ALL, falls through to the general
        // claim-record label. Only the label changes: getUrl returns coupon_list whatever the
        // status.
        if(StringUtils.isEquals("INIT",couponsStatus)){
            return  "未使用的卡券列表查询";
        }else if(StringUtils.isEquals("USED",couponsStatus)){
            return  "已使用的卡券列表查询";
        }else if(StringUtils.isEquals("EXPIRE",couponsStatus)){
            return  "已过期的卡券列表查询";
        }else{
            return "卡券领用记录列表";
        }
    }

    public String getCouponsStatus() {
        return couponsStatus;
    }

    public void setCouponsStatus(String couponsStatus) {
        this.couponsStatus = couponsStatus;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
