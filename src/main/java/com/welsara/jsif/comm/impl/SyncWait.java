package com.welsara.jsif.comm.impl;

import com.welsara.jsif.comm.core.ResponsePacket;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Lets a SYNC request wait for the reply with its packet id.
 */
public class SyncWait {

    private final String packetID;

    private final CountDownLatch latch = new CountDownLatch(1);

    private volatile ResponsePacket response;

    public SyncWait(String packetID) {
        this.packetID = packetID;
    }

    public String getPacketID() {
        return packetID;
    }

    public void complete(ResponsePacket response) {
        this.response = response;
        latch.countDown();
    }

    /**
     * @return the reply, or null when none came within the timeout
     */
    public ResponsePacket await(long timeoutMillis) throws InterruptedException {
        latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        return response;
    }
}
