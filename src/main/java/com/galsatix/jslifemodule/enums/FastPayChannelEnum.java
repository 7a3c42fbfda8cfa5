package com.galsatix.jslifemodule.enums;

/** 快速支付渠道枚举 */
public enum FastPayChannelEnum {
    //支付宝
    ZFB,
    //金社通
    JST,
    //招行
    ZCB,
    //金社交卡
    JSJK
}
