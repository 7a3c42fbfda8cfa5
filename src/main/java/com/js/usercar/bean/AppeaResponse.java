/*
 * Response body model whose obj holds an appeal result: an error code, an appeal id and a vehicle
 * number, exposed through plain getters and setters.
 */
package com.js.usercar.bean;

import httpClient.ResponseBase;

public class AppeaResponse extends ResponseBase {

    private AppeaResponseData obj;

    public AppeaResponseData getObj() {
        return obj;
    }

    public void setObj(AppeaResponseData obj) {
        this.obj = obj;
    }

    /**
     * Non-static inner class, so an instance created in Java code needs an enclosing
     * AppeaResponse.
     */
    public class AppeaResponseData{

        /**
         * Spelled errorCod, so a field-name JSON mapper such as Gson expects exactly that key.
         */
        private String errorCod;

        private String appealId;

        private String vehicleNo;

        public String getErrorCod() {
            return errorCod;
        }

        public void setErrorCod(String errorCod) {
            this.errorCod = errorCod;
        }

        public String getAppealId() {
            return appealId;
        }

        public void setAppealId(String appealId) {
            this.appealId = appealId;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }
    }
}
