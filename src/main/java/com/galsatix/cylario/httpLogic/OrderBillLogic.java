/*
 * Creates an order for extending a rental card. The user id and selected community id from
 * UserConfig, plus the card id, month count and total price, go into one request posted via
 * BaseProtocol. Gson parses the JSON reply into OrderDelayGenerateResponse on the activity's UI
 * thread before it reaches the callback.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.OrderDelayGenerateRequest;
import com.galsatix.cylario.http.responseBean.OrderDelayGenerateResponse;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

public class OrderBillLogic {
    /**
     * 租赁订单延期生成订单
     *
     * @param activity
     * @param cardId
     * @param month
     * @param totalPrice
     * @param callBack
     */
    public static void orderDelayGenerateAction(final Activity activity,
                                                String cardId, int month, double totalPrice,
                                                final QueryLogicCallBack<OrderDelayGenerateResponse> callBack) {
        OrderDelayGenerateRequest request = new OrderDelayGenerateRequest();
        request.setUserId(UserConfig.getUserId(activity));
        request.setAreaId(UserConfig.getSelectCommunityId(activity));
        request.setCardId(cardId);
        // Numbers are sent as decimal strings, so month 3 becomes "3". totalPrice uses
        // Double.toString: 120 becomes "120.0" and 99.5 becomes "99.5". Prices of 10,000,000 or
        // more switch to exponent form, such as "1.0E7".
        request.setMonth(String.valueOf(month));
        request.setTotalPrice(String.valueOf(totalPrice));

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions from parsing and from finishEnd are both caught here. Each is
                        // passed to errorEnd as a wrapped JsHttpException.
                        try {
                            OrderDelayGenerateResponse result = new Gson().fromJson(
                                    object.toString(), OrderDelayGenerateResponse.class);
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
