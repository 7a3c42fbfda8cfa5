package com.galsatix.jslifemodule.entity;

public class PayParaInfo {
    private String outTradeNo;
    private String bankType;
    private String payPara;

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setPayPara(String payPara) {
        this.payPara = payPara;
    }
}
