/*
 * Builds two request objects from the caller's arguments plus values stored in UserConfig, posts
 * each through BaseProtocol.postConnection, and relays the outcome to a QueryLogicCallBack of
 * DefaultResponse. Both methods share one reply path: the HTTP callback hops to the Activity's UI
 * thread, parses the JSON body with Gson, then calls finishEnd on success or errorEnd on a network
 * or parsing failure. Nothing is kept between calls, so the two methods can be used in any order.
 */
package com.galsatix.jsvoip.http;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import org.json.JSONObject;

public class VoipOpenDoorLogic {
    /**
     * Fields from communityInfo are optional: when it is null, the area id, person id and operate
     * mode stay unset and only user, equipment, voip flag and card id are sent.
     */
    public static void voipOpenDoorRequest(final Activity context, String equipmentId, String isVoip,
                                           String cardId, CommunityInfo communityInfo, final QueryLogicCallBack<DefaultResponse> callBack){
        VoipOpenDoorRequest request=new VoipOpenDoorRequest();
        request.setUserId(UserConfig.getUserId(context));
        request.setEquipmentId(equipmentId);
        request.setIsVoip(isVoip);
        request.setCardId(cardId);
        if (communityInfo != null){
            request.setAreaId(communityInfo.getAreaId());
            // When UserConfig.isAuth is true the person id comes from getSelectAuthPersonId;
            // otherwise communityInfo's own person id is used.
            if (UserConfig.isAuth(context)) {
                request.setPersonId(UserConfig.getSelectAuthPersonId(context));
            }else {
                request.setPersonId(communityInfo.getPersonId());
            }
            request.setOperateMode(communityInfo.getOperateMode());
        }
        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // The reply is moved to the Activity's UI thread before parsing, so callback code
                // may touch views; callBack may be null, and then the result is simply dropped.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DefaultResponse response = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(response);
                            }
                        } catch (Exception e) {
                            // A body Gson cannot map is wrapped in JsHttpException and reported
                            // through errorEnd, the same path a network failure takes.
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }

    public static void saveVideoLogAction(final Activity context, String equipId, String startTime, String endTime, int length,
                                          final QueryLogicCallBack<DefaultResponse> callBack) {
        SaveVideoLogRequest request=new SaveVideoLogRequest();
        // The area id is read from UserConfig's selected community id rather than passed in by the
        // caller.
        request.setAreaId(UserConfig.getSelectCommunityId(context));
        request.setUserId(UserConfig.getUserId(context));
        request.setEquipId(equipId);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        // The duration is sent as text, e.g. length 45 becomes "45".
        request.setLength(String.valueOf(length));
        BaseProtocol.postConnection(context, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DefaultResponse response = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
                            }
                        }
                    }
                });
            }

            @Override
            public void failAction(final JsHttpException exception) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        });
    }


}
