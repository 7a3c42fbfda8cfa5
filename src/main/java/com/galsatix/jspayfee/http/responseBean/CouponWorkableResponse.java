package com.galsatix.jspayfee.http.responseBean;

import com.galsatix.jslifemodule.entity.payfee.CouponInfo;

import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons usable for a park: one page of CouponInfo under obj.
 */
public class CouponWorkableResponse extends ResponseBase {
    private CouponBean obj;

    public CouponBean getObj() {
        return obj;
    }

    public void setObj(CouponBean obj) {
        this.obj = obj;
    }

    /**
     * 没有可用优惠券
     */
    public boolean isDataEmpty() {
        return obj == null || obj.getData() == null || obj.getData().isEmpty();
    }

    /**
     * 可用优惠券，没有时为空列表
     */
    public List<CouponInfo> getDataCouponList() {
        if (isDataEmpty()) {
            return new ArrayList<>();
        }
        return obj.getData();
    }

    public static class CouponBean {
        private String pageIndex;
        private String pageSize;
        private String pageTotal;
        private String totalCount;
        private List<CouponInfo> data;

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

        public String getPageTotal() {
            return pageTotal;
        }

        public void setPageTotal(String pageTotal) {
            this.pageTotal = pageTotal;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<CouponInfo> getData() {
            return data;
        }

        public void setData(List<CouponInfo> data) {
            this.data = data;
        }
    }
}
