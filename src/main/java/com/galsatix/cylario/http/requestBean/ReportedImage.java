/*
 * Plain holder for one reported image: its remote link, a local path, its size in kb and its
 * order. It has no URL or log tag, so it is not sent as a request by itself.
 */
package com.galsatix.cylario.http.requestBean;

/**
 * Does not extend RequestBase and has no behaviour beyond its accessors.
 */
public class ReportedImage {
    /**
     * OSS链接路径
     */
    private String ossUrlStr;
    /**
     * 本地URL（仅传到打开页面方法，用于提示页面展示，最终提交的实体不传该参数）
     */
    private String localUrl;
    /**
     * 文件大小(单位kb)
     */
    private String fileSize;
    /**
     * 图片顺序（仅传到打开页面方法，用于提示页面展示，最终提交的实体不传该参数）
     */
    private String picIndex;

    public String getOssUrlStr() {
        return ossUrlStr;
    }

    public void setOssUrlStr(String ossUrlStr) {
        this.ossUrlStr = ossUrlStr;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * The index is text, so callers that order images by it must parse it first. Compared as
     * strings, "10" sorts before "9".
     */
    public String getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(String picIndex) {
        this.picIndex = picIndex;
    }
}
