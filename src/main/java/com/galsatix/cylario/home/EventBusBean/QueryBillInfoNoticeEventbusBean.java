/*
 * Carries a String as event data; the constructor forwards key and value to BaseEventbusBean
 * without checking either.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class QueryBillInfoNoticeEventbusBean extends BaseEventbusBean<String> {

    public static final String EVENT_BUS_QUERY_BILLINFO_NOTICE_KEY = "EVENT_BUS_QUERY_BILLINFO_NOTICE_KEY";

    public QueryBillInfoNoticeEventbusBean(String eventKey, String data) {
        super(eventKey, data);
    }
}
