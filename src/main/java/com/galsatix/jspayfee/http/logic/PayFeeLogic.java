/*
 * Sends the parking-fee requests (order generation by scanned code or by plate number, visitor
 * payment, order detail and order list) and delivers typed responses to a QueryLogicCallBack. Each
 * public method fills a request bean with the user id from UserConfig plus its arguments and posts
 * it through BaseProtocol. It then switches to the activity's UI thread and parses the reply with
 * Gson. The three order-generating calls also pass the server's pay-type list through
 * getPayTypeList, which narrows it to the supported types. Parse errors and transport failures
 * both end in errorEnd, and a null callback skips delivery.
 */
package com.galsatix.jspayfee.http.logic;

import android.app.Activity;

import com.google.gson.Gson;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jspayfee.http.requestBean.CarNoGenerateRequest;
import com.galsatix.jspayfee.http.requestBean.OrderDetailRequest;
import com.galsatix.jspayfee.http.requestBean.OrderListRequest;
import com.galsatix.jspayfee.http.requestBean.ScanGenerateRequest;
import com.galsatix.jspayfee.http.requestBean.VisitorReplacePayRequest;
import com.galsatix.jspayfee.http.responseBean.CarNoGenerateResponse;
import com.galsatix.jspayfee.http.responseBean.OrderDetailResponse;
import com.galsatix.jspayfee.http.responseBean.OrderListResponse;
import com.galsatix.jspayfee.http.responseBean.ScanGenerateResponse;
import com.galsatix.jspayfee.http.responseBean.VisitorReplacePayResponse;

import config.UserConfig;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.ListUtils;
import util.StringUtils;

/**
 * 停车缴费请求
 */

