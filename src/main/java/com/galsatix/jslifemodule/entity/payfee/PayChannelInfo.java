/*
 * Describes one pay channel tied to a coupon as three strings: a channel id, a pay method and a
 * minimum pay amount. Each getter returns "" in place of a value that StringUtils.isEmpty reports
 * empty.
 */
package com.galsatix.jslifemodule.entity.payfee;

import util.StringUtils;

public class PayChannelInfo {

    private String channelId;  //渠道
    private String payChannel; //支付方式
    private String payMinAmt;  //最低支付金额

    public String getChannelId() {
        return StringUtils.isEmpty(channelId) ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPayChannel() {
        return StringUtils.isEmpty(payChannel) ? "" : payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayMinAmt() {
        // The minimum amount stays text; an empty one reads as "", not "0".
        return StringUtils.isEmpty(payMinAmt) ? "" : payMinAmt;
    }

    public void setPayMinAmt(String payMinAmt) {
        this.payMinAmt = payMinAmt;
    }
}
