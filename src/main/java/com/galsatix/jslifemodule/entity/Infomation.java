package com.galsatix.jslifemodule.entity;

public class Infomation {
    private String infoID;
    private String infoTitle;
    private String infoMsg;
    private String infoPicUrl;
    private String publishTime;
    private Integer isPrior;
    private Integer totalNum;
    private String infoDetail;
    private String localUrl;
    private String serverUrl;
    private String publisherId;
    private String publisherName;
    private String infoType;
    private String picName;

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public void setInfoPicUrl(String infoPicUrl) {
        this.infoPicUrl = infoPicUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public Integer getIsPrior() {
        return isPrior;
    }

    public void setIsPrior(Integer isPrior) {
        this.isPrior = isPrior;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public void setInfoDetail(String infoDetail) {
        this.infoDetail = infoDetail;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
