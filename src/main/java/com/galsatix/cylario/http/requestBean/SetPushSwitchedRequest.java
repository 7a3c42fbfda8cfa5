/*
 * Request that saves the user's push and do-not-disturb switches. Both flags are held as "0" or
 * "1" text, and getUrl and getLogTag tell the shared client where to send it and how to log it.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 保存消息推送新开关
 */

public class SetPushSwitchedRequest extends RequestBase {


    /**
     * 是否开启免打扰0-否1-是
     */
    private String isDisturb;
    /**
     * 是否开启消息推送，0-否1-是
     */
    private String isOpen;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsDisturb() {
        return isDisturb;
    }

    /**
     * No check here, so a value other than "0" or "1" is sent unchanged.
     */
    public void setIsDisturb(String isDisturb) {
        this.isDisturb = isDisturb;
    }


    /**
     * The endpoint differs from the query request, which carries no parameters.
     */
    @Override
    public String getUrl() {
        return HttpUrl.set_push_switched;
    }

    @Override
    public String getLogTag() {
        return "设置消息推送开关";
    }
}
