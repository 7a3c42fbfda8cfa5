/*
 * Collects string constants that act as shared names across the program: keys for location,
 * version, user, door-opening, settings and unread-message values, codes for payment methods, and
 * event and message tags. The class has no methods and no state beyond these fields, so there is
 * no call order to respect; other code reads the fields instead of repeating the literals. Many
 * values equal their field names, but some differ in spelling, case or wording, and only the value
 * takes part in a string comparison.
 */
package config;

/**
 * Every field here is public and static. Those that are also final with a literal value are
 * compile-time constants, which Java copies into each class that reads them, so after changing
 * such a value every reader must be recompiled or it keeps using the old string.
 */
public class PreferenceConstants {
	public static final String LOCATION_CITY_CODE = "locationCityCode";
	public static final String LOCATION_CANTON_DISTRICT = "locationCantonDistrict";
	public static final String LOCATION_CITY = "locationCity";
	public static final String LOCATION_ADDRESS = "locationAddress";
	public static final String LOCATION_LONGITUDE = "locationLongitude";
	/**
	 * The value starts with a capital L while the keys above start with lower-case location, so
	 * any code that matches these keys by text must use this exact case, because Java string
	 * equality is case-sensitive.
	 */
	public static final String LOCATION_LATITUDE = "LocationLatitude";

	// 版本信息
	public static final String VERSION_INFO = "VERSION_INFO";
	/**
	 * The upper-case values in this block equal their field names letter for letter, so a literal
	 * found in stored data or logs can be traced back by searching for the same name here.
	 */
	public static final String VERSION_NO = "VERSION_NO";
	public static final String MIN_UPDATE_VERSION_NO = "MIN_UPDATE_VERSION_NO";
	public static final String VERSION_UPDATE_DATE = "VERSION_UPDATE_DATE";
	public static final String IS_FORCED = "IS_FORCED";
	public static final String VERSION_DOWNLOAD_URL = "VERSION_DOWNLOAD_URL";
	public static final String VERSION_CODE = "VERSION_CODE";
	
	// #################################################################预支付信息

	public static String PRE_PAY_BUSINESS_CODE = "PRE_PAY_BUSINESS_CODE";
	/**
	 * This field and the one above lack final, so they are not compile-time constants: any code
	 * can reassign them at runtime, and readers see whatever was last assigned rather than
	 * necessarily this literal.
	 */
	public static String PRE_PAY_PARK_CODE = "PRE_PAY_PARK_CODE";
	// ############################################################### 支付方式
	/**
	 * 支付宝
	 */
	public static final String ZFB = "ZFB";
	/**
	 * 微信
	 */
	public static final String WX = "WX";

	// ############################################################### 分享第三方APP_ID

	/**
	 * 微信
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	// #################################################渠道标示

	public static final String AGREEMENT = "AGREEMENT";
	public static final String REGISTER = "REGISTER";
	public static final String RESETPWD = "RESETPWD";
	public static final String MOD_TELEPHONE = "MOD_TELEPHONE";
	public static final String HANG_UP = "HANG_UP";
	public static final String IS_TALK = "IS_TALK";
	public static final String BIRTHDATE = "BIRTHDATE";
	public static final String TIME = "TIME";
	public static final String PERSON_ID = "PERSON_ID";
	public static final String ANSWER = "ANSWER";
	public static final String QUANCUN_CARD_NO = "QUANCUN_CARD_NO"; // 圈存卡号
	public static final String FACE_CARD_NO = "FACE_CARD_NO"; // 面部卡
	public static final String PHYSICAL_NO = "PHYSICAL_NO";
	public static final String QUANCUN_BIZ_SEQ = "QUANCUN_BIZ_SEQ"; // 圈存最后一次流水
	public static final String QUANCUN_NO_RESOPNSE = "QUANCUN_NO_RESOPNSE";// 圈存没响应
	public static final String QUANCUN_WRITE_BALANCE = "QUANCUN_WRITE_BALANCE"; // 写卡后记录写入的最后余额
	public static final String AREA_OPEN_DOOR_WAY = "AREA_OPEN_DOOR_WAY";
	
	
	
	// 开门扫描蓝牙用的一些变量
	public static final String SELECT_LOADING_DATA_FOR_APP = "SELECT_LOADING_DATA_FOR_APP";
	/**
	 * The value SELECT_LOADING_DATA is a prefix of SELECT_LOADING_DATA_FOR_APP just above, so
	 * telling the two apart needs a full equals comparison; a startsWith check for the shorter one
	 * would also accept the longer.
	 */
	public static final String SELECT_LOADING_DATA = "SELECT_LOADING_DATA";
	public static final String SELECT_AUTH_USERID = "SELECT_AUTH_USERID";
	public static final String SELECT_PERSON_NAME = "SELECT_PERSON_NAME";
	public static final String SELECT_AUTH_PERSONID = "SELECT_AUTH_PERSONID";
	public static final String SELECT_PERSONID = "SELECT_PERSONID";
	public static final String SELECT_NEED_INPUTNAME = "SELECT_NEED_INPUTNAME";
	public static final String SELECT_COMMUNITY_ID = "SELECT_COMMUNITY_ID";
	public static final String SELECT_COMMUNITY_NAME = "SELECT_COMMUNITY_NAME";
	public static final String SELECT_COMMUNITY_SUBSYSTEM_CODE = "SELECT_COMMUNITY_SUBSYSTEM_CODE";
	public static final String BLUTOOTH_OPEN_USER_ID = "BLUTOOTH_OPEN_USER_ID";

