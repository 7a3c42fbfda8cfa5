/*
 * Contract the app implements to give the network layer version data, IP address, application id,
 * context, debug state and an optional OkHttp Cache; RestNetWorkManager.init stores one instance.
 */
package net.melsatia;

import android.content.Context;

import okhttp3.Cache;

public interface INetworkRequiredInfo {
    /**
     * 获取APP版本
     */
    String getAppVersionName();

    /**
     * 获取APP Code
     */
    String getAppVersionCode();


    /**
     * 手机IP地址
     */
    String getPhoneIpAddress();

    String getApplicationId();


    /**
     * 上下文
     */
    Context getApplicationContext();

    /**
     * 是否为调试模式
     */
    boolean isDebug();

    /**
     * @return 是否开启缓存
     */
    boolean isSetCache();

    Cache getCache();



}
