/*
 * Carries a list of CommunityNoticesResp under a caller-given key by forwarding both to
 * BaseEventbusBean; the constant is a key string callers can pass.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.galsatix.cylario.http.response.CommunityNoticesResp;

import java.util.List;

public class HouseNoticeEventbusBean extends BaseEventbusBean<List<CommunityNoticesResp>> {

    public static final String EVENT_BUS_HOUSE_NOTICE_KEY = "EVENT_BUS_HOUSE_NOTICE_KEY";


    public HouseNoticeEventbusBean(String eventKey, List<CommunityNoticesResp> data) {
        super(eventKey, data);
    }
}
