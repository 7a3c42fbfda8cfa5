/*
 * Sends JSON POST requests and turns the server's JSON replies into results for callers. The
 * public postConnectionByJson wraps the private sender of the same name with a callback that reads
 * resultCode. A reply without resultCode, or with an ordinary code, goes to
 * HttpCallBack.SuccessAction. Token-expiry and device-conflict codes fail the caller and then push
 * the user out, either to the login screen through goLogin or by a local force-offline broadcast.
 * refreshToken uses the same sender to post the stored user id, device id and token, and reports
 * the new token or a JsHttpException through RefreshTokenCallback.
 */
package httpClient;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.BaseEventbusBean;

import com.google.gson.Gson;
import com.galsatix.jslifemodule.common.OfflineEvent;
import com.lzy.okhttputils.OkHttpUtils;

import config.AppConfig;
import config.CommonConfig;
import config.UserConfig;
import config.YouMengEvents;

import httpClient.httpRequestData.LoginRefreshTokenRequest;

import java.net.UnknownServiceException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import util.L;
import util.T;

public class HttpClient {


    public static final String LOG_TAG =  "http";

    /**
     * Server resultCode values, compared as strings: 3211 is checked both on ordinary replies and
     * in refreshToken, 1019 only on ordinary replies, and 3213 only on the refresh reply.
     */
    private static final String PHONE_DEVICE_ID_ERROR = "1019";
    private static final String REFRESH_TOKEN_DEVICE_ID_ERROR = "3211";
    private static final String REFRESH_TOKEN_NO_EXIST = "3213";

    /**
     * token过期
     */
    private static final String TOKEN_OVER_TIME = "1009";

    /**
     * Content type set on every request body by the private sender.
     */
    private static final String MDEIA_TYPE = "application/json; charset=utf-8";



    /**
     * Result channel for refreshToken: refreshSuccess gets the new token string, and refreshFail
     * gets the error, which is null when the transport error carried none.
     */
    private interface RefreshTokenCallback{
        void refreshSuccess(String data);
        void refreshFail(Exception e);
    }



