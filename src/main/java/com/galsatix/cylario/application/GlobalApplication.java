/*
 * Sets up the process-wide application: it keeps a static instance, keeps the font scale at 1 and
 * clears stored location flags on every launch. Only when CommonConfig.getAgreement() is true does
 * it start the database, REST client, web engine, OkHttp, XMPP, crash handler, init service,
 * JVerification, JPush and BLE. Otherwise it calls JCollectionAuth.setAuth with false. It also
 * holds the current user, the selected person and location values in memory. Most other getters
 * and setters pass through to UserConfig storage.
 */
package com.galsatix.cylario.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.galsatix.cylario.exception.CrashHandler;
import com.galsatix.cylario.home.monitoring.MonitoringIntercomManager;
import com.galsatix.cylario.http.NetworkRequiredInfoImpl;
import com.galsatix.cylario.service.InitService;
import com.galsatix.cylario.utils.ScreenAdapter;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.CommunityPerson;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.common.VoipConfig;
import com.galsatix.jsvoip.utils.IntercomSocketManager;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.tencent.smtt.sdk.QbSdk;

import config.AppConfig;
import config.CommonConfig;
import config.Environment;
import config.HttpConfig;
import config.UserConfig;

import connective.JSXMPPProxy;

import database.DataBaseManager;

import httpClient.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import js.ble.service.client.JsBleClient;

import net.HttpUrl;
import net.RestNetWorkManager;
import net.interceptor.HttpLogger;

import okhttp3.logging.HttpLoggingInterceptor;

import org.litepal.LitePal;
import org.litepal.exceptions.GlobalException;

import util.L;
import util.ListUtils;
import util.MyLifecycleHandler;
import util.PreferencesUtils;
import util.StringUtils;

public class GlobalApplication extends VoipApplication {

    private static final String TAG = "GetuiSdkDemo";

    public static boolean isRegister;

    /**
     * Held in memory only, so it resets to an empty string with each new process.
     */
    private String userType = "";
    /**
     * Starts as an empty User; initAllSdk replaces it when a stored user id is found.
     */
    private User user = new User();
    private CommunityPerson selectPerson;
    private boolean isNeedInputName = false;
    private static GlobalApplication mInstance;
    private String locationCity;
    /**
     * Fixed default region string, returned until setLocationRegion replaces it.
     */
    private String locationRegion = "广东省深圳市";
    private String locProvince;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes outside the main dex are
        // loadable once the rest of startup begins.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            // On any call where the font scale is not 1, it is set back to 1. Text sizes then
            // ignore the system font-size setting.
            if (res.getConfiguration().fontScale != 1) {
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenAdapter.setup(this);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        // getInstance throws until this assignment has run, so the two calls above must not use
        // it.
        mInstance = this;
        MonitoringIntercomManager.getInstance().init(this);
        boolean isCommercialVersion = CommonConfig.getAgreement();
        // Runs on every launch, whether or not the SDKs are started.
        clearPosition();
        // When the flag is false, none of the SDKs or services in initAllSdk are started.
        if (isCommercialVersion) {
            initAllSdk();
        } else {
            JCollectionAuth.setAuth(this, false);
        }
    }

