package com.galsatix.jspayfee.common;

/**
 * 事件类型
 *
 */
public class EventCast {
    /**
     * 更新订单
     */
    public static final String UPDATA_ORDER = "UPDATA_ORDER";

}
