/*
 * Gson target for the init-data reply. ResponseBase supplies the success flag that MainPresenter
 * checks, and obj holds the payload: the version info for the view and the illustration
 * advertisement list. Gson fills the fields by name, and no annotations are shown, so each field
 * name must match its JSON key.
 */
package com.galsatix.cylario.mvp.main;

import com.galsatix.cylario.mvp.advertising.AdvertisingResponse;
import com.galsatix.jslifemodule.entity.VersionInfo;

import httpClient.ResponseBase;

import java.util.List;

public class PageDataResponse extends ResponseBase {


    /**
     * Gson leaves this null when the reply has no obj entry.
     */
    private PageDataBean obj;


    public static class PageDataBean {

        private VersionInfo newsVersionInfo;

        /**
         * A null or empty list makes MainPresenter clear the stored illustration ads without
         * adding any.
         */
        private List<AdvertisingResponse.AdvertisingBean> illustrationAdvertisementList;

        public List<AdvertisingResponse.AdvertisingBean> getIllustrationAdvertisementList() {
            return illustrationAdvertisementList;
        }

        public void setIllustrationAdvertisementList(List<AdvertisingResponse.AdvertisingBean> illustrationAdvertisementList) {
            this.illustrationAdvertisementList = illustrationAdvertisementList;
        }

        public VersionInfo getNewsVersionInfo() {
            return newsVersionInfo;
        }

        public void setNewsVersionInfo(VersionInfo newsVersionInfo) {
            this.newsVersionInfo = newsVersionInfo;
        }
    }

    public PageDataBean getObj() {
        return obj;
    }

    public void setObj(PageDataBean obj) {
        this.obj = obj;
    }
}
