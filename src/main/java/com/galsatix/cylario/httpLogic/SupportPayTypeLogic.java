/*
 * Asks the server which payment methods the selected community supports, optionally for one park,
 * and returns a filtered list on the UI thread. The reply is read field by field with org.json
 * instead of Gson. Only entries whose payType is WX, ZFB or JSJK are kept, and only the first of
 * each, so the resulting list holds at most three entries in reply order. Transport errors and any
 * exception while reading the reply reach errorEnd.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.galsatix.cylario.http.requestBean.QueryPayTypeRequest;
import com.galsatix.cylario.http.responseBean.PayTypeResponse;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.StringUtils;

public class SupportPayTypeLogic {

    public static void querySupportPayType(final Activity activity, final QueryLogicCallBack<PayTypeResponse> callBack) {
        // Queries without a park code by passing null as parkCode.
        querySupportPayType(activity, null, callBack);
    }

    public static void querySupportPayType(final Activity activity, String parkCode, final QueryLogicCallBack<PayTypeResponse> callBack) {
        QueryPayTypeRequest createRequest = new QueryPayTypeRequest();
        createRequest.setUserId(UserConfig.getUserId(activity));
        createRequest.setAreaId(UserConfig.getSelectCommunityId(activity));
        // The park code is set as given, null included.
        createRequest.setParkCode(parkCode);

        BaseProtocol.postConnection(activity, createRequest, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PayTypeResponse result = new PayTypeResponse();
                            // optString returns an empty string for a missing key, so resultCode
                            // and message are never null here.
                            result.setResultCode(object.optString("resultCode"));
                            result.setMessage(object.optString("message"));

                            List<PayTypeInfo> payTypeInfos = new ArrayList<>();

                            // A missing or non-array payTypeList leaves the list empty instead of
                            // raising an error, and optJSONObject gives null for elements that are
                            // not objects, which are then skipped.
                            JSONArray array = object.optJSONArray("payTypeList");
                            if (array != null) {
                                List<String> appendId = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    if (obj != null) {
                                        String payType = obj.optString("payType");
                                        // only WX, ZFB and JSJK are supported, each at most once
                                        if ((StringUtils.isEquals(payType, "WX") && !appendId.contains("WX")) ||
                                                (StringUtils.isEquals(payType, "ZFB") && !appendId.contains("ZFB")) ||
                                                (StringUtils.isEquals(payType, "JSJK") && !appendId.contains("JSJK"))) {
                                            // Recording the kept type makes any later repeat fail
                                            // the check, so the first entry's payTypeId wins. For
                                            // example, WX/a, ZFB/b, WX/c, CASH/d gives WX/a and
                                            // ZFB/b.
                                            appendId.add(payType);
                                            PayTypeInfo payTypeInfo = new PayTypeInfo();
                                            payTypeInfo.setPayTypeId(obj.optString("payTypeId"));
                                            payTypeInfo.setPayType(payType);
                                            payTypeInfos.add(payTypeInfo);
                                        }
                                    }
                                }
                            }

                            result.setPayTypeList(payTypeInfos);

                            // An exception thrown by finishEnd falls into the same catch and is
                            // reported again through errorEnd.
                            if (callBack != null) {
                                callBack.finishEnd(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                JsHttpException ex = new JsHttpException(e);
                                callBack.errorEnd(ex);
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
