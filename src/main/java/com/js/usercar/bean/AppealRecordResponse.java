package com.js.usercar.bean;

import httpClient.ResponseBase;

import java.util.List;

/**
 * The user's vehicle-authentication appeals (car/authentication/query_appeal_record).
 */
public class AppealRecordResponse extends ResponseBase {
    private List<AppealRecordResponseData> list;

    public List<AppealRecordResponseData> getList() {
        return list;
    }

    public void setList(List<AppealRecordResponseData> list) {
        this.list = list;
    }

    public static class AppealRecordResponseData {
        private String vehicleNo;

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }
    }
}
