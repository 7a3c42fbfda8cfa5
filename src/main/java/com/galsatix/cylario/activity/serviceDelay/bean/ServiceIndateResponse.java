/*
 * Carries the ResponseBase envelope plus one record of a service's dates, delay settings and
 * parking state, all kept as raw strings. Unlike the sibling response beans, it applies no
 * defaults: getters return exactly what was set, including null.
 */
package com.galsatix.cylario.activity.serviceDelay.bean;

import httpClient.ResponseBase;

public class ServiceIndateResponse extends ResponseBase {
    private ServiceIndateResponseData obj;

    /**
     * Returns null when no payload was set, so callers must check before reading fields; no empty
     * object is substituted here.
     */
    public ServiceIndateResponseData getObj() {
        return obj;
    }

    public void setObj(ServiceIndateResponseData obj) {
        this.obj = obj;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ServiceIndateResponse;
     * none of its values are trimmed, parsed or defaulted.
     */
    public class ServiceIndateResponseData {

        private String carPlaceCount;
        private String delayType;
        private String delayMode;
        private String inParkFlag;
        /**
         * inTime, beginDate and endDate are plain text; any date format comes from the sender and
         * is not checked here.
         */
        private String inTime;
        private String beginDate;
        private String endDate;
        private String serviceId;
        public String getServiceId() {
            return serviceId;
        }
        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getCarPlaceCount() {
            return carPlaceCount;
        }

        public void setCarPlaceCount(String carPlaceCount) {
            this.carPlaceCount = carPlaceCount;
        }

        public String getDelayType() {
            return delayType;
        }

        public void setDelayType(String delayType) {
            this.delayType = delayType;
        }

        public String getDelayMode() {
            return delayMode;
        }

        public void setDelayMode(String delayMode) {
            this.delayMode = delayMode;
        }

        public String getInParkFlag() {
            return inParkFlag;
        }

        public void setInParkFlag(String inParkFlag) {
            this.inParkFlag = inParkFlag;
        }

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
