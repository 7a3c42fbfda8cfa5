/*
 * Defines String constants, each a key beginning with "exception." that names one error condition.
 * There are no methods and no state. Using the constant instead of the literal keeps each key
 * spelled in one place.
 */
package lanvavik.tools.exception;

/**
 * For most constants the key is "exception." plus the lower-cased constant name.
 * DATAGRAMTYPEERROR, HOSTIPERROR, PROTOCOLERROR, RESPCODEERROR and the SOCKET* constants use
 * comm-style keys instead, so search by the key string, not the constant name.
 */
public class AppErrorcode {
	/**
	 * The key starts with "comm" like the socket and protocol keys further down, even though the
	 * constant name does not.
	 */
	public static final String DATAGRAMTYPEERROR = "exception.commdatagramtypeerror";


	/** 终端号不存在 */
	public static final String TERMINALNOTEXISTED = "exception.terminalnotexisted";

	/** 终端号机构不匹配 */
	public static final String UNITIDNOTMATCH = "exception.unitidnotmatch";

	/** 终端TMK未设置 */
	public static final String TERMINALTMKNOTASSIGNED = "exception.terminaltmknotassigned";

	/** 终端通信密钥未设置 */
	public static final String TERMINALCOMMUNICATIONKEYNOTASSIGNED = "exception.terminalcommunicationkeynotassigned";

	/** 重复的交易 */
	public static final String REPEATTRANSACTIONS = "exception.repeattransactions";

	/** 无效的用户 */
	public static final String INVALIDUSER = "exception.invaliduser";

	/** 无权限 */
	public static final String NOPRIVILEGE = "exception.noprivilege";
	public static final String USERPROHIBITED = "exception.userprohibited";
	/**
	 * DUPLICATEUSERCODE and DUPLICATEUSERID hold different keys, so the two duplicate cases stay
	 * distinct.
	 */
	public static final String DUPLICATEUSERCODE = "exception.duplicateusercode";
	public static final String DUPLICATEUSERID = "exception.duplicateuserid";
	/** 命令未进行批结算 */
	public static final String MUSTBATCH = "exception.mustbatch";
	
	/** 今日不能批结算 */
	public static final String TODAYNOTBATCH = "exception.todaynotbatch";
	
	public static final String BATCHERROR = "exception.batcherror";
	
	/**
	 * This key differs from NOPRIVILEGE above, so the two constants are not interchangeable.
	 */
	public static final String USERNOPRIVILIDGE = "exception.usernoprivilidge";
	public static final String USERCODEALREADYEXIST = "exception.usercodealreadyexist";
	
	
	/**
	 * This is the only key containing an underscore; it still equals the lower-cased constant name
	 * after the prefix.
	 */
	public static final String BATCHED_NOTBATCH = "exception.batched_notbatch";

	/** 终端pki未设置 */
	public static final String PKIIDNOTASSIGNED = "exception.pkiidnotassigned";

	/** 传入参数对象为null */
	public static final String PARAMETEROBJECTISNULL = "exception.parameterobjectisnull";

	/** 传入参数对象类型错误 */
	public static final String PARAMETEROBJECTWRONGTYPE = "exception.parameterobjectwrongtype";

	/** 主机ip地址不合法 */
	public static final String HOSTIPERROR = "exception.commaddressparsefailed";

	/** 交易没有完整报文内容数据 */
	public static final String TERMDATANULL = "exception.termdatanull";

	/** 通讯数据打包失败 */
	public static final String PROTOCOLERROR = "exception.commprotocolerror";

	/** 连接通信服务器失败 */
	public static final String SOCKETCONNFAILED = "exception.commconnectionfailed";

	/** 通信数据包发送失败 */
	public static final String SOCKETSENDERROR = "exception.commsenddatafailed";

	/** 接收通信返回数据失败 */
	public static final String SOCKETRECVERROR = "exception.commrecvdatafailed";

	/** 通讯服务器未响应数据 */
	public static final String SOCKETNORESPONSE = "exception.commnoresponse";

	/** 通讯服务器返回码错误 */
	public static final String RESPCODEERROR = "exception.commrespcodeerror";

	/** 交易poss未获取到数据 */
	public static final String TERMDATAPOSNULL = "exception.termdataposnull";

	/** 交易poss批次号为null */
	public static final String TERMDATAPOSBATCHTIMENULL = "exception.termdataposbatchtimenull";

	/**
	 * USERLOGONTIMEOUT and CHECKOUT have no description here; their meaning comes only from the
	 * key text.
	 */
	public static final String USERLOGONTIMEOUT = "exception.userlogontimeout";
	
	public static final String CHECKOUT = "exception.checkout";

}
