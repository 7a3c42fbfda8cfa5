package com.galsatix.jslifemodule.entity;

import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;

public class WebInfo {
    private String type;
    private PayOrderInfo data;
    private String payType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PayOrderInfo getData() {
        return data;
    }

    public void setData(PayOrderInfo data) {
        this.data = data;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
