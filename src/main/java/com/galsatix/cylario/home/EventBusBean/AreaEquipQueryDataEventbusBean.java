/*
 * Wraps an AreaEquipQueryResponse as event data, passing it with any caller-given key to
 * BaseEventbusBean; EVENT_BUS_AREA_EQUIP is one such key.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.cylario.opendoor.data.AreaEquipQueryResponse;

public class AreaEquipQueryDataEventbusBean extends BaseEventbusBean<AreaEquipQueryResponse> {

    public static final String EVENT_BUS_AREA_EQUIP = "EVENT_BUS_AREA_EQUIP";

    public AreaEquipQueryDataEventbusBean(String eventKey, AreaEquipQueryResponse data) {
        super(eventKey, data);
    }
}
