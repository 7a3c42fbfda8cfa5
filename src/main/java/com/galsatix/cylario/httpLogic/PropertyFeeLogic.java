/*
 * Builds property-fee requests from the caller's arguments plus the stored user and
 * selected-community values, posts them through BaseProtocol, and passes the parsed result to a
 * QueryLogicCallBack. Both methods take the same path: fill a request bean, wrap an HttpCallBack
 * whose success and failure handlers switch to the activity's UI thread, then post. On success the
 * JSON is mapped with Gson into the matching response class, and a mapping error is reported
 * through errorEnd wrapped in a JsHttpException. A null callBack is accepted and the result is
 * then simply dropped.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.GeneratePropertyFeeOrderRequest;
import com.galsatix.cylario.http.requestBean.QueryPropertyFeeRequest;
import com.galsatix.cylario.http.responseBean.GeneratePropertyFeeOrderResponse;
import com.galsatix.cylario.http.responseBean.QueryPropertyFeeResponse;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

public class PropertyFeeLogic {
    /**
     * Queries the fee bill for one month; billDate goes into setMonth unchanged, with no format
     * check here.
     */
    public static void queryPropertyFeeAction(final Activity activity,String billDate, final QueryLogicCallBack<QueryPropertyFeeResponse> callBack) {
        QueryPropertyFeeRequest reqBody = new QueryPropertyFeeRequest();
        reqBody.setUserId(UserConfig.getUserId(activity));
        reqBody.setAreaId(UserConfig.getSelectCommunityId(activity));
        reqBody.setMonth(billDate);

        // Both handlers post to runOnUiThread, so the callback runs on the UI thread and may
        // update views, whatever thread BaseProtocol reports on.
        HttpCallBack httpCallBack = new HttpCallBack() {

            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing stays inside the try so that malformed JSON or mismatched
                            // field types become an errorEnd call instead of an exception thrown
                            // on the UI thread.
                            Gson gson = new Gson();
                            QueryPropertyFeeResponse resBody = gson.fromJson(
                                    object.toString(), QueryPropertyFeeResponse.class);
                            if(callBack != null) {
                                callBack.finishEnd(resBody);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
                            }
                        }
                    }
                });
            }

            // Transport failures are forwarded as the same JsHttpException, without wrapping.
            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        };
        // The outcome reaches the caller only through httpCallBack.
        BaseProtocol.postConnection(activity, reqBody, httpCallBack);
    }

    /**
     * Creates a payment order for one fee. The caller supplies the fee id, house number,
     * description, month and the only-property-fee flag, all as strings. User id, community id and
     * name, and person name are read from UserConfig.
     */
    public static void generatePropertyFeeOrderAction(final Activity activity, String feeId, String houseNo, String feeDesc, String billMonth, String isOnlyPropertyFee, final QueryLogicCallBack<GeneratePropertyFeeOrderResponse> callBack) {
        GeneratePropertyFeeOrderRequest reqBody = new GeneratePropertyFeeOrderRequest();
        reqBody.setUserId(UserConfig.getUserId(activity));
        reqBody.setAreaId(UserConfig.getSelectCommunityId(activity));
        reqBody.setFeeId(feeId);
        reqBody.setHouseNo(houseNo);
        reqBody.setFeeDesc(feeDesc);
        reqBody.setMonth(billMonth);
        reqBody.setAreaName(UserConfig.getSelectCommunityName(activity));
        reqBody.setPersonName(UserConfig.getSelectPersonName(activity));
        // The flag is passed through as the caller's string, unparsed.
        reqBody.setIsOnlypropertyFee(isOnlyPropertyFee);
        HttpCallBack httpCallBack = new HttpCallBack() {

            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // The response is mapped the same way as in the query, with the same
                            // routing to finishEnd or errorEnd.
                            GeneratePropertyFeeOrderResponse resBody = gson.fromJson(
                                    object.toString(), GeneratePropertyFeeOrderResponse.class);
                            if(callBack != null) {
                                callBack.finishEnd(resBody);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(callBack != null) {
                                callBack.errorEnd(new JsHttpException(e));
                            }
                        }
                    }
                });
            }

            public void failAction(final JsHttpException exception) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack != null) {
                            callBack.errorEnd(exception);
                        }
                    }
                });
            }
        };
        BaseProtocol.postConnection(activity, reqBody, httpCallBack);

    }
}
