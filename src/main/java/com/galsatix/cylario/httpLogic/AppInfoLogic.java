/*
 * Posts a GetNewsVersionRequest and turns the JSON reply into a GetNewsVersionResponse for the
 * caller. Both success and failure paths hop onto the activity's UI thread before touching the
 * callback, so QueryLogicCallBack handlers may update views directly. Parsing errors reach
 * errorEnd wrapped in a JsHttpException, the same channel as transport failures.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.GetNewsVersionRequest;
import com.galsatix.cylario.http.responseBean.GetNewsVersionResponse;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

public class AppInfoLogic {

    /**
     * 获取最新更多Action
     */
    public static void queryReplyAction(final Activity activity,
                                        final QueryLogicCallBack<GetNewsVersionResponse> callBack) {
        // No fields are set on the request here; with a null callBack the request is still sent
        // and the result dropped.
        BaseProtocol.postConnection(activity, new GetNewsVersionRequest(), new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The try also covers finishEnd, so an exception thrown inside the
                        // caller's handler lands in errorEnd as well.
                        try {
                            GetNewsVersionResponse newsVersionResponse = new Gson().fromJson(object.toString(),GetNewsVersionResponse.class);
                            if (callBack != null) callBack.finishEnd(newsVersionResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (callBack != null) callBack.errorEnd(new JsHttpException(ex));
                        }
                    }
                });
            }
            @Override
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) callBack.errorEnd(exception);
                    }
                });
            }
        });
    }
}
