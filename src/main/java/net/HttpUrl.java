/*
 * Holds the fixed server base addresses and the relative endpoint paths that the network code
 * joins to them. The five base constants are final, while BASE_HTTP_URL and every path field are
 * public, static and non-final, so any code can swap the active base or a path at runtime and
 * every later read sees the change. Each base ends with a slash and no path starts with one, so
 * joining base and path gives exactly one separator, e.g. the production base followed by
 * login_url. get_self_cfg holds a literal {subsystemCode} placeholder that has to be replaced with
 * a real code before that path is requested.
 */
package net;

public class HttpUrl {
    /**
     * Production base; it is also the starting value of BASE_HTTP_URL below.
     */
    public static final String BASE_HTTP_URL_PUB = "https://app.example/";

    /**
     * Alternative cloud base, kept as a constant so it can be assigned to BASE_HTTP_URL without
     * retyping the address.
     */
    public static final String BASE_HTTP_URL_ZHONG = "https://cloud.example/";

    /**
     * First of two debug bases; the second follows, and both end with a slash like the others.
     */
    public static final String BASE_HTTP_URL_DEBUG = "https://test.example/";

    public static final String BASE_HTTP_URL_DEBUG2 = "https://test2.example/";

    /**
     * Separate base named for a run environment, selectable the same way as the others.
     */
    public static final String BASE_HTTP_URL_RUN = "https://run.example/";

    /**
     * Active base address; because it is not final, switching environments means assigning one of
     * the constants above to it, and nothing in this class does so.
     */
    public static String BASE_HTTP_URL = BASE_HTTP_URL_PUB; // 正式

    /**
     * 登录地址
     */
    public static String login_url = "cylario-service/user/login";

    /**
     * 个人信息
     */
    public static String get_user_info = "cylario-service/user/get_user_info";

    /**
     * 绑定cid
     */
    public static String jwg_user_bind_cid = "cylario-service/user/bind_cid";

    /**
     * 退出登录接口
     */
    public static String user_logout = "cylario-service/user/logout";

    /**
     * 获取图形验证码接口
     */
    public static String get_graphic_identifying_code = "cylario-service/app/get_graphic_identifying_code";

    /**
     * 获取验证码接口
     */
    public static String get_verifying_code = "cylario-service/app/get_verifying_code";

    /**
     * 获取子系统自采集配置
     */
    public static String get_self_cfg = "cylario-service/user/get_self_collect_cfg/{subsystemCode}";

    /**
     * 首页加载数据
     */
    public static String loading_data = "cylario-service/homepage/loading_data";

    /**
     * 首页加载数据（APP）
     */
    public static String loading_data_for_app = "cylario-service/homepage/loading_data_for_app";

    /**
     * 获取所有的用户房屋
     */
    public static String user_area_url = "cylario-service/user/area";

    /**
     * 查询用户房屋及设备
     */
    public static String user_area_equip_url = "cylario-service/door/equip/queryUserAreaAndEquip";

    /**
     * 查看小区滚动条信息
     */
    public static String queryCommunityNotices = "cylario-service/homepage/queryCommunityNotices";

    /**
     * 首页banner接口
     */
    public static String http_homepage_banner = "cylario-service/homepage/banner";

    /**
     * 查询监视设备接口
     */
    public static String http_personal_open_monitor_equip = "cylario-service/door/equip/queryPersonalOpenMonitorEquip";

    /**
     * 打开视频监控
     */
    public static String http_open_video_monitor = "cylario-service/door/videoMonitor/open";

    /**
     * 关闭视频监控
     */
    public static String http_close_video_monitor = "cylario-service/door/videoMonitor/close";

    /**
     * 视频可视对讲设备的访客呼叫信息
     */
    public static String http_get_call_event = "cylario-service/gatekeeper_visitor/getCalleeInfo";

    /**
     * 查询最近一次呼叫状态
     */
    public static String http_get_call_status = "cylario-service/gatekeeper_visitor/getCallStatus";

    /**
     * 获取视频对讲配置
     */
    public static String http_get_video_talk_config = "cylario-service/gatekeeper_visitor/getVideoTalkConfig";

    /**
     * 查询用户是否在通话状态
     */
    public static String get_talk_status = "cylario-service/gatekeeper_visitor/get_talk_status";

    /**
     * 月卡到期通知
     */
    public static String monthly_card_exp_notice = "cylario-service/homepage/monthlyCardExpNotice";

    /**
     * 视频监视首页地址
     */
    public static String equip_query = "cylario-service/door/equip/query";

    /**
     * 查询账单信息
     */
    public static String queryBillInfoNotices = "cylario-service/jscpco-charge-service/community/bill/queryBillInfo";

    /**
     * 按个人查询订单状态分组
     */
    public static String order_status_group_list_by_person = "cylario-service/community/order/statusGroupListByPerson";

    /**
     * Order list endpoint, in the same community/order group as the per-person status grouping
     * path above; it has no description of its own.
     */
    public static String order_list_order = "cylario-service/community/order/listOrder";

    /**
     * 保存用户自定义选择
     */
    public static String http_save_user_custom_func = "cylario-service/homepage/saveUserCustomFunc";

    /**
     * 获取用户自定义选择
     */
    public static String http_list_user_custom_func = "cylario-service/homepage/listUserCustomFunc";

    /**
     * 小区是否查询欠费
     */
    public static String http_query_is_query_arrears = "cylario-service/jscpco-charge-hasten/billReminder/overdue/demotion/query";

    /**
     * 添加埋点位置
     */
    public static String http_send_burying_point = "cylario-service/eventtracking/report";

    /**
     * 拨打电话接口
     */
    public static String http_owner_call_device = "cylario-service/gatekeeper_visitor/ownerCallDevice";

    /**
     * 访客版本加载数据
     */
    public static String query_visit_version = "cylario-service/homepage/loading_data_for_visit";

    /**
     * 查询管家电话
     */
    public static String http_query_house_keeper = "cylario-service/jscp-baseManage/building/queryHousekeeper";

    /**
     * 查询是否欠费呼叫
     */
    public static String http_query_is_owing_call = "cylario-service/jscpco-charge-service/chargeOwingCall/queryIsOwingCall";

}
