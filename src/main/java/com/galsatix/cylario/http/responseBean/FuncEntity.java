/*
 * Describes one app function entry: a display name, an icon as a URL or as a drawable resource id,
 * a target URL, text flags and a list of child entries, so entries can nest into a tree. The
 * string constants are function codes of the same form as funcNo; all start with JSH except
 * FUNCNO_REGISTRATION, whose value is its own name. Every field starts null, or 0 for drawable,
 * and is filled through the setters; no getter supplies a default.
 */
package com.galsatix.cylario.http.responseBean;

import java.util.List;

public class FuncEntity {
    /**
     * Not a JSH code, so any check for the JSH prefix will not match this one.
     */
    public static final String FUNCNO_REGISTRATION = "FUNCNO_REGISTRATION";
    //  首页
    public static final String FUNCNO_HOME = "JSH000001";
    // 门禁
    public static final String FUNCNO_OPENDOOR = "JSH000002";
    // 我的
    public static final String FUNCNO_MINE = "JSH000003";
    // 投诉建议
    public static final String FUNCNO_COMPLAINT = "JSH000004";
    // 代缴
    public static final String FUNCNO_VALETPAYMENT = "JSH000005";
    // 通知
    public static final String FUNCNO_NOTICE = "JSH000006";
    /**
     * Codes are matched as whole strings: from FUNCNO_MYBILL onward the digit part is one digit
     * longer, so "JSH000007" here and "JSH0000010" there can be neither parsed into one numbering
     * nor sorted as numbers.
     */
    public static final String FUNCNO_ENJOYSURROUND = "JSH000007";
    public static final String FUNCNO_LINKMANAGE = "JSH000008";
    public static final String FUNCNO_MESSAGES = "JSH000009";
    //   帐单实现
    public static final String FUNCNO_MYBILL = "JSH0000010";
    // 交易记录
    public static final String FUNCNO_TRAFFICRECORD = "JSH0000011";
    // 码上付车辆移动缴费
    public static final String FUNCNO_MOVECAR = "JSH0000012";
    // 码上付月做缴费
    public static final String FUNCNO_MONTHPAYMENT = "JSH0000013";
    // 访客邀请
    public static final String FUNCNO_VISITORINVIT = "JSH0000014";
    // 会议
    public static final String FUNCNO_MEETING = "JSH0000015";
    // 社区预约
    public static final String FUNCNO_VISIT_RESERVE = "JSH0000016";
    // 社区预约（新版）
    public static final String FUNCNO_VISIT_RESERVE2 = "JSH0000017";
    // 物业缴费
    public static final String FUNCNO_PROPERTYFEES = "JSH0000018";
    // 门禁申请
    public static final String FUNCNO_OPENDOORAPPLY = "JSH0000019";
    // 门禁审批
    public static final String FUNCNO_OPENDOORAPPROVE = "JSH0000020";
    // 采集人脸
    public static final String FUNCNO_COLLECTFACE = "JSH0000021";
    //    健康打卡
    public static final String FUNCNO_HEALTH_CHECK_IN = "JSH0000022";
    //    我的家人
    public static final String FUNCNO_FAMILY = "JSH0000023";
    //    人脸信息
    public static final String FUNCNO_FACE_OLD = "JSH0000024";

    //便民热线
    public static final String FUNCNO_CONVENIENCE_PHONE = "JSH0000025";

    //物品放行
    public static final String FUNCNO_GOOD_RELEASE = "JSH0000026";

    //捷停车电子发票
    public static final String FUNCNO_JTC_ELECTRONIC_INVOICE = "JSH0000027";
    //扫码电子发票
    public static final String FUNCNO_SCAN_ELECTRON = "JSH0000047";
    //捷停车车位
    public static final String FUNCNO_JTC_PARKING_LOT = "JSH0000046";
    //无感支付
    public static final String FUNCNO_SENSELESS_PAYMENT = "JSH0000048";

