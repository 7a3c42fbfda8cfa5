package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ModifyPwdRequest extends RequestBase {
    private String password;
    private String newPassword;
    private String type;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return HttpUrl.modify_pwd;
    }

    @Override
    public String getLogTag() {
        return "修改密码";
    }
}
