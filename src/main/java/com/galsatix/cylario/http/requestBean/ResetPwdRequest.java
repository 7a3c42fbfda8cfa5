package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ResetPwdRequest extends RequestBase {
    private String newPassword;
    private String userCode;
    private String verifyCode;
    private String telephone;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String getUrl() {
        return HttpUrl.reset_pwd;
    }

    @Override
    public String getLogTag() {
        return "重置密码";
    }
}