	// *********************EvntBus.key

	public static final String EVENT_ACTION_COLLECT_PARK = "EVENT_ACTION_COLLECT_PARK";
	public static final String EVENT_BUS_DOOR_MONITORING_KEY = "EVENT_BUS_DOOR_MONITORING_KEY";// 开门时bt的设备监控
	/**
	 * The value has nothing in common with the field name, so searching for the name text will not
	 * find where this string appears in stored or logged data.
	 */
	public static final String EVENT_BLUETOOTH_SHAKE_START_BLUE_SCAN = "Event_post_from_BluetoothDataCenter_Start_Blue_Scan";
	/**
	 * This value and the next three share the prefix Event_BluetoothLeService_, so only the tail
	 * separates them; a prefix check on that text would match all four.
	 */
	public static final String EVENT_BLUETOOTH_BLUE_IS_NOT_OPEN = "Event_BluetoothLeService_blue_is_not_open";
	public static final String EVENT_BLUETOOTH_IS_ALREADY_OPEN = "Event_BluetoothLeService_blue_is_already_open";
	public static final String EVENT_BLUETOOTH_SHAKE_CARD_EXCEPTION = "Event_BluetoothLeService_Shake_and_card_Exception";
	public static final String EVENT_NOT_HAVE_COMMUNITY = "Event_BluetoothLeService_SHAKE_STOP_NotHaveCommunity";
	public static final String EVENT_CLICK_BUTTON_TO_START_BLUE_SCAN = "Event_Click_Button_To_Start_Blue_Scan";
	public static final String EVENT_USER_IS_NO_EXIST = "Event_User_Is_No_Exist";
	/**
	 * These three values are lower-case and all begin with open_door_, unlike the upper-case event
	 * keys around them, so they must be matched exactly as written.
	 */
	public static final String EVENT_BLUETOOTH_OPEN_DOOR_FAIL = "open_door_fail";
	public static final String EVENT_BLUETOOTH_OPEN_DOOR_OVER_TIME = "open_door_over_time";
	public static final String EVENT_BLUETOOTH_OPEN_DOOR_SUCCESSFULLY = "open_door_successfully";
	public static final String EVENT_DEVICE_NO_MAC_ADDRESS = "EVENT_DEVICE_NO_MAC_ADDRESS";
	public static final String EVENT_NOT_THIS_DOOR_PERMISSION ="not_this_door_permission";
	/**
	 * IS_AUTH and IS_AuthFlag below are different strings, differing both in suffix and in letter
	 * case, so each names its own entry.
	 */
	public static final String IS_AUTH = "IS_AUTH";
	public static final String IS_AuthFlag ="IS_AuthFlag"; //第一次带卡开门请求回调信息
	public static final String EVENT_SHOW_CAR_LIFE_FRAGMENT = "Event_MainFragmentActivity_showCarLifeFragment"; 
	//***************
	
	
	
	
	public static final String EVENT_CARD_STATUS = "Event_OpenDoorFragment_Card_status";
	/**
	 * The value loginOut is camel case and differs from the field name, so it cannot be derived
	 * from the name by changing case.
	 */
	public static final String EVENT_LOGIN_OUT = "loginOut";
	public static final String EVENT_UPDATE_AREALIST = "EVENT_UPDATE_AREALIST";
	public static final String EVENT_CHANGE_COMMUNITY_ID = "EVENT_CHANGE_COMMUNITY_ID";
	public static final String EVENT_HAVE_COMMUNITY_ID = "EVENT_HAVE_COMMUNITY_ID";
	public static final String EVENT_CHANGE_AREA_ID = "EVENT_CHANGE_AREA_ID";
	public static final String EVENT_SEARCH_PARK = "EVENT_SEARCH_PARK";
	public static final String USER_TYPE = "USER_TYPE";
	public static final String DELAY_MODE = "delayMode";
	public static final String EVENT_PARKING_LOCATION = "event_parking_location";
	
