/*
 * Holds the client's endpoint addresses as public static strings: a few root values copied from
 * Constants, and many REST API and H5 page URLs built by appending fixed paths to those roots.
 * Java runs static initialisers in textual order, so the roots are set first and each derived URL
 * is a snapshot of the roots taken at class load. The fields are not final, and none of them
 * tracks Constants on its own. reloadUrls repeats the assignments so the derived URLs are rebuilt
 * from fresh roots, and then, only when Environment.CURRENTENVIR equals HttpConfig.ZHONGSHI,
 * replaces five parking page URLs with fixed addresses. getComUrl is a stateless helper that adds
 * a query-parameter string to any of these URLs while keeping its '#' fragment after the query.
 */
package httpClient;

import config.Environment;
import config.HttpConfig;

/**
 * 描述：网络请求的配置类，存放根路径和所有接口定义的URL，有新功能时将接口的URL路径放到此处
 */
public class HttpUrl {

    /**
     * 当前请求的根路径
     */
    public static String SOCKET = Constants.SOCKET;
    /**
     * Copied from Constants when the class loads, like every root here. Later changes to
     * Constants.SOCKET_PORT reach this field only when reloadUrls runs.
     */
    public static String SOCKET_PORT = Constants.SOCKET_PORT;
    /**
     * Root for the REST endpoints. It must stay above every field built from it, because static
     * initialisers run top to bottom and a field that reads BASE_URL earlier in the file would see
     * null and build a URL beginning with the text "null". Every path appended to it starts with
     * '/'. For example, LOGIN_URL becomes the root followed by /user/login.
     */
    public static String BASE_URL = Constants.BASE_HTTP_URL;
    /**
     * Copied from Constants.BASE_NEW_HTTP_URL at load time and copied again in reloadUrls. Unlike
     * BASE_URL, none of the URLs in this class is built from it.
     */
    public static String BASE_NEW_URL = Constants.BASE_NEW_HTTP_URL;
    /**
     * Root for most H5 pages opened in web views, such as the jslifeh5, ydfkTwo, familySystem,
     * SQJF and GDGL pages. Fields written as HttpUrl.WEB_BASE_URL read this same static field, so
     * the qualified and unqualified forms give the same result.
     */
    public static String WEB_BASE_URL = Constants.WEB_BASE_URL;
    /**
     * Separate root read from Constants. In this class only WEB_CHECK_ATTENDANCE is built on it,
     * so the attendance page can point somewhere other than WEB_BASE_URL.
     */
    public static String WEB_ATTENDANCE_URL = Constants.WEB_ATTENDANCE_URL;
    /**
     * Root for image uploads. ossInfo_upload is the only URL built on it, both at class load and
     * in reloadUrls.
     */
    public static String UPLOAD_IMG_URL = Constants.UPLOAD_IMG_URL;
    /**
     * Read from the same Constants.WEB_BASE_URL as WEB_BASE_URL, so the two hold equal strings
     * after load and after each reload. WEB_URL_VOTE_LIST and WEB_URL_VOTE_CONTENT are built on it
     * and resolve to the same page path.
     */
    public static String WEB_BASE_URL_VOTE = Constants.WEB_BASE_URL;
    /**
     * Root for the parking H5 pages. At class load only ScanCodeElectronUrl is built from it, and
     * the other parking fields below start as fixed absolute strings. They follow this root only
     * after reloadUrls rebuilds them.
     */
    public static String JTC_WEB_BASE_URL = Constants.JTC_WEB_BASE_URL;

    /** 登录地址 **/
    public static String LOGIN_URL = BASE_URL + "/user/login";
    /** 登录地址 （刷新token专用）**/
    public static String LOGIN_REFRASH_TOKEN_URL = BASE_URL + "/user/login_refresh_token";
    /**更新用户信息**/
    public static String MOD_USER_INFO_URL = BASE_URL + "/user/mod_user_info";
    /**公告地址**/
    public static String NOTICE_INFO_URL = BASE_URL + "/notice/info";
    /**车辆入园地址**/
    public static String CAR_ENTERPARK_URL = BASE_URL + "/car/enter_park";

    /**用户地址**/
    public static String USER_AREA_URL = BASE_URL + "/user/area";

    /**软开门授权搜索**/
    public static String AUTHORIZE_SEARCH_URL = BASE_URL + "/authorize/search";

    /**根据小区 查询软开门设备列表 **/
    public static String QUERY_DOOR_DEVICE_LIST = BASE_URL + "/community/query_door_device_list";

    /**常见问题 web地址 **/
    public static String commonques_commonquestions = WEB_BASE_URL + "/CommonQues/commonQuestions.html?";

    /** 新开门申请web地址 **/
    public static String WEB_OPEN_DOOR_APPLY = WEB_BASE_URL+"/door/module-1/index.html";
    /** 新开门审批web地址 **/
    public static String WEB_OPEN_DOOR_AUTHORIZE = WEB_BASE_URL+"/door/module-2/index2.html";
    /** 人脸识别 **/
    public static String WEB_FACE_RECOGNITION = WEB_BASE_URL+"/cylario_rebuild/userInfo/userInfo.html?h5Source=APP#/collectFace";

    /** 便民电话 **/
    public static String WEB_CONVENIENCE_PHONE = WEB_BASE_URL+"/jslifeh5/index.html?from=jslifeh5&subsystemCode=";
    /** 我的优惠券 **/
    public static String WEB_MY_COUPON = WEB_BASE_URL+"/jslifeh5/index.html?from=jslifeh5&userId=";

    /** 人脸建档·新 **/
    public static String WEB_NEW_FACE_RECOGNITION = WEB_BASE_URL+"/familySystem/index.html?from=jslifeh5&personId=";

    /** 用户协议 **/
    public static String WEB_USER_AGREEMENT = WEB_BASE_URL+"/jslifeh5/index.html#/userAgreement";
    /** 隐私协议 **/
    public static String WEB_PRIVACY_POLICY = WEB_BASE_URL+"/jslifeh5/index.html#/privacyPolicy";
    /** 个人信息收集清单 **/
    public static String WEB_INFORMATION_COLLECT_LIST = WEB_BASE_URL+"/jslifeh5/index.html#/personInfoCollectList";
    /** 第三方共享清单 **/
    public static String WEB_THIRD_SHARE_LIST = WEB_BASE_URL+"/jslifeh5/index.html#/thirdShareListInfo";
    /** 呼叫电梯 **/
    public static String WEB_CALLING_LIFTS = WEB_BASE_URL+"/jslifeh5/index.html#/callLifts";

    /** 投票列表**/
    public static String WEB_URL_VOTE_LIST = WEB_BASE_URL_VOTE+"/voteForApp/voteForApp.html";

    /** 投票详情 **/
    public static String WEB_URL_VOTE_CONTENT = WEB_BASE_URL_VOTE+"/voteForApp/voteForApp.html";

    /** 公共通知 **/
    public static String WEB_URL_NOTICE = WEB_BASE_URL+"/jshnotice/index.html";

