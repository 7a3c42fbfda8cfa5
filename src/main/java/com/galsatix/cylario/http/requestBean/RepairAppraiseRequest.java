/*
 * Request body for rating a completed repair or complaint report. It names who rates, in which
 * area and which report, plus the text and the star level. The shared client reads getUrl and
 * getLogTag to post and log it.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * "reportId": 报修ID
 * "appraiseContent": "非常好", //评价内容
 * "starLever": "10" //评价等级-1-10 数字越大,满意度越高
 */

public class RepairAppraiseRequest extends RequestBase {
    /**
     * Together with areaId, this identifies who is submitting the rating and for which area.
     */
    private String personId;

    private String areaId;

    private String reportId;

    private String appraiseContent;

    /**
     * The level is held as text such as "10", and nothing here enforces the 1 to 10 range.
     */
    private String starLever;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public String getStarLever() {
        return starLever;
    }

    /**
     * Stores any string as given, so an out-of-range or non-numeric level is passed on unchanged.
     */
    public void setStarLever(String starLever) {
        this.starLever = starLever;
    }

    @Override
    public String getUrl() {
        return HttpUrl.reported_appraise;
    }

    @Override
    public String getLogTag() {
        return "投诉报修评价";
    }
}
