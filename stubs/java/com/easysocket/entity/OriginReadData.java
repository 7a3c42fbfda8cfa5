// Stand-in for EasySocket's received frame (com.easysocket.entity.OriginReadData; EasySocket is not
// served by the registry): the 4-byte length header and the body of one frame.
package com.easysocket.entity;

import java.nio.charset.StandardCharsets;

public class OriginReadData {

    private final byte[] headerData;
    private final byte[] bodyData;

    public OriginReadData(byte[] headerData, byte[] bodyData) {
        this.headerData = headerData;
        this.bodyData = bodyData;
    }

    public byte[] getHeaderData() {
        return headerData;
    }

    public byte[] getBodyData() {
        return bodyData;
    }

    public String getBodyString() {
        return new String(bodyData, StandardCharsets.UTF_8);
    }
}