    //优惠卷
    public static final String FUNCNO_COUPON = "JSH0000028";
    //外卖点餐
    public static final String FUNCNO_ORDER_TAKEAWAY = "JSH0000029";
    //访客预约
    public static final String FUNCNO_VISITOR_APPOINTMENT2 = "JSH0000030";
    //我的反馈
    public static final String FUNCNO_MY_FEEDBACK = "JSH0000031";
    //我的车辆
    public static final String FUNCNO_MY_VEHICLE = "JSH0000032";
    //车锁防护
    public static final String FUNCNO_CAR_LOCK_PROTECTION = "JSH0000033";
    //捷停车消费记录
    public static final String FUNCNO_CONSUMPTION = "JSH0000034";
    //访客管理
    public static final String FUNCNO_VISITOR = "JSH0000035";
    //人员登记
    public static final String FUNCNO_PERSONNEL_REGISTRATION = "JSH0000036";
    //第三方考勤
    public static final String FUNCNO_ATTENDANCE = "JSH0000037";
    //消费卡管理
    public static final String FUNCNO_CONSUMPTION_CARD_MANAGEMENT = "JSH0000038";
    //消费卡管理
    public static final String FUNCNO_CARD_MANAGEMENT = "JSH0000043";

    //停车月卡续费
    public static final String FUNCNO_MONTHLY_CARD_RENEWAL = "JSH0000045";
    //我的消费记录
    public static final String FUNCNO_EXPENSES_RECORD = "JSH0000039";
    //非感应缴费
    public static final String FUNCNO_NON_INDUCTIVE_PAYMENT = "JSH0000042";

    //停车支付
    public static final String FUNCNO_JTC_STOP_PAYMENT = "JSH0000040";

    //在线充值
    public static final String FUNCNO_ONLINE_RECHARGE = "JSH0000041";

    //在线充值(新)
    public static final String FUNCNO_ONLINE_RECHARGE2 = "JSH0000049";

    //呼叫物业
    public static final String FUNCNO_CALL_PROPERTY = "JSH0000052";
    //二维码开门（广讯通）
    public static final String FUNCNO_OPENDOOR2 = "JSH0000054";
    //视频通话设置
    public static final String FUNCNO_VIDEO_PHONE_SETTING = "JSH0000050";

    //门禁可视监控
    public static final String FUNCNO_DOOR_MONITORING = "JSH0000099";

    //社区缴费
    public static final String FUNCNO_COMMUNITY_PAYMENT = "JSH0000062";

    //工单管理
    public static final String FUNCNO_WORK_ORDER_MANAGEMENT = "JSH0000063";

    //工单
    public static final String FUNCNO_WORK_ORDER = "JSH0000064";

    private String name;

    private String iconUrl;

    /**
     * Flag held as text; compare it with equals, since == tests object identity.
     */
    private String isH5;

    /**
     * Holds a code of the same form as the FUNCNO_ constants; compare them with equals, since a
     * code read from a response is a different String object.
     */
    private String funcNo;

    private String url;

    private String version;

    private String id;

    /**
     * Text flag like isH5; a null value means the response did not send it.
     */
    private String isValidateArea;

    /**
     * Kept as text, so ordering needs Integer.parseInt first: as strings "10" sorts before "9",
     * while as numbers 9 comes first.
     */
    private String sortNumber;

    private String overdue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIsH5() {
        return isH5;
    }

    public void setIsH5(String isH5) {
        this.isH5 = isH5;
    }

    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsValidateArea() {
        return isValidateArea;
    }

    public void setIsValidateArea(String isValidateArea) {
        this.isValidateArea = isValidateArea;
    }

    public String getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }

    /**
     * Image resource id kept alongside iconUrl; it stays 0 until setDrawable is called, so 0 means
     * none was set.
     */
    private int drawable;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    /**
     * Child entries of the same type, forming a menu tree; the list is null rather than empty when
     * no children were set, so check for null before any recursive walk.
     */
    private List<FuncEntity> childrenList;

    public List<FuncEntity> getChildrenList() {
        return childrenList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getChildrenList.
     */
    public void setChildrenList(List<FuncEntity> childrenList) {
        this.childrenList = childrenList;
    }
}
