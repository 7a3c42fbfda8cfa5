/*
 * Plain pair of strings, a payment channel ID and its signing parameters, with getters and
 * setters. It is neither Serializable nor a LitePal model.
 */
package com.galsatix.jslifemodule.entity;

public class FastPaySignInfo {
    private String channelID;//通道ID
    private String signParam;//签名要素

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getSignParam() {
        return signParam;
    }

    public void setSignParam(String signParam) {
        this.signParam = signParam;
    }
}
