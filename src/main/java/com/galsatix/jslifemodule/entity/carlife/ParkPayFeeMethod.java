package com.galsatix.jslifemodule.entity.carlife;

public class ParkPayFeeMethod {
    private String id;
    private String payType;

    public void setId(String id) {
        this.id = id;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
