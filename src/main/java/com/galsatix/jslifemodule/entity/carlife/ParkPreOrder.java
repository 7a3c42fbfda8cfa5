/*
 * Holds the response to a parking-space booking. It carries the order and booking numbers, the
 * amount, the booking deadline and period, a notify URL, and the list of ParkPayFeeMethod options.
 * It is a serializable bean whose values are set and read through its accessors.
 */
package com.galsatix.jslifemodule.entity.carlife;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * desc : 预订位响应实体
 */
public class ParkPreOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String bookNum;
    /**
     * A boxed Double, so it is null when no amount was provided.
     */
    private Double amount;
    private Date bookTime;//预订截止时间
    /**
     * An int period, kept separately from the bookTime deadline, which is a Date.
     */
    private int bookTimePeiod;//预订时间段
    private String notifyUrl;
    /**
     * Null until setPayMethodList is called. Both accessors pass the list reference without
     * copying it.
     */
    private List<ParkPayFeeMethod> payMethodList;


    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Writes orderNo. The method is named setOderNo, so callers must use that exact name.
     */
    public void setOderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Date getBookTime() {
        return bookTime;
    }

    public void setBookTime(Date bookTime) {
        this.bookTime = bookTime;
    }

    public int getBookTimePeiod() {
        return bookTimePeiod;
    }

    public void setBookTimePeiod(int bookTimePeiod) {
        this.bookTimePeiod = bookTimePeiod;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public List<ParkPayFeeMethod> getPayMethodList() {
        return payMethodList;
    }

    public void setPayMethodList(List<ParkPayFeeMethod> payMethodList) {
        this.payMethodList = payMethodList;
    }
}
