/*
 * Sends app requests as JSON POSTs. Each of the two public entry points first fills shared fields
 * on the request object, then serializes it with Gson and hands the string, together with the
 * request's log tag and URL, to HttpClient. The token path adds user and device identity. The
 * no-token path sets only the device id and clears the token.
 */
package httpClient;

import android.content.Context;

import com.google.gson.Gson;

import config.AppConfig;
import config.CommonConfig;
import config.UserConfig;

import entity.MobileInfo;

import util.SystemUtils;

/**
 * 封装网络请求公共资源
 */

public class BaseProtocol {

    /**
     * Every setter must run before requestToJson, because the JSON is a snapshot of the request
     * object at that moment. Fields set afterwards would not be sent.
     */
    public static void postConnection(Context context, RequestBase protocol, HttpCallBack httpCallBack) {
        //设置网络请求的公共头部
        String token = UserConfig.getUserToken(context);
        protocol.setToken(token);
        MobileInfo mInfo = SystemUtils.getPhoneInfo(context);
        protocol.setDeviceId(CommonConfig.getAppDeviceId(context));
        // The terminal model field is filled with MobileInfo's getMobileImsi value.
        protocol.setTerminalModel(mInfo.getMobileImsi());
        protocol.setAppVersion(AppConfig.getInstance().getVersionName());
        protocol.setSysVersion(mInfo.getSysVersion());
        protocol.setUserId(UserConfig.getUserId(context));
        String json = requestToJson(protocol);
        postConnectionByJson(context, protocol.getLogTag(), protocol.getUrl(), json, httpCallBack);
    }


    /**
     * The token is cleared explicitly, so a token left on a reused request object is not sent.
     * With Gson's default settings, a null field is omitted from the JSON. User id and version
     * fields are not set on this path and keep whatever the object already holds.
     */
    public static void postConnectionNoToken(Context context, RequestBase protocol, HttpCallBack httpCallBack) {
        protocol.setDeviceId(CommonConfig.getAppDeviceId(context));
        protocol.setToken(null);
        String json = requestToJson(protocol);
        postConnectionByJson(context, protocol.getLogTag(), protocol.getUrl(), json, httpCallBack);
    }


    /**
     * @param context  上下文
     * @param logTag   日志输出的tag
     * @param url      本次请求的网络地址
     * @param json     协议的json字符串格式
     * @param callBack 请求结果回调
     */
    private static void postConnectionByJson(Context context, final String logTag, String url, String json, HttpCallBack callBack) {
        HttpClient.postConnectionByJson(context, logTag, url, json, callBack);
    }

    /**
     * 将请求对象序列化为json字符串
     */
    private static String requestToJson(RequestBase request) {
        // toJson(Object) uses the runtime class, so fields declared in the concrete request
        // subclass are serialized along with RequestBase's own fields.
        Gson gson = new Gson();
        return gson.toJson(request);
    }

}