    /**查询房屋（小区）**/
    public static String query_area_detailed = BASE_URL + "/community/query_detailed";
    /**门禁卡列表**/
    public static String query_card_list = BASE_URL + "/card/query_card_list";
    /**设置门禁默认卡**/
    public static String set_default_card = BASE_URL + "/card/set_default_card";
    /**（住宅）通行权限 我的钥匙**/
    public static String ac_estate_passpopedom = BASE_URL + "/community/ac_estate_passpopedom";

    /**消息列表**/
    public static String msg_list = BASE_URL + "/notice/msg_list";
    /**车辆列表**/
    public static String user_vehicle_query = BASE_URL + "/car/user_vehicle_query";
    /**报事报修**/
    public static String reported = BASE_URL + "/community/complaint_repair/reported";
    /**报事报修 记录列表**/
    public static String query_reported_list = BASE_URL + "/community/complaint_repair/query_list";
    /**报事报修 详情**/
    public static String query_reported_detail = BASE_URL + "/community/complaint_repair/detail";
    /**重新指派**/
    public static String reported_afresh_assign = BASE_URL + "/community/complaint_repair/afresh_assign";
    /**报事报修 评价**/
    public static String reported_appraise = BASE_URL + "/community/complaint_repair/appraise";
    /**发起邀请**/
    public static String start_invite = BASE_URL + "/visit/start_invite";
    /**邀请的历史访客**/
    public static String query_history_invite = BASE_URL + "/visit/query_history_invite";
    /**取消邀请**/
    public static String cancel_invite = BASE_URL + "/visit/cancel_invite";

    /**生成延时订单**/
    public static String order_delaygenerate = BASE_URL + "/charge/order_delaygenerate";

    /**用户详情**/
    public static String get_user_info = BASE_URL + "/user/get_user_info";
    /**修改个人信息**/
    public static String mod_user_info = BASE_URL + "/user/mod_user_info";
    /**挂失解挂卡**/
    public static String report_loss_card = BASE_URL + "/card/report_loss_card";
    /**删除车辆**/
    public static String user_vehicle_delete = BASE_URL + "/car/user_vehicle_delete";
    /**添加车牌号**/
    public static String user_vehicle_add = BASE_URL + "/car/user_vehicle_add";
    /**按名称搜索小区**/
    public static String open_area_byname = BASE_URL + "/community/open_area_byname";


    /**一键开门 小区/小区组**/
    public static String OPEN_DOOR = BASE_URL + "/community/openDoor";

    /**查询周边停车场及已收藏停车场**/
    public static String PERIPHERY_AND_COLLECT_PARK = BASE_URL + "/park/periphery_and_collect";
    /**查询周边停车场**/
    public static String PERIPHERY_PARK = BASE_URL + "/park/periphery_park_query_list";
    /**收藏停车场**/
    public static String COLLECT_PARK = BASE_URL + "/park/collect_park";
    /**取消收藏停车场**/
    public static String CANCEL_COLLECT_PARK = BASE_URL + "/park/cancel_collect_park";
    /**收藏停车场列表**/
    public static String COLLECT_PARK_LIST = BASE_URL + "/park/collect_park_query_list";
    /**获取停车场信息**/
    public static String GET_PARK_INFO = BASE_URL + "/park/get_park_info";
    /**首页数据加载**/
    public static String loading_data = BASE_URL + "/homepage/loading_data";

    /**延期服务包月查询**/
    public static String query_by_person = BASE_URL + "/delayedservice/query_by_person";
    /**延期服务续期查询**/
    public static String query_service_indate = BASE_URL + "/delayedservice/query_service_indate";
    /**延期服务过期检查**/
    public static String check_is_exists = BASE_URL + "/delayedservice/check_is_exists";
    /**延期服务续期支付**/
    public static String order_delayservice = BASE_URL + "/charge/order_delayservice";
    /**解绑手机**/
    public static String unbind_person = BASE_URL + "/user/unbind_person";
    /**重置密码**/
    public static String reset_pwd = BASE_URL + "/user/reset_pwd";
    /**更改手机号**/
    public static String modify_telephone = BASE_URL + "/user/modify_telephone";
    /**获取图形验证码**/
    public static String get_graphic_identifying_code = BASE_URL + "/app/get_graphic_identifying_code";
    /** 用户注销**/
    public static String user_logout = BASE_URL + "/user/logout";
    /** 小区闸机 动态密钥 **/
    public static String query_user_dynamic_key = BASE_URL + "/community/query_user_dynamic_key";
    /** 查询软开门设备 **/
    public static String equip_query = BASE_URL + "/door/equip/query";
    /** 查询地址下软开门设备 **/
    public static String userarea_equip_query = BASE_URL + "/door/equip/queryUserAreaAndEquip";
    /** 设置常用设备**/
    public static String equip_save_common = BASE_URL + "/door/equip/save_common";
    /** 各种异常情况 视频对讲图文说明 **/
    public static String query_by_eventtype = BASE_URL + "/base/illustrations/query_by_eventtype";
    /** 根据mac地址查询门禁设备 **/
    public static String door_equip_query_mac = BASE_URL + "/door/equip/query_mac";
    /** 发送短信验证码 **/
    public static String get_verifying_code = BASE_URL + "/app/get_verifying_code";
    /** 客服中心查询媒体资料（电话）**/
    public static String query_media = BASE_URL + "/app/query_media";

    /** 查询支持的支付方式 **/
    public static String query_support_pay_type = BASE_URL + "/community/query_support_pay_type";
    /** 查询车主电话 **/
    public static String query_car_owner_telephone = BASE_URL + "/community/query_car_owner_telephone";
    /** 智能识别车牌功能 **/
    public static String similar_vehicle = BASE_URL + "/charge/visitor/similar_vehicle";
    /** 支付宝横屏扫码支付接口 **/
    public static String scan_generate = BASE_URL + "/charge/sp/scan_generate";
    /**VNP车牌支付接口 **/
    public static String order_carnogenerate = BASE_URL + "/charge/vnp/order_carnogenerate";
    /**预缴费接口 **/
    public static String prepay = BASE_URL + "/charge/prepay";
    /**我的优惠券列表**/
    public static String coupon_list = BASE_URL + "/charge/coupon/list";
    /**分享优惠券**/
    public static String coupon_share = BASE_URL + "/charge/coupon/share";
    /**修改密码**/
    public static String modify_pwd = BASE_URL + "/user/modify_pwd";

    /**查询优惠券**/
    public static String coupon_workableness = BASE_URL + "/charge/coupon/workableness";

