package com.galsatix.jslifemodule.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceInfo implements Serializable {
    private String recordId;
    private String reportCode;
    private String areaId;
    private String serviceContent;
    private String createTime;
    private String timeLong;
    private String typeCode;
    private String status;
    private String[] photoUrls;
    private String personId;
    private String personName;
    private String personTel;
    private String bookingtime;
    private String evaluation;
    private String evaluationLevel;
    private String evaluationTime;
    private ArrayList<TaskTraceInfo> taskTraceList;
    private String localUrls;
    private String serviceTitle;
    private List<ServicePic> servicePicList;
    private String serviceId;
    private String picName;
    private String serviceType;
    private String servicePicUrl;
    private String publishTime;
    private String recordCount;
    private String remark;
    private String serviceClass;
    private String serviceDetail;
    private String publisherId;
    private String publisherName;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String[] getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(String[] photoUrls) {
        this.photoUrls = photoUrls;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonTel() {
        return personTel;
    }

    public void setPersonTel(String personTel) {
        this.personTel = personTel;
    }

    public String getBookingtime() {
        return bookingtime;
    }

    public void setBookingtime(String bookingtime) {
        this.bookingtime = bookingtime;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationLevel() {
        return evaluationLevel;
    }

    public void setEvaluationLevel(String evaluationLevel) {
        this.evaluationLevel = evaluationLevel;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public ArrayList<TaskTraceInfo> getTaskTraceList() {
        return taskTraceList;
    }

    public void setTaskTraceList(ArrayList<TaskTraceInfo> taskTraceList) {
        this.taskTraceList = taskTraceList;
    }

    public void setLocalUrls(String localUrls) {
        this.localUrls = localUrls;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public List<ServicePic> getServicePicList() {
        return servicePicList;
    }

    public void setServicePicList(List<ServicePic> servicePicList) {
        this.servicePicList = servicePicList;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServicePicUrl(String servicePicUrl) {
        this.servicePicUrl = servicePicUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceClass(String serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }
}
