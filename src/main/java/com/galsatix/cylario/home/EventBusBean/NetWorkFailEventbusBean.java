/*
 * Carries a Boolean flag as event data, forwarding it with the given key to BaseEventbusBean.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class NetWorkFailEventbusBean extends BaseEventbusBean<Boolean> {

    public static final String EVENT_BUS_NET_WORK_FAIL = "EVENT_BUS_NET_WORK_FAIL";

    public NetWorkFailEventbusBean(String eventKey, Boolean data) {
        super(eventKey, data);
    }
}
