/*
 * Carries a list of ServiceFuncGroupMenuBean as event data; the constructor forwards key and list
 * to BaseEventbusBean, and the constant offers a key string.
 */
package com.galsatix.cylario.home.EventBusBean;

import base.BaseEventbusBean;

import com.galsatix.cylario.http.response.ServiceFuncGroupMenuBean;

import java.util.List;

public class LoadingDataForAppEventbusBean extends BaseEventbusBean<List<ServiceFuncGroupMenuBean> > {
    public static final String EVENT_BUS_LOADING_DATA_FOR_APP_KEY = "EVENT_BUS_LOADING_DATA_FOR_APP_KEY";

    public LoadingDataForAppEventbusBean(String eventKey, List<ServiceFuncGroupMenuBean> data) {
        super(eventKey, data);
    }
}
