/*
 * Carries a String as event data, forwarding it and the given key to BaseEventbusBean unchanged.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class UsualFuncSaveEventbusBean extends BaseEventbusBean<String> {
    public static final String EVENT_BUS_USUAL_FUNC_SAVE_KEY = "EVENT_BUS_USUAL_FUNC_SAVE_KEY";

    public UsualFuncSaveEventbusBean(String eventKey, String data) {
        super(eventKey, data);
    }
}