    /**
     * Posts reqParam as JSON to reqUrl and sorts the reply; context is needed for the toast, the
     * login screen and the broadcast. A null callback is allowed because every branch checks it,
     * and the logout side effects still run.
     */
    public static void postConnectionByJson(final Context context,final String logTag, String reqUrl, String reqParam, final HttpCallBack callback) {
        postConnectionByJson(logTag, reqUrl, reqParam, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                L.e(LOG_TAG, "\n" + logTag + " HTTP 返回 Error ："+response+"       " + (e == null ? "" : e.getMessage()));
                // Any non-null response here is reported as UnknownServiceException, which gives
                // code 600 NOT_FIND_SERVICE. With no response the original error is sorted
                // instead: a SocketTimeoutException gives 200 NET_TIMEOUT, and a missing error
                // becomes an empty RuntimeException, which gives 500 JSON_ERROR.
                if (callback != null) {
                    if (response != null) {
                        callback.failAction(new JsHttpException(new UnknownServiceException()));
                    } else {
                        callback.failAction(new JsHttpException(e == null ? new RuntimeException("") : e));
                    }
                }
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) throws JSONException {
                L.i(LOG_TAG, "\n" + logTag + " HTTP 返回：" + jsonObject);
                // A null body fails the caller with code 400 NO_DATA in the final else.
                if (jsonObject != null) {
                    // The check looks only at the top-level key, so getString below always finds it.
                    if (!jsonObject.has("resultCode")) {//没有resultCode，直接返回数据
                        if(callback != null){
                            callback.SuccessAction(jsonObject);
                        }
                        return;
                    }

                    // The caller is failed on this branch; then the toast and the login screen
                    // follow.
                    if (TOKEN_OVER_TIME.equalsIgnoreCase(jsonObject.getString("resultCode"))) {//用户token过期
                        //弹出让用户进行登录
                        if(callback != null){
                            callback.failAction(new JsHttpException("token过期"));
                        }

                        T.show(context, "token过期", Toast.LENGTH_SHORT);
                        goLogin(context);

                    }else if(REFRESH_TOKEN_DEVICE_ID_ERROR.equalsIgnoreCase(jsonObject.getString("resultCode")) ||
                            PHONE_DEVICE_ID_ERROR.equalsIgnoreCase(jsonObject.getString("resultCode"))) {//切换设备错误，就是在别的地方进行登录，挤下线
                        // The OFFLINE message gives code 400, but getMessage returns an empty
                        // string, so the caller shows no text while the broadcast receiver handles
                        // the forced logout.
                        if(callback != null){
                            callback.failAction(new JsHttpException(JsHttpException.OFFLINE));
                        }
                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                        Intent intent = new Intent("com.galsatix.cylario.forceoffline");
                        broadcastManager.sendBroadcast(intent);
                    } else {
                        // Every other resultCode, including non-zero error codes, is passed on as
                        // success with the whole object, so callers must check resultCode
                        // themselves.
                        if(callback != null){
                            callback.SuccessAction(jsonObject);
                        }
                    }
                } else {
                    if(callback != null){
                        callback.failAction(new JsHttpException("数据为空"));
                    }
                }
            }
        });
    }


    /**
     * 跳到登录
     */
    private static void goLogin(Context context){
        // Records an event through YouMengEvents and posts one OfflineEvent and one
        // BaseEventbusBean, both carrying loginOut. It then opens the login activity by explicit
        // class name and leaves the stored user id and token unchanged.
        YouMengEvents.youMengOnEvent(context, "online_off_01");
        EventBus.getDefault().post(new OfflineEvent("loginOut"));
        EventBus.getDefault().post(new BaseEventbusBean<String>("loginOut", ""));
        Intent intent = new Intent();
        String value = "com.galsatix.cylario.activity.userinfo.LoginMainActivity";
        intent.setClassName("com.galsatix.cylario", value);
        context.startActivity(intent);

    }


    /**
     * 刷新token
     */
    public static void refreshToken(final Context context, final RefreshTokenCallback tokenCallback){
        // Builds the body from values stored for the current session; Gson then serializes
        // whatever the inherited setters filled in.
        LoginRefreshTokenRequest request = new LoginRefreshTokenRequest();
        request.setUserId(UserConfig.getUserId(context));
        request.setDeviceId(CommonConfig.getAppDeviceId(context));
        request.setToken(UserConfig.getUserToken(context));
        Gson gson = new Gson();
        String paramData = gson.toJson(request);
        // Calls the private sender directly, so the reply skips the public wrapper's handling; for
        // example, a 1009 reply here falls to the generic failure branch.
        postConnectionByJson("刷新token", HttpUrl.LOGIN_REFRASH_TOKEN_URL, paramData, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                L.e(LOG_TAG, "\n刷新token HTTP 返回 Error ："+response+"       " + (e == null ? "" : e.getMessage()));
                if(tokenCallback != null){
                    tokenCallback.refreshFail(e);
                }
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) throws JSONException {
                L.i(LOG_TAG, "\n刷新token HTTP 返回：" + jsonObject);
                // With no callback the reply is only logged, and the offline broadcast and login
                // redirect below are skipped as well.
                if(tokenCallback == null){   return;  }
                if (jsonObject == null) {
                    tokenCallback.refreshFail(new JsHttpException("数据为空"));
                    return;
                }
                // getString and getJSONObject throw JSONException when a key is missing or has the
                // wrong type, so a reply without resultCode or obj ends in the catch and fails
                // with JsHttpException(e).
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    // 0 is the only success code, and the token is read from obj.token: for
                    // example, a reply with resultCode 0 and obj.token abc passes abc to
                    // refreshSuccess.
                    if("0".equalsIgnoreCase(resultCode)) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        if(obj != null){
                            String token = obj.getString("token");
                            tokenCallback.refreshSuccess(token);
                        }else{
                            tokenCallback.refreshFail(new JsHttpException("obj数据为空"));
                        }

                    }else if(REFRESH_TOKEN_DEVICE_ID_ERROR.equalsIgnoreCase(resultCode)){//在其他地方登录，被挤下线

                        tokenCallback.refreshFail(new JsHttpException(JsHttpException.OFFLINE));
                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                        Intent intent = new Intent("com.galsatix.cylario.forceoffline");
                        broadcastManager.sendBroadcast(intent);

                    }else if(REFRESH_TOKEN_NO_EXIST.equalsIgnoreCase(resultCode)){//token不存在，跳转登录
                        // Unlike goLogin, this branch blanks the saved user id and token before
                        // opening the login screen, and takes the package name from AppConfig.
                        tokenCallback.refreshFail(new JsHttpException(""));
                        Intent intent = new Intent();
                        UserConfig.saveUserId(context, "");
                        UserConfig.saveUserToken(context, "");
                        String value = "com.galsatix.cylario.activity.userinfo.LoginMainActivity";
                        intent.setClassName(AppConfig.appPackageName, value);
                        context.startActivity(intent);


                    }else{
                        tokenCallback.refreshFail(new JsHttpException("服务出小差"));
                    }
                }catch (Exception e){
                    tokenCallback.refreshFail(new JsHttpException(e));
                }

            }
        });
    }



    /**
     * Builds the POST with OkHttpUtils and hands jsonCallback to execute, through which the reply
     * or error comes back.
     */
    private static void postConnectionByJson(final String taskLog, String reqUrl, String reqParam, final OkHttpJsonCallback jsonCallback) {
        // The tag is the hex of the hash of body plus URL, so identical calls share a tag;
        // Integer.toHexString reads the hash as unsigned, so 255 gives ff and -1 gives ffffffff.
        String tag = Integer.toHexString((reqParam + reqUrl).hashCode());
        L.i(LOG_TAG,taskLog + " HTTP请求 Url: " + reqUrl + " \n参数：" + reqParam);

        OkHttpUtils.post(reqUrl)
                .mediaType(MediaType.parse(MDEIA_TYPE))
                .tag(tag)
                .postJson(reqParam)
                .execute(jsonCallback);
    }

}
