/*
 * Shared constants for the app: request metadata values, feature labels, payment and order type
 * codes, and endpoint sets for three environments (the _PUB, _TEST and _ZT groups). Non-final
 * statics hold the endpoints currently in use and start from the _PUB set. setSelectService
 * replaces the selected service base and rebuilds the seven URLs derived from it. The other
 * endpoint fields are not switched by that method, so code that changes environment has to
 * reassign them itself.
 */
package httpClient;

public class Constants {
	// 用于网络请求的公共资源
	public static final String OS_TYPE = "ANDROID";
	public static final String USER_TYPE = "APP";
	public static final String SIGNATORY = "SIGNATORY";

	/**
	 * Chinese display labels, one for each optional parking feature.
	 */
	public static final String OPEN_PARK_ORDER = "订车位";
	public static final String OPEN_PARK_RENT = "租车位";
	public static final String OPEN_PHONE_PAY = "手机缴费";
	public static final String OPEN_CAR_PROTECT = "车辆防盗";
	public static final String OPEN_FIND_CAR = "手机找车";
	public static final String OPEN_AUTO_PAY = "自动缴费";

	// 支付方式 WX 微信 ZFB 支付宝 YL 银联 YFB 云闪付 YZF 易支付 CFT 财付通 JST 巨通
	public static final String PAY_TYPE_CFT = "CFT";
	public static final String PAY_TYPE_YZF = "YZF";
	public static final String PAY_TYPE_JST = "JST";
	public static final String PAY_TYPE_WX = "WX";
	public static final String PAY_TYPE_ZFB = "ZFB";
	public static final String PAY_TYPE_YL = "YL";
	public static final String PAY_TYPE_YFB = "YFB";

	/**
	 * Order type codes, each described by its trailing comment.
	 */
	public static final String ORDER_TYPE_VNP = "VNP";// 月租车
	public static final String ORDER_TYPE_SP = "SP";// 车位租赁
	public static final String ORDER_TYPE_DK = "DK";// 小区道闸
	public static final String ORDER_TYPE_CDP = "CDP";// 露天车位（收费）
	public static final String ORDER_TYPE_SDP = "SDP";// 室内车位（收费）
	public static final String ORDER_TYPE_VISITOR = "VISITOR";// 访客
	public static final String ORDER_TYPE_YD = "YD";// 预订
	public static final String ORDER_TYPE_WY = "WY";// 物业协助缴费

	/**
	 * The _PUB group: socket, chat server, service name, JIDs, call server and HTTP bases.
	 * BASE_HTTP_URL, SOCKET and similar fields start out holding these values.
	 */
	public static final String SOCKET_PUB = "203.0.113.1";
	public static final String SOCKET_PORT_PUB = "8090";
	public static final String OPENFIRE_PUB = "im.example";
	public static final String OPENFIRE_PORT_PUB = "7608";
	public static final String SERVICE_NAME_PUB = "openfire-cloud";
	public static final String CLOUD_JID_PUB = "formal_cloud_jcxt@openfire-cloud/jscsp_master";
	public static final String SIGNATORY_CLOUD_JID_PUB = "formal_cloud_jcxt@openfire-cloud/jscsp_master";
	public static final String VOIP_SERVER_ADDRESS_PUB = "203.0.113.5:7781";

	public static final String SERVICE_PUB = "https://www.example";

	public static final String BASE_HTTP_URL_PUB = "https://portal.example/app-service";
	public static final String BASE_NEW_HTTP_URL_PUB = "https://portal.example/app-service";
	public static final String JTC_WEB_BASE_URL_PUB = "https://www.example";
	public static final String WEB_BASE_URL_PUB = "https://portal.example/jshapp";
	/**
	 * The _TEST group mirrors the _PUB names. It has no BASE_NEW_HTTP_URL counterpart.
	 */
	public static final String SOCKET_TEST = "203.0.113.4";
	public static final String SOCKET_PORT_TEST = "40314";
	public static final String OPENFIRE_TEST = "192.168.1.128";
	public static final String OPENFIRE_PORT_TEST = "5222";
	public static final String SERVICE_NAME_TEST = "jht08";
	public static final String CLOUD_JID_TEST = "test_user1@jht08/master";
	public static final String SIGNATORY_CLOUD_JID_TEST = "jscsp_wy@nissp-openfire/master";
	public static final String SERVICE_TEST = "http://192.168.1.128";
	public static final String BASE_HTTP_URL_TEST = "https://test-cms.example/app-service";
	public static final String JTC_WEB_BASE_URL_TEST = "https://web-test.example";
	public static final String WEB_BASE_URL_TEST = "https://test-cms.example/jsstApp";
	public static final String VOIP_SERVER_ADDRESS_TEST = "203.0.113.5:7781";

