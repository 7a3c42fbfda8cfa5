/*
 * Holds a payment channel id and a signing link; both getters return "" in place of any value
 * StringUtils.isBlank judges blank, and otherwise the stored string.
 */
package com.galsatix.jslifemodule.entity;

import util.StringUtils;

public class PayByChannelJsonBean {
    private String channelId;//支付通道ID
    private String signUrl;//签约链接

    public String getChannelId() {
        return StringUtils.isBlank(channelId)?"":channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSignUrl() {
        return StringUtils.isBlank(signUrl)?"":signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
