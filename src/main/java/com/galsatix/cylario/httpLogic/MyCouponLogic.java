/*
 * Queries the current user's coupons: one call lists coupons of a given status, the other fetches
 * unread coupon information. Both put the UserConfig user id into a request and post it through
 * BaseProtocol. On the activity's UI thread, Gson parses the JSON into the typed response for
 * finishEnd. Parse failures, including exceptions from finishEnd itself, reach errorEnd wrapped in
 * a JsHttpException; transport failures pass through unchanged.
 */
package com.galsatix.cylario.httpLogic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.cylario.http.requestBean.CouponListRequest;
import com.galsatix.cylario.http.requestBean.CouponUnReadRequest;
import com.galsatix.cylario.http.responseBean.CouponListResponse;
import com.galsatix.cylario.http.responseBean.CouponUnReadResponse;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

/**
 * 我的优惠券逻辑
 */
public class MyCouponLogic {

    /**
     * 优惠券列表
     *
     * @param couponsStatus 优惠券状态
     * @param callBack
     */
    public static void queryCouponList(final Activity activity, String couponsStatus,
                                       final QueryLogicCallBack<CouponListResponse> callBack) {
        CouponListRequest request = new CouponListRequest();
        request.setUserId(UserConfig.getUserId(activity));
        // couponsStatus is sent as given, with no check here.
        request.setCouponsStatus(couponsStatus);
        // Paging is fixed, so only the first page, sized 100, is ever requested. No later page is
        // fetched.
        request.setPageIndex("1");
        request.setPageSize("100");

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                // Posting to the UI thread lets the callback touch views directly. The activity
                // stays referenced until the response arrives.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CouponListResponse result = new Gson().fromJson(
                                    object.toString(), CouponListResponse.class);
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

            // Transport errors are handed on as the original JsHttpException, not rewrapped.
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

    /**
     * 查询未读优惠券
     *
     * @param activity
     * @param callBack
     */
    public static void queryUnReadCoupon(final Activity activity,
                                         final QueryLogicCallBack<CouponUnReadResponse> callBack) {
        CouponUnReadRequest request = new CouponUnReadRequest();
        // The unread query sends only the user id, with no community or paging fields.
        request.setUserId(UserConfig.getUserId(activity));

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CouponUnReadResponse result = new Gson().fromJson(
                                    object.toString(), CouponUnReadResponse.class);
                            // A null callBack is tolerated; the parsed result is then dropped.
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
