/*
 * Central table of Intent extra keys and request codes shared between screens. The String
 * constants are keys that extras are put under and read back by, so both sides must use the same
 * constant. Changing a value breaks any reader still expecting the old string. The int constants
 * are request codes, written in decimal or hex, and each one marks which request a returned result
 * belongs to.
 */
package common;

/**
 * 意图对象传递工具类
 */
public class IntentConstants {

    /**
     * 小区跳转集合对象
     */
    public static final String DATA_AREA_USED_DOOR = "DATA_AREA_USED_DOOR";

    /**
     * 常用小区和楼栋
     */
    public static final String DATA_AREA_UNUSED_DOOR = "DATA_AREA_UNUSED_DOOR";
    /**
     * 当前停车场编号
     */
    public static final String DATA_PARK_FLAG = "PARK_FLAG";
    /**
     * 车牌
     */
    public static final String DATA_PLATE_NUMBER = "PLATE_NUMBER";
    /**
     * 停车场编号
     */
    public static final String DATA_PARK_CODE = "PARK_CODE";
    /**
     * 当前停车场ID
     */
    public static final String DATA_PARK_ID = "PARK_ID";

    /**
     * 支付方式
     */
    public static final String SELECT_PAY_TYPE = "SELECT_PAY_TYPE";

    /**
     * 缴纳类型 物业缴纳或车位费缴纳
     */
    public static final String PAY_STYLE = "PAY_STYLE";

    /**
     * 物业待缴费订单数据
     */
    public static final String DATA_PROPERTY_ORDER = "PROPERTY_ORDER";

    /**
     * 打开访客权限对象
     */
    public static final String DATA_IS_USE_OPEN_PWD = "DATA_IS_USE_OPEN_PWD";
    /**
     * 使用硬件是否支持指纹
     */
    public static final String DATA_IS_USE_HARDWARE_SUPPORT_FINGERPRINT = "DATA_IS_USE_HARDWARE_SUPPORT_FINGERPRINT";
    /**
     * 使用打开设备是否支持指纹
     */
    public static final String DATA_IS_USE_OPEN_FINGERPRINT = "DATA_IS_USE_OPEN_FINGERPRINT";
    /**
     * 请求指纹码
     */
    public final static String REQUEST_CODE_CONFIRM_DEVICE_FINGERPRINT = "REQUEST_CODE_CONFIRM_DEVICE_FINGERPRINT";
    /**
     * 未缴费明细页跳转车位费缴纳页
     */
    public static final String DATA_PARK_ORDER = "PARK_ORDER";

    /**
     * 是否强制更新
     */
    public static final String DATA_IS_FORCE_UPDATE = "IS_FORCE_UPDATE";

    /**
     * 我的->卡券包请求码
     */
    public static final int UNBIND_JSTCARD_FLAG = 0x32;

    /**
     * 添加车牌请求码
     */
    public static final int FLAG_SELECT_PARK = 100;
    /**
     * Its value, 200, differs from FLAG_SELECT_PARK's 100, so results for the two park requests
     * can be told apart by comparing codes.
     */
    public static final int FLAG_ADD_PARK = 200;
    /*** 快捷研发平台选择房产请求码 ***/
    public static final int FLAG_PICK_HOUSE = 10;

    /*** 注册，通过扫码 ***/
    public static final int REGISTER_BY_SCAN_FLAG = 32;
    /*** 注册，通过输入手机号码 ***/
    public static final int REGISTER_BY_TELEPHONE_FLAG = 33;

    /*** 注册密码，通过扫码 ***/
    public static final int REGISTER_BY_SCAN_CLECK_TEXT_FLAG = 34;

    /*** 注册密码，通过输入手机号码 ***/
    public static final int REGISTER_BY_TELEPHONE_CLECK_TEXT__FLAG = 35;

    /*** 登录添加小区 ***/
    public static final int REGISTER_COMMUNITY_BY_SCAN__FLAG = 36;

