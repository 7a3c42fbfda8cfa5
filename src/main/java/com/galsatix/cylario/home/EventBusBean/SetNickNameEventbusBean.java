/*
 * Carries a String value as event data, passing it with the given key to BaseEventbusBean.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class SetNickNameEventbusBean extends BaseEventbusBean<String> {
    public static final String EVENT_BUS_SET_NICK_NAME_KEY = "EVENT_BUS_SET_NICK_NAME_KEY";

    public SetNickNameEventbusBean(String eventKey, String data) {
        super(eventKey, data);
    }
}
