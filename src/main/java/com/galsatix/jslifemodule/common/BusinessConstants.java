/*
 * Groups the string codes used for business data: push message tags, payment methods, card kinds,
 * states and next steps, device and person types, order and service request codes, invoice upload
 * and sex values, vehicle binding results, feedback states, source labels, parking refusal codes,
 * SMS business types and further notification tags. The same text recurs across groups, for
 * example NORMAL, DELETED, UNKNOWN, DELAY, DOOR, PARK and MANAGER_NOTIFY. A bare value therefore
 * does not tell which group it belongs to, and it should be compared only against constants of the
 * group expected.
 */
package com.galsatix.jslifemodule.common;

/**
 * Holds only public static final String fields and no methods; callers read the values directly as
 * BusinessConstants fields.
 */
public class BusinessConstants {
    // 信息推送tag
    public static final String PUSH_SUBSCRIBE = "SUBSCRIBE";                                // 常规
    public static final String PUSH_VISITOR_ARRIVED = "VISITOR_ARRIVED";                    // 访客已到访
    public static final String PUSH_POSTER = "POSTER";                                      // 小区海报
    public static final String PUSH_NOTIFY = "NOTIFY";                                      // 业主须知
    public static final String PUSH_LIFE = "LIFE";                                          // 生活服务
    public static final String PUSH_LOCKING_WARNING = "LOCKING_WARNING";                    // 出场锁车警报
    /**
     * Push tag values do not always match their names: PUSH_CAR_IN_PARKING holds
     * CAR_INPARK_WARNING, and PUSH_CAR_OUT_PARKING holds CAR_OUTPARK_WARNING.
     */
    public static final String PUSH_CAR_IN_PARKING = "CAR_INPARK_WARNING";                  // 车辆入场警报
    public static final String PUSH_CAR_OUT_PARKING = "CAR_OUTPARK_WARNING";                // 车辆出场警报
    public static final String PUSH_APP_REPLY_TAG = "APP_REPLY_TAG";                        // app意见回复
    public static final String PUSH_VISITOR_INVITE_FAIL = "VISITOR_INVITE_FAIL";            // 访客邀请失败
    public static final String PUSH_UPDATE_IMPORTANT_MSG = "UPDATE_IMPORTANT_MSG";          // 重要消息次数更新
    public static final String PUSH_PROMPTING = "PROMPTING";                                // 会话式提醒
    public static final String PUSH_MONTH_CARD_OTHER_BILL = "MONTH_CARD_OTHER_BILL";        // 月卡缴费
    public static final String PUSH_MONTH_CARD_CONSUME = "MONTH_CARD_CONSUME";              // 月卡消息
    /**
     * This tag and the JSPAY and JSREP tags carry a NISSP_ prefix in their values that their
     * constant names lack.
     */
    public static final String PUSH_BILL_INFO = "NISSP_BILL_INFO";                          // 账单提醒
    public static final String PUSH_VISITOR_AT_TERM = "VISITOR_AT_TERM";                    // 访客临近下线
    public static final String PUSH_MONTH_CARD_READY_TERM = "MONTH_CARD_READY_TERM";        // 月卡续费提醒
    public static final String PUSH_MSG_TYPE_LINK = "MSG_TYPE_LINK";                        // 推送带链接
    /**
     * Same text as MANAGER_NOTIFY at the end of this class, so both constants match one tag.
     */
    public static final String PUSH_MANAGER_NOTIFY = "MANAGER_NOTIFY";                      // 物业管家消息推送
    public static final String PUSH_JSPAY_RESPONSE = "NISSP_JSPAY_RESPONSE";                // 金石闪付消息推送
    public static final String PUSH_JSPAY_CARD_AT_TERM = "NISSP_JSPAY_CARD_AT_TERM";        // 金石闪付快到期
    public static final String PUSH_JSPAY_CARD_DELAY_SUCCESS = "NISSP_JSPAY_CARD_DELAY_SUCCESS";        // 金石闪付续卡成功
    public static final String PUSH_JSPAY_CARD_LOSS_UP = "NISSP_JSPAY_CARD_LOSS_UP";        // 金石闪付丢卡
    /**
     * Has no label, and its name keeps the JSREP part of its value while dropping the NISSP_
     * prefix.
     */
    public static final String PUSH_JSREP_BILL_BACK = "NISSP_JSREP_BILL_BACK";
    /**
     * The property manager notice kinds, down to PUSH_SAFETY_PREVENTION, all share the
     * MGR_NOTIFY_TYPE_ prefix in their values.
     */
    public static final String PUSH_VOTE_SURVEY = "MGR_NOTIFY_TYPE_VOTE_SURVEY";            // 推送投票问卷
    public static final String PUSH_LIFT_REPAIR = "MGR_NOTIFY_TYPE_LIFT_REPAIR";            // 推送电梯故障
    public static final String PUSH_OFF_WATER_ELEC = "MGR_NOTIFY_TYPE_OFF_WATER_ELEC";      // 推送停水电（气）
    public static final String PUSH_PROPERTY_SCENERY = "MGR_NOTIFY_TYPE_PROPERTY_SCENERY";  // 推送管家风采
    public static final String PUSH_SAFETY_PREVENTION = "MGR_NOTIFY_TYPE_SAFETY_PREVENTION";
    /**
     * UNKNOWN is also the value of PERSON_TYPE_UNKNOWN and SEX_TYPE_UNKNOWN.
     */
    public static final String PUSH_UNKNOWN = "UNKNOWN";        // 未知的标签

