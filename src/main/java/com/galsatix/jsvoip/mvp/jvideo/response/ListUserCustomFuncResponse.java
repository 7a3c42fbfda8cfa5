/*
 * Response returning a user's custom navigation functions in obj, using the same entry type that
 * SaveUserCustomFuncRequest sends. obj is null until set.
 */
package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

import java.util.List;

/**
 * 获取自定义导航功能集合
 */
public class ListUserCustomFuncResponse extends ResponseBase {
    private List<UserCustomFuncInfoEntity> obj;

    public List<UserCustomFuncInfoEntity> getObj() {
        return obj;
    }

    public void setObj(List<UserCustomFuncInfoEntity> obj) {
        this.obj = obj;
    }
}
