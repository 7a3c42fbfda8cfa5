/*
 * Keeps per-user permission flags in PreferencesUtils. Fee payment support is stored as a string
 * and read as true only when it equals "1" ignoring case, so "1" gives true while "0" or "true"
 * gives false. The two bluetooth flags are booleans read with true as the default, so they count
 * as on until set to false.
 */
package config;

import android.content.Context;

import util.PreferencesUtils;

/**
 * 权限配置
 **/
public class PermissionConfig {
    public static final String Permission_isSupportPayPropertyFees = "isSupportPayPropertyFees";

    public static boolean getIsSupportPayPropertyFees(Context ctx) {
        return PreferencesUtils.getUserString(ctx, Permission_isSupportPayPropertyFees).equalsIgnoreCase("1");
    }

    public static void setIsSupportPayPropertyFees(Context ctx, String flag) {
        PreferencesUtils.putUserString(ctx, Permission_isSupportPayPropertyFees, flag);
    }

    //蓝牙权限
    public static void setBleShakeFlagStatus(Context mContext, boolean flag) {
        PreferencesUtils.putUserBoolean(mContext,"OPEN_BLE_PASS_TOGGLE",flag);
    }
    public static boolean getBleShakeFlagStatus(Context mContext){
        return PreferencesUtils.getUserBoolean(mContext,"OPEN_BLE_PASS_TOGGLE",true);
    }

    /*  封装蓝牙开关状态   */
    public static final String Permission_isCanUseBleShakeNow = "Permission_isCanUseBleShakeNow";//当前是否有蓝牙权限那
    public static void setIsCanUseBleShakeNow(Context ctx, boolean flag) {
        PreferencesUtils.putUserBoolean(ctx, Permission_isCanUseBleShakeNow, flag);
    }
    public static boolean getIsCanUseBleShakeNow(Context ctx) {
        return PreferencesUtils.getUserBoolean(ctx, Permission_isCanUseBleShakeNow, true);
    }



}
