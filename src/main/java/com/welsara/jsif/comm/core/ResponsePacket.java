package com.welsara.jsif.comm.core;

/**
 * Packet carrying the reply (JSON content) to the request with the same packet id.
 */
public class ResponsePacket {

    private final String from;

    private final String to;

    private final String packetID;

    private final String content;

    private final boolean ignored;

    public ResponsePacket(String from, String to, String packetID, String content, boolean ignored) {
        this.from = from;
        this.to = to;
        this.packetID = packetID;
        this.content = content;
        this.ignored = ignored;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getPacketID() {
        return packetID;
    }

    public String getContent() {
        return content;
    }

    /**
     * @return true for a reply nobody waits for (no timing, no callback)
     */
    public boolean isIgnored() {
        return ignored;
    }
}
