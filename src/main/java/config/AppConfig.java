/*
 * Loads the app's settings at startup. init reads the version code, version name and package name
 * from PackageManager, records the current network state, then reads a fixed list of keys from an
 * asset properties file through PropertiesUtil. Each value goes into a field here, and most are
 * also copied into static fields of httpClient.Constants, with one going to common.Constants.
 * Storage paths are built under the SD card root, and each folder is created as soon as its path
 * is known. The getters only return stored values, so before init runs they return the field
 * defaults, 0 or null.
 */
package config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import broadcastreceiver.NetChangeReceiver;

import httpClient.Constants;

import java.util.Map;

import util.FileUtils;
import util.L;
import util.NetUtil;
import util.PropertiesUtil;
import util.SystemUtils;
import util.T;

/**
 * 应用配置信息 
 **/
public class AppConfig {

    /**
     * Created eagerly when the class loads, so getInstance returns this same object on every call.
     */
    private  static AppConfig INSTANCE = new AppConfig();
    /**
     * Static, and set by init from PackageInfo. It stays 0, and versionName stays null, if init
     * has not run or the package lookup failed.
     */
    private static int versionNo;
    private static String versionName;
    /**
     * This default is replaced by the real package name in init and can also be replaced through
     * setAppPackageName.
     */
    public static String appPackageName = "com.galsatix.cylario";

    /**
     * Evaluated once at class load. Every path field below starts with this value.
     */
    private static String sdCardPath =  FileUtils.getSDCardPath();//获取sd卡的存储绝对路径
    /**
     * Static default that init replaces with the SD card root plus the asset value for
     * file.path.log.
     */
    private static String fileCrashLogPath = sdCardPath+"/.galsatix/.log/";//Crash异常捕捉日志路径
    /**
     * Static field, but it is written by init and by the instance setter setAppEnvironment, so it
     * is shared across all callers.
     */
    private static String appEnvironment;

    private Context mContext;
    private String appVersionType;
    private String openfireAddress;
    private String openfireServerName;
    private String openfirePort;
    private String yunServerJID;
    private String voipServerAddress;
    private String baseHttpUrl;
    private String baseNewHttpUrl;
    private String webBaseUrl;
    private String webAttendanceUrl;
    private String uploadImgUrl;
    private String signatoryCloudJid;
    private String jtc_web_base_url;
    private String yunServerAdddress;

    /**
     * init reads these by position, keys[0] through keys[24]. Inserting or reordering a key
     * therefore shifts every value after it into the wrong field, so a new key should be appended
     * and read with the next index.
     */
    private String[] keys = new String[]{"app.version.type", "crash.email", "app.environment", "openfire.address", "openfire.server.name", "openfire.server.port",
            "yun.server.jid", "yun.server.address", "voip.server.address", "base_http_url", "base_new_http_url","web_base_url", "web_attendance_url", "upload_img_url", "signatory.yun.server.jid",
            "cache.path.file", "cache.path.pic", "file.path.log", "pic.path.avatar", "pic.path.qrcode", "pic.path.ad", "temp.path.pic", "app.socket.ip", "app.socket.port","jtc_web_base_url"};
    /**
     * Defaults that are used only until init replaces them with paths built from the asset values.
     */
    private String fileCachePath = sdCardPath+"/.galsatix/.cache/.file/";
    private String picTempPath = sdCardPath+"/.galsatix/.cache/.pic/";
    private String picUserAvatarPath = sdCardPath+"/.galsatix/.pic/.avatar/";
    private String picQRcodePath = sdCardPath+"/.galsatix/.pic/.QRCode/";
    private String picADPath = sdCardPath+"/.galsatix/.pic/.AD/";
    private String tempPicPath = sdCardPath+"/.galsatix/.temp/.pic/";


    private String crashEmail = "crash@mail.example";
    private String socket;
    private String socket_port;


    /**
     * Private, so INSTANCE is the only object made.
     */
    private AppConfig(){

    }