    /** 	代付接口**/
    public static String visitor_replace_pay = BASE_URL + "/charge/visitor/replace_pay";
    /**优惠券统计**/
    public static String coupon_total = BASE_URL + "/charge/coupon/getTempCardAndCoupTotal";
    /**订单详情**/
    public static String order_detail = BASE_URL+"/charge/order_detail";
    /**查询订单**/
    public static String order_list = BASE_URL + "/charge/order_list";
    /**优惠券可用停车场列表**/
    public static String coupon_fit_park_list = BASE_URL + "/charge/coupon/fit_park_list";
    /**查询子系统状态**/
    public static String card_query_subsystem_status = BASE_URL + "/card/query_subsystem_status";
    /**更新消息状态**/
    public static String update_msgs_is_read = BASE_URL + "/notice/update_msgs_is_read";
    /**设置推送消息开关**/
    public static String set_push_switched = BASE_URL + "/notice/set_push_switched";
    /**查询推送消息开关**/
    public static String query_push_switched = BASE_URL + "/notice/query_push_switched";
    /**提交反馈问题**/
    public static String add_feeback = BASE_URL+"/app/feedback_new/add_feeback";
    /**获取反馈问题回复**/
    public static String query_reply = BASE_URL+"/app/feedback/query_reply";
    /**查询反馈问题列表**/
    public static String query_feedback_list = BASE_URL+"/app/feedback_new/query_feedback_list";
    /**查询app版本更新**/
    public static String get_news_version =  BASE_URL+"/app/get_news_version";
    /**延时邀请**/
    public static String extend_time_invite = BASE_URL+"/visit/extend_time_invite";
    /**未读数量**/
    public static String unread_msg_count = BASE_URL+"/notice/unread_msg_count";

    /**查询线下停车场锁车**/
    public static String lock_query = BASE_URL + "/car/lock_query";
    /** 线下停车场锁车**/
    public static String lock_car = BASE_URL + "/car/lock_car";
    /** 根据车牌号查询锁车**/
    public static String lock_query_by_car_no = BASE_URL + "/car/lock_query_by_car_no";
    /** 查询APP用户通行记录current list**/
    public static String access_record = BASE_URL + "/community/access_record";
    /** 查询物业费**/
    public static String query_property_fees = BASE_URL + "/charge/wy/query_property_fees";
    /** 生成物业费订单**/
    public static String generate_property_fee_order = BASE_URL + "/charge/wy/generate_property_fee_order";
    /** 视频日志**/
    public static String save_video_log = BASE_URL + "/door/equip/save_video_log";
    /** 车辆代扣开通**/
    public static String open_withholding = BASE_URL + "/car/signatory/open_withholding";
    /**问题列表**/
    public static String query_question_list = BASE_URL + "/app/feedback_new/query_question_list";
    /**基础信息**/
    public static String init_data = BASE_URL + "/app/init_data";

    /**获取广告**/
    public static String query_advertising = BASE_URL + "/app/advertisement_list";
    /**图片上传**/
    public static String ossInfo_upload = UPLOAD_IMG_URL + "/upload/ossInfo";

    /** 事件发送**/
    public static String send_event_result = BASE_URL + "/visit/visitor_event_handle_result";
    /**判断能否电话接听**/
    public static String can_pick_up_phone = BASE_URL + "/visit/can_pickup_phone";
    /**获取可视对讲中访客的实时状态 */
    public static String get_visitor_access_status = BASE_URL + "/visit/get_visitor_access_status";

    /**在调用电话接听时 根据用户token 返回用户对讲房号 以及用户头像 */
    public static String get_customer_head_pic = BASE_URL + "/visit/get_customer_head_pic";
    /**VoIP通话挂断 */
    public static String voip_hang_up = BASE_URL + "/visit/voipcall_hangup";
    /** 自助采集配置信息*/
    public static String get_self_cfg = BASE_URL + "/user/get_self_collect_cfg/";

    /**   视频通话 v2.0  发起视频对讲*/
    public static String http_v20_start_video_talk = BASE_URL + "/videoTalk/startVideoTalk";
    /**   视频通话 v2.0 挂断接口如果通话未接通取消通话或者结束通话 视频通话 v2.0*/
    public static String v2_hang_up = BASE_URL + "/videoTalk/hangup";
    /** 根据 call_id 查询 设备媒体 id  */
    public static String get_seat_media_id = BASE_URL +"/gatekeeper_visitor/getSeatMediaId/";

    /** 当前通话状态  */
    public static String get_talk_status = BASE_URL + "/gatekeeper_visitor/get_talk_status";

    /** 查询标签  **/
    public static String http_query_label = BASE_URL + "/door/equip/queryLabel";
    /** 综合查设备 **/
    public static String http_query_device_list = BASE_URL + "/door/equip/queryV2";
    /** 保存用户习惯信息 **/
    public static String http_set_user_habit_info = BASE_URL + "/user/saveUserHabitInfo";
    /** 查询用户习惯信息 **/
    public static String http_get_user_habit_info = BASE_URL + "/user/getUserHabitInfo";
    /** 生成临时二维码 **/
    public static String http_auth_qrcode = BASE_URL + "/user/authQrcode";

    /** 获取呼叫状态**/
    public static String http_get_call_status = BASE_URL + "/gatekeeper_visitor/getCallStatus";
    /** 首页访客相关数据加载 **/
    public static String http_query_visit_version = BASE_URL + "/homepage/loading_data_for_visit";
    /** 获取被叫信息   **/
    public static String http_get_call_event = BASE_URL + "/gatekeeper_visitor/getCalleeInfo";

    /**
     * Same path as WEB_OPEN_DOOR_APPLY and OpenDoorUrl, so all three hold the same string.
     * reloadUrls rebuilds each of them separately.
     */
    public static String HTTP_URL_OPEN_DOOR_APPLICATION = WEB_BASE_URL + "/door/module-1/index.html";
    /**
     * Rebuilt by reloadUrls with the identical expression, so whatever value it has here it keeps
     * after a reload with an unchanged WEB_BASE_URL.
     */
    public static String HTTP_URL_OPEN_DOOR_APPROVE = WEB_BASE_URL + "door/module-2/index2.html";
    /** 找车地址*/
    public static String HTTP_URL_FIND_CAR = "https://www.parking-portal.example/jtc-h5/parking-search/search.html?thirdSource=BD";
    /** 停车缴费 */
    public static String HTTP_URL_PARKING_CAR = "https://www.parking-portal.example/jtc-h5/pay/car-no-pay.html";
    /** 电子发票*/
    public static String HTTP_URL_ELECTRONICS = "https://www.parking-portal.example/jtc-h5/e-invoice/e-invoice.html";
    /** 挪车*/
    public static String HTTP_MOVE_CAR = WEB_BASE_URL + "/jslifeh5/index.html#/moveCar";
    /** 无感支付*/
    public static String HTTP_WUGAN_PAY = "https://www.parking-portal.example/jtc-h5/car-mgmt/unconscious-pay.html";
    /** 出行记录*/
    public static String HTTP_TRAFFIC_RECORD = WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/trafficRecord";
    /** 物品放行*/
    public static String WEB_GOODS_RELEASE = WEB_BASE_URL + "/jslifeh5/index.html?from=jslifeh5&subsystemCode=";
    /** 访客 2.0*/
    public static String WEB_VISITOR_2 = WEB_BASE_URL + "/ydfkTwo/index.html?roleType=2&h5Source=APP";
    /**
     * Same page as WEB_VISITOR_2, but with roleType=3 instead of 2 in the query. That makes it the
     * same string as VisitReserveUrl further down.
     */
    public static String WEB_VISITOR_2_RESREVE = WEB_BASE_URL + "/ydfkTwo/index.html?roleType=3&h5Source=APP";
    /** 物业缴费*/
    public static String WEB_PRPPERTY_PAYMENT = WEB_BASE_URL + "/PropertyFee/propertyFee.html?h5Source=APP#/";
    /** 移动访客*/
    public static String WEB_MOBILE_VISITOR = WEB_BASE_URL +"/jPass/jPass.html?h5Source=APP&roleType=2";
    /** 家庭系统*/
    public static String WEB_FAMILY_SYSTEM = WEB_BASE_URL +"/familySystem/index.html?from=jslifeh5&personId=";
    /** 会议预约*/
    public static String HTTP_URL_MEETING_RESERVE = WEB_BASE_URL + "/meeting-reserve/index.html?h5Source=APP#/";
    /** 考勤查询*/
    public static String WEB_CHECK_ATTENDANCE = WEB_ATTENDANCE_URL +"/attendanceMobileH5/index.html?subsystemCode=";
    /** 呼叫物业*/
    public static String WEB_CALL_PROPERTY = WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP#/callProperty";
    /** 视频通话设置*/
    public static String WEB_VIDEO_PHONE_CONFIG = WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP#/videoPhoneSetting";
    /** 访客审批*/
    public static String WEB_VISIT_APPROVE = WEB_BASE_URL + "/ydfkTwo/index.html?roleType=2&h5Source=APP&from=jslifeh5#/invite/invitList?listType=1";
    /** 来电记录*/
    public static String WEB_CALL_RECORD = WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP&subType=JSH_GATEKEEPER_VISITOR_CALL#/myMessages";
    /** 月租费查询*/
    public static String HTTP_URL_MONTH_CARD = "https://www.parking-portal.example/jtc-h5/month-card/month-card.html";
    /** 注销用户*/
    public static String WEB_UNREGISTER_USER = WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP&h5Source=APP#/writeOff";

