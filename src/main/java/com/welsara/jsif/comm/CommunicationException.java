package com.welsara.jsif.comm;

/**
 * Failure of the jsif communication layer (not connected, bad packet, timeout ...).
 */
public class CommunicationException extends Exception {

    public CommunicationException(String message) {
        super(message);
    }

    /**
     * @param format String.format pattern of the message
     * @param args   its arguments
     */
    public CommunicationException(String format, Object... args) {
        super(String.format(format, args));
    }
}