    public static AppConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppConfig();
        }
        return INSTANCE;
    }

    /**
     * Call this once with a Context before reading any getter. A failed package lookup is only
     * printed and the property loading still runs. mContext is stored before loading because the
     * property read and the failure toast both use it.
     */
    public void init(Context context){
        L.d(getClass(), "开始初始化APP配置信息====");
        PackageManager manager = context.getPackageManager();
        try {
            SystemUtils.showDeviceInfo();
            // Flag 0 asks for the basic PackageInfo only, which is enough for the version code,
            // version name and package name.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionNo = info.versionCode;
            L.d(getClass(), "versionNo=" + versionNo);
            versionName = info.versionName;
            L.d(getClass(), "versionName=" + versionName);
            appPackageName = info.packageName;
            L.d(getClass(), "appPackageName=" + appPackageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.mContext = context;
        // Seeds NetChangeReceiver's static status so network state is known before the first
        // change broadcast.
        NetChangeReceiver.netWorkStatus= NetUtil.getNetworkState(this.mContext);
        try {

            // One call reads every key in the array. A key missing from the map yields null
            // through Map.get, and that null is then stored and copied as is.
            Map<String, String> defaultAssetProperties = PropertiesUtil.getAssetDefaultProperties(mContext, keys);
            appVersionType = defaultAssetProperties.get(keys[0]);
            crashEmail = defaultAssetProperties.get(keys[1]);

            appEnvironment = defaultAssetProperties.get(keys[2]);
            openfireAddress = defaultAssetProperties.get(keys[3]);
            // Copied into the shared static Constants so other code can read it without holding
            // this instance.
            Constants.OPENFIRE = openfireAddress;
            L.d(getClass(), "openfireAddress=" + openfireAddress);
            openfireServerName = defaultAssetProperties.get(keys[4]);
            Constants.SERVICE_NAME = openfireServerName;
            openfirePort = defaultAssetProperties.get(keys[5]);
            Constants.PORT = openfirePort;
            L.d(getClass(), "openfirePort=" + openfirePort);

            yunServerJID = defaultAssetProperties.get(keys[6]);
            // This goes to common.Constants, a different class from the imported
            // httpClient.Constants used for the other values.
            common.Constants.CLOUD_JID = yunServerJID;
            L.d(getClass(), "yunServerJID=" + yunServerJID);

            yunServerAdddress = defaultAssetProperties.get(keys[7]);
            // Handed to Constants.setSelectService rather than assigned to a field like the other
            // values.
            Constants.setSelectService(yunServerAdddress);
            L.d(getClass(), "yunServerAdddress=" + yunServerAdddress);

            //VoIP服务器地址
            voipServerAddress = defaultAssetProperties.get(keys[8]);
            Constants.VOIP_SERVER_ADDRESS = voipServerAddress;
            L.d(getClass(), "voipServerAddress=" + voipServerAddress);

            baseHttpUrl = defaultAssetProperties.get(keys[9]);
            Constants.BASE_HTTP_URL = baseHttpUrl;
            L.d(getClass(), "baseHttpUrl=" + baseHttpUrl);

            baseNewHttpUrl = defaultAssetProperties.get(keys[10]);
            Constants.BASE_NEW_HTTP_URL = baseNewHttpUrl;
            L.d(getClass(), "baseNewHttpUrl=" + baseNewHttpUrl);

            webBaseUrl = defaultAssetProperties.get(keys[11]);
            Constants.WEB_BASE_URL = webBaseUrl;
            L.d(getClass(), "webBaseUrl=" + webBaseUrl);

            webAttendanceUrl = defaultAssetProperties.get(keys[12]);
            Constants.WEB_ATTENDANCE_URL = webAttendanceUrl;
            L.d(getClass(), "webBaseUrl=" + webAttendanceUrl);

            uploadImgUrl = defaultAssetProperties.get(keys[13]);
            Constants.UPLOAD_IMG_URL = uploadImgUrl;
            L.d(getClass(), "uploadImgUrl=" + uploadImgUrl);

            signatoryCloudJid = defaultAssetProperties.get(keys[14]);
            Constants.SIGNATORY_CLOUD_JID = signatoryCloudJid;
            L.d(getClass(), "signatoryCloudJid=" + signatoryCloudJid);

            // The asset value is appended directly to the SD card root, so it must start with a
            // separator. For example, "/sdcard" plus "/.galsatix/.cache/.file/" gives
            // "/sdcard/.galsatix/.cache/.file/". Each folder is created as soon as its path is
            // known.
            fileCachePath= sdCardPath + defaultAssetProperties.get(keys[15]);
            FileUtils.makeFolders(fileCachePath);

            picTempPath = sdCardPath + defaultAssetProperties.get(keys[16]);
            FileUtils.makeFolders(picTempPath);

            // Replaces the static crash log path, so getFileCrashLogPath returns the asset-based
            // path after a successful init.
            fileCrashLogPath = sdCardPath + defaultAssetProperties.get(keys[17]);
            FileUtils.makeFolders(fileCrashLogPath);

            picUserAvatarPath = sdCardPath + defaultAssetProperties.get(keys[18]);
            FileUtils.makeFolders(picUserAvatarPath);

            picQRcodePath = sdCardPath + defaultAssetProperties.get(keys[19]);
            FileUtils.makeFolders(picQRcodePath);

            picADPath = sdCardPath + defaultAssetProperties.get(keys[20]);
            FileUtils.makeFolders(picADPath);

            tempPicPath = sdCardPath + defaultAssetProperties.get(keys[21]);
            FileUtils.makeFolders(tempPicPath);

            socket = defaultAssetProperties.get(keys[22]);
            Constants.SOCKET = socket;
            L.d(getClass(), "socket=" + socket);
            socket_port = defaultAssetProperties.get((keys[23]));
            Constants.SOCKET_PORT = socket_port;
            L.d(getClass(), "socket_port=" + socket_port);

            jtc_web_base_url = defaultAssetProperties.get(keys[24]);
            Constants.JTC_WEB_BASE_URL = jtc_web_base_url;
            L.d(getClass(), "jtc_web_base_url=" + jtc_web_base_url);
        }catch (Exception e){
            T.showShort(mContext, "加载基本配置信息失败");
            e.printStackTrace();
        }
    }

    public String getAppVersionType() {
        return appVersionType;
    }

    public static String getAppPackageName() {
        return appPackageName;
    }

    /**
     * Static setter that overwrites the value init read from PackageInfo.
     */
    public static void setAppPackageName(String appPackageName) {
        AppConfig.appPackageName = appPackageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public  String getFileCrashLogPath() {
        return fileCrashLogPath;
    }

    /**
     * Null until init has run.
     */
    public Context getmContext() {
        return mContext;
    }

    /**
     * 获取当前软件版本号
     */
    public int getVersionNo() {
        return versionNo;
    }

    public String getCrashEmail() {
        return crashEmail;
    }

    public String getOpenfireAddress() {
        return openfireAddress;
    }

    public String getOpenfireServerName() {
        return openfireServerName;
    }

    public String getOpenfirePort() {
        return openfirePort;
    }

    public String getYunServerJID() {
        return yunServerJID;
    }

    public String getFileCachePath() {
        return fileCachePath;
    }

    public String getPicTempPath() {
        return picTempPath;
    }

    public String getPicUserAvatarPath() {
        return picUserAvatarPath;
    }

    public String getPicQRcodePath() {
        return picQRcodePath;
    }

    public String getPicADPath() {
        return picADPath;
    }

    public  String getAppEnvironment() {
        return appEnvironment;
    }

    /**
     * An instance method that writes the static field, so the change is seen through every
     * reference.
     */
    public void setAppEnvironment(String appEnvironment) {
        AppConfig.appEnvironment = appEnvironment;
    }

    public String getTempPicPath() {
        return tempPicPath;
    }

    /**
     * Overrides the path that init built, but it creates no folder for the new path.
     */
    public void setTempPicPath(String tempPicPath) {
        this.tempPicPath = tempPicPath;
    }
}
