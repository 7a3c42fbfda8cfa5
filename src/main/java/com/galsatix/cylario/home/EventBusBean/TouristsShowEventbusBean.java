/*
 * Carries a Boolean flag as event data, passed with the caller's key to BaseEventbusBean
 * unchanged.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class TouristsShowEventbusBean extends BaseEventbusBean<Boolean> {

    public static final String EVENT_BUS_TOURISTS_SHOW_KEY = "EVENT_BUS_TOURISTS_SHOW_KEY";

    public TouristsShowEventbusBean(String eventKey, Boolean data) {
        super(eventKey, data);
    }
}
