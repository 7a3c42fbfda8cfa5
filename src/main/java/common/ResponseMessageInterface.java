package common;

import com.welsara.jsif.comm.ServiceResponseData;

/**
 * Handling of an XMPP service reply: success, error, and what runs after either.
 */
public interface ResponseMessageInterface {
    void handleMsg(ServiceResponseData data);

    void handleErrorMsg(ServiceResponseData data);

    void finallyDo(ServiceResponseData data);
}
