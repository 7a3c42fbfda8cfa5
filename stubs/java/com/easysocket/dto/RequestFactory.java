// Stand-in for the message factory of the app's private EasySocket fork
// (com.easysocket.dto.RequestFactory; not served by any registry).
package com.easysocket.dto;

public class RequestFactory {

    public static JshMessage createMessage(CmdType cmdType, BodyType bodyType, byte[] body) {
        return new JshMessage(cmdType, bodyType, body);
    }

    /**
     * CONNECT with a JSON body identifying the user.
     */
    public static JshMessage createConnectMessage(byte[] jsonBody) {
        return new JshMessage(CmdType.CONNECT, BodyType.JSON, jsonBody);
    }

    public static JshMessage createHertMessage() {
        return new JshMessage(CmdType.HEARTBEAT, BodyType.NON, new byte[0]);
    }
}
