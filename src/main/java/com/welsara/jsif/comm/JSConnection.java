package com.welsara.jsif.comm;

import java.io.File;
import java.io.InputStream;

/**
 * A jsif endpoint: one login to the message server through which service requests, replies and
 * files are exchanged with other endpoints (jids).
 */
public interface JSConnection {

    void connect() throws CommunicationException;

    void disconnect() throws CommunicationException;

    boolean isConnected();

    boolean isAuthenticated();

    /**
     * @return whether the given user is online
     */
    boolean isOnline(String user);

    /**
     * Sends a service request to the endpoint {@code to}. SYNC returns the peer's reply; ASYNC
     * returns an empty reply at once and the real one reaches the ServiceResponseProcessor.
     */
    ServiceResponseData requestService(String to, ServiceRequestParam requestParam, RequestMode requestMode)
            throws CommunicationException;

    /**
     * Sends the result of a request pushed by {@code to} back to it.
     */
    void deliverResponseData(String to, ServiceResponseData responseData) throws CommunicationException;

    void sendFile(String to, File file, FileDescription description, FileTransferMonitor monitor)
            throws CommunicationException;

    void sendFile(String to, InputStream input, FileDescription description, FileTransferMonitor monitor)
            throws CommunicationException;

    void setDataCallBack(ServiceRequestProcessor requestProcessor, ServiceResponseProcessor responseProcessor);

    void setUserStateMonitor(UserStateMonitor userStateMonitor);

    void setFileCallBack(FileReceiveProcessor fileReceiveProcessor);
}
