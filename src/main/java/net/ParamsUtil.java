/*
 * Fills the shared fields of a RequestBase from stored data: token and user id from UserConfig,
 * device id from CommonConfig, version name from AppConfig, and phone data from SystemUtils.
 */
package net;

import android.content.Context;

import config.AppConfig;
import config.CommonConfig;
import config.UserConfig;

import entity.MobileInfo;

import httpClient.RequestBase;

import util.SystemUtils;

public class ParamsUtil {

    public static void commonParams(Context context, RequestBase requestBase) {
        requestBase.setToken(UserConfig.getUserToken(context));
        MobileInfo mobileInfo = SystemUtils.getPhoneInfo(context);

        requestBase.setDeviceId(CommonConfig.getAppDeviceId(context));
        // The terminal model field is filled from the MobileInfo's getMobileImsi value.
        requestBase.setTerminalModel(mobileInfo.getMobileImsi());
        requestBase.setAppVersion(AppConfig.getInstance().getVersionName());
        requestBase.setSysVersion(mobileInfo.getSysVersion());
        requestBase.setUserId(UserConfig.getUserId(context));
    }

}
