/*
 * Wraps an EquipQueryResponse as event data, forwarding it and the given key to BaseEventbusBean;
 * the constant provides a matching key string.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.cylario.opendoor.data.EquipQueryResponse;

public class EquipQueryDataEventbusBean extends BaseEventbusBean<EquipQueryResponse> {

    public static final String EVENT_BUS_EQUIP_QUERY_KEY = "EVENT_BUS_EQUIP_QUERY_KEY";

    public EquipQueryDataEventbusBean(String eventKey, EquipQueryResponse data) {
        super(eventKey, data);
    }
}
