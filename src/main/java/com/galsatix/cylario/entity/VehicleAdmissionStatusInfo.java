package com.galsatix.cylario.entity;

public class VehicleAdmissionStatusInfo {
    public String parkCode;
    public String carId;
    public String carNo;
    public String inTime;
    public String isMonthcardcar;

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setIsMonthcardcar(String isMonthcardcar) {
        this.isMonthcardcar = isMonthcardcar;
    }
}
