/*
 * Response carrying the banner list in obj. The field stays null until set, so callers may see
 * null as well as an empty list.
 */
package com.galsatix.jsvoip.mvp.jvideo.response;

import httpClient.ResponseBase;

import java.util.List;

/**
 * banner列表实体
 */
public class ListBannerResponse extends ResponseBase {

    private List<BannerInfoEntity> obj;

    public List<BannerInfoEntity> getObj() {
        return obj;
    }

    public void setObj(List<BannerInfoEntity> obj) {
        this.obj = obj;
    }
}
