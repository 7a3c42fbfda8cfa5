/*
 * Queries the coupons the current user can use at a given car park and hands the result to the
 * caller as a CouponWorkableResponse. queryCouponWorkable builds the request bean and posts it
 * through BaseProtocol. Both the success and the failure callbacks switch to the activity's UI
 * thread before calling the listener. On success, parseCouponWorkable maps the JSON by hand: the
 * envelope first, then the paging block, then each coupon with its nested payment-channel and
 * product-business lists.
 */
package com.galsatix.jspayfee.http.logic;

import android.app.Activity;

import com.galsatix.jslifemodule.entity.payfee.CouponInfo;
import com.galsatix.jslifemodule.entity.payfee.PayChannelInfo;
import com.galsatix.jslifemodule.entity.payfee.PrdBizInfo;
import com.galsatix.jspayfee.http.requestBean.CouponWorkableRequest;
import com.galsatix.jspayfee.http.responseBean.CouponWorkableResponse;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券请求
 */

public class CouponLogic {
    /**
     * 根据停车场编号查询可用优惠券
     *
     * @param activity 当前Activity
     * @param parkCode 停车场编号
     * @param callBack 请求回调监听
     */
    public static void queryCouponWorkable(final Activity activity, String parkCode, final QueryLogicCallBack<CouponWorkableResponse> callBack) {
        // The request carries the user id from UserConfig, the given park code, and a fixed first
        // page of up to 100 coupons, so this call never fetches coupons beyond the hundredth.
        CouponWorkableRequest bean = new CouponWorkableRequest();
        bean.setUserId(UserConfig.getUserId(activity));
        bean.setParkCode(parkCode);
        bean.setPageIndex("1");
        bean.setPageSize("100");
        // Both callback paths go through activity.runOnUiThread, so the caller's listener runs on
        // the UI thread whichever thread BaseProtocol reports on.
        BaseProtocol.postConnection(activity, bean, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // parseCouponWorkable catches its own exceptions and returns whatever
                            // it has filled. An exception that escapes finishEnd is therefore what
                            // normally reaches this catch, and it is turned into an errorEnd call.
                            CouponWorkableResponse response = parseCouponWorkable(object);
                            // A null callBack is allowed: the request still runs and the result is
                            // simply discarded.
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
                // A transport failure is forwarded unchanged as the same JsHttpException, also on
                // the UI thread.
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
     * Maps the JSON with the opt accessors, so a missing key gives an empty string (optString) or
     * null (optJSONObject/optJSONArray) instead of throwing.
     */
    private static CouponWorkableResponse parseCouponWorkable(JSONObject object) {
        CouponWorkableResponse response = new CouponWorkableResponse();
        try {
            response.setResultCode(object.optString("resultCode"));
            response.setMessage(object.optString("message"));

            // When "obj" is absent or is not an object, the response keeps only resultCode and
            // message, and setObj is never called.
            JSONObject objData = object.optJSONObject("obj");
            CouponWorkableResponse.CouponBean couponBean = new CouponWorkableResponse.CouponBean();
            if (objData != null) {
                couponBean.setPageIndex(objData.optString("pageIndex"));
                couponBean.setPageSize(objData.optString("pageSize"));
                couponBean.setPageTotal(objData.optString("pageTotal"));
                couponBean.setTotalCount(objData.optString("totalCount"));

                // For example, data: [{...}, 5, {...}] gives two CouponInfo entries, because
                // optJSONObject returns null for the non-object 5 and that entry is skipped.
                JSONArray couponObjList = objData.optJSONArray("data");
                List<CouponInfo> couponInfos = new ArrayList<>();
                if (couponObjList != null) {
                    for (int i = 0; i < couponObjList.length(); i++) {
                        JSONObject couponObj = couponObjList.optJSONObject(i);
                        if (couponObj != null) {
                            CouponInfo couponInfo = new CouponInfo();
                            couponInfo.setBusinessSn(couponObj.optString("businessSn"));
                            couponInfo.setPlanNo(couponObj.optString("planNo"));
                            couponInfo.setCouponsNo(couponObj.optString("couponsNo"));
                            couponInfo.setCouponsName(couponObj.optString("couponsName"));
                            couponInfo.setCouponsAmt(couponObj.optString("couponsAmt"));
                            couponInfo.setEffectiveStartTime(couponObj.optString("effectiveStartTime"));
                            couponInfo.setEffectiveEndTime(couponObj.optString("effectiveEndTime"));
                            couponInfo.setCouponsInfo(couponObj.optString("couponsInfo"));
                            couponInfo.setModel(couponObj.optString("model"));
                            couponInfo.setCouponsStatus(couponObj.optString("couponsStatus"));
                            couponInfo.setIsAllCoupons(couponObj.optString("isAllCoupons"));
                            couponInfo.setChannelId(couponObj.optString("channelId"));
                            couponInfo.setFitParks(couponObj.optString("fitParks"));
                            couponInfo.setIsShare(couponObj.optString("isShare"));
                            couponInfo.setCouponsType(couponObj.optString("couponsType"));


                            // A coupon without a payChannelData array still gets an empty list
                            // rather than null, so readers of getPayChannelData can iterate
                            // without a check.
                            JSONArray payChannelObjList = couponObj.optJSONArray("payChannelData");
                            List<PayChannelInfo> payChannelInfos = new ArrayList<>();
                            if (payChannelObjList != null) {
                                for (int j = 0; j < payChannelObjList.length(); j++) {
                                    JSONObject payChannelObj = payChannelObjList.optJSONObject(j);
                                    if (payChannelObj != null) {
                                        PayChannelInfo payChannelInfo = new PayChannelInfo();
                                        payChannelInfo.setChannelId(payChannelObj.optString("channelId"));
                                        payChannelInfo.setPayChannel(payChannelObj.optString("payChannel"));
                                        payChannelInfo.setPayMinAmt(payChannelObj.optString("payMinAmt"));
                                        payChannelInfos.add(payChannelInfo);
                                    }
                                }
                            }
                            couponInfo.setPayChannelData(payChannelInfos);

                            // prdBizData is mapped the same way and becomes an empty list when
                            // absent.
                            JSONArray prdBizObjList = couponObj.optJSONArray("prdBizData");
                            List<PrdBizInfo> prdBizInfos = new ArrayList<>();
                            if (prdBizObjList != null) {
                                for (int j = 0; j < prdBizObjList.length(); j++) {
                                    JSONObject prdBizObj = prdBizObjList.optJSONObject(j);
                                    if (prdBizObj != null) {
                                        PrdBizInfo prdBizInfo = new PrdBizInfo();
                                        prdBizInfo.setPrdBizId(prdBizObj.optString("prdBizId"));
                                        prdBizInfo.setPrdType(prdBizObj.optString("prdType"));
                                        prdBizInfo.setBizType(prdBizObj.optString("bizType"));
                                        prdBizInfos.add(prdBizInfo);
                                    }
                                }
                            }
                            couponInfo.setPrdBizList(prdBizInfos);

                            couponInfos.add(couponInfo);
                        }
                    }
                }
                // The list and the paging block are attached only inside the objData branch. An
                // "obj" without a "data" array therefore gives an empty coupon list while keeping
                // the paging fields.
                couponBean.setData(couponInfos);
                response.setObj(couponBean);

            }


        } catch (Exception e) {
            // An unexpected exception is only logged, and the partly filled response is still
            // returned and delivered through finishEnd as a success.
            e.printStackTrace();
        }
        return response;
    }
}