    /** H5-反馈与帮助*/
    public static String WEB_HELP_FEED = WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP&h5Source=APP#/help";

    /**H5：所有订单*/
    public static String OrderAll=HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP&h5Source=APP#/writeOff";
    /**H5：注销账号*/
    public static String ZhuXiaoUrl=HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP&h5Source=APP#/writeOff";

    /**H5：物业缴费*/
    public static String PropertyFeeUrl=HttpUrl.WEB_BASE_URL + "/SQJF/index.html";
    /**H5：物业报修*/
    public static String RepairUrl=HttpUrl.WEB_BASE_URL + "/GDGL/index.html";
    /**H5：报修记录*/
    public static String RepairRecordUrl=HttpUrl.WEB_BASE_URL + "/GDGL/index.html#/history-records";
    /**H5：报修详情*/
    public static String RepairRecordDetailUrl=HttpUrl.WEB_BASE_URL + "/GDGL/index.html#/worksheet-detail";

    /**H5：入住登记*/
    public static String RuzhuUrl=HttpUrl.WEB_BASE_URL + "/familySystem/index.html#/regist";

    /**H5：访客预约*/
    public static String VisitReserveUrl=HttpUrl.WEB_BASE_URL + "/ydfkTwo/index.html?roleType=3&h5Source=APP";

    /**H5:车辆缴费*/
    public static String JtcLinTingUrl="https://www.parking-portal.example/jtc-h5/pay/car-no-pay.html";

    /**H5:查找车辆-扫码电子纸*/
    public static String  ScanCodeElectronUrl=HttpUrl.JTC_WEB_BASE_URL + "/cd-h5/index.html";

    /**H5：开门申请*/
    public static String OpenDoorUrl=HttpUrl.WEB_BASE_URL+"/door/module-1/index.html";

    /**H5:车场查询*/
    public static String ParkingLotUrl= "https://www.parking-portal.example/jtc-h5/parking-search/search.html";

    /**H5:电子发票*/
    public static String ElectronInvoice= "https://www.parking-portal.example/jtc-h5/e-invoice/e-invoice.html";

    /**H5:挪车*/
    public static String MoveCarurl= HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html#/moveCar";

    /**H5：无感代扣*/
    public static String SenlessPayUrl= "https://www.parking-portal.example/jtc-h5/car-mgmt/unconscious-pay.html";

    /**h5：物品放行*/
    public static String  GoodsReleaseUrl=HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html#/goodsRelease";

    /**h5：出行记录*/
    public static String TraficRecordUrl= HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/trafficRecord";

    /**h5：家庭系统*/
    public static String FamilyUrl= HttpUrl.WEB_BASE_URL +"/familySystem/index.html?from=jslifeh5&personId=";

    /**h5：月租费查询*/
    public static String JtcMonthCardFee="https://www.parking-portal.example/jtc-h5/month-card/month-card.html";

    /**h5：视频通话设置*/
    public static String VideoSettingUrl= HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP#/videoPhoneSetting";

    /**h5：来电记录*/
    public static String IncomingCallUrl= HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP&subType=JSH_GATEKEEPER_VISITOR_CALL#/call-record";

    /**h5：物业通知*/
    public static String  PropertyStyleUrl= HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/newList";

    /**h5：物业通知详情*/
    public static String PropertyStyleDetailUrl = HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/newDetail";

    /**h5：来电接听设置*/
    public static String CallAnswerSettingUrl = HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/callAnswerSetting";

    /**
     * Hash-routed SQJF page for withholding sign-up, on the same SQJF entry point as
     * PropertyFeeUrl. The route sits after '#', so getComUrl places any added parameters before
     * it.
     */
    public static String CollectionSigningUrl = HttpUrl.WEB_BASE_URL + "/SQJF/index.html#/with-holding";