	public static final String EVENT_QUERY_PARKING_LOCATION = "event_query_parking_location";
	
	public static final String EVENT_CHANGE_USER_SIGN = "event_change_user_sign";

	public static  final  String EVENT_CHANGE_NICK_NAME = "event_change_nick_name";
	public static final String EVENT_CHANGE_USER_PIC = "event_change_user_pic";

	/**
	 * Modifier order has no effect in Java, so final static here makes a compile-time constant
	 * just like static final elsewhere in the class.
	 */
	public final static String EVENT_PARKING_SELECT = "event_parking_select";

	// ******************

	public static final String EXTRA_DEVICE = "extra_device_info";
	/**
	 * The value carries a _BLUETOOTH suffix that the field name lacks.
	 */
	public static final String ACTION_DATA_NOTIFY = "ACTION_DATA_NOTIFY_BLUETOOTH";
	/**
	 * Two of these three message-type values end in _BLUETOOTH and the timeout one does not, so
	 * the suffix cannot be used to pick out the whole group.
	 */
	public static final String MSG_TYPE_START_CONNNECT = "MSG_TYPE_START_CONNNECT_BLUETOOTH";
	public static final String MSG_TYPE_CONNNECT_TIMEOUT = "MSG_TYPE_CONNNECT_TIMEOUT";
	public static final String MSG_TYPE_ONLY_CONNNECT = "MSG_TYPE_ONLY_CONNNECT_BLUETOOTH";

	public static final String RESOURCE = "RESOURCE";
	public static final String USER_OPEN_DOOR_HAVE_PWD = "USER_OPEN_DOOR_HAVE_PWD";
	public static final String USER_OPEN_DOOR_OPERATE_PWD = "USER_OPEN_DOOR_OPERATE_PWD"; // 开门密码
	public static final String USER_PWD = "USER_PWD";// 登陆密码
	public static final String USER_OPERATE_PWD = "USER_OPERATE_PWD"; // 附加操作密码
	public static final String USER_NAME = "USER_NAME";
	public static final String USER_NICK_NAME = "USER_NICK_NAME";
	public static final String USER_SIGN = "USER_SIGN";
	public static final String USER_PHOTO_URL = "USER_PHOTO_URL";
	public static final String USER_ID = "USER_ID";
	public static final String USER_PHONE = "USER_PHONE";
	public static final String USER_SEX = "USER_SEX";
	public static final String USER_REAL_NAME = "USER_REAL_NAME";
	public static final String USUAL_FUNC_DATA = "USUAL_FUNC_DATA";
	public static final String DEBUG_INFO = "DEBUG_INFO";
	public static final String APP_DEVICE_ID = "APP_DEVICE_ID";
	public static final String EVENT_GE_TUI_SERVER = "EVENT_GE_TUI_SERVER";
	public static final String BIND_CID_STATUS = "BIND_CID_STATUS";
	public static final String DYNAMIC_KEY = "DYNAMIC_KEY";
	
	
	

	// **************************共用Share_Prefer_Tag
	public static final String START_COUNT = "START_COUNT";
	/**
	 * This value is camel case, while the other keys in this block are upper case and equal their
	 * names.
	 */
	public static final String IS_NO_WIRING = "isNoWiring";
	public static final String OPERATE_MODE = "OPERATE_MODE";
	public static final String FINAL_OPERATE_MODE = "FINAL_OPERATE_MODE";
	public static final String PHOTO_URL = "PHOTO_URL";
	public static final String PERSON_NAME = "PERSON_NAME";

	public static final String BT_SENSIBILITY = "BT_SENSIBILITY";
	public static final String BT_PASS_TOGGLE = "BT_PASS_TOGGLE";
	// **************************设置->视频设备
	public static final String OPEN_BLE_PASS_TOGGLE = "OPEN_BLE_PASS_TOGGLE"; // 靠近开门开关状态

	// **************************share_Preferences

	public static final String DEAL_VERSION = "DEAL_VERSION"; // 规约版本号

	public static final String VERSION_IS_NEXT_RMIND = "VERSION_IS_NEXT_RMIND"; // 版本
																				// 是否是下次提醒
	
	public static final String HOME_PAGE_CURRENT_PROVINCE = "HOME_PAGE_CURRENT_PROVINCE";
	public static final String HOME_PAGE_CURRENT_CITY="HOME_PAGE_CURRENT_CITY";


	
	// 首页搜索停车场首页缓存，折叠显示
	public static final String SEARCH_PARK_INDEX_HOME_PAGE = "search_park_index_home_page";

