package com.galsatix.cylario.http.requestBean;

import httpClient.RequestBase;

import net.HttpUrl;

public class MonthlyCardExpNoticeRequest extends RequestBase {
    private String operateMode;
    private String personId;

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public String getUrl() {
        return HttpUrl.monthly_card_exp_notice;
    }

    @Override
    public String getLogTag() {
        return "月卡到期提醒";
    }
}
