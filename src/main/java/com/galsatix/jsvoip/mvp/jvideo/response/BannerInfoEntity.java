/*
 * One banner entry holding an id, a picture URL and a direct URL. ListBannerResponse carries a
 * list of these in its obj payload.
 */
package com.galsatix.jsvoip.mvp.jvideo.response;

/**
 * banner实体类
 */
public class BannerInfoEntity {
    private String bannerId;
    private String picUrl;
    private String directUrl;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }
}
