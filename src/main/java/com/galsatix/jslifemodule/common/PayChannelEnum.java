package com.galsatix.jslifemodule.common;

/**
 * 交易渠道枚举
 */

public enum PayChannelEnum {
    /**
     * name() yields "ZFB", "WX", "JST" and "YZF", the same text as the matching
     * BusinessConstants.PAYMENT_* values. Reordering the constants changes ordinal().
     */
    ZFB,//支付宝
    WX, //微信
    JST, // 金石通
    YZF,//银杖付
}
