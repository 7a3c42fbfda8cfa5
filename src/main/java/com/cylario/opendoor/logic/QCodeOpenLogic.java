/*
 * Sends a PasspopedomRequest built from the user id and the selected community id stored in
 * UserConfig. BaseProtocol posts it, then calls back into one of two handlers. Each handler
 * switches to the activity's UI thread before it reports. On success the JSON is mapped to a
 * PasspopedomResponse and given to finishEnd; on failure the JsHttpException goes to errorEnd. A
 * null callBack means the result is silently dropped.
 */
package com.cylario.opendoor.logic;

import android.app.Activity;

import com.google.gson.Gson;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpRequestData.PasspopedomResponse;
import httpClient.httpResponseData.PasspopedomRequest;

import org.json.JSONObject;

public class QCodeOpenLogic {
    public static void passpopedomRequestAction(final Activity activity, final QueryLogicCallBack<PasspopedomResponse> callBack) {
        final PasspopedomRequest
                request = new PasspopedomRequest();
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setUserId(UserConfig.getUserId(activity));
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Parsing and delivery both run on the UI thread, so the callback may touch views
                // directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If Gson cannot map the JSON to PasspopedomResponse, it throws; the
                            // catch below reports that through errorEnd instead of finishEnd.
                            PasspopedomResponse response = new Gson().fromJson(object.toString(), PasspopedomResponse.class);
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
                // Network failures also cross to the UI thread, so both outcomes reach the caller
                // on the same thread.
                activity.runOnUiThread(new Runnable() {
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
