package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ReportLossCardRequest extends RequestBase {
    private String areaId;
    private String cardId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.report_loss_card;
    }

    @Override
    public String getLogTag() {
        return "卡挂失";
    }
}
