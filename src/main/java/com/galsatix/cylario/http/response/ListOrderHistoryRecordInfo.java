package com.galsatix.cylario.http.response;

public class ListOrderHistoryRecordInfo {
    private String createTime;
    private String expectedEndTime;
    private String expectedStartTime;
    private String classifyNameLink;
    private String orderNo;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpectedEndTime() {
        return expectedEndTime;
    }

    public void setExpectedEndTime(String expectedEndTime) {
        this.expectedEndTime = expectedEndTime;
    }

    public String getExpectedStartTime() {
        return expectedStartTime;
    }

    public void setExpectedStartTime(String expectedStartTime) {
        this.expectedStartTime = expectedStartTime;
    }

    public String getClassifyNameLink() {
        return classifyNameLink;
    }

    public void setClassifyNameLink(String classifyNameLink) {
        this.classifyNameLink = classifyNameLink;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
