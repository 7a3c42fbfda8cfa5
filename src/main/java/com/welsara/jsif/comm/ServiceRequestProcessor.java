package com.welsara.jsif.comm;

/**
 * Handles a service request pushed by a peer; the returned data is delivered back to it.
 */
public interface ServiceRequestProcessor {

    ServiceResponseData execute(String from, ServiceRequestParam param);
}