    private void initRestNetWork() {
        RestNetWorkManager.init(this,
                HttpUrl.BASE_HTTP_URL,
                null,
                new NetworkRequiredInfoImpl(this));
        L.d("httpxxx", "initRestNetWork --->>>this" + this);
        String http = RestNetWorkManager.getBaseUrl();
        // Each known base URL sets Environment.CURRENTENVIR and saves a matching label. An unknown
        // URL leaves both unchanged.
        if (http.equals("https://prod.example/")) {
            Environment.CURRENTENVIR = HttpConfig.PRODUCTION;
            UserConfig.saveDebugInfo(this, "PRODUCTION");
        } else if (http.equals("https://test.example/")) {
            Environment.CURRENTENVIR = HttpConfig.DEBUG;
            UserConfig.saveDebugInfo(this, "DEBUG");
        } else if (http.equals("https://test2.example/")) {
            UserConfig.saveDebugInfo(this, "DEBUGEVRTWO");
            Environment.CURRENTENVIR = HttpConfig.DEBUGTWO;
        } else if (http.equals("https://trial.example/")) {
            UserConfig.saveDebugInfo(this, "RUN");
            Environment.CURRENTENVIR = HttpConfig.RUN;
        } else if (http.equals("https://cloud.example/")) {
            UserConfig.saveDebugInfo(this, "ZHONGSHI");
            Environment.CURRENTENVIR = HttpConfig.ZHONGSHI;
        }
        AppConfig.getInstance().init(this.getApplicationContext());

        // The intercom socket host and port depend on the base URL. For the trial and cloud URLs
        // the host and port differ from the one chosen by the earlier test URL.
        if (http.equals("https://trial.example/")) {
            IntercomSocketManager.socketUrl = "203.0.113.10";
            IntercomSocketManager.socketPort = 8090;
        } else if (http.equals("https://cloud.example/")) {
            IntercomSocketManager.socketUrl = "203.0.113.11";
            IntercomSocketManager.socketPort = 15000;
        } else if (http.equals("https://test.example/")) {
            IntercomSocketManager.socketUrl = "203.0.113.12";
            IntercomSocketManager.socketPort = 40314;
        } else {
            IntercomSocketManager.socketUrl = httpClient.Constants.SOCKET;
            // Integer.parseInt throws NumberFormatException if SOCKET_PORT is not a plain integer.
            IntercomSocketManager.socketPort = Integer.parseInt(httpClient.Constants.SOCKET_PORT);
        }
    }

