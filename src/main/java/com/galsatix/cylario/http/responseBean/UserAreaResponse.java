/*
 * Serializable response bean with two payloads. obj is an UserAreaResponseData, replaced by a new
 * empty instance when null. userArea is a CommunityInfo list that starts empty. It also declares
 * three result-code constants as strings.
 */
package com.galsatix.cylario.http.responseBean;

import com.galsatix.jslifemodule.entity.CommunityInfo;

import httpClient.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:查询用户小区多期信息
 */

public class UserAreaResponse extends ResponseBase implements Serializable {

    /**
     * These codes are strings, so any comparison against them has to use string equality, not
     * numeric comparison.
     */
    public static final String UserAreaResponse_3037 = "3037";//未在此设备绑定用户
    public static final String UserAreaResponse_3046 = "3046";//账号不是当前使用设备注册，不能登录
    public static final String UserAreaResponse_3047 = "3047";//账号在另一部手机上登录

    private UserAreaResponseData obj;

    /**
     * Starts empty, but setUserArea(null) stores null, and the getter returns that null unchanged.
     */
    private List<CommunityInfo> userArea = new ArrayList<>();

    public UserAreaResponseData getObj() {
        return obj == null ? new UserAreaResponseData() : obj;
    }

    public void setObj(UserAreaResponseData obj) {
        this.obj = obj;
    }

    public List<CommunityInfo> getUserArea() {
        return userArea;
    }

    public void setUserArea(List<CommunityInfo> userArea) {
        this.userArea = userArea;
    }
}
