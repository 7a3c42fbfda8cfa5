/*
 * Wraps a MonthlyCardExpNoticeResp as event data; the constructor passes key and response straight
 * to BaseEventbusBean, and the constant offers a key string.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.galsatix.cylario.http.response.MonthlyCardExpNoticeResp;

public class MonthlyCarExpNoticeEventbusBean extends BaseEventbusBean<MonthlyCardExpNoticeResp> {

    public static final String EVENT_BUS_MONTHLY_CAR_EXP_NOTICE_KEY = "EVENT_BUS_MONTHLY_CAR_EXP_NOTICE_KEY";


    public MonthlyCarExpNoticeEventbusBean(String eventKey, MonthlyCardExpNoticeResp data) {
        super(eventKey, data);
    }
}