	/**
	 * The _ZT group, which also has no BASE_NEW_HTTP_URL counterpart.
	 */
	public static final String SOCKET_ZT = "203.0.113.1";
	public static final String SOCKET_PORT_ZT = "8090";
	public static final String OPENFIRE_ZT = "203.0.113.2";
	public static final String OPENFIRE_PORT_ZT = "5222";
	public static final String SERVICE_NAME_ZT = "nissp-openfire";
	public static final String CLOUD_JID_ZT = "jscsp_wy@nissp-openfire/master";
	public static final String SIGNATORY_CLOUD_JID_ZT = "syx_jscsp@syx-of-c/jscsp_master";

	public static final String SERVICE_ZT = "https://203.0.113.3:18080";
	public static final String VOIP_SERVER_ADDRESS_ZT = "203.0.113.5:7781";

	public static final String BASE_HTTP_URL_ZT = "https://branch-portal.example/app-service";
	public static final String JTC_WEB_BASE_URL_ZT = "https://web-test.example";
	public static final String WEB_BASE_URL_ZT = "https://branch-portal.example/jshapp";

	/**
	 * 当前选用的服务地址，可通过 setSelectService 切换
	 */
	private static String selectService = Constants.SERVICE_PUB;

	/**
	 * A key for marking where a screen was opened from. The four MEMBER_MODE values name the
	 * lookup modes by card, member number, phone or car number.
	 */
	public static final String COME_FROM = "COME_FROM";//用于标识來源
	public static final String MEMBER_MODE_BY_CARDNO = "cardno";
	public static final String MEMBER_MODE_BY_MEMBERNO = "memberno";
	public static final String MEMBER_MODE_BY_PHONE = "phone";
	public static final String MEMBER_MODE_BY_CARNO = "carno";

	/**
	 * Integer source-mode codes for bill payment. They are a different numbering from
	 * JOINT_TYPE_*, where 1 means score rather than ticket.
	 */
	public static final int PAY_FEE_BILL_SOURCE_MODE_SCORE = 1; //积分抵扣 所使用的参数
	public static final int PAY_FEE_BILL_SOURCE_MODE_TICKET = 2; //优惠券支付改造 1.0抵扣券
	public static final int PAY_FEE_BILL_SOURCE_MODE_THIRD_COUPON = 3; //优惠券支付改造 自带优惠券
	public static final int PAY_FEE_BILL_SOURCE_MODE_COUPON = 4;//优惠券支付改造 2.0抵扣券
	/**
	 * Score deduction strategy: 0 deducts only whole amounts, 1 deducts as much as possible.
	 */
	public static final int MEMBER_SCORE_DISCOUNT_FULL = 0; //整数抵扣
	public static final int MEMBER_SCORE_DISCOUNT_MOST_FULL = 1; //尽量抵扣

	public static final int JOINT_TYPE_TICKET = 0; //优惠券类型 0 -抵用券 1 -积分 2 -优惠券
	public static final int JOINT_TYPE_SCORE = 1;
	public static final int JOINT_TYPE_COUPON = 2;
	/**
	 * Mutable, and setSelectService never rewrites it.
	 */
	public static String JST_CARD_RECHARGE_URL = "https://pay.example:50012/netpay/wap/getWAPRequest.do";

	/**
	 * Initialised to the _PUB values and not touched by setSelectService, so switching environment
	 * needs separate assignments here.
	 */
	public static String BASE_HTTP_URL = BASE_HTTP_URL_PUB;
	public static String BASE_NEW_HTTP_URL = BASE_NEW_HTTP_URL_PUB;
	public static final String JST_CARD_PAY_PWD_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPchz6YuTeDd+4eOnBSybG1wrbZGQOxodz8dIH1Tl1tSAw4bXwCsinN1pv1FOBV+POYw0zS8S6hE72ElPh43DLwaeGRGd+6EMiDj0eiHThFXwm7PtTNtHwxPP0grqia5R3MD4v/PFa9pm8klhN8O3v1ikMnS9qWiqCuu+k/UfqDQIDAQAB";
	/**
	 * UPLOAD_IMG_URL, WEB_BASE_URL and WEB_ATTENDANCE_URL start with the same value but are
	 * separate fields. Reassigning one leaves the others unchanged.
	 */
	public static String UPLOAD_IMG_URL = WEB_BASE_URL_PUB;
	public static String WEB_BASE_URL = WEB_BASE_URL_PUB;
	public static String JTC_WEB_BASE_URL = JTC_WEB_BASE_URL_PUB;
	public static String SOCKET = SOCKET_PUB;
	public static String SOCKET_PORT = SOCKET_PORT_PUB;
	public static String OPENFIRE = OPENFIRE_PUB;
	public static String PORT = OPENFIRE_PORT_PUB;
	public static String SERVICE_NAME = SERVICE_NAME_PUB;
	public static String SIGNATORY_CLOUD_JID = SIGNATORY_CLOUD_JID_PUB;
	public static String VOIP_SERVER_ADDRESS = VOIP_SERVER_ADDRESS_PUB;

