/*
 * Carries a String as event data; key and value pass unchanged to BaseEventbusBean, whatever key
 * is given.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class UserAlignChangeEventbusBean extends BaseEventbusBean<String> {
    public static final String EVENT_BUS_USER_ALIGN_CHANGE_KEY = "EVENT_BUS_USER_ALIGN_CHANGE_KEY";

    public UserAlignChangeEventbusBean(String eventKey, String data) {
        super(eventKey, data);
    }
}