public class PayFeeLogic {
    /**
     * 扫码生成订单请求
     *
     * @param activity 当前Activity
     * @param qrKey    二维码
     * @param couponNo 优惠券编号
     * @param callBack 请求回调监听
     */
    public static void queryScanGenerate(final Activity activity, String qrKey, String couponNo, final QueryLogicCallBack<ScanGenerateResponse> callBack) {
        // The request holds the user id, the scanned key set through setqRKey, and the coupon
        // number as given by the caller.
        ScanGenerateRequest bean = new ScanGenerateRequest();
        bean.setUserId(UserConfig.getUserId(activity));
        bean.setqRKey(qrKey);
        bean.setCouponNo(couponNo);
        // As with every request here, both outcomes are moved onto the UI thread before the
        // listener is called.
        BaseProtocol.postConnection(activity, bean, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // toString() turns the org.json object back into text for
                            // gson.fromJson, which fills ScanGenerateResponse by matching field
                            // names.
                            ScanGenerateResponse response = gson.fromJson(object.toString(), ScanGenerateResponse.class);
                            // Only the first order's pay types are filtered, and any later orders
                            // keep the server's list unchanged. If getObj() yields null, the
                            // dereference throws and the catch reports it through errorEnd.
                            if (ListUtils.isNotEmpty(response.getObj().getOrderList())) {
                                List<PayTypeInfo> payTypeInfos = response.getObj().getOrderList().get(0).getPayTypeList();
                                response.getObj().getOrderList().get(0).setPayTypeList(getPayTypeList(payTypeInfos));
                            }
                            if (callBack != null) {
                                callBack.finishEnd(response);
                            }
                        } catch (Exception e) {
                            // Failures in deserialization or post-processing are wrapped in
                            // JsHttpException, so the listener sees one error type for both parse
                            // and transport problems.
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
                // A transport failure is forwarded as received.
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
     * 过滤支付类型，只保留WX、ZFB、JSJK，并去除重复的类型
     */
    private static List<PayTypeInfo> getPayTypeList(List<PayTypeInfo> orgPayTypeInfos) {

        // payTypeArray records the types already accepted. As a result, each of WX, ZFB and JSJK
        // appears at most once, and the result never has more than three entries.
        List<PayTypeInfo> newPayTypeInfos = new ArrayList<>();
        List<String> payTypeArray = new ArrayList<>();
        if(ListUtils.isNotEmpty(orgPayTypeInfos)){
            for(int i = 0; i < orgPayTypeInfos.size(); i++){
                String payType = orgPayTypeInfos.get(i).getPayType();
                // Example: the input [ZFB, WX, ZFB, XYZ, JSJK] keeps ZFB, keeps WX, rejects the
                // second ZFB as already listed, rejects XYZ as not in the set, and keeps JSJK. The
                // result is [ZFB, WX, JSJK], in order of first occurrence.
                if( ((StringUtils.isEquals(payType,"WX")) && !payTypeArray.contains("WX")) || ((StringUtils.isEquals(payType,"ZFB")) && !payTypeArray.contains("ZFB")) || ((StringUtils.isEquals(payType,"JSJK")) && !payTypeArray.contains("JSJK")) ){

                    payTypeArray.add(payType);
                    // A fresh PayTypeInfo holding only payType is created, so no other field of
                    // the server's entries reaches the result.
                    PayTypeInfo payTypeInfo = new PayTypeInfo();
                    payTypeInfo.setPayType(payType);
                    newPayTypeInfos.add(payTypeInfo);

                }

            }
        }

        // When ListUtils.isNotEmpty reports the input as empty, the loop is skipped and an empty
        // list, not null, is returned.
        return  newPayTypeInfos;
    }

    /**
     * 车牌号生成请求
     *
     * @param activity 当前Activity
     * @param carNo    车牌号
     * @param parkCode 停车场编号
     * @param couponNo 优惠券编号
     * @param callBack 请求回调监听
     */
    public static void queryCarNoGenerate(final Activity activity, String carNo, String parkCode, String couponNo, final QueryLogicCallBack<CarNoGenerateResponse> callBack) {
        // The request holds the user id, plate number, park code and coupon number, each passed
        // through as given.
        CarNoGenerateRequest bean = new CarNoGenerateRequest();
        bean.setUserId(UserConfig.getUserId(activity));
        bean.setCarNo(carNo);
        bean.setParkCode(parkCode);
        bean.setCouponNo(couponNo);
        BaseProtocol.postConnection(activity, bean, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            CarNoGenerateResponse response = gson.fromJson(object.toString(), CarNoGenerateResponse.class);
                            // Here the pay types sit directly on obj and are filtered without a
                            // list check. getPayTypeList copes with an empty list, while a null
                            // obj makes the dereference throw and end in errorEnd.
                            List<PayTypeInfo> payTypeInfos = response.getObj().getPayTypeList();
                            response.getObj().setPayTypeList(getPayTypeList(payTypeInfos));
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
     * 访客代缴请求
     *
     * @param activity 当前Activity
     * @param carNo    车牌号
     * @param parkCode 停车场编号
     * @param callBack 请求回调监听
     */
    public static void queryVisitorReplacePay(final Activity activity, String carNo, String parkCode, final QueryLogicCallBack<VisitorReplacePayResponse> callBack) {
        // The visitor payment request carries the user id, plate number and park code, with no
        // coupon.
        VisitorReplacePayRequest bean = new VisitorReplacePayRequest();
        bean.setUserId(UserConfig.getUserId(activity));
        bean.setCarNo(carNo);
        bean.setParkCode(parkCode);
        BaseProtocol.postConnection(activity, bean, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            VisitorReplacePayResponse response = gson.fromJson(object.toString(), VisitorReplacePayResponse.class);
                            // The first order's pay types are filtered exactly as in
                            // queryScanGenerate.
                            if (ListUtils.isNotEmpty(response.getObj().getOrderList())) {
                                List<PayTypeInfo> payTypeInfos = response.getObj().getOrderList().get(0).getPayTypeList();
                                response.getObj().getOrderList().get(0).setPayTypeList(getPayTypeList(payTypeInfos));
                            }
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
     * 订单详情请求
     *
     * @param activity 当前Activity
     * @param orderNo  订单编号
     * @param parkCode 停车场编号
     * @param callBack 请求回调监听
     */
    public static void queryOrderDetail(final Activity activity, String orderNo, String parkCode, final QueryLogicCallBack<OrderDetailResponse> callBack) {
        OrderDetailRequest bean = new OrderDetailRequest();
        bean.setUserId(UserConfig.getUserId(activity));
        // Besides the user id, the area id is read from the community currently selected in
        // UserConfig, so the same order number can be queried under a different area if that
        // selection changes.
        bean.setAreaId(UserConfig.getSelectCommunityId(activity));
        bean.setOrderNo(orderNo);
        bean.setParkCode(parkCode);
        BaseProtocol.postConnection(activity, bean, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();

                            // The detail and list responses are handed over as Gson produced them,
                            // without any pay-type filtering.
                            OrderDetailResponse response = gson.fromJson(object.toString(), OrderDetailResponse.class);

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
     * 订单列表查询
     *
     * @param activity   当前Activity
     * @param pageSize   每页记录条数
     * @param pageIndex  当前页
     * @param orderType  订单类型
     * @param queryType  查询方式
     * @param callBack   请求回调监听
     */
    public static void queryOrderList(final Activity activity, String pageSize, String pageIndex, String orderType, String queryType, final QueryLogicCallBack<OrderListResponse> callBack) {
        // Paging and type values are forwarded exactly as the caller passes them, with no
        // validation or defaults, unlike the fixed first page in the coupon query.
        OrderListRequest bean = new OrderListRequest();
        bean.setUserId(UserConfig.getUserId(activity));
        bean.setPageSize(pageSize);
        bean.setPageIndex(pageIndex);
        bean.setOrderType(orderType);
        bean.setQueryType(queryType);
        BaseProtocol.postConnection(activity, bean, new HttpCallBack() {
            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();

                            OrderListResponse response = gson.fromJson(object.toString(), OrderListResponse.class);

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
                // As in every method here, the failure is delivered to errorEnd on the UI thread,
                // and only when callBack is non-null.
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
