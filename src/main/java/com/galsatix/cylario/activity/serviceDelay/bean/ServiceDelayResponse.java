package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.ResponseBase;

import java.util.List;

/**
 * Monthly cards of the person that can be extended (delayedservice/query_by_person).
 */
public class ServiceDelayResponse extends ResponseBase {
    private List<ServiceDelayResponseData> obj;

    public List<ServiceDelayResponseData> getObj() {
        return obj;
    }

    public void setObj(List<ServiceDelayResponseData> obj) {
        this.obj = obj;
    }

    public static class ServiceDelayResponseData {
        private String serviceId;
        private String parkCode;
        private String carNo;
        private String carPlaceCount;
        private String endTime;
        private List<DelayWay> chargeStandard;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getParkCode() {
            return parkCode;
        }

        public void setParkCode(String parkCode) {
            this.parkCode = parkCode;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getCarPlaceCount() {
            return carPlaceCount;
        }

        public void setCarPlaceCount(String carPlaceCount) {
            this.carPlaceCount = carPlaceCount;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<DelayWay> getChargeStandard() {
            return chargeStandard;
        }

        public void setChargeStandard(List<DelayWay> chargeStandard) {
            this.chargeStandard = chargeStandard;
        }
    }
}
