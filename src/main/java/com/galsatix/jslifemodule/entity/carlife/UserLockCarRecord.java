/*
 * Describes a vehicle's lock state at a park: its plate, plate id, lock status, park id and
 * property code. As an IItemBean it supplies a single fixed view provider name.
 */
package com.galsatix.jslifemodule.entity.carlife;

import common.IItemBean;

import java.io.Serializable;

public class UserLockCarRecord implements Serializable, IItemBean {

    private static final long serialVersionUID = 2648076462400829792L;

    private String carNo;
    private String carNoId;
    /**
     * An int that is 0 until setLockStatus is called.
     */
    private int lockStatus; //锁定状态
    private String parkId;
    private String propertyCode;

    public String getCarNoId() {
        return carNoId;
    }

    public void setCarNoId(String carNoId) {
        this.carNoId = carNoId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    /**
     * Explicit no-argument constructor; it leaves every field at its default value.
     */
    public UserLockCarRecord() {
    }

    /**
     * Ignores group and always returns "LVLockCarNoViewProvider", so every group value gets the
     * same provider name.
     */
    @Override
    public String getViewProviderClass(int group) {
        return "LVLockCarNoViewProvider";
    }
}
