/*
 * Response carrying three text values: a record id, a bill id and localUrls. Each is returned
 * exactly as set and is null when the response omits it.
 */
package com.galsatix.cylario.http.responseBean;

import httpClient.ResponseBase;

public class AfreshAssignResponse extends ResponseBase {

    private String recordId;
    /**
     * 是否脱密请求的图片
     */
    private String localUrls;

    private String billId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getLocalUrls() {
        return localUrls;
    }

    public void setLocalUrls(String localUrls) {
        this.localUrls = localUrls;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
