/*
 * Holds one row of the parking-payment list: park code and name, fee, plate, parking duration,
 * lock-car support, current time, pay status, free minutes and merchant code. Every String getter
 * returns "" when StringUtils reports the value empty, so callers can display or compare without
 * null checks. parkingTime is a primitive long and stays 0 unless set.
 */
package com.galsatix.cylario.http.responseBean;

import java.io.Serializable;

import util.StringUtils;

/**
 * 停车缴费列表数据
 */
public class PaymentCarData implements Serializable {

    /**
     * 入场
     */
    public static final String PaymentCarData_payStatus_1 = "1";
    /**
     * 已缴费
     */
    public static final String PaymentCarData_payStatus_2 = "2";
    /**
     * 未缴费
     */
    public static final String PaymentCarData_payStatus_3 = "3";

    /**
     * 停车场ID
     */
    private String parkCode;
    /**
     * 停车场名称
     */
    private String parkName;
    /**
     * 停车费用
     */
    private String totalFee;
    /**
     * 车牌号
     */
    private String carNo;
    /**
     * 停车时间(单位:毫秒)
     */
    private long parkingTime;
    /**
     * 是否支持锁车 0：不支持 1:支持
     */
    private String isSupportLockCar;
    /**
     * 当前时间(年月日时分秒)
     */
    private String currentTime;

    /**
     * 缴费状态
     */
    private String payStatus;

    /**
     * 免费时长
     * 例：60分钟 ：传参 60
     */
    private String freeMinute;

    /**
     * 商户code
     */
    private String businesserCode;

    public String getParkCode() {
        return StringUtils.isEmpty(parkCode) ? "" : parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getParkName() {
        return StringUtils.isEmpty(parkName) ? "" : parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    /**
     * The fee comes back as text exactly as received, or "" when absent, so check for "" before
     * parsing it as a number.
     */
    public String getTotalFee() {
        return StringUtils.isEmpty(totalFee) ? "" : totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCarNo() {
        return StringUtils.isEmpty(carNo) ? "" : carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    /**
     * Milliseconds, per the field note; for example, 5400000 is 90 minutes (5400000 / 60000).
     */
    public long getParkingTime() {
        return parkingTime;
    }

    public void setParkingTime(long parkingTime) {
        this.parkingTime = parkingTime;
    }

    /**
     * Per the field note, "1" means locking is supported. Compare the text, since "" is returned
     * when the value is absent.
     */
    public String getIsSupportLockCar() {
        return StringUtils.isEmpty(isSupportLockCar) ? "" : isSupportLockCar;
    }

    public void setIsSupportLockCar(String isSupportLockCar) {
        this.isSupportLockCar = isSupportLockCar;
    }

    public String getCurrentTime() {
        return StringUtils.isEmpty(currentTime) ? "" : currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getPayStatus() {
        return StringUtils.isEmpty(payStatus) ? "" : payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Returned as text such as "60" rather than a number, so callers parse it themselves; "" when
     * absent.
     */
    public String getFreeMinute() {
        return StringUtils.isEmpty(freeMinute) ? "" : freeMinute;
    }

    public void setFreeMinute(String freeMinute) {
        this.freeMinute = freeMinute;
    }

    public String getBusinesserCode() {
        return StringUtils.isEmpty(businesserCode) ? "" : businesserCode;
    }

    public void setBusinesserCode(String businesserCode) {
        this.businesserCode = businesserCode;
    }
}
