/*
 * Holds one feedback message for display: id, time, text or image content with remote and local
 * image paths, a source, a refresh-button flag and a list of local photos. The provider name is
 * stored per instance and returned for any view type. The object owns its photo list, and the
 * setter copies entries into it instead of adopting the caller's list.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class FeedBackInfo extends LitePalSupport implements Serializable, IItemBean {
    /**
     * These are the values contentType is meant to hold, but the field itself accepts any string.
     */
    public static final String TEXT_TYPE = "1";//文本类型内容
    public static final String IMG_TYPE = "2";//图片类型内容

    private String feedbackId;//反馈id
    private String createTime;//反馈时间
    private String content;//反馈内容
    /**
     * Written by both setViewProvider and setViewProviderClass. It stays null until one of them is
     * called, and until then getViewProviderClass returns null.
     */
    private String viewProvider;//provider
    private String contentType;//1：文本类型内容 2：图片类型内容
    private String source;
    private String imgUrl;//图片地址
    private String localImgUrl;//本地图片
    private boolean isShowRefreshBtn;
    private List<LocalPhoto> mLocalPhotoList = new ArrayList<>();

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isShowRefreshBtn() {
        return isShowRefreshBtn;
    }

    public void setShowRefreshBtn(boolean showRefreshBtn) {
        isShowRefreshBtn = showRefreshBtn;
    }

    /**
     * Returns the live list, so a caller that adds or removes photos changes this object directly.
     */
    public List<LocalPhoto> getLocalPhotoList() {
        return mLocalPhotoList;
    }

    public void setLocalPhotoList(List<LocalPhoto> localPhotoList) {
        if (mLocalPhotoList == null) {
            mLocalPhotoList = new ArrayList<>();
        }
        // Passing the list from getLocalPhotoList keeps it as is, since it is already this
        // object's own list.
        if (localPhotoList != mLocalPhotoList) {
            // Clearing and then calling addAll replaces the contents while keeping the same list
            // object. A null argument makes addAll throw NullPointerException after the list has
            // already been cleared.
            mLocalPhotoList.clear();
            mLocalPhotoList.addAll(localPhotoList);
        }
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getViewProvider() {
        return viewProvider;
    }

    public void setViewProvider(String viewProvider) {
        this.viewProvider = viewProvider;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setViewProviderClass(String viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public String toString() {
        // Leaves out feedbackId, createTime, viewProvider and the photo list.
        return "FeedBackInfo{" +
                "content='" + content + '\'' +
                ", contentType='" + contentType + '\'' +
                ", source='" + source + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", localImgUrl='" + localImgUrl + '\'' +
                ", isShowRefreshBtn=" + isShowRefreshBtn +
                '}';
    }

    @Override
    public String getViewProviderClass(int viewType) {
        // viewType is ignored, and the stored name is returned as is.
        return viewProvider;
    }
}
