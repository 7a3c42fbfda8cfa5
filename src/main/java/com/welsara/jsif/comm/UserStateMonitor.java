package com.welsara.jsif.comm;

/**
 * Told when a user (jid) goes on- or offline.
 */
public interface UserStateMonitor {

    enum State {
        ONLINE,
        OFFLINE
    }

    void notify(String jid, State state);
}
