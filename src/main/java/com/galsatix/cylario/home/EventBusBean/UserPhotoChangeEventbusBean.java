/*
 * Carries a String as event data, forwarded with the caller's key to BaseEventbusBean; the
 * constant supplies a key.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class UserPhotoChangeEventbusBean extends BaseEventbusBean<String> {
    public static final String EVENT_BUS_USER_PHOTO_CHANGE_KEY = "EVENT_BUS_USER_PHOTO_CHANGE_KEY";

    public UserPhotoChangeEventbusBean(String eventKey, String data) {
        super(eventKey, data);
    }
}
