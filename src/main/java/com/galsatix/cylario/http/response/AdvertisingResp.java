package com.galsatix.cylario.http.response;

import com.galsatix.cylario.entity.MaterialInfo;

public class AdvertisingResp {
    private String advertisementId;
    private String advertisementName;
    private String advertisementUrl;
    private String flSaleInfo;
    private String type;
    private MaterialInfo material;

    public String getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getAdvertisementName() {
        return advertisementName;
    }

    public void setAdvertisementName(String advertisementName) {
        this.advertisementName = advertisementName;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public String getFlSaleInfo() {
        return flSaleInfo;
    }

    public void setFlSaleInfo(String flSaleInfo) {
        this.flSaleInfo = flSaleInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MaterialInfo getMaterial() {
        return material;
    }

    public void setMaterial(MaterialInfo material) {
        this.material = material;
    }
}
