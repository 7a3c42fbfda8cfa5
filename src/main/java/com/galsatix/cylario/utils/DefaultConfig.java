/*
 * Saves and reads the default payment choice in app preferences under the current user id followed
 * by DEFAULT_PAY_SELECT, so each user id keeps its own value.
 */
package com.galsatix.cylario.utils;

import android.content.Context;

import config.UserConfig;

import util.PreferencesUtils;

public class DefaultConfig {
    public static String getDefaultPay(Context context){
        return PreferencesUtils.getAppString(context,UserConfig.getUserId(context)+ "DEFAULT_PAY_SELECT");
    }
    public static void setDefaultPay(Context context,String payType){
        PreferencesUtils.putAppString(context,UserConfig.getUserId(context)+ "DEFAULT_PAY_SELECT",payType);
    }
}
