// Stand-in for the socket client of the app's private EasySocket fork (com.easysocket.JshSocketClient;
// not served by any registry): one connection to the intercom signalling server.
package com.easysocket;

import android.content.Context;

import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.ISocketActionListener;

public class JshSocketClient {

    /**
     * Connects to ip:port (reconnecting after failures until destroyConnection). A connection to
     * the same address that is already up or under way is kept and given the listener.
     */
    public static void initEasySocket(Context context, String ip, int port, ISocketActionListener listener) {
        EasySocket.getInstance().connect(new SocketAddress(ip, port), listener);
    }

    public static boolean isConnect() {
        return EasySocket.getInstance().isConnected();
    }

    public static void destroyConnection() {
        EasySocket.getInstance().destroyConnection();
    }
}
