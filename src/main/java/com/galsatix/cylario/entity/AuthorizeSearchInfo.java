package com.galsatix.cylario.entity;

public class AuthorizeSearchInfo {
    public String areaAuthId;
    public String areaId;
    public String areaName;
    public String applicantPhone;
    public String applicantId;
    public String applicantName;
    public String ownerId;
    public String ownerPhone;
    public String ownerName;
    public String relationship;
    public String steps;
    public String createTime;
    public String updateTime;

    public void setAreaAuthId(String areaAuthId) {
        this.areaAuthId = areaAuthId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setApplicantPhone(String applicantPhone) {
        this.applicantPhone = applicantPhone;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
