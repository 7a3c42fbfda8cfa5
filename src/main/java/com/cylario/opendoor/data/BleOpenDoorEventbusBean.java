/*
 * Event-bus bean with String content, keyed by a string such as EVENT_BUS_BLE_OPEN_DOOR_KEY and
 * handed straight to BaseEventbusBean.
 */
package com.cylario.opendoor.data;

import base.BaseEventbusBean;

public class BleOpenDoorEventbusBean extends BaseEventbusBean<String> {

    public static final String EVENT_BUS_BLE_OPEN_DOOR_KEY = "EVENT_BUS_BLE_OPEN_DOOR_KEY";

    public BleOpenDoorEventbusBean(String key, String content) {
        super(key, content);
    }
}