    // 账单
    public static final String PAYMENT_CFT = "CFT"; // 充值
    /**
     * Of the nine payment codes, only ZFB, WX, JST and YZF also exist as PayChannelEnum constants,
     * so the other five have no enum form; WX and ZFB also equal AppConstants user type values.
     */
    public static final String PAYMENT_WX = "WX";   // 微信
    public static final String PAYMENT_ZFB = "ZFB"; // 支付宝
    public static final String PAYMENT_JSJK = "JSJK"; // 溶矽聚客
    public static final String PAYMENT_JST = "JST"; // 金石通
    public static final String PAYMENT_YL = "YL"; // 银联
    public static final String PAYMENT_YFB = "YFB"; // 翼付宝
    public static final String PAYMENT_JYF = "JYF"; // 捷易付
    public static final String PAYMENT_YZF = "YZF"; // 银杖付

    // 卡消息分类
    public static final String CARD_SERVICE_TYPE_DOOR = "DOOR";     // 门禁卡
    /**
     * Card service kinds; DOOR and PARK equal DEVICE_TYPE_DOOR and DEVICE_TYPE_PARK, while LIFT
     * has no device type.
     */
    public static final String CARD_SERVICE_TYPE_PARK = "PARK";     // 停车月卡
    public static final String CARD_SERVICE_TYPE_LIFT = "LIFT";

    /**
     * Card status values; each equals its name after CARD_STATUS_.
     */
    public static final String CARD_STATUS_NORMAL = "NORMAL";          // 正常可用
    public static final String CARD_STATUS_RECHANGING = "RECHANGING";  // 充值中
    public static final String CARD_STATUS_LOSSING = "LOSSING";        // 新卡申领中
    public static final String CARD_STATUS_RE_ISSUED = "RE_ISSUED";    // 补卡申请中
    public static final String CARD_STATUS_LOSSED = "LOSSED";           // 挂失
    public static final String CARD_STATUS_BACKED = "BACKED";           // 回收


    /**
     * DELAY is also the value of OPINION_STATUS_DELAY.
     */
    public static final String CARD_NEXT_OPERATION_DELAY = "DELAY";    // 续费  解键
    public static final String CARD_NEXT_OPERATION_LOSS = "LOSS";      // 挂失
    // 卡状态
    public static final String CARD_SERVICE_STATUS_NORMAL = "NORMAL";   // 正常可用
    /**
     * Card service states reuse NORMAL and DELETED, the same text as several other status groups
     * here.
     */
    public static final String CARD_SERVICE_STATUS_DELETED = "DELETED";   // 逻辑删除

