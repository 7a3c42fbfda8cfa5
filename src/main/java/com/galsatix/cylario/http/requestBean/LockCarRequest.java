/*
 * Holds a park id, a lock-or-unlock value, an owner property code and a plate number for a call
 * that locks or unlocks a car, and names lock_car from httpClient.HttpUrl with a fixed log label.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class LockCarRequest extends RequestBase {

    /**
     * 停车场编码
     */
    private String parkId;

    /**
     * 锁车或解锁
     */
    private String lockOrUp;

    /**
     * 小区业主id
     */
    private String propertyCode;

    /**
     * 业主车牌号
     */
    private String carNo;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    /**
     * One String field selects either direction, and its accepted values are not defined or
     * checked here.
     */
    public String getLockOrUp() {
        return lockOrUp;
    }

    public void setLockOrUp(String lockOrUp) {
        this.lockOrUp = lockOrUp;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    @Override
    public String getUrl() {
        return HttpUrl.lock_car;
    }

    @Override
    public String getLogTag() {
        return "锁车、解锁";
    }
}
