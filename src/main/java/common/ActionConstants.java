/*
 * String constants named as broadcast actions and signals. One is the platform's phone-state
 * action. The others are app-defined strings, and a sender and a receiver match only if both use
 * the same exact value.
 */
package common;

/**
 * 静态变量工具类
 */
public class ActionConstants {


	// 活动广播信息
	public static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";

	// 公告
	public static final String ACTION_COMMUNITY_NOTICES = "com.galsatix.cylario.communitynotices";


	/*** 关闭停车详情车位图片 **/
	public static final String CLOSE_PARK_DETAIL_IMG_DIALOG = "CLOSE_PARK_DETAIL_IMG_DIALOG";

	public static final String ACTION_FORCE_OFFLINE = "com.galsatix.cylario.forceoffline";



	/**
	 * 区域选择的广播
	 */
	public final static String UPDATE_AREA_DETAIL = "com.cylario.action.updateMyCommunity";

	public static final String SHOW_SEARCH_RESULT_ACTION = "SHOW_SEARCH_RESULT_ACTION";

}
