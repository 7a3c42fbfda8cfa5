/*
 * Asks the server for a coupon's share content and delivers a CouponShareResponse on the UI
 * thread. The request carries the plan, channel and coupon numbers plus the current user id. It is
 * posted via BaseProtocol.postConnection, and the JSON reply is parsed with Gson. callBack then
 * gets finishEnd, or errorEnd on a network or parse failure. A null callBack drops the result.
 */
package httpClient.publicLogic;

import android.app.Activity;

import com.google.gson.Gson;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpRequestData.CouponShareRequest;
import httpClient.httpResponseData.CouponShareResponse;

import org.json.JSONObject;

/**
 * <b>Title:</b> CouponPublicLogic <br/>
 * <b>Description:</b> 分享逻辑. <br/>
 * <b>PackageName:</b> httpClient.publicLogic <br/>
 */
public class CouponPublicLogic {

    /**
     * 获取分享内容.
     *
     * @param activity   上下文.
     * @param planNo     计划编号.
     * @param channelId  渠道编号.
     * @param couponsNo  优惠券编号.
     * @param callBack   回调.
     */
    public static void queryCouponShare(Activity activity, String planNo, String channelId, String couponsNo,
                                        final QueryLogicCallBack<CouponShareResponse> callBack) {
        CouponShareRequest request = new CouponShareRequest();
        request.setUserId(UserConfig.getUserId(activity));
        // The same UserConfig id fills both userId and shareUserId, so the requesting user is
        // recorded as the sharer.
        request.setShareUserId(UserConfig.getUserId(activity));
        request.setPlanNo(planNo);
        request.setChannelId(channelId);
        request.setCouponsNo(couponsNo);

        BaseProtocol.postConnection(activity, request, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply the server marks as failed still parses and reaches
                            // finishEnd, where getMessage returns the fixed fallback text if
                            // isSuccess is false.
                            CouponShareResponse response = new Gson().fromJson(object.toString(), CouponShareResponse.class);
                            if (callBack != null) {
                                callBack.finishEnd(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                // Parse errors are wrapped in JsHttpException, so callers handle
                                // them the same way as network failures.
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
