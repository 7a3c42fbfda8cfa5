// Stand-in for EasySocket's connection listener (com.easysocket.interfaces.conn.ISocketActionListener;
// EasySocket and the app's private fork are not served by any registry). Called on the main thread.
package com.easysocket.interfaces.conn;

import com.easysocket.dto.JshMessage;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;

public interface ISocketActionListener {

    void onSocketConnSuccess(SocketAddress socketAddress);

    void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect);

    void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect);

    /**
     * A received frame, raw.
     */
    void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData);

    /**
     * A received frame as text (its JSON).
     */
    void onSocketResponse(SocketAddress socketAddress, String readData);

    /**
     * A received frame as a message (the fork's addition).
     */
    void onSocketResponse(SocketAddress socketAddress, JshMessage message);
}
