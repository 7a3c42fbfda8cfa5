package com.galsatix.jspushlibrary.getuipush.pushLogic;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.galsatix.jspushlibrary.getuipush.ResponseBean.UserBindCidResponse;
import com.galsatix.jspushlibrary.getuipush.ResquestBean.UserBindCidRequest;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

import util.L;

public class BindCIDLogic {

    /**
     * Shared by every call; a new bindCid resets it, so overlapping binds share one retry budget.
     */
    private static int queryCount ;

    public static void bindCid(final Context mContext, final String clientId, final QueryLogicCallBack<UserBindCidResponse> callBack){

        // Alias is "jsh" plus the user id, e.g. user 42 gives "jsh42"; the same string goes to
        // JPush and to the server.
        final String alias = "jsh" + UserConfig.getUserId(mContext);//个推拼接字符串。

        final    String channelId ="cylario_" + clientId;

        JPushInterface.setAlias(mContext.getApplicationContext(), 0, alias);

        queryCount = 0;

        final UserBindCidRequest request = new UserBindCidRequest ();
        request.setUserId(UserConfig.getUserId(mContext));
        request.setClientId(clientId);
        request.setAlias(alias);
        request.setSound("shake_stop_voice");
        request.setNotificationChannel(channelId);
        postConnection(mContext, request, callBack);

    }

    private static void postConnection(final Context mContext, final UserBindCidRequest request, final QueryLogicCallBack<UserBindCidResponse> callBack) {


        BaseProtocol.postConnection(mContext, request, new HttpCallBack() {
            @Override
            public void SuccessAction(JSONObject jsonData) {

                try {

                    UserBindCidResponse  userBindCidbean = new Gson().fromJson(jsonData.toString(),
                            UserBindCidResponse.class);
                    if(callBack!=null){
                        callBack.finishEnd(userBindCidbean);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    if(callBack!=null){
                        callBack.errorEnd(new JsHttpException(e));
                    }
                }
            }

            @Override
            public void failAction(JsHttpException e) {

                // Counting from 0, at most five requests are sent before errorEnd; errors not
                // counted as network errors go to errorEnd at once.
                L.d("http", "是网络异常？ = " + isNetException(mContext,e) + "； 第" + queryCount + "次绑定");

                // 网络异常时最多重试4次，每次间隔1秒
                if(isNetException(mContext,e) && queryCount < 4){
                    L.d("http","网络异常  绑定 个推CID  第"+queryCount+"次失败");
                    queryCount ++;
                    // This Handler binds to the looper of the thread running failAction, so the
                    // retry runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postConnection(mContext,request,callBack);
                        }
                    },1000);
                }else {
                    if(callBack!=null){
                        callBack.errorEnd(e);
                    }
                }

            }
        });
    }

    private static boolean isNetException(final Context mContext,JsHttpException e){
        // NET_NO, NET_TIMEOUT and NET_ERROR count as network errors, along with whatever isNetError reports.
        return e.getCode() == JsHttpException.NET_ERROR || e.getCode() == JsHttpException.NET_NO || e.getCode() == JsHttpException.NET_TIMEOUT || e.isNetError(mContext);
    }

}
