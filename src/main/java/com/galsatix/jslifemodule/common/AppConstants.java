/*
 * Gathers string constants shared across the app: app names, channel and user type codes, device
 * platform names, function status values, version and media types, and notification event names.
 */
package com.galsatix.jslifemodule.common;

/**
 * 常量
 *
 */
public class AppConstants {
    /**
     * app常量定义
     */
    public static final String APP_NAME_CYLARIO = "APP_CYLARIO";
    public static final String APP_NAME_JSCARLIFE = "APP_JSCARLIFE";
    /**
     * Channel codes; JST is the same text as BusinessConstants.PAYMENT_JST and as the
     * PayChannelEnum constant name.
     */
    public static final String CHANNEL_ID_JST = "JST";//金石通
    public static final String CHANNEL_ID_JHT = "JHT";//聚惠通
    /**
     * User type codes; the WX and ZFB values match the BusinessConstants payment codes of the same
     * text.
     */
    public static final String USER_TYPE_APP = "APP";
    public static final String USER_TYPE_APP_SP = "APP_SP";//速派
    public static final String USER_TYPE_APP_WG = "APP_WG";//维工
    public static final String USER_TYPE_WX = "WX";
    public static final String USER_TYPE_ZFB = "ZFB";
    public static final String USER_TYPE_SYS = "SYS";
    public static final String MOBILE_MODEL_ANDROID = "ANDROID";//移动设备终端类型
    public static final String MOBILE_MODEL_IPHONE = "IPHONE";//移动设备终端类型
    /**
     * Function status values; each equals its name after FUNCTION_STATUS_, except
     * FUNCTION_STATUS_DELETE, whose value is DELETED.
     */
    public static final String FUNCTION_STATUS_NORMAL = "NORMAL";
    public static final String FUNCTION_STATUS_USED = "USED";
    public static final String FUNCTION_STATUS_CANCEL = "CANCEL";
    public static final String FUNCTION_STATUS_DELETE = "DELETED";
    /**
     * The name says JHT while the value is "CYLARIO", the same text as
     * BusinessConstants.APP_TYPE_CYLARIO.
     */
    public static final String VERSION_TYPE_JHT = "CYLARIO";//版本类型
    //媒体
    public static final String MEDIA_TYPE_VIDEO = "VIDEO";
    public static final String MEDIA_TYPE_AUDIO = "AUDIO";
    public static final String MEDIA_TYPE_PICTURE = "PICTURE";

    /**
     * 通知名称定义
     */
    public static final String EVENT_LOGIN_SUCCESS = "LOGINSUCCESS";
    /**
     * Event values mostly drop underscores, yet the community events keep their full constant
     * names and EVENT_UPDATE_AREA holds UPDATE_AREA, so go by the value shown, not the name.
     */
    public static final String EVENT_UPDATE_HISRECORD = "UPDATEHISRECORD";
    public static final String EVENT_UPDATE_COMPLETE = "UPDATECOMPLETE";
    /**
     * Holds STOPLOGINTHREAD, without the UPDATE word that its name carries.
     */
    public static final String EVENT_UPDATE_STOP_LOGIN_THREAD = "STOPLOGINTHREAD";
    //修改用户信息
    public static final String EVENT_UPDATE_MY_INFO = "UPDATEMYINFO";
    //刷新卡列表
    public static final String EVENT_UPDATE_CARD = "UPDATECARD";
    //刷新金石通卡列表
    public static final String EVENT_UPDATE_JSTCARD = "UPDATEJSTCARD";
    //刷新默认车卡
    public static final String EVENT_UPDATE_DEFAULT_CARD = "UPDATEDEFAULTCARD";
    //更新推送信息
    public static final String EVENT_UPDATE_PUSH_INFO = "UPDATEPUSHINFO";
    //更新推送信息状态
    public static final String EVENT_UPDATE_PUSHINFO_STATU = "UPDATEPUSHINFOSTATU";
    //进出场
    public static final String EVENT_UPDATE_RECORD = "UPDATERECORD";
    //媒体
    public static final String EVENT_UPDATE_MEDIA = "UPDATEMEDIA";
   //小区选择发生变化
    public static final String EVENT_UPDATE_SELECT_COMMUNITY= "EVENT_UPDATE_SELECT_COMMUNITY";
    //小区信息更新
    public static final String EVENT_UPDATE_COMMUNITY_DATA = "EVENT_UPDATE_COMMUNITY_DATA";
    //有新的版本通知，小区选择页面需要更新
    public static final String EVENT_NOTIFY_NEW_VERSION = "NOTIFYNEWVERSION";
    //更新区域号
    public static final String EVENT_UPDATE_AREA= "UPDATE_AREA";

}