	/**
	 * Built during class initialisation. This works only because selectService is declared earlier
	 * in the file and so already holds SERVICE_PUB. If its declaration were moved below these
	 * lines, getSelectService() would return null here and the URL would begin with the text
	 * "null/jsstApp".
	 */
	public static String JSCARLIFE_APP_DOWNLOAD = getSelectService() + "/jsstApp/jsp/version/downloadAppJScar.html";
	public static String USER_PROTOCOL_URL = getSelectService() + "/jsstApp/jsp/version/userProtocol.html";//用户协议
	public static String JST_ENTRUST_PROTOCOL_URL = getSelectService() + "/jsstApp/jsp/version/JSTEntrustDeductProtocol.html"; //巨通授权扣款协议
	public static String JST_DEDUCT_USER_PROTOCOL_URL = getSelectService() + "/jsstApp/jsp/version/JSTDeductUserProtocol.html"; //巨通扣款用户协议
	/**
	 * A fixed link that does not depend on the selected service and is not rebuilt by
	 * setSelectService.
	 */
	public static String APP_DOWNLOAD_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.galsatix.cylario&fromcase=40002";
	public static String WEB_ATTENDANCE_URL = WEB_BASE_URL_PUB;

	/**
	 * Derived from the selected service. setSelectService rebuilds it, for example to the test
	 * service base followed by /jsaims/jsServer4MobileApp.
	 */
	public static String HTTP_URL = getSelectService() + "/jsaims/jsServer4MobileApp";
	public static String UPLOAD_HTTP_URL = getSelectService() + "/jsaims/appInfoPicServlet";
	public static String FTP_PIC_URL = getSelectService() + "/jsstApp/image.servlet?filePath=";

	/**
	 * 验证码发送方式
	 */
	public static final int SEND_CODE_DIRECTION_NO_SEND = 0; //不配置接口
	public static final int SEND_CODE_DIRECTION_OWN = 1; //自有接口
	public static final int SEND_CODE_DIRECTION_THIRD = 2; //第三方接口

	/**
	 * 搜索界面 主界面展示
	 */
	public static final String SEARCH_PARK_INDEX = "search_park_index";

	/**
	 * 搜索界面 返回动作
	 */
	public static final String DO_ACTION = "do_action";
	/**
	 * 搜索界面 返回动作  预约
	 */
	public static final String DO_ACTION_PREORDER = "do_action_preorder";
	/**
	 * 搜索界面返回动作  出租
	 */
	public static final String DO_ACTION_RENT = "do_action_rent";
	/**
	 * 搜索界面返回动作  导航
	 */
	public static final String DO_ACTION_NAVI = "do_action_navi";
	/**
	 * 搜索界面返回动作  取消收藏
	 */
	public static final String DO_ACTION_CANCEL_COLLECT = "do_action_cancel_collect";
	/**
	 * 搜索界面返回 目的地经纬度
	 */
	public static final String DEST_LAT = "destLat";
	/**
	 * Pairs with DEST_LAT as the extra key for the destination longitude.
	 */
	public static final String DEST_LON = "destLon";

	public static String getSelectService() {
		return selectService;
	}

	/**
	 * Rebuilds exactly seven derived URLs: USER_PROTOCOL_URL, HTTP_URL, UPLOAD_HTTP_URL,
	 * FTP_PIC_URL, JSCARLIFE_APP_DOWNLOAD and the two JST protocol URLs, each as the new base plus
	 * its fixed path. No separator is added, so the base must not end with a slash. BASE_HTTP_URL,
	 * WEB_BASE_URL, SOCKET, OPENFIRE and the other endpoint fields keep their earlier values.
	 */
	public static void setSelectService(String selectService) {
		Constants.selectService = selectService;
		Constants.USER_PROTOCOL_URL = selectService + "/jsstApp/jsp/version/userProtocol.html";
		Constants.HTTP_URL = selectService + "/jsaims/jsServer4MobileApp";
		Constants.UPLOAD_HTTP_URL = selectService + "/jsaims/appInfoPicServlet";
		Constants.FTP_PIC_URL = selectService + "/jsstApp/image.servlet?filePath=";
		Constants.JSCARLIFE_APP_DOWNLOAD = selectService + "/jsstApp/jsp/version/downloadAppJScar.html";
		Constants.JST_ENTRUST_PROTOCOL_URL = selectService + "/jsstApp/jsp/version/JSTEntrustDeductProtocol.html";
		Constants.JST_DEDUCT_USER_PROTOCOL_URL = selectService + "/jsstApp/jsp/version/JSTDeductUserProtocol.html";
	}


}
