// Stand-in for EasySocket's server address (com.easysocket.entity.SocketAddress; EasySocket and the
// app's private fork of it are not served by the registry).
package com.easysocket.entity;

public class SocketAddress {

    private final String ip;
    private final int port;

    public SocketAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
