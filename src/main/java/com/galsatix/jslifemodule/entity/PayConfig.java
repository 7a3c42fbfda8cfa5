package com.galsatix.jslifemodule.entity;

public class PayConfig implements Comparable<PayConfig> {
    private String payId;
    private String payType;
    private String parentAccount;
    private String parentAppId;
    private String serviceKey;
    private String pubKey;
    private String priKey;
    private String reqUrl;
    private String signType;
    private String payUrl;
    private String status;

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setParentAccount(String parentAccount) {
        this.parentAccount = parentAccount;
    }

    public void setParentAppId(String parentAppId) {
        this.parentAppId = parentAppId;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 按支付方式ID排序
     */
    @Override
    public int compareTo(PayConfig another) {
        String id = payId == null ? "" : payId;
        String anotherId = another.payId == null ? "" : another.payId;
        return id.compareTo(anotherId);
    }
}
