// Stand-in for EasySocket's listener adapter (com.easysocket.interfaces.conn.SocketActionListener;
// EasySocket and the app's private fork are not served by any registry): every callback does
// nothing unless overridden.
package com.easysocket.interfaces.conn;

import com.easysocket.dto.JshMessage;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;

public abstract class SocketActionListener implements ISocketActionListener {

    @Override
    public void onSocketConnSuccess(SocketAddress socketAddress) {
    }

    @Override
    public void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect) {
    }

    @Override
    public void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect) {
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData) {
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, String readData) {
    }

    @Override
    public void onSocketResponse(SocketAddress socketAddress, JshMessage message) {
    }
}
