/*
 * Carries a Boolean as event data; the constructor forwards key and flag unchanged to
 * BaseEventbusBean.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class SetRealNameEventbusBean extends BaseEventbusBean<Boolean> {

    public static final String EVENT_BUS_SET_REAL_NAME_KEY = "EVENT_BUS_SET_REAL_NAME_KEY";

    public SetRealNameEventbusBean(String eventKey, Boolean data) {
        super(eventKey, data);
    }
}
