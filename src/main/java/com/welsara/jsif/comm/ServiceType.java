package com.welsara.jsif.comm;

/**
 * Kind of a service request; only DATA requests are refused for a busy peer.
 */
public enum ServiceType {
    DATA
}
