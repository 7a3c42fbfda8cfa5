package com.welsara.jsif.comm;

/**
 * SYNC waits for the peer's reply; ASYNC returns at once and the reply arrives through the
 * ServiceResponseProcessor.
 */
public enum RequestMode {
    SYNC,
    ASYNC
}
