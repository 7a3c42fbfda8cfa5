/*
 * Extends ParkingOrderInfo with a single string, carFaileNo, stored and read through a plain
 * setter and getter.
 */
package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

public class GuestParkingOrder extends ParkingOrderInfo implements Serializable {

    private String carFaileNo;

    public String getCarFaileNo() {
        return carFaileNo;
    }

    public void setCarFaileNo(String carFaileNo) {
        this.carFaileNo = carFaileNo;
    }
}