    private void initWebX5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // These settings are passed to QbSdk.initTbsSettings before initX5Environment is called.
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            // Both callbacks are empty, so startup does not wait for the web engine.
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        });
    }

    /**
     * Resets the sent-position flag and clears the stored latitude and longitude. Until a new fix
     * is saved, the location getters return their fallback values.
     */
    private void clearPosition() {
        L.d("cxz", "GlobalApplication clearPosition ");
        //清空保存的是否定位过的标志
        UserConfig.saveIsIsSendPosition(this, false);
        //清除原先保存的经纬度
        UserConfig.saveLocationLatitude(this, "");
        UserConfig.saveLocationLongitude(this, "");
    }

    /**
     * The order matters: the database comes first, and the REST client comes before anything that
     * may read Environment.CURRENTENVIR. This method is public, so it can also be called after
     * launch once the flag becomes true.
     */
    public void initAllSdk() {
        L.d("httpxxx", "initAllSdk --->>>");
        DataBaseManager.getInstance().init(this);
        initRestNetWork();
        initWebX5();
        PreferencesUtils.putUserBoolean(this, "DOWN_LINE_VIEW_SHOW", false);
        //初始化okhttp
        initOkHttp();

        // The user is marked as logged out on every SDK start.
        UserConfig.saveUserLoginStatus(this, false);
        //初始化黄猿是否连接状态
        initVoipConnectStatus();
        //初始化app配置,系统参数
        AppConfig.getInstance().init(this);
        //匿名登录openfire(XMPP),轮询直到连上
        JSXMPPProxy.getInstance().initBase(this, Constants.OPENFIRE, Constants.SERVICE_NAME, Constants.PORT, null, null, "android");
        JSXMPPProxy.getInstance().startPollConnect();
        //crash处理
        CrashHandler.getInstance().init(GlobalApplication.this);
        startService(new Intent(GlobalApplication.this, InitService.class));

        // The stored user is loaded from LitePal by user id, and the first match is used. If
        // nothing matches, the user is a new empty User. If there is no stored id, the current
        // user is kept.
        if (StringUtils.isNotEmpty(UserConfig.getUserId(this))) {
            List<User> userList = new ArrayList<>();
            userList.addAll(LitePal.where("userId = ? ", UserConfig.getUserId(this)).find(User.class));
            if (ListUtils.isEmpty(userList)) {
                this.user = new User();
            } else {
                this.user = userList.get(0);
            }
        }
        initSdk();
        JsBleClient.init(this);
    }

    private void initSdk() {
        Log.d(TAG, "initializing sdk...");
        JVerificationInterface.init(this, new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {
               L.d("JVerifycation", "i = " + i + ",s = " + s);
            }
        });
        JVerificationInterface.setDebugMode(false);
        // Sets collection authorization to true, the opposite of the false set in onCreate when
        // the SDKs are skipped.
        JCollectionAuth.setAuth(this, true);
        JPushInterface.init(this);
        // The JPush registration id is read right after init and saved through
        // CommonConfig.saveClientCID.
        String registrationId = JPushInterface.getRegistrationID(this);
        Log.e("http", "registrationId = " + registrationId);
        CommonConfig.saveClientCID(this, registrationId);
    }


    /**
     * Throws GlobalException if called before onCreate has set mInstance.
     */
    public static GlobalApplication getInstance() {
        if (mInstance == null) {
            throw new GlobalException("Application context is null. Maybe you haven't configured your application name with \"com.galsatix.cylario.common.GlobalApplication\" in your AndroidManifest.xml");
        }
        return mInstance;
    }

    private void initVoipConnectStatus() {
        VoipConfig.saveVoipViewStatus(this, false);
        L.d("XXXX", "Voip_View_Status GlobalApplication initVoipConnectStatus " + false);
    }


    private void initOkHttp() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs full request and response bodies through HttpLogger.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        OkHttpUtils.init(this);
        // Connect, read and write timeouts are each 30000 ms, which is 30 seconds. Cookies are
        // kept in a PersistentCookieStore.
        OkHttpUtils.getInstance()
                .setConnectTimeout(30000)
                .setReadTimeOut(30000)
                .setWriteTimeOut(30000)
                .addInterceptor(loggingInterceptor)
                .setCookieStore(new PersistentCookieStore());
    }

    public String getUserId_2() {
        return UserConfig.getUserId(this);
    }

    public void setUserId(String userId) {
        UserConfig.setUserId(this, userId);
    }

    public boolean isNeedInputName() {
        return UserConfig.getNeedInputName(this);
    }

    public void setNeedInputName(boolean needInputName) {
        UserConfig.saveNeedInputName(this, needInputName);
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public CommunityInfo getSelectedCommunity() {
        return UserConfig.getSelectCommunity(this);
    }

    public List<CommunityInfo> getCommunityList() {
        return UserConfig.getAllCommunity();
    }

    /**
     * If user is null, a new empty User is returned but not stored, so changes made to it are
     * lost.
     */
    public User getUser_2() {
        return user == null ? new User() : user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getSelectCommunityId() {
        return UserConfig.getSelectCommunityId(this);
    }

    public String getSelectCommunityName() {
        return UserConfig.getSelectCommunityName(this);
    }

    public void setSelectCommunityName(String selectCommunityName) {
        UserConfig.setSelectCommunityName(this, selectCommunityName);
    }

    public double getLocationLatitude() {
        // An empty stored latitude gives a fixed default value. Any other value is parsed with
        // Double.valueOf, which throws NumberFormatException for text that is not a number.
        return StringUtils.isEmpty(UserConfig.getLocationLatitude(this)) ? (double) 22.57107 : Double.valueOf(UserConfig.getLocationLatitude(this));
    }

    public double getLocationLongtitude() {
        // Same rule as the latitude getter: empty gives a fixed default, and anything else must
        // parse as a double.
        return StringUtils.isEmpty(UserConfig.getLocationLongitude(this)) ? (double) 114.04282 : Double.valueOf(UserConfig.getLocationLongitude(this));
    }

    /**
     * Null until setLocationCity is called. Like locProvince, it is held in memory only.
     */
    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationAddress() {
        return UserConfig.getLocationAddress(this);
    }

    public String getLocationRegion() {
        return locationRegion;
    }

    public void setLocationRegion(String locationRegion) {
        this.locationRegion = locationRegion;
    }

    public String getLocProvince() {
        return locProvince;
    }

    public void setLocProvince(String locProvince) {
        this.locProvince = locProvince;
    }

    public CommunityPerson getSelectPerson() {
        return selectPerson;
    }

    public void setSelectPerson(CommunityPerson selectPerson) {
        this.selectPerson = selectPerson;
    }
}
