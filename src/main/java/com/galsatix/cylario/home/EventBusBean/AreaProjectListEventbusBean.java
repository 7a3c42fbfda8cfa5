/*
 * Wraps a UserAreaResponse as event data; the constructor forwards key and response to
 * BaseEventbusBean unchecked, and the constant supplies a key.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.galsatix.cylario.http.responseBean.UserAreaResponse;

public class AreaProjectListEventbusBean extends BaseEventbusBean<UserAreaResponse> {

    public static final String EVENT_BUS_AREA_LIST_KEY = "EVENT_BUS_AREA_LIST_KEY";

    public AreaProjectListEventbusBean(String eventKey, UserAreaResponse data) {
        super(eventKey, data);
    }
}
