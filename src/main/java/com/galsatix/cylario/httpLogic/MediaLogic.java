/*
 * Requests media information for the logged-in user. The request carries only the user id from
 * UserConfig and is posted through BaseProtocol. The JSON reply is parsed by Gson into
 * MediaResponse on the activity's UI thread before reaching the callback. Parse errors, including
 * ones thrown by finishEnd, arrive at errorEnd wrapped in a JsHttpException, while transport
 * failures pass their own exception through.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.QueryMediaRequest;
import com.galsatix.cylario.http.responseBean.MediaResponse;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

public class MediaLogic {

    /**
     * 媒体信息
     *
     * @param activity
     * @param callBack
     */
    public static void queryQueryMediaInfo(final Activity activity,
                                           final QueryLogicCallBack<MediaResponse> callBack) {
        // Unlike the community-scoped queries, no area id is set, so the selected community plays
        // no part in this request.
        QueryMediaRequest request = new QueryMediaRequest();
        request.setUserId(UserConfig.getUserId(activity));

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MediaResponse result = new Gson().fromJson(
                                    object.toString(), MediaResponse.class);
                            // A null callBack is allowed; the reply is then parsed and discarded.
                            if (callBack != null) {
                                callBack.finishEnd(result);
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