	// ********************************************************************************进入鱼鳞图的状态
	public static final String DOWN_LINE_VIEW_SHOW = "DOWN_LINE_VIEW_SHOW"; // 脱机标示
	public static final String DO_ACTION_PARK_DETAIL = "do_action_park_detail"; // 进入详情页的scheme标识符

	// ******************************************地图位置信息保存
	public static final String SHARE_PREFER_LOCATION = "location_info";
	/**
	 * These location_detail_ keys are different strings from the location keys at the top, such as
	 * locationAddress against location_detail_address, so the two groups never name the same
	 * entry.
	 */
	public static final String SHARE_PREFER_LOCATION_ADDRESS = "location_detail_address";
	public static final String SHARE_PREFER_LOCATION_LAT = "location_detail_lat";
	public static final String SHARE_PREFER_LOCATION_LON = "location_detail_lon";
	public static final String SHARE_PREFER_LOCATION_REGION = "location_detail_region";

	public static final String SETUP_VERSION = "SETUP_VERSION"; // 安装包版本

	// ******************************积分
	public static final String UPDATE_MY_COUPON = "UPDATE_MY_COUPON";

	public static final String USER_IS_SUPPORT_FINGERPRINT = "USER_IS_SUPPORT_FINGERPRINT";
	public static final String USER_IS_FIRST_ENTER_INTO_DOOR_OPEN = "USER_IS_FIRST_ENTER_INTO_DOOR_OPEN";
	public static final String USER_IS_FIRST_ENTER_INTO_DOOR_SETTING = "USER_IS_FIRST_ENTER_INTO_DOOR_SETTING";
	public static final String USER_OPEN_DOOR_BY_FINGERPRINT = "USER_OPEN_DOOR_BY_FINGERPRINT";
	public static final String USER_OPEN_DOOR_BY_DEFAULT = "USER_OPEN_DOOR_BY_DEFAULT";
	/**
	 * This key and the next three hold values unlike their names: USER_IS_DO_NOT_DISTURB is
	 * USER_UNDISTURBED_SET_CHECKED, and the push, life and coupon fields map to USER_PUSH_,
	 * USER_LIFE_ and USER_POSTER_SET_CHECKED.
	 */
	public static final String USER_IS_DO_NOT_DISTURB = "USER_UNDISTURBED_SET_CHECKED";
	public static final String USER_IS_SET_PUSH = "USER_PUSH_SET_CHECKED";
	public static final String USER_IS_PUSH_LIFE = "USER_LIFE_SET_CHECKED";
	public static final String USER_IS_PUSH_COUPON = "USER_POSTER_SET_CHECKED";
	public static final String USER_CAN_SET_FINGERPRINT = "USER_CAN_SET_FINGERPRINT";
	public static final String USER_CAN_USER_FINGERPRINT = "USER_CAN_USER_FINGERPRINT";
	public static final String USER_SET_DEFAULT_DOOR_BY_ID = "USER_SET_DEFAULT_DOOR_BY_ID";
	public static final String USER_FIRST_SET_DEFAULT_DOOR_BY_ID = "USER_FIRST_SET_DEFAULT_DOOR_BY_ID";
	public static final String FIST_OPEN_JSCARLIFE_STATUS = "FIST_OPEN_JSCARLIFE_STATUS"; // 小区服务第一次开门状态
	public static final String USER_DOOR_IS_OPEN = "USER_DOOR_IS_OPEN";// 点击开关门后门的状态
																		// 及数据变化
	public static final String IS_OPEN_DOOR = "isOpenDoor"; // 开门或者
															// 车库开门功能显示
	public static final String IS_MOVE_CAR = "isMoveCar";
	public static final String USER_AUTO_GATE_IS_OPEN = "USER_AUTO_GATE_IS_OPEN"; // 当前自动道闸开关状态
	public static final String OPEN_GUIDE_DIALOG = "OPEN_GUIDE_DIALOG"; // 松开开门按钮，只调过用开门成功后
																		// 才弹对话框

	public static final String USER_OPEN_DOOR_PWD = "USER_OPEN_DOOR_PWD"; // 开门密码

	
	public static final String USER_AREA_DATA = "USER_AREA_DATA"; // 存储社区及小区list数据

	// 个人信息
	public static final String USER_HAVE_BIND_JST_CARD = "USER_HAVE_BIND_JST_CARD";
	/**
	 * The value DoorDeviceBlueToothMAC is mixed case and differs from the field name, so it must
	 * be written exactly as here wherever it is matched.
	 */
	public static final String DOOR_DEVICE_BLUETOOTH_MAC = "DoorDeviceBlueToothMAC";

