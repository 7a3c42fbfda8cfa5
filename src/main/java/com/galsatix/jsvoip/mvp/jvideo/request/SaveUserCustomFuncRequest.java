/*
 * Request for saving a user's custom navigation function list for one area. The caller fills the
 * area id and the function entries, and RequestBase reads the endpoint and log label from the two
 * overrides.
 */
package com.galsatix.jsvoip.mvp.jvideo.request;

import com.galsatix.jsvoip.mvp.jvideo.response.UserCustomFuncInfoEntity;

import httpClient.RequestBase;

import java.util.List;

import net.HttpUrl;

/**
 * 保存自定义导航功能列表
 */
public class SaveUserCustomFuncRequest extends RequestBase {

    private String areaId;
    /**
     * Same entry type that ListUserCustomFuncResponse returns, so a fetched list can be edited and
     * sent back in this request.
     */
    private List<UserCustomFuncInfoEntity> funcInfoList;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public List<UserCustomFuncInfoEntity> getFuncInfoList() {
        return funcInfoList;
    }

    public void setFuncInfoList(List<UserCustomFuncInfoEntity> funcInfoList) {
        this.funcInfoList = funcInfoList;
    }

    @Override
    public String getUrl() {
        // Endpoint comes from net.HttpUrl, a different class from the httpClient.HttpUrl that
        // VideoTalkRequest uses.
        return HttpUrl.http_save_user_custom_func;
    }

    @Override
    public String getLogTag() {
        return "保存自定义导航功能列表";
    }
}
