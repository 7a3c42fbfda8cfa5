/*
 * Record persisted through LitePal and listed in the event-type query response. It holds a local
 * save path, picture path, URL path, event type and text info. Every getter except getEventType
 * replaces a missing value with "", so display code can use them directly.
 */
package com.cylario.opendoor.data;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import util.StringUtils;

public class QueryByEvent extends LitePalSupport implements Serializable {

    private String loaclSaveUrl;
    private String picPath;
    private String urlPath;
    private String eventType;
    private String wordInfo;

    /**
     * Uses isEmpty rather than isBlank, unlike the picture and URL path getters, so a
     * whitespace-only local path is returned unchanged.
     */
    public String getLoaclSaveUrl() {
        if (StringUtils.isEmpty(loaclSaveUrl)) {
            return "";
        }
        return loaclSaveUrl;
    }

    public void setLoaclSaveUrl(String loaclSaveUrl) {
        this.loaclSaveUrl = loaclSaveUrl;
    }

    public String getPicPath() {
        if (StringUtils.isBlank(picPath)) {
            return "";
        }
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getUrlPath() {
        if (StringUtils.isBlank(urlPath)) {
            return "";
        }
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    /**
     * Returned as stored, so it may be null.
     */
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getWordInfo() {
        if (StringUtils.isBlank(wordInfo)) {
            return "";
        }
        return wordInfo;
    }

    public void setWordInfo(String wordInfo) {
        this.wordInfo = wordInfo;
    }
}