	// ************************TSP加密密钥
	public static final String SECRTE_KEY = "SECRTE_KEY";

	// ********************************蓝牙开门状态
	public static final String OPEN_DOOR_RESULT_STATUS = "open_door_result_status";
	/**
	 * The bare value open_door is a prefix of the three open_door_ event values near the top, so
	 * it must be compared with equals rather than startsWith to avoid also matching them.
	 */
	public static final String DOOR_OPEN_DOOR = "open_door";

	public static final String USER_TEMP_FEED_BACK = "USER_TEMP_FEED_BACK";
	public static final String USER_IF_HAS_REPLY = "USER_IF_HAS_REPLY";
	public static final String CMB = "CMB";
	public static final String JYF = "JYF";
	public static final String JSJK = "JSJK";
	/**
	 * WeChat and Alipay are different strings from the WX and ZFB codes near the top, so a value
	 * taken from one pair never equals the other; the code that checks a payment method must use
	 * the pair its comparison expects.
	 */
	public static final String WeChat = "WeChat"; /*
													 * 公共支付getSelectPayMethod
													 * ()接口
													 * 微信支付传值
													 */
	public static final String Alipay = "Alipay"; /* 支付宝支付传值 */
	public static final String QUANCUN_8583MSG = "QUANCUN_8583MSG"; // 圈存8583报文信息
	public static final String USER_REQUEST_SERVICE_TEMP = "USER_REQUEST_SERVICE_TEMP";
	public static final String DEFAULT_PAY_SELECT = "DEFAULT_PAY_SELECT"; //支付宝、微信
	public static final String VOIP_USER = "VOIP_USER";

	// 个推仅用于提示消息
	public static final String MSG_MANAGER_NOTIFY_MARK = "msg_manager_notify_mark";
	public static final String MSG_QUERY_UNREAD = "msg_query_unread"; // 未读消息查询标记
	public static final String MSG_NOTIFY_MARK = "msg_notify_mark"; // 消息通知标记（是否有未读消息）
	/**
	 * The value extends msg_notify_mark from the line above, so a prefix match on that shorter key
	 * would also match this one; exact comparison keeps the two apart.
	 */
	public static final String MSG_NOTIFY_MARK_READ = "msg_notify_mark_already_read"; // 消息通知已读

	// 未读消息数量统计 接口有调用的情况清除数据 进消息后再重新是空了
	public static final String MY_MSG_NO_READ_TOTAL_AMOUNT = "MY_MSG_NO_READ_TOTAL_AMOUNT";
	public static final String MY_MSG_NO_READ_NOTICE_TOTAL_AMOUNT = "MY_MSG_NO_READ_NOTICE_TOTAL_AMOUNT";// 物业/公告通知消息未读
	public static final String MY_MSG_NO_READ_SURROUND_TOTAL_AMOUNT = "MY_MSG_NO_READ_SURROUND_TOTAL_AMOUNT";// 周边优惠消息未读
	public static final String MY_MSG_NO_READ_SYSTEM_TOTAL_AMOUNT = "MY_MSG_NO_READ_SYSTEM_TOTAL_AMOUNT";// 系统消息未读

	public static final String USER_SHORTCUT_SORT = "USER_SHORTCUT_SORT"; // 用户快捷面板排序

	/**
	 * Lower-case like the message keys above, this key is separate from them and is matched only
	 * by its exact text.
	 */
	public static final String NOTICE_MESSAGE_IS_READ = "notice_message_is_read";

	public static final String IS_REFUSE_NOTIFICATION = "IS_REFUSE_NOTIFICATION"; // 是否拒绝了通知
	public static final String IS_REFUSE_LOCATION = "IS_REFUSE_LOCATION"; // 是否拒绝了定位

	public static final String IS_SEND_POSITION= "IS_SEND_POSITION"; // 是否已经汇报了一次位置
	public static final String REFUSE_CAMERA_COUNT = "REFUSE_CAMERA_COUNT"; // 拒绝了相机次数
	public static final String REFUSE_STORAGE_COUNT = "REFUSE_STORAGE_COUNT"; // 拒绝了存储次数
	public static final String OSS_ENDPOINT = "OSS_ENDPOINT";

	public static final String VERTIFICATION_CODE_LOGIN = "VERTIFICATION_CODE_LOGIN";
	public static final String IS_HAVA_NEW_VERSION = "IS_HAVA_NEW_VERSION";
	
	
}