    // 离线开门
    public static final String DEVICE_TYPE_DOOR = "DOOR";     // 门禁设备
    public static final String DEVICE_TYPE_PARK = "PARK";     // 停车场设备




    /**
     * Person type values each equal the constant name after PERSON_TYPE_, spelling included.
     */
    public static final String PERSON_TYPE_OWNERSHIP = "OWNERSHIP";     // 业主本人
    public static final String PERSON_TYPE_OWNER = "OWNER";             // 业主家人
    public static final String PERSON_TYPE_TANENT = "TANENT";           // 租户
    public static final String PERSON_TYPE_MERCHANT = "MERCHANT";       // 商户
    public static final String PERSON_TYPE_TEMP = "TEMP";               // 临时住户
    public static final String PERSON_TYPE_UNKNOWN = "UNKNOWN";         // 其他

    /**
     * Stands alone outside any group; its value equals its name.
     */
    public static final String AUTO_RELEASE_COUPONS = "AUTO_RELEASE_COUPONS";

    //报装订单类型
    public static final String ORDER_TYPE_CDP = "CDP";
    /**
     * Each order type value equals its name after ORDER_TYPE_.
     */
    public static final String ORDER_TYPE_VPC = "VPC";
    public static final String ORDER_TYPE_VNP = "VNP";
    public static final String ORDER_TYPE_SP  = "SP";
    public static final String ORDER_TYPE_VISITOR  = "VISITOR";

    //物业服务类型
     public static final String APP_TYPE_CYLARIO = "CYLARIO";

    //物业服务请求类型
    public static final String REQ_SERVICE_TYPE_REPAIR = "REPAIR";
    /**
     * Service request kinds; each value equals its name after REQ_SERVICE_TYPE_.
     */
    public static final String REQ_SERVICE_TYPE_COMPLAINT = "COMPLAINT";

    //物业服务请求状态
    public static final String REQ_SERVICE_STATUS_UNPROCESS = "UNPROCESS";
    /**
     * Request states; DELETED shares its text with CARD_SERVICE_STATUS_DELETED and
     * OPINION_STATUS_DELETED.
     */
    public static final String REQ_SERVICE_STATUS_PROCESSING = "PROCESSING";
    public static final String REQ_SERVICE_STATUS_PASS = "PASS";
    public static final String REQ_SERVICE_STATUS_REFUSED = "REFUSED";
    public static final String REQ_SERVICE_STATUS_DELETED = "DELETED";


    //发票Title------------------------------------------------------------------------------------
    public static final String UPLOAD_STATUS_UNUPLOAD = "UNUPLOAD";            //发票上传-未上传
    /**
     * Invoice upload states; each value equals its name after UPLOAD_STATUS_.
     */
    public static final String UPLOAD_STATUS_SUCCESSED = "SUCCESSED";           //发票上传-已上传
    public static final String UPLOAD_STATUS_FAILED = "FAILED";                //发票上传-上传失败 （无法识别，如：不规范的发票，或者不是发票）

    //性别类型
    public static final String SEX_TYPE_MALE = "MALE";                                     //性别-男
    /**
     * FEMAL is the stored text and equals the name after SEX_TYPE_.
     */
    public static final String SEX_TYPE_FEMAL = "FEMAL";                                   //性别-女
    public static final String SEX_TYPE_UNKNOWN = "UNKNOWN";                               //性别-其他


    /**
     * 绑定车辆结果推送
     */
    public static final String VEHICLE_AUTHEN_PASS = "VEHICLE_AUTHEN_PASS";     // 车辆绑定申请通过
    /**
     * Vehicle results cover pass and reject for binding and for appeal, but only pass for
     * unbinding.
     */
    public static final String VEHICLE_AUTHEN_REJE = "VEHICLE_AUTHEN_REJE";     // 车辆绑定申请驳回
    public static final String VEHICLE_APPEAL_PASS = "VEHICLE_APPEAL_PASS";     // 车辆申诉申请通过
    public static final String VEHICLE_APPEAL_REJE = "VEHICLE_APPEAL_REJE";     // 车辆申诉申请驳回
    public static final String VEHICLE_UNBIND_PASS = "VEHICLE_UNBIND_PASS";     // 车辆解绑申请通过

