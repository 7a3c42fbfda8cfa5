/*
 * Response bean returning a record ID, a report code and a localUrls value after a report. Unset
 * fields read as null.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

/**
 * Description:Report
 */

public class ReportedResponse extends ResponseBase {

    private String recordId;
    private String reportCode;
    /**
     * A single string despite the plural name. No splitting happens in this class.
     */
    private String localUrls;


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

    public String getLocalUrls() {
        return localUrls;
    }

    public void setLocalUrls(String localUrls) {
        this.localUrls = localUrls;
    }
}
