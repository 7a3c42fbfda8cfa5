/*
 * Bundles the parameters for a parking booking order: the amount, the booking period, the order
 * expiry time and the current system time.
 */
package com.galsatix.jslifemodule.entity.carlife;

import java.io.Serializable;
import java.util.Date;

/**
 * desc : 停车场预订订单数据 参数实体
 */
public class ParkPreOrderParam implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * A boxed Double, so it is null when no amount was provided.
     */
    private Double amount;
    /**
     * An int here, while ParkPreOrder.bookTime is a Date. The two fields share a name but hold
     * different kinds of value.
     */
    private int bookTime;//停车场预订时间段
    private int overdueTime;//订单过期时间
    private Date currentSysTime;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public int getBookTime() {
        return bookTime;
    }

    public void setBookTime(int bookTime) {
        this.bookTime = bookTime;
    }

    public int getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(int overdueTime) {
        this.overdueTime = overdueTime;
    }

    public Date getCurrentSysTime() {
        return currentSysTime;
    }

    public void setCurrentSysTime(Date currentSysTime) {
        this.currentSysTime = currentSysTime;
    }
}