    /*** 年包月续费车位列表 **/
    public static final int CARK_PARK_PERMISSIONS_FLAG = 37;

    /*** 跳转到故障报修 **/
    public static final int SERVICE_ERROR_SKIP_TO_REPAIR_FLAG = 38;

    /*** 访客管理过程要求登录 **/
    public static final int GUEST_MANAGER_PROOL_FLAG = 39;

    /*** 扫码跳转到网页 **/
    public static final int SCAN_RESULT_TO_WEBVIEW_FLAG = 40;

    /*** VIP座位新功能登录请求码 **/
    public static final int VISITOR_AT_TERM_FLAG = 0x67;
    /**
     * 访客缴费
     */
    public static final String VISITOR_PAY = "visitorPay";
    /*** 当前小区ID **/
    public static final String CYLARIO_PARKING_ID = "CYLARIO_PARKING_ID";


    /*** 跳转到网页的标题 **/
    public static final String DATA_WEB_TITLE = "WEB_TITLE";
    /*** 跳转到网页的链接 **/
    public static final String DATA_WEB_URL = "WEB_URL";

    /*** 快捷研发平台的partnerId **/
    public static final String DATA_PARTNER_ID = "PARTNER_ID";

    /*** 扫描结果 **/
    public static final String DATA_SCAN_RESULT = "SCAN_RESULT";

    /*** 是否通过停车场缴纳通道缴纳停车费 **/
    public static final String IS_CARD_PAY = "isCardPay";

    /*** 是否通过扫码支付缴纳停车费 **/
    public static final String IS_SCAN_CODE_PAY = "isScanCodePay";

    /*** 扫码支付的车牌id **/
    public static final String DATA_PAY_TYPE = "PAY_TYPE";

    /*** 输入的类型和值（ID或车牌） **/
    public static final String INPUT_PAY_NO = "inputPayNo";

    /*** 停车费订单 **/
    public static final String PARK_PAY_FEE_ORDER = "parkPayFeeOrder";

    /*** 代缴 **/
    public static final String DATA_JST_CARD_NO = "JST_CARD_NO";
    /**
     * Paired with DATA_JST_CARD_NO under the same heading. It is a separate key, so the amount and
     * the card number travel as two extras.
     */
    public static final String DATA_JST_RECHARGE_AMOUNT = "JST_RECHARGE_AMOUNT";

    /**
     * Extras are matched by the string value, not the constant name, so always refer to these
     * search keys through the constants rather than retyping them.
     */
    public static final String DATA_SEARTH_LATITUDE = "SEARCH_LATITUE";
    public static final String DATA_SEARTH_LONGTITUDE = "SEARTH_LONGTITUDE";
    public static final String DATA_SEARTH_KEY = "SEARTH_KEY";
    /**
     * Despite the FLAG suffix, this is a String key, not an int request code like the other FLAG
     * constants.
     */
    public static final String ACTIVITY_QUAN_CUN_FLAG = "ACTIVITY_QUAN_CUN_FLAG";

    /**
     * 城管报事访客邀请/访客列表
     **/
    public static final String DATA_GUEST_INVITE_INFO = "GUEST_INVITE_INFO";
    /**
     * Further extra keys under the heading above. They are distinct strings, so an invite, a park
     * order and a list can be carried in one Intent.
     */
    public static final String DATA_GUEST_PARK_ORDER = "GUEST_PARK_ORDER";
    public static final String DATA_GUEST_LIST = "GUEST_LIST";
    /**
     * 0x15 is 21 in decimal. It is an int code, unlike the String keys around it.
     */
    public static final int DATA_GUEST_LIST_UNEMPTY_FLAG = 0x15;


    /*** 微信支付方式 **/
    public static final String DATA_VIHICLE = "VIHICLE";
    /**
     * Second value under the heading above, alongside DATA_VIHICLE. The two differ only in their
     * string.
     */
    public static final String DATA_CARD = "CARD";

    /*** 软键盘输入的值 **/
    public static final String KEY_VALUE = "KEY_VALUE";

}
