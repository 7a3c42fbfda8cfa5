/*
 * Carries a list of CommunityNoticesResp as event data; key and list go to BaseEventbusBean as
 * given, and the constant supplies one key string to use.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.galsatix.cylario.http.response.CommunityNoticesResp;

import java.util.List;

public class OfficeStyleNoticeEventbusBean extends BaseEventbusBean<List<CommunityNoticesResp>> {

    public static final String EVENT_BUS_OFFICE_STYLE_NOTICE_KEY = "EVENT_BUS_OFFICE_STYLE_NOTICE_KEY";

    public OfficeStyleNoticeEventbusBean(String eventKey, List<CommunityNoticesResp> data) {
        super(eventKey, data);
    }
}