    /** 在url的查询参数中追加userInfo，保留#后的片段 */
    public static String getComUrl(String mUrl,String userInfo){
        // Starts empty, but each of the four branches below assigns it, so the method never
        // returns the empty string.
        String newUrl = "";

        // Looks for '?' anywhere in the string, including inside the fragment. The result decides
        // whether userInfo is joined with '&' (a query already exists) or with '?' (it starts
        // one). A null mUrl throws NullPointerException here, before any branch runs.
        boolean isInclude = mUrl.indexOf("?")>=0?true:false;
        // When a fragment is present, the parameter has to be inserted before it, because text
        // after '#' belongs to the client-side route and is not sent as part of the query.
        boolean isIncludeWell = mUrl.indexOf("#")>=0?true:false;

        // Fragment case. The URL is cut at '#', userInfo is attached to the front part, and the
        // fragment is put back after it.
        if(isIncludeWell){
            // String.split treats "#" as a plain character here. result[0] holds the path and
            // query, and result[1] holds the route. split drops trailing empty strings, so a URL
            // that ends in a bare '#' gives a one-element array and result[1] throws
            // ArrayIndexOutOfBoundsException. The fragment therefore needs at least one character.
            String[] result=mUrl.split("#");
            // Example: WEB_VISIT_APPROVE has a '?' before its '#', so it takes the '&' path below.
            if(isInclude){
                // For WEB_VISIT_APPROVE with userInfo "token=abc": result[0] ends in
                // "from=jslifeh5", result[1] is "/invite/invitList?listType=1", and the output
                // ends in "from=jslifeh5&token=abc#/invite/invitList?listType=1". The route's own
                // query is left untouched.
                newUrl = result[0]+"&"+userInfo+"#"+result[1];
            }else{
                // For WEB_USER_AGREEMENT, which has no '?', the value
                // …/jslifeh5/index.html#/userAgreement with "token=abc" becomes
                // …/jslifeh5/index.html?token=abc#/userAgreement.
                newUrl = result[0]+"?"+userInfo+"#"+result[1];
            }
        }else{
            // No fragment, so userInfo simply goes at the end. userInfo is inserted as given and
            // is not URL-encoded, so callers pass ready "key=value" text. An empty userInfo leaves
            // a trailing '&' or '?', and a null one is appended as the text "null" by string
            // concatenation.
            if(isInclude){
                // For WEB_MOBILE_VISITOR, …/jPass.html?h5Source=APP&roleType=2 with "token=abc"
                // becomes …&roleType=2&token=abc.
                newUrl = mUrl+"&"+userInfo;
            }else{
                // For PropertyFeeUrl, …/SQJF/index.html with "token=abc" becomes
                // …/SQJF/index.html?token=abc.
                newUrl = mUrl+"?"+userInfo;
            }
        }

        // Returns a new string each time. mUrl and the static fields passed in are not changed.
        return newUrl;
    }

