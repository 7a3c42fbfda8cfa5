/*
 * Carries a String as event data, forwarding it and the given key to BaseEventbusBean.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

public class PayCostEventbusBean extends BaseEventbusBean<String> {
    public static final String EVENT_BUS_PAY_COST_KEY = "EVENT_BUS_PAY_COST_KEY";
    public PayCostEventbusBean(String eventKey, String data) {
        super(eventKey, data);
    }
}
