package com.galsatix.jspushlibrary.getuipush.ResquestBean;

import com.galsatix.jspushlibrary.getuipush.pushUrl;

import httpClient.RequestBase;

public class UserBindCidRequest extends RequestBase {
    private String clientId;
    private String alias;
    private String sound;
    private String notificationChannel;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setNotificationChannel(String notificationChannel) {
        this.notificationChannel = notificationChannel;
    }

    @Override
    public String getUrl() {
        return pushUrl.jwg_user_bind_cid;
    }

    @Override
    public String getLogTag() {
        return "绑定cid";
    }
}
