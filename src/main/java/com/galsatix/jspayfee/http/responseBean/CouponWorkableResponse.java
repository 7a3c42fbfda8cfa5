package com.galsatix.jspayfee.http.responseBean;

import httpClient.ResponseBase;

public class CouponWorkableResponse extends ResponseBase {
    private boolean dataEmpty;
    private String dataCouponList;

    public boolean isDataEmpty() {
        return dataEmpty;
    }

    public void setDataEmpty(boolean dataEmpty) {
        this.dataEmpty = dataEmpty;
    }

    public String getDataCouponList() {
        return dataCouponList;
    }

    public void setDataCouponList(String dataCouponList) {
        this.dataCouponList = dataCouponList;
    }
}
