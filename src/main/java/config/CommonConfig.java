/*
 * Wraps flags, IDs and counters that persist across launches. Most go through PreferencesUtils at
 * app or user scope. The privacy agreement is instead stored in a LitePal table as a CmShare row
 * with key AGREEMENT: saving updates the first matching row or inserts one, and reading falls back
 * to false when the table is empty, no row matches or an exception occurs.
 */
package config;

import android.content.Context;

import entity.CmShare;

import java.util.List;

import org.litepal.LitePal;

import util.L;
import util.PreferencesUtils;

/**
 * 通用配置
 **/
public class CommonConfig {

	private static final String SELECT_COUPON_NO = "SELECT_COUPON_NO";
	/**
	 * User-scoped, with false passed as the default.
	 */
	public static boolean getSelectCouponNo(Context ctx) {
		return PreferencesUtils.getUserBoolean(ctx, SELECT_COUPON_NO, false);
	}

	public static void saveSelectCouponNo(Context ctx, boolean flag) {
		PreferencesUtils.putUserBoolean(ctx, SELECT_COUPON_NO, flag);
	}

	/**
	 * 记录是否关闭权限狂
	 * @param ctx
	 * @param flag
	 */

	private static final String IS_CHECK_PERMINISS = "IS_CHECK_PERMINISS";
	/**
	 * App-scoped, unlike the coupon flag above.
	 */
	public static void saveIsCheckPermissions(Context ctx, boolean flag) {
		PreferencesUtils.putAppBoolean(ctx, IS_CHECK_PERMINISS, flag);
	}

	public static boolean getIsCheckPermissions(Context ctx) {
		return PreferencesUtils.getAppBoolean(ctx, IS_CHECK_PERMINISS, false);
	}

	private static final String CLIENT_CID = "CLIENT_CID";
	public static void saveClientCID(Context ctx, String cid) {
		PreferencesUtils.putAppString(ctx, CLIENT_CID, cid);
	}
	public static String getClientCID(Context ctx) {
		return PreferencesUtils.getAppString(ctx, CLIENT_CID);
	}

	/**
	 * 保存用户隐私协议确认标识
	 * @param ctx
	 */
	public static void saveUserAgreement(Context ctx, boolean flag) {
		L.d("httpx", "saveUserAgreement -->> "+ flag);
		// Only the first row with key AGREEMENT is updated.
		List<CmShare> list= LitePal.where("key = ?","AGREEMENT").find(CmShare.class);
		// If no row exists, a new one is inserted with the key set, so getAgreement can find it
		// later.
		if(list.size()>0){
			list.get(0).setBlValue(flag);
			list.get(0).save();
		}else {
			CmShare cmShare=new CmShare();
			cmShare.setKey("AGREEMENT");
			cmShare.setBlValue(flag);
			cmShare.save();
		}

	}
	/**
	 * Needs no Context because LitePal is queried directly. On the paths shown it returns TRUE or
	 * FALSE, never null.
	 */
	public static Boolean getAgreement() {
		try {
			// Skips the query when LitePal reports no CmShare records, which goes straight to the
			// false result.
			if(LitePal.isExist(CmShare.class)){
				List<CmShare> list= LitePal.where("key = ?","AGREEMENT").find(CmShare.class);
				if(list.size()>0){
					return list.get(0).isBlValue();
				}
			}
		}catch (Exception e){
			// Errors are only printed and are treated the same as no agreement.
			e.printStackTrace();
		}

		return false;
	}


	public static void setAppDeviceId(Context ctx, String value) {
		PreferencesUtils.putAppString(ctx, "APP_DEVICE_ID", value);
	}
	public static String getAppDeviceId(Context ctx) {
		return PreferencesUtils.getAppString(ctx, "APP_DEVICE_ID");
	}


	public static void refuseLocationPermission(Context ctx, boolean status) {
		PreferencesUtils.putAppBoolean(ctx, "IS_REFUSE_LOCATION", status);
	}

	public static boolean getRefuseLocationPermission(Context ctx) {
		return PreferencesUtils.getAppBoolean(ctx, "IS_REFUSE_LOCATION");
	}


	public static void refuseNotifactionPermission(Context ctx, boolean status) {
		PreferencesUtils.putAppBoolean(ctx, "IS_REFUSE_NOTIFICATION", status);
	}

	public static boolean getRefuseNotifactionPermission(Context ctx) {
		return PreferencesUtils.getAppBoolean(ctx, "IS_REFUSE_NOTIFICATION");
	}


	/**
	 * Stores the given count as is. Callers increment it by reading it first, so a stored 2 is
	 * rewritten as 3.
	 */
	public static void refuseStoragePermissionCount(Context ctx, int count) {
		PreferencesUtils.putAppInt(ctx, "REFUSE_STORAGE_COUNT", count);
	}

	public static int getRefuseStoragePermissionCount(Context ctx) {
		// Returns 0 until the first write.
		return PreferencesUtils.getAppInt(ctx, "REFUSE_STORAGE_COUNT", 0);
	}

	public static void refuseCameraPermissionCount(Context ctx, int count) {
		PreferencesUtils.putAppInt(ctx, "REFUSE_CAMERA_COUNT", count);
	}

	public static int getRefuseCameraPermissionCount(Context ctx) {
		return PreferencesUtils.getAppInt(ctx, "REFUSE_CAMERA_COUNT", 0);
	}
}
