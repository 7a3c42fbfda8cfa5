package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class QuerySubsystemStatusRequest extends RequestBase {
    private String parkId;
    private String parkCode;
    private String cardId;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.card_query_subsystem_status;
    }

    @Override
    public String getLogTag() {
        return "查询子系统状态";
    }
}
