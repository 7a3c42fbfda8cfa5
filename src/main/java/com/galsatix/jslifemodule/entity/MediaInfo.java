package com.galsatix.jslifemodule.entity;

import org.litepal.crud.LitePalSupport;

public class MediaInfo extends LitePalSupport {
    private String category;
    private String type;
    private String title;
    private String mediaMsg;
    private Integer fileSize;
    private String param;
    private String storeUrl;
    private boolean modified;
    private String activeUrl;
    private String name;
    private String buildDate;
    private String modifyDate;
    private String mediaId;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMediaMsg(String mediaMsg) {
        this.mediaMsg = mediaMsg;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
