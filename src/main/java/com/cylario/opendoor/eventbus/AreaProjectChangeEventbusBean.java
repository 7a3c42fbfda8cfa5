/*
 * Wraps a CommunityInfo payload with a string key so it can be posted on an event bus, and defines
 * one such key as a constant.
 */
package com.cylario.opendoor.eventbus;

import base.BaseEventbusBean;

import com.galsatix.jslifemodule.entity.CommunityInfo;

public class AreaProjectChangeEventbusBean extends BaseEventbusBean<CommunityInfo> {
    public final static String EVENT_BUS_AREA_CHANGE_KEY = "EVENT_BUS_AREA_CHANGE_KEY";

    public AreaProjectChangeEventbusBean(String key, CommunityInfo project) {
        super(key, project);
    }
}
