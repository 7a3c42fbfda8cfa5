package com.galsatix.cylario.mvp.advertising;

import com.galsatix.cylario.http.response.AdvertisingResp;

import java.util.List;

import httpClient.ResponseBase;

/**
 * Reply of /app/advertisement_list: the ads of the asked placement, in "obj".
 */
public class AdvertisingResponse extends ResponseBase {

    private List<AdvertisingBean> obj;

    public List<AdvertisingBean> getObj() {
        return obj;
    }

    public void setObj(List<AdvertisingBean> obj) {
        this.obj = obj;
    }

    /**
     * One ad: id, name, the page it opens, sale info, type and its picture or text (material).
     */
    public static class AdvertisingBean extends AdvertisingResp {
    }
}
