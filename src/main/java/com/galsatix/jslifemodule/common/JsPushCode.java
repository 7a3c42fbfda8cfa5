/*
 * Push template codes declared as interface constants, so classes can read them by interface name
 * or by implementing it. Every value is the exact text of its constant name.
 */
package com.galsatix.jslifemodule.common;

/**
 * 推送型CODE
 */
public interface JsPushCode {
    //根据模板code，点击推送打开该APP页面
    String OPEN_DOOR_APPLY = "OPEN_DOOR_APPLY";//提交开门申请
    String VISITOR_INVITE_SUCC = "VISITOR_INVITE_SUCC";//邀约成功
    String VISITOR_INVITE_FIRST_USER_COMING = "VISITOR_INVITE_FIRST_USER_COMING";//有个住户预约邀请成功的访客已到
    String VISITOR_INVITE_USER_NOT_COME = "VISITOR_INVITE_USER_NOT_COME";//您邀约的第一位逾期未到
    String USER_REGISTER_SUCC = "USER_REGISTER_SUCC";//注册成功之后，提示登录
    String PARK_IN_SIGN_SUCC = "PARK_IN_SIGN_SUCC";//入场到期提醒签约卡，签约成功短信提醒
    /**
     * These two sign-failure variants have no label; UNPAID is the third sign-failure code.
     */
    String PARK_IN_SIGN_FAIL_JTC_ZFB = "PARK_IN_SIGN_FAIL_JTC_ZFB";
    String PARK_IN_SIGN_FAIL_OTHER = "PARK_IN_SIGN_FAIL_OTHER";
    String PARK_IN_SIGN_FAIL_UNPAID = "PARK_IN_SIGN_FAIL_UNPAID";//入场到期提醒签约卡，签约失败短信提醒
    String PARK_IN_NORMAL = "PARK_IN_NORMAL";//业主月卡到期、不足12小时前短信提醒
    String PARK_IN_NO_DK = "PARK_IN_NO_DK";//业主月卡到期、不足12小时前短信提醒
    String PARK_OUT_DK_SUCC = "PARK_OUT_DK_SUCC";//停车业务不足12小时短信提醒扣款成功
    String PARK_OUT_DK_AFTER_SUCC = "PARK_OUT_DK_AFTER_SUCC";//停车业务不足12小时短信提醒扣款成
    String PARK_OUT_DK_FAIL = "PARK_OUT_DK_FAIL";//停车业务不足12小时短信提醒扣款失败
    String COUPON_ARRIVE = "COUPON_ARRIVE";
    String MONTH_CARD_RENEW_BY_CARD_SUCC = "MONTH_CARD_RENEW_BY_CARD_SUCC";
    String MONTH_CARD_RENEW_BY_SERVICE_SUCC = "MONTH_CARD_RENEW_BY_SERVICE_SUCC";
    /**
     * DIAPATCH is the spelling in both name and value, and the repair code below shares it, so
     * match it exactly as written.
     */
    String COMPLAINT_DIAPATCH_WORKING = "COMPLAINT_DIAPATCH_WORKING";//投诉派工完毕后
    String COMPLAINT_ACCOMPLISH_TASKS_USER = "COMPLAINT_ACCOMPLISH_TASKS_USER";//投诉完结后
    String REPAIR_DIAPATCH_WORKING = "REPAIR_DIAPATCH_WORKING";//报修派工完毕后
    String REPAIR_ACCOMPLISH_TASKS_USER = "REPAIR_ACCOMPLISH_TASKS_USER";//报修完结后
    /**
     * Shares the NISSP_ prefix used by BusinessConstants push tags such as
     * PUSH_JSPAY_CARD_LOSS_UP.
     */
    String NISSP_JSPAY_CARD_LOSS_INFORM = "NISSP_JSPAY_CARD_LOSS_INFORM";//金石闪付卡挂失成功后告知解挂失时间
    String APPLET_CALL_OWNER = "APPLET_CALL_OWNER";//小程序远程呼叫业主发送推送
    String APPLET_CALL_OWNER_HANGUP = "APPLET_CALL_OWNER_HANGUP";//小程序远程呼叫业主 业主挂断后收到推送
    String JSH_OFFLINE_NOTICE = "JSH_OFFLINE_NOTICE";//App重大通知离线时以短信的方式发送:如常州离线密码、垃圾分类强制推广
    String COMMUNITY_ISSUE_NOTICE = "COMMUNITY_ISSUE_NOTICE";//小区消息发布后由云平台发送至推送平台的推送模板
    /**
     * Different text from BusinessConstants.VOTE_START_NOTIFY, so the two never compare equal.
     */
    String COMMUNITY_VOTE_START = "COMMUNITY_VOTE_START";//投票开启提醒
    String JSH_GATEKEEPER_VISITOR_CALL = "JSH_GATEKEEPER_VISITOR_CALL";//传达室发起了访客电话 业主通过此推送知晓
    String VOIP = "VOIP";//VOIP推送
    String VOIP_OLD = "VOIP_OLD";//VOIP OLD推送
    /**
     * Differs from APPLET_CALL_OWNER_HANGUP by the EVENT_BUS_ prefix and the _CODE suffix, so the
     * two are distinct values.
     */
    String EVENT_BUS_APPLET_CALL_OWNER_HANGUP_CODE = "EVENT_BUS_APPLET_CALL_OWNER_HANGUP_CODE";
}
