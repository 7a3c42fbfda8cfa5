/*
 * Holds an order number, a channel id and a pay parameter string as one Serializable object. Each
 * getter returns "" in place of a value that StringUtils.isEmpty reports empty, so readers get
 * text rather than an empty check to make.
 */
package com.galsatix.jslifemodule.entity.payfee;

import java.io.Serializable;

import util.StringUtils;

public class PrePayInfo implements Serializable{

    private String orderNo;   //订单号
    private String channelId; //渠道号
    private String payPara;   //订单数据

    public String getOrderNo() {
        return StringUtils.isEmpty(orderNo) ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getChannelId() {
        return StringUtils.isEmpty(channelId) ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPayPara() {
        // payPara is returned exactly as stored, with no parsing or checking of its content in
        // this class.
        return StringUtils.isEmpty(payPara) ? "" : payPara;
    }

    public void setPayPara(String payPara) {
        this.payPara = payPara;
    }
}
