package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class ServiceDalayExistsRequest extends RequestBase {
    private String serviceId;
    private String personId;
    private String delayStatus;
    private String payStatus;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setDelayStatus(String delayStatus) {
        this.delayStatus = delayStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public String getUrl() {
        return HttpUrl.check_is_exists;
    }

    @Override
    public String getLogTag() {
        return "延期服务过期检查";
    }
}
