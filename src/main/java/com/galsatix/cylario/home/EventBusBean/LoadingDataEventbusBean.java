/*
 * Wraps a LoadingDataResp as event data, forwarding it with the given key to BaseEventbusBean; the
 * constant supplies a key string.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.galsatix.cylario.http.response.LoadingDataResp;

public class LoadingDataEventbusBean extends BaseEventbusBean<LoadingDataResp> {
    public static final String EVENT_BUS_LOADING_DATA_KEY = "EVENT_BUS_LOADING_DATA_KEY";

    public LoadingDataEventbusBean(String eventKey, LoadingDataResp data) {
        super(eventKey, data);
    }
}
