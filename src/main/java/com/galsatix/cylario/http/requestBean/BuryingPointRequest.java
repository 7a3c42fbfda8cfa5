/*
 * Describes one client event through getters and setters: device ip, OS and its version, product
 * name and version, data source, event type, name and start time, and project and function
 * numbers. It names the access_record endpoint from httpClient.HttpUrl with a fixed log label.
 * Four fields come preset, so a caller needs to set only the rest, and each preset can still be
 * replaced through its setter.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class BuryingPointRequest extends RequestBase{

    /*事件属性*/
    private String ip;
    /**
     * Preset to Android; calling setOpSystem replaces it, and passing null clears the default
     * rather than restoring it.
     */
    private String opSystem = "Android";
    private String opSystemVersion;
    /**
     * Preset to a fixed product identifier that every new instance shares until its setter changes
     * it.
     */
    private String productName = "JSH_APP";
    private String productVersion;
    private String dataSourceType = "原生";
    /**
     * Defaults to page, so a new instance describes a page event until setEventType is called.
     */
    private String eventType = "page";
    private String eventName;
    /**
     * Nothing here stamps the start time, so it stays null unless the caller sets it.
     */
    private String eventStartTime;
    private String projectNo;
    private String functionNo;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOpSystem() {
        return opSystem;
    }

    public void setOpSystem(String opSystem) {
        this.opSystem = opSystem;
    }

    public String getOpSystemVersion() {
        return opSystemVersion;
    }

    public void setOpSystemVersion(String opSystemVersion) {
        this.opSystemVersion = opSystemVersion;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(String eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getFunctionNo() {
        return functionNo;
    }

    public void setFunctionNo(String functionNo) {
        this.functionNo = functionNo;
    }

    @Override
    public String getUrl() {
        return HttpUrl.access_record;
    }

    @Override
    public String getLogTag() {
        return "自助查询通行记录接口";
    }
}
