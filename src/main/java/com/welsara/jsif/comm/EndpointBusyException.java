package com.welsara.jsif.comm;

/**
 * The target endpoint still has requests waiting and takes no further DATA request.
 */
public class EndpointBusyException extends CommunicationException {

    public EndpointBusyException(String format, Object... args) {
        super(format, args);
    }
}
