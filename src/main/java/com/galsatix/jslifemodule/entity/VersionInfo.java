package com.galsatix.jslifemodule.entity;

public class VersionInfo {
    private String versionNo;
    private String name;
    private String verionInfo;
    private String downloadUrl;
    private String isForced;
    private String minVersionNo;
    private String updateTime;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVerionInfo() {
        return verionInfo;
    }

    public void setVerionInfo(String verionInfo) {
        this.verionInfo = verionInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIsForced() {
        return isForced;
    }

    public void setIsForced(String isForced) {
        this.isForced = isForced;
    }

    public String getMinVersionNo() {
        return minVersionNo;
    }

    public void setMinVersionNo(String minVersionNo) {
        this.minVersionNo = minVersionNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
