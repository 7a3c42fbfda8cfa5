package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class OpenAreaByNameRequest extends RequestBase {
    private String featureCode;
    private String telephone;
    private String userName;

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUrl() {
        return HttpUrl.open_area_byname;
    }

    @Override
    public String getLogTag() {
        return "按名称查询开通小区";
    }
}
