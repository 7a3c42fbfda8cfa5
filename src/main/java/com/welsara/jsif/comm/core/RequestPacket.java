package com.welsara.jsif.comm.core;

import com.welsara.jsif.comm.RequestMode;
import com.welsara.jsif.comm.ServiceType;

/**
 * Packet carrying a service request (JSON content) to the endpoint {@code to}.
 */
public class RequestPacket {

    private final String to;

    private String packetID;

    private RequestMode mode;

    private ServiceType requestType;

    private String content;

    private int contentHash;

    public RequestPacket(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getPacketID() {
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    public RequestMode getMode() {
        return mode;
    }

    public void setMode(RequestMode mode) {
        this.mode = mode;
    }

    public ServiceType getRequestType() {
        return requestType;
    }

    public void setRequestType(ServiceType requestType) {
        this.requestType = requestType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentHash() {
        return contentHash;
    }

    public void setContentHash(int contentHash) {
        this.contentHash = contentHash;
    }
}
