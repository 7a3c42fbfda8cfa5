/*
 * Keeps process-wide network settings in static fields: the application, the base address, the
 * OkHttp interceptors and a caller-supplied INetworkRequiredInfo. init must run first, because
 * getEnvironment and saveEnvironment go through mContext and before init fall into their catch,
 * returning an empty string or doing nothing. The base address is persisted in the "environment"
 * preferences file under "base_url", and a previously stored value wins over the one passed to
 * init. changeEnvironment only forwards a new address to RestCreator; it neither stores it nor
 * updates BASE_URL.
 */
package net;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.List;

import net.melsatia.INetworkRequiredInfo;
import net.mivetra.CustomLogCatStrategy;
import net.torvirio.RestCreator;

import okhttp3.Interceptor;

/**
 * 网络请求工具类
 */
public class RestNetWorkManager {

    private static Application mContext;

    private static boolean isInit;

    private static String BASE_URL;

    private static List<Interceptor> mInterceptorList;

    private static INetworkRequiredInfo iNetworkRequiredInfo;

    public static void init(Application application, String baseUrl, List<Interceptor> interceptors, INetworkRequiredInfo iNetworkRequiredInfo) {
        mContext = application;
        // Example: on first launch nothing is stored, so baseUrl is used and saved; on the next
        // launch the saved value comes back and the argument is ignored.
        String base_url = getEnvironment();
        if (base_url == null || TextUtils.isEmpty(base_url)) {
            BASE_URL = baseUrl;
            saveEnvironment(baseUrl);
        } else {
            BASE_URL = base_url;
        }
        mInterceptorList = interceptors;
        RestNetWorkManager.iNetworkRequiredInfo = iNetworkRequiredInfo;
        // The log tag is the application package name followed by "==http".
        initLogger(application.getApplicationInfo().packageName + "==http");
        isInit = true;
    }

    public static boolean isIsInit() {
        return isInit;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static List<Interceptor> getInterceptorList() {
        return mInterceptorList;
    }

    public static INetworkRequiredInfo getNetworkRequiredInfo() {
        return iNetworkRequiredInfo;
    }

    /**
     * 获取缓存的环境
     */
    public static String getEnvironment() {
        try {
            // Returns an empty string, not null, when nothing is stored or the lookup throws.
            return mContext.getApplicationContext().getSharedPreferences("environment", Context.MODE_PRIVATE).getString("base_url", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 存储变更环境url
     */
    public static void saveEnvironment(String base_url) {
        try {
            SharedPreferences.Editor editor = mContext.getApplicationContext().getSharedPreferences("environment", Context.MODE_PRIVATE).edit();
            editor.putString("base_url", base_url);
            // apply writes asynchronously, so a read right after still sees the new value in
            // memory.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeEnvironment(String baseUrl) {
        RestCreator.setBaseUrl(baseUrl);
    }

    /**
     * 日志配置
     *
     * @param tag 日志标签
     */
    private static void initLogger(String tag) {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(2)
                .methodOffset(0)
                .logStrategy(new CustomLogCatStrategy())
                .tag(tag)
                .build();

        // isLoggable only defers to the default, so this subclass changes nothing about which
        // priorities are logged.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return super.isLoggable(priority, tag);
            }
        });
    }
}
