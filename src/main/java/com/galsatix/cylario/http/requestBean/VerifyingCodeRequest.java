package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class VerifyingCodeRequest extends RequestBase {
    private String type;
    private String phoneNumber;
    private String uuid;
    private String hasGraphicIdentifyingCode;
    private String code;

    public void setType(String type) {
        this.type = type;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setHasGraphicIdentifyingCode(String hasGraphicIdentifyingCode) {
        this.hasGraphicIdentifyingCode = hasGraphicIdentifyingCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getUrl() {
        return HttpUrl.get_verifying_code;
    }

    @Override
    public String getLogTag() {
        return "获取验证码";
    }
}
