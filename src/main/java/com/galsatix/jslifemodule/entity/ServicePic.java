package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

public class ServicePic implements Serializable {
    private String picLocalUrl;
    private String fileSize;
    private int picIndex;
    private int servicePicId;
    private String serverSavedUrl;
    private String isUpload;
    private String uploadTime;

    public String getPicLocalUrl() {
        return picLocalUrl;
    }

    public void setPicLocalUrl(String picLocalUrl) {
        this.picLocalUrl = picLocalUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

    public void setServicePicId(int servicePicId) {
        this.servicePicId = servicePicId;
    }

    public void setServerSavedUrl(String serverSavedUrl) {
        this.serverSavedUrl = serverSavedUrl;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
