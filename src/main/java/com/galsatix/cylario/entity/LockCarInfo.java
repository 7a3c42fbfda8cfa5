package com.galsatix.cylario.entity;

public class LockCarInfo {
    private String parkCode;
    private String carNo;
    private String carId;
    private String inTime;
    private String is_monthcardcar;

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

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setIs_monthcardcar(String is_monthcardcar) {
        this.is_monthcardcar = is_monthcardcar;
    }
}