    /**
     * Static field initialisers run once, so after the Constants roots change, the derived URLs
     * keep their old values until this method reassigns them. It first copies the roots again,
     * then rebuilds each derived URL from them, and last applies the environment override for
     * parking pages. Strings that callers already copied into their own variables are not
     * affected, because each assignment here only replaces the reference held by the static field.
     * The fields are overwritten one by one, not swapped as a group.
     */
    public static void reloadUrls(){
        // The roots are reassigned first because every derived line below reads these fields, not
        // Constants. A derived line moved above its root would be rebuilt from the old root.
        SOCKET = Constants.SOCKET;
        // Re-read only to stay in step with Constants. No URL in this method is built from it.
        SOCKET_PORT = Constants.SOCKET_PORT;
        // Has to come before LOGIN_URL and every other REST endpoint below, since each of them is
        // BASE_URL plus a fixed path.
        BASE_URL = Constants.BASE_HTTP_URL;
        // Copied again to match Constants.BASE_NEW_HTTP_URL, like the other roots.
        BASE_NEW_URL = Constants.BASE_NEW_HTTP_URL;
        // Has to come before the H5 assignments. The lines written as HttpUrl.WEB_BASE_URL read
        // this same field, so they also see the new value.
        WEB_BASE_URL = Constants.WEB_BASE_URL;
        // Only WEB_CHECK_ATTENDANCE, rebuilt further down, reads this root.
        WEB_ATTENDANCE_URL = Constants.WEB_ATTENDANCE_URL;
        // Has to precede the ossInfo_upload assignment, which is the only one built on it.
        UPLOAD_IMG_URL = Constants.UPLOAD_IMG_URL;
        // Copied from Constants.WEB_BASE_URL again, so it stays equal to WEB_BASE_URL after the
        // reload. The vote page URLs are rebuilt from it.
        WEB_BASE_URL_VOTE = Constants.WEB_BASE_URL;
        // From here on, the parking H5 fields such as HTTP_URL_FIND_CAR, HTTP_URL_PARKING_CAR,
        // JtcLinTingUrl, ParkingLotUrl and JtcMonthCardFee are built on this root rather than the
        // fixed strings used at class load. So their values follow JTC_WEB_BASE_URL only after the
        // first call to this method.
        JTC_WEB_BASE_URL = Constants.JTC_WEB_BASE_URL;
        /** 登录地址 **/
        LOGIN_URL = BASE_URL + "/user/login";
        /** 登录地址 （刷新token专用）**/
        LOGIN_REFRASH_TOKEN_URL = BASE_URL + "/user/login_refresh_token";
        /**更新用户信息**/
        MOD_USER_INFO_URL = BASE_URL + "/user/mod_user_info";
        /**公告地址**/
        NOTICE_INFO_URL = BASE_URL + "/notice/info";
        /**车辆入园地址**/
        CAR_ENTERPARK_URL = BASE_URL + "/car/enter_park";

        /**用户地址**/
        USER_AREA_URL = BASE_URL + "/user/area";

        /**软开门授权搜索**/
        AUTHORIZE_SEARCH_URL = BASE_URL + "/authorize/search";

        /**根据小区 查询软开门设备列表 **/
        QUERY_DOOR_DEVICE_LIST = BASE_URL + "/community/query_door_device_list";

        /**常见问题 web地址 **/
        commonques_commonquestions = WEB_BASE_URL + "/CommonQues/commonQuestions.html?";

        /** 新开门申请web地址 **/
        WEB_OPEN_DOOR_APPLY = WEB_BASE_URL+"/door/module-1/index.html";
        /** 新开门审批web地址 **/
        WEB_OPEN_DOOR_AUTHORIZE = WEB_BASE_URL+"/door/module-2/index2.html";
        /** 人脸识别 **/
        WEB_FACE_RECOGNITION = WEB_BASE_URL+"/cylario_rebuild/userInfo/userInfo.html?h5Source=APP#/collectFace";

        /** 便民电话 **/
        WEB_CONVENIENCE_PHONE = WEB_BASE_URL+"/jslifeh5/index.html?from=jslifeh5&subsystemCode=";
        /** 我的优惠券 **/
        WEB_MY_COUPON = WEB_BASE_URL+"/jslifeh5/index.html?from=jslifeh5&userId=";

        /** 用户协议 **/
        WEB_USER_AGREEMENT = WEB_BASE_URL+"/jslifeh5/index.html#/userAgreement";
        /** 隐私协议 **/
        WEB_PRIVACY_POLICY = WEB_BASE_URL+"/jslifeh5/index.html#/privacyPolicy";
        /** 个人信息收集清单 **/
        WEB_INFORMATION_COLLECT_LIST = WEB_BASE_URL+"/jslifeh5/index.html#/personInfoCollectList";
        /** 第三方共享清单 **/
        WEB_THIRD_SHARE_LIST = WEB_BASE_URL+"/jslifeh5/index.html#/thirdShareListInfo";
        /** 呼叫电梯 **/
        WEB_CALLING_LIFTS = WEB_BASE_URL+"/jslifeh5/index.html#/callLifts";

        /** 投票列表**/
        WEB_URL_VOTE_LIST = WEB_BASE_URL_VOTE+"/voteForApp/voteForApp.html";

        /** 投票详情 **/
        WEB_URL_VOTE_CONTENT = WEB_BASE_URL_VOTE+"/voteForApp/voteForApp.html";

        /** 公共通知 **/
        WEB_URL_NOTICE = WEB_BASE_URL+"/jshnotice/index.html";

        /**查询房屋（小区）**/
        query_area_detailed = BASE_URL + "/community/query_detailed";
        /**门禁卡列表**/
        query_card_list = BASE_URL + "/card/query_card_list";
        /**设置门禁默认卡**/
        set_default_card = BASE_URL + "/card/set_default_card";
        /**（住宅）通行权限 我的钥匙**/
        ac_estate_passpopedom = BASE_URL + "/community/ac_estate_passpopedom";

        /**消息列表**/
        msg_list = BASE_URL + "/notice/msg_list";
        /**车辆列表**/
        user_vehicle_query = BASE_URL + "/car/user_vehicle_query";
        /**报事报修**/
        reported = BASE_URL + "/community/complaint_repair/reported";
        /**报事报修 记录列表**/
        query_reported_list = BASE_URL + "/community/complaint_repair/query_list";
        /**报事报修 详情**/
        query_reported_detail = BASE_URL + "/community/complaint_repair/detail";
        /**重新指派**/
        reported_afresh_assign = BASE_URL + "/community/complaint_repair/afresh_assign";
        /**报事报修 评价**/
        reported_appraise = BASE_URL + "/community/complaint_repair/appraise";
        /**发起邀请**/
        start_invite = BASE_URL + "/visit/start_invite";
        /**邀请的历史访客**/
        query_history_invite = BASE_URL + "/visit/query_history_invite";
        /**取消邀请**/
        cancel_invite = BASE_URL + "/visit/cancel_invite";

        /**生成延时订单**/
        order_delaygenerate = BASE_URL + "/charge/order_delaygenerate";

        /**用户详情**/
        get_user_info = BASE_URL + "/user/get_user_info";
        /**修改个人信息**/
        mod_user_info = BASE_URL + "/user/mod_user_info";
        /**挂失解挂卡**/
        report_loss_card = BASE_URL + "/card/report_loss_card";
        /**删除车辆**/
        user_vehicle_delete = BASE_URL + "/car/user_vehicle_delete";
        /**添加车牌号**/
        user_vehicle_add = BASE_URL + "/car/user_vehicle_add";
        /**按名称搜索小区**/
        open_area_byname = BASE_URL + "/community/open_area_byname";


        /**一键开门 小区/小区组**/
        OPEN_DOOR = BASE_URL + "/community/openDoor";

        /**查询周边停车场及已收藏停车场**/
        PERIPHERY_AND_COLLECT_PARK = BASE_URL + "/park/periphery_and_collect";
        /**查询周边停车场**/
        PERIPHERY_PARK = BASE_URL + "/park/periphery_park_query_list";
        /**收藏停车场**/
        COLLECT_PARK = BASE_URL + "/park/collect_park";
        /**取消收藏停车场**/
        CANCEL_COLLECT_PARK = BASE_URL + "/park/cancel_collect_park";
        /**收藏停车场列表**/
        COLLECT_PARK_LIST = BASE_URL + "/park/collect_park_query_list";
        /**获取停车场信息**/
        GET_PARK_INFO = BASE_URL + "/park/get_park_info";
        /**首页数据加载**/
        loading_data = BASE_URL + "/homepage/loading_data";

        /**延期服务包月查询**/
        query_by_person = BASE_URL + "/delayedservice/query_by_person";
        /**延期服务续期查询**/
        query_service_indate = BASE_URL + "/delayedservice/query_service_indate";
        /**延期服务过期检查**/
        check_is_exists = BASE_URL + "/delayedservice/check_is_exists";
        /**延期服务续期支付**/
        order_delayservice = BASE_URL + "/charge/order_delayservice";
        /**解绑手机**/
        unbind_person = BASE_URL + "/user/unbind_person";
        /**重置密码**/
        reset_pwd = BASE_URL + "/user/reset_pwd";
        /**更改手机号**/
        modify_telephone = BASE_URL + "/user/modify_telephone";
        /**获取图形验证码**/
        get_graphic_identifying_code = BASE_URL + "/app/get_graphic_identifying_code";
        /** 用户注销**/
        user_logout = BASE_URL + "/user/logout";
        /** 小区闸机 动态密钥 **/
        query_user_dynamic_key = BASE_URL + "/community/query_user_dynamic_key";
        /** 查询软开门设备 **/
        equip_query = BASE_URL + "/door/equip/query";
        /** 查询地址下软开门设备 **/
        userarea_equip_query = BASE_URL + "/door/equip/queryUserAreaAndEquip";
        /** 设置常用设备**/
        equip_save_common = BASE_URL + "/door/equip/save_common";
        /** 各种异常情况 视频对讲图文说明 **/
        query_by_eventtype = BASE_URL + "/base/illustrations/query_by_eventtype";
        /** 根据mac地址查询门禁设备 **/
        door_equip_query_mac = BASE_URL + "/door/equip/query_mac";
        /** 发送短信验证码 **/
        get_verifying_code = BASE_URL + "/app/get_verifying_code";
        /** 客服中心查询媒体资料（电话）**/
        query_media = BASE_URL + "/app/query_media";

        /** 查询支持的支付方式 **/
        query_support_pay_type = BASE_URL + "/community/query_support_pay_type";
        /** 查询车主电话 **/
        query_car_owner_telephone = BASE_URL + "/community/query_car_owner_telephone";
        /** 智能识别车牌功能 **/
        similar_vehicle = BASE_URL + "/charge/visitor/similar_vehicle";
        /** 支付宝横屏扫码支付接口 **/
        scan_generate = BASE_URL + "/charge/sp/scan_generate";
        /**VNP车牌支付接口 **/
        order_carnogenerate = BASE_URL + "/charge/vnp/order_carnogenerate";
        /**预缴费接口 **/
        prepay = BASE_URL + "/charge/prepay";
        /**我的优惠券列表**/
        coupon_list = BASE_URL + "/charge/coupon/list";
        /**分享优惠券**/
        coupon_share = BASE_URL + "/charge/coupon/share";
        /**修改密码**/
        modify_pwd = BASE_URL + "/user/modify_pwd";

        /**查询优惠券**/
        coupon_workableness = BASE_URL + "/charge/coupon/workableness";

        /** 	代付接口**/
        visitor_replace_pay = BASE_URL + "/charge/visitor/replace_pay";
        /**优惠券统计**/
        coupon_total = BASE_URL + "/charge/coupon/getTempCardAndCoupTotal";
        /**订单详情**/
        order_detail = BASE_URL+"/charge/order_detail";
        /**查询订单**/
        order_list = BASE_URL + "/charge/order_list";
        /**优惠券可用停车场列表**/
        coupon_fit_park_list = BASE_URL + "/charge/coupon/fit_park_list";
        /**查询子系统状态**/
        card_query_subsystem_status = BASE_URL + "/card/query_subsystem_status";
        /**更新消息状态**/
        update_msgs_is_read = BASE_URL + "/notice/update_msgs_is_read";
        /**设置推送消息开关**/
        set_push_switched = BASE_URL + "/notice/set_push_switched";
        /**查询推送消息开关**/
        query_push_switched = BASE_URL + "/notice/query_push_switched";
        /**提交反馈问题**/
        add_feeback = BASE_URL+"/app/feedback_new/add_feeback";
        /**获取反馈问题回复**/
        query_reply = BASE_URL+"/app/feedback/query_reply";
        /**查询反馈问题列表**/
        query_feedback_list = BASE_URL+"/app/feedback_new/query_feedback_list";
        /**查询app版本更新**/
        get_news_version =  BASE_URL+"/app/get_news_version";
        /**延时邀请**/
        extend_time_invite = BASE_URL+"/visit/extend_time_invite";
        /**未读数量**/
        unread_msg_count = BASE_URL+"/notice/unread_msg_count";

        /**查询线下停车场锁车**/
        lock_query = BASE_URL + "/car/lock_query";
        /** 线下停车场锁车**/
        lock_car = BASE_URL + "/car/lock_car";
        /** 根据车牌号查询锁车**/
        lock_query_by_car_no = BASE_URL + "/car/lock_query_by_car_no";
        /** 查询APP用户通行记录current list**/
        access_record = BASE_URL + "/community/access_record";
        /** 查询物业费**/
        query_property_fees = BASE_URL + "/charge/wy/query_property_fees";
        /** 生成物业费订单**/
        generate_property_fee_order = BASE_URL + "/charge/wy/generate_property_fee_order";
        /** 视频日志**/
        save_video_log = BASE_URL + "/door/equip/save_video_log";
        /** 车辆代扣开通**/
        open_withholding = BASE_URL + "/car/signatory/open_withholding";
        /**问题列表**/
        query_question_list = BASE_URL + "/app/feedback_new/query_question_list";
        /**基础信息**/
        init_data = BASE_URL + "/app/init_data";

        /**获取广告**/
        query_advertising = BASE_URL + "/app/advertisement_list";
        /**图片上传**/
        ossInfo_upload = UPLOAD_IMG_URL + "/upload/ossInfo";

        /** 事件发送**/
        send_event_result = BASE_URL + "/visit/visitor_event_handle_result";
        /**判断能否电话接听**/
        can_pick_up_phone = BASE_URL + "/visit/can_pickup_phone";
        /**获取可视对讲中访客的实时状态 */
        get_visitor_access_status = BASE_URL + "/visit/get_visitor_access_status";

        /**在调用电话接听时 根据用户token 返回用户对讲房号 以及用户头像 */
        get_customer_head_pic = BASE_URL + "/visit/get_customer_head_pic";
        /**VoIP通话挂断 */
        voip_hang_up = BASE_URL + "/visit/voipcall_hangup";
        /** 自助采集配置信息*/
        get_self_cfg = BASE_URL + "/user/get_self_collect_cfg/";

        /**   视频通话 v2.0  发起视频对讲*/
        http_v20_start_video_talk = BASE_URL + "/videoTalk/startVideoTalk";
        /**   视频通话 v2.0 挂断接口如果通话未接通取消通话或者结束通话 视频通话 v2.0*/
        v2_hang_up = BASE_URL + "/videoTalk/hangup";
        /** 根据 call_id 查询 设备媒体 id  */
        get_seat_media_id = BASE_URL +"/gatekeeper_visitor/getSeatMediaId/";

        /** 当前通话状态  */
        get_talk_status = BASE_URL + "/gatekeeper_visitor/get_talk_status";

        /** 查询标签  **/
        http_query_label = BASE_URL + "/door/equip/queryLabel";
        /** 综合查设备 **/
        http_query_device_list = BASE_URL + "/door/equip/queryV2";
        /** 保存用户习惯信息 **/
        http_set_user_habit_info = BASE_URL + "/user/saveUserHabitInfo";
        /** 查询用户习惯信息 **/
        http_get_user_habit_info = BASE_URL + "/user/getUserHabitInfo";
        /** 生成临时二维码 **/
        http_auth_qrcode = BASE_URL + "/user/authQrcode";

        /** 获取呼叫状态**/
        http_get_call_status = BASE_URL + "/gatekeeper_visitor/getCallStatus";
        /** 首页访客相关数据加载 **/
        http_query_visit_version = BASE_URL + "/homepage/loading_data_for_visit";
        /** 获取被叫信息   **/
        http_get_call_event = BASE_URL + "/gatekeeper_visitor/getCalleeInfo";

        // Rebuilt with the same path as OpenDoorUrl and WEB_OPEN_DOOR_APPLY, all three from the
        // new WEB_BASE_URL.
        HTTP_URL_OPEN_DOOR_APPLICATION = WEB_BASE_URL + "/door/module-1/index.html";
        // Uses the same expression as the field initialiser, so its form matches what the class
        // held at load time.
        HTTP_URL_OPEN_DOOR_APPROVE = WEB_BASE_URL + "door/module-2/index2.html";
        /** 找车地址*/
        HTTP_URL_FIND_CAR = JTC_WEB_BASE_URL+"/jtc-h5/parking-search/search.html?thirdSource=BD";
        /** 停车缴费 */
        HTTP_URL_PARKING_CAR = JTC_WEB_BASE_URL+"/jtc-h5/pay/car-no-pay.html";
        /** 电子纸*/
        ScanCodeElectronUrl= JTC_WEB_BASE_URL+"/cd-h5/index.html";
        /** 电子发票*/
        HTTP_URL_ELECTRONICS = JTC_WEB_BASE_URL+"/jtc-h5/e-invoice/e-invoice.html";
        /** 挪车*/
        HTTP_MOVE_CAR = WEB_BASE_URL + "/jslifeh5/index.html#/moveCar";
        /** 无感支付*/
        HTTP_WUGAN_PAY = JTC_WEB_BASE_URL+"/jtc-h5/car-mgmt/unconscious-pay.html";
        /** 出行记录*/
        HTTP_TRAFFIC_RECORD = WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/trafficRecord";
        /** 物品放行*/
        WEB_GOODS_RELEASE = WEB_BASE_URL + "/jslifeh5/index.html?from=jslifeh5&subsystemCode=";
        /** 访客 2.0*/
        WEB_VISITOR_2 = WEB_BASE_URL + "/ydfkTwo/index.html?roleType=2&h5Source=APP";
        // roleType=3 variant of WEB_VISITOR_2. It is rebuilt to the same string as VisitReserveUrl
        // a little further down.
        WEB_VISITOR_2_RESREVE = WEB_BASE_URL + "/ydfkTwo/index.html?roleType=3&h5Source=APP";
        /** 物业缴费*/
        WEB_PRPPERTY_PAYMENT = WEB_BASE_URL + "/PropertyFee/propertyFee.html?h5Source=APP#/";
        /** 移动访客*/
        WEB_MOBILE_VISITOR = WEB_BASE_URL +"/jPass/jPass.html?h5Source=APP&roleType=2";
        /** 家庭系统*/
        WEB_FAMILY_SYSTEM = WEB_BASE_URL +"/familySystem/index.html?from=jslifeh5&personId=";
        /** 人脸建档·新 */
        WEB_NEW_FACE_RECOGNITION = WEB_BASE_URL +"/familySystem/index.html?from=jslifeh5&personId=";
        /** 会议预约*/
        HTTP_URL_MEETING_RESERVE = WEB_BASE_URL+"/meeting-reserve/index.html?h5Source=APP#/";
        /** 考勤查询*/
        WEB_CHECK_ATTENDANCE = WEB_ATTENDANCE_URL +"/attendanceMobileH5/index.html?subsystemCode=";
        /** 呼叫物业*/
        WEB_CALL_PROPERTY = WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP#/callProperty";
        /** 视频通话设置*/
        WEB_VIDEO_PHONE_CONFIG = WEB_BASE_URL+"/jslifeh5/index.html?source=JSH_APP#/videoPhoneSetting";
        /** 访客审批*/
        WEB_VISIT_APPROVE = WEB_BASE_URL +"/ydfkTwo/index.html?roleType=2&h5Source=APP&from=jslifeh5#/invite/invitList?listType=1";
        /** 来电记录*/
        WEB_CALL_RECORD = WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP&subType=JSH_GATEKEEPER_VISITOR_CALL#/myMessages";
        /** 月租费查询*/
        HTTP_URL_MONTH_CARD = JTC_WEB_BASE_URL+"/jtc-h5/month-card/month-card.html";
        /** 注销用户*/
        WEB_UNREGISTER_USER = WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP&h5Source=APP#/writeOff";

        /**H5：反馈与帮助*/
        WEB_HELP_FEED = WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP&h5Source=APP#/help";

        /**H5：所有订单*/
        OrderAll=HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP&h5Source=APP#/writeOff";
        /**H5：注销账号*/
        ZhuXiaoUrl=HttpUrl.WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP&h5Source=APP#/writeOff";

        /**H5：物业缴费*/
        PropertyFeeUrl=HttpUrl.WEB_BASE_URL + "/SQJF/index.html";
        /**H5：物业报修*/
        RepairUrl=HttpUrl.WEB_BASE_URL + "/GDGL/index.html";
        /**H5：报修记录*/
        RepairRecordUrl=HttpUrl.WEB_BASE_URL + "/GDGL/index.html#/history-records";
        /**H5：报修详情*/
        RepairRecordDetailUrl=HttpUrl.WEB_BASE_URL + "/GDGL/index.html#/worksheet-detail";

        /**H5：入住登记*/
        RuzhuUrl=HttpUrl.WEB_BASE_URL + "/familySystem/index.html#/regist";

        /**H5：访客预约*/
        VisitReserveUrl=HttpUrl.WEB_BASE_URL + "/ydfkTwo/index.html?roleType=3&h5Source=APP";

        /**H5:车辆缴费*/
        JtcLinTingUrl=HttpUrl.JTC_WEB_BASE_URL + "/jtc-h5/pay/car-no-pay.html";

        /**H5:查找车辆-扫码电子纸*/
        ScanCodeElectronUrl= HttpUrl.JTC_WEB_BASE_URL + "/cd-h5/index.html";
        /**H5：找车场*/
        ParkingLotUrl= JTC_WEB_BASE_URL + "/jtc-h5/parking-search/search.html";

        /**H5:电子发票*/
        ElectronInvoice= JTC_WEB_BASE_URL + "/jtc-h5/e-invoice/e-invoice.html";

        /**H5:挪车*/
        MoveCarurl= WEB_BASE_URL + "/jslifeh5/index.html#/moveCar";

        /**H5：无感代扣*/
        SenlessPayUrl= JTC_WEB_BASE_URL + "/jtc-h5/car-mgmt/unconscious-pay.html";

        /**H5：开门申请*/
        OpenDoorUrl = WEB_BASE_URL+"/door/module-1/index.html";

        /**h5：物品放行*/
        GoodsReleaseUrl= WEB_BASE_URL + "/jslifeh5/index.html#/goodsRelease";

        /**h5：出行记录*/
        TraficRecordUrl= WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/trafficRecord";

        /**h5：家庭系统*/
        FamilyUrl= WEB_BASE_URL +"/familySystem/index.html?from=jslifeh5&personId=";

        /**h5：月租费查询*/
        JtcMonthCardFee= JTC_WEB_BASE_URL+"/jtc-h5/month-card/month-card.html";

        /**h5：视频通话设置*/
        VideoSettingUrl= WEB_BASE_URL + "/jslifeh5/index.html?source=JSH_APP#/videoPhoneSetting";

        /**h5：来电记录*/
        IncomingCallUrl= WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP&subType=JSH_GATEKEEPER_VISITOR_CALL#/call-record";

        /**h5：物业通知*/
        PropertyStyleUrl= WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/newList";

        /**h5：物业通知详情*/
        PropertyStyleDetailUrl = WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/newDetail";

        /**h5：来电接听设置*/
        CallAnswerSettingUrl = WEB_BASE_URL + "/jslifeh5/index.html?h5Source=APP#/callAnswerSetting";

        /**h5：代扣签约*/
        CollectionSigningUrl = WEB_BASE_URL + "/SQJF/index.html#/with-holding";


        // Runs after all the generic assignments, so in this environment its five values replace
        // the JTC_WEB_BASE_URL-based ones set above. Only these five fields change. ParkingLotUrl,
        // ElectronInvoice, SenlessPayUrl, JtcMonthCardFee and JtcLinTingUrl keep their
        // JTC_WEB_BASE_URL form. The branch exists only in reloadUrls, so the values set at class
        // load are never overridden here.
        if (Environment.CURRENTENVIR == HttpConfig.ZHONGSHI) {

            // Keeps the thirdSource=BD query of the generic form. It uses a fixed host of its own,
            // distinct from the one shared by the four assignments below.
            HTTP_URL_FIND_CAR = "https://test.parking-portal.example/jtc-h5/parking-search/search.html?thirdSource=BD";
            // A fixed absolute URL for the pay-by-plate page. Because it no longer depends on
            // JTC_WEB_BASE_URL, a change to that root does not affect it in this environment.
            HTTP_URL_PARKING_CAR = "https://cloud.parking-portal.example/jtc-h5/pay/car-no-pay.html";
            // Fixed electronic-invoice page on the same host as the other overrides below. The
            // parallel ElectronInvoice field is left on JTC_WEB_BASE_URL.
            HTTP_URL_ELECTRONICS = "https://cloud.parking-portal.example/jtc-h5/e-invoice/e-invoice.html";
            // Fixed address for the withholding (unconscious-pay) page. SenlessPayUrl points at
            // the same path but is not overridden, so the two can differ in this environment.
            HTTP_WUGAN_PAY = "https://cloud.parking-portal.example/jtc-h5/car-mgmt/unconscious-pay.html";
            // Fixed monthly-card page. JtcMonthCardFee uses the same path but keeps the
            // JTC_WEB_BASE_URL value assigned above.
            HTTP_URL_MONTH_CARD = "https://cloud.parking-portal.example/jtc-h5/month-card/month-card.html";
        }
    }
}
