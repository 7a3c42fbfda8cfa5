// Stand-in for EasySocket's heartbeat manager (com.easysocket.connection.heartbeat.HeartManager;
// EasySocket and the app's private fork are not served by any registry). The stand-in's
// EasySocket sends the heartbeat frame every HEARTBEAT_FREQ ms and drops the connection (to
// reconnect) after MAX_HEARTBEAT_LOSS heartbeats without a server heartbeat.
package com.easysocket.connection.heartbeat;

import com.easysocket.dto.JshMessage;
import com.easysocket.entity.OriginReadData;

public class HeartManager {

    public static final long HEARTBEAT_FREQ = 5 * 1000;
    public static final int MAX_HEARTBEAT_LOSS = 5;

    private HeartManager() {
    }

    /**
     * Tells which received frames are the server's heartbeat.
     */
    public interface HeartbeatListener {

        boolean isServerHeartbeat(OriginReadData data);

        /**
         * The fork's addition: the frame as a message.
         */
        boolean isServerHeartbeat(JshMessage data);
    }
}
