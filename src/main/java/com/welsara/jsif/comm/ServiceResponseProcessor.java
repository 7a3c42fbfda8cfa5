package com.welsara.jsif.comm;

/**
 * Handles the reply to an ASYNC service request.
 */
public interface ServiceResponseProcessor {

    void execute(String from, ServiceResponseData data);
}