    /**
     * 反馈状态标签
     */
    public static final String OPINION_STATUS_DELETED = "DELETED";          // 删除
    /**
     * Feedback states; DELETED and DELAY recur in other groups with the same text.
     */
    public static final String OPINION_STATUS_UNDEAL = "UNDEAL";            // 未处理
    public static final String OPINION_STATUS_RESPONDED = "RESPONDED";      // 已反馈
    public static final String OPINION_STATUS_CLOSED = "CLOSED";            // 已关闭
    public static final String OPINION_STATUS_DELAY = "DELAY";              // 待跟进

    // 反馈类型
    public static final String OPINION_TYPE_SUGGESTION = "SUGGESTION";


    /**
     * 信息来源标签
     */
    public static final String COLLECTION_RESULT = "COLLECTION_RESULT";             // 已下达
    /**
     * Each source tag's value equals its own constant name.
     */
    public static final String COLLECTION_SIGNATORY = "COLLECTION_SIGNATORY";       // 联签人
    public static final String COLLECTION_BLACK = "COLLECTION_BLACK";               // 已拉黑

    /**
     * Each refusal code's value equals its constant name; two concern entry and one concerns exit.
     */
    public static final String C_DK_INPARK_NOT_ALLOW = "C_DK_INPARK_NOT_ALLOW"; //车辆违规入场，暂不允许入场
    public static final String C_DK_INPARK_NOT_OPEN = "C_DK_INPARK_NOT_OPEN"; //未开通车辆不允许入场
    public static final String C_DK_OUTPARK_NOT_OPEN = "C_DK_OUTPARK_NOT_OPEN"; //未开通车辆不允许出场

    // 业务消息推送标签
    public static final String BUSINESS_NOTIFY = "BUSINESS_NOTIFY";
    // 消费消息推送标签
    public static final String CONSUME_NOTIFY = "CONSUME_NOTIFY";
    // 旧版变更手机号通知标签
    public static final String MOD_TELEPHONE = "MOD_TELEPHONE";

    // 反馈回复消息推送标签
    public static final String FEEDBACK_OP_REPLY = "FEEDBACK_OP_REPLY";
    // 缴费成功客户消息推送标签，反馈开发票
    public static final String NISSP_BILL_COMPLETE = "NISSP_BILL_COMPLETE";
    // 车辆接管服务取消绑定通知
    public static final String COMMUNITY_SERVICE_UNBIND = "COMMUNITY_SERVICE_UNBIND";

    /**
     * 物业短信类型：
     * BIZ_TYPE_REGISTER	    注册
     * BIZ_TYPE_RESETPWD	    重置密码
     * BIZ_TYPE_UPDATEPERSON	变更手机
     * BIZ_TYPE_BINDPHONE	    绑定手机
     * BIZ_TYPE_OPENSERVICE	    开通服务
     * BIZ_TYPE_BINDFEATURECODE	设备绑定
     * BIZ_TYPE_UNBINDFEATURECODE解绑设备
     */
    public static final String BIZ_TYPE_REGISTER = "REGISTER";
    /**
     * Each SMS business value is its name with the BIZ_TYPE_ prefix dropped.
     */
    public static final String BIZ_TYPE_RESETPWD = "RESETPWD";
    public static final String BIZ_TYPE_UPDATEPERSON = "UPDATEPERSON";
    public static final String BIZ_TYPE_BINDPHONE = "BINDPHONE";
    public static final String BIZ_TYPE_OPENSERVICE = "OPENSERVICE";
    public static final String BIZ_TYPE_BINDFEATURECODE = "BINDFEATURECODE";
    public static final String BIZ_TYPE_UNBINDFEATURECODE = "UNBINDFEATURECODE";

    //投票开始推送
    public static final String VOTE_START_NOTIFY = "VOTE_START_NOTIFY";

    //管家看板推送标签：识别新增状态和操作类型
    public static final String MANAGER_NOTIFY = "MANAGER_NOTIFY";
    //用户解冻推送
    public static final String UNFREEZE_ACCOUNT = "UNFREEZE_ACCOUNT";
}
