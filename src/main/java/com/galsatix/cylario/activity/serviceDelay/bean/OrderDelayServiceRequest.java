package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class OrderDelayServiceRequest extends RequestBase {
    private String serviceId;
    private String money;
    private String month;
    private String cardTypeId;
    private String personId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.order_delayservice;
    }

    @Override
    public String getLogTag() {
        return "延期服务续期支付";
    }
}
