/*
 * Three static entry points each build a lock-related request, stamp it with the user id from
 * UserConfig, and post it through BaseProtocol. Each reply is parsed with Gson on the activity's
 * UI thread and handed to a QueryLogicCallBack: finishEnd on success, errorEnd on transport or
 * parsing failure. No state is kept between calls, so they can be made in any order. The activity
 * passed in is held by the callback until the reply arrives, because runOnUiThread is called on it
 * then.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.LockCarRequest;
import com.galsatix.cylario.http.requestBean.LockQueryByCarNoRequest;
import com.galsatix.cylario.http.requestBean.LockQueryRequest;
import com.galsatix.cylario.http.responseBean.LockQueryResponse;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import org.json.JSONObject;

public class CarLockLogic {

    /**
     * 车锁列表获取Action
     */
    public static void lockQueryListAction(final Activity activity,
                                           final QueryLogicCallBack<LockQueryResponse> callBack) {
        // Only the user id is set; the response type is shared with lockQueryByCarNoAction, so
        // callers can handle both the same way.
        LockQueryRequest request = new LockQueryRequest();
        request.setUserId(UserConfig.getUserId(activity));
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // runOnUiThread posts to the UI thread, or runs at once if the network callback
                // already arrives on it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LockQueryResponse lockQueryResponse = new Gson().fromJson(object.toString(), LockQueryResponse.class);
                            // Because this call sits inside the try, an exception thrown by the
                            // caller's finishEnd is caught and reported again through errorEnd.
                            if (callBack != null) callBack.finishEnd(lockQueryResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Malformed JSON or a type mismatch in Gson ends here, wrapped so
                            // callers see one exception type for every failure.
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
                        // Transport failures are forwarded unchanged; a null callBack silently
                        // drops both outcomes.
                        if (callBack != null) callBack.errorEnd(exception);
                    }
                });
            }
        });
    }


    /**
     * 锁车/解锁Action
     */
    public static void lockCarAction(final Activity activity, String carNo,String parkId,String propertyCode, String lockOrUp,
                                     final QueryLogicCallBack<DefaultResponse> callBack) {
        // All five values are copied onto LockCarRequest as given, with no checks; lockOrUp, which
        // by the method's heading selects lock or unlock, is passed through untouched.
        LockCarRequest request = new LockCarRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setParkId(parkId);
        request.setLockOrUp(lockOrUp);
        request.setPropertyCode(propertyCode);
        request.setCarNo(carNo);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The reply is read only as a DefaultResponse; no lock-specific type
                            // is parsed here.
                            DefaultResponse lockCarResponse = new Gson().fromJson(object.toString(), DefaultResponse.class);
                            if (callBack != null) callBack.finishEnd(lockCarResponse);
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

    /**
     * 查询某车车锁信息
     */
    public static void lockQueryByCarNoAction(final Activity activity, String carNo,String parkId,
                                           final QueryLogicCallBack<LockQueryResponse> callBack) {
        // Same request shape as the list query plus parkId and carNo, and the reply reuses
        // LockQueryResponse, so callers can feed it to the same handling as lockQueryListAction.
        LockQueryByCarNoRequest request = new LockQueryByCarNoRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setParkId(parkId);
        request.setCarNo(carNo);
        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Failure handling mirrors the other two methods: parse errors and
                            // callback exceptions go to errorEnd, network failures are forwarded
                            // as they came.
                            LockQueryResponse lockQueryResponse = new Gson().fromJson(object.toString(), LockQueryResponse.class);
                            if (callBack != null) callBack.finishEnd(lockQueryResponse);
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
