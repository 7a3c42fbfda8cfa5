/*
 * Carries the list of available payment types directly on the response rather than under obj. The
 * getter returns it as stored, so null is possible.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;

import httpClient.ResponseBase;

import java.util.List;

/**
 * 获取支付方式信息
 */
public class PayTypeResponse extends ResponseBase {

    private List<PayTypeInfo> payTypeList;

    public List<PayTypeInfo> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<PayTypeInfo> payTypeList) {
        this.payTypeList = payTypeList;
    }

}
