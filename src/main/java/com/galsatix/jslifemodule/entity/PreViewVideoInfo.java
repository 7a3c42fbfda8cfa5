/*
 * Carries settings for a video preview: an adapter address, RTP and RTCP ports, a request type,
 * and curSend and total counters, each read and written through plain accessors with no checks, so
 * nothing keeps curSend at or below total.
 */
package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

public class PreViewVideoInfo implements Serializable {

    private String adpaterIp;
    /**
     * The ports are plain ints not checked against 0 to 65535, and the RTCP port is stored on its
     * own rather than derived from the RTP port.
     */
    private int adpaterRtpPort;
    private int adpaterRtcpPort;
    private String videoRequestType;
    private int curSend;
    private int total;

    public String getAdpaterIp() {
        return adpaterIp;
    }

    public void setAdpaterIp(String adpaterIp) {
        this.adpaterIp = adpaterIp;
    }

    public int getAdpaterRtpPort() {
        return adpaterRtpPort;
    }

    public void setAdpaterRtpPort(int adpaterRtpPort) {
        this.adpaterRtpPort = adpaterRtpPort;
    }

    public int getAdpaterRtcpPort() {
        return adpaterRtcpPort;
    }

    public void setAdpaterRtcpPort(int adpaterRtcpPort) {
        this.adpaterRtcpPort = adpaterRtcpPort;
    }

    public int getCurSend() {
        return curSend;
    }

    public void setCurSend(int curSend) {
        this.curSend = curSend;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getVideoRequestType() {
        return videoRequestType;
    }

    public void setVideoRequestType(String videoRequestType) {
        this.videoRequestType = videoRequestType;
    }
}
