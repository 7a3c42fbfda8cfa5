/*
 * Carries a list of CommunityNoticesResp as event data; key and list go unchanged to
 * BaseEventbusBean, and the constructor accepts any key, not only the constant.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.galsatix.cylario.http.response.CommunityNoticesResp;

import java.util.List;

public class LifeServiceNoticeEventbusBean extends BaseEventbusBean<List<CommunityNoticesResp>> {

    public static final String EVENT_BUS_LIFE_SERVICE_NOTICE_KEY = "EVENT_BUS_LIFE_SERVICE_NOTICE_KEY";

    public LifeServiceNoticeEventbusBean(String eventKey, List<CommunityNoticesResp> data) {
        super(eventKey, data);
    }
}
