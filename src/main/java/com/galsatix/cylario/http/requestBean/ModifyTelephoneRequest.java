package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ModifyTelephoneRequest extends RequestBase {
    private String identifyCode;
    private String newTelephone;
    private String realName;
    private String type;

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setNewTelephone(String newTelephone) {
        this.newTelephone = newTelephone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return HttpUrl.modify_telephone;
    }

    @Override
    public String getLogTag() {
        return "修改手机号";
    }
}
