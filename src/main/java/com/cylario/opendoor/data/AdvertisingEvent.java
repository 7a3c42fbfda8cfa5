package com.cylario.opendoor.data;

import org.litepal.crud.LitePalSupport;

public class AdvertisingEvent extends LitePalSupport {
    private String flSaleInfo;
    private String localPath;
    private String advertisementUrl;
    private String advertisementName;
    private String picPath;
    private int resourceId;
    private int advertiseType;
    private String advertisementId;
    private String type;
    private String materialType;
    private String wordInfo;

    public String getFlSaleInfo() {
        return flSaleInfo;
    }

    public void setFlSaleInfo(String flSaleInfo) {
        this.flSaleInfo = flSaleInfo;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public String getAdvertisementName() {
        return advertisementName;
    }

    public void setAdvertisementName(String advertisementName) {
        this.advertisementName = advertisementName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setAdvertiseType(int advertiseType) {
        this.advertiseType = advertiseType;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setWordInfo(String wordInfo) {
        this.wordInfo = wordInfo;
    }
}
