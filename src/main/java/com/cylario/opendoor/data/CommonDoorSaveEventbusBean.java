/*
 * Event-bus bean with String content, keyed by a string such as EVENT_BUS_COMMON_DOOR_SAVE_KEY and
 * handed straight to BaseEventbusBean.
 */
package com.cylario.opendoor.data;

import base.BaseEventbusBean;

public class CommonDoorSaveEventbusBean  extends BaseEventbusBean<String> {

    public static final String EVENT_BUS_COMMON_DOOR_SAVE_KEY = "EVENT_BUS_COMMON_DOOR_SAVE_KEY";

    public CommonDoorSaveEventbusBean(String key, String content) {
        super(key, content);
    }
}
