package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class OrderDelayGenerateRequest extends RequestBase {
    private String areaId;
    private String cardId;
    private String month;
    private String totalPrice;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String getUrl() {
        return HttpUrl.order_delaygenerate;
    }

    @Override
    public String getLogTag() {
        return "月卡延期下单";
    }
}
