/*
 * Sends a pre-payment request for a parking order and moves the app to the next screen based on
 * the reply. queryPrePay builds a PrePayRequest and posts it through BaseProtocol. On the UI
 * thread it parses the JSON reply with Gson, passes it to the caller's callback and then to
 * dealPrePayResponse. That method picks dealAlreadyPay, which opens the no-fee-needed screen and
 * finishes the current activity, or dealPay. dealPay either unpacks nested pay parameters and
 * launches an external payment activity, or opens the cashier screen. queryPrePayForBuckUp sends a
 * similar request but only reports the parsed reply, and getParkingOrderInfo is a separate
 * converter.
 */
package com.galsatix.jspayfee.http.logic;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galsatix.jslifemodule.entity.ParkingOrderInfo;
import com.galsatix.jslifemodule.entity.PayConfig;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jslifemodule.entity.payfee.PrePayInfo;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.http.requestBean.PrePayRequest;
import com.galsatix.jspayfee.http.responseBean.PrePayResponse;
import com.galsatix.jspayfee.ui.GoPayAndPayResultActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeNoNeedActivity;
import com.galsatix.jspayfee.utils.PayUtils;

import config.CommonConfig;
import config.PreferenceConstants;
import config.UserConfig;

import entity.CommonEvent;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import util.L;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

/**
 * 预支付逻辑
 *
 */
public class PrePayLogic {

    /**
     * Channel ids that dealPrePayResponse treats like a paid order when a reply succeeds: the user
     * goes to the no-fee-needed screen instead of continuing to payment.
     */
    private static final String QWQM = "QWQM";
    private static final String YHJM = "YHJM";
    /**
     * Result code of a failed reply that dealPrePayResponse also routes to dealAlreadyPay instead
     * of showing the pay-failure toast.
     */
    private static final String already_pay = "3158";// 已经支付的错误码
    /**
     * Sends a pre-pay request with no coupon and reports the parsed reply only to callBack. Unlike
     * queryPrePay, it stores no preferences, does not call dealPrePayResponse and shows no toast
     * on failure, so the caller must act on the result itself.
     */
    public static void queryPrePayForBuckUp(final Activity activity, String orderNo, String parkCode, final String selectPayType, final boolean isJSJKPay , final QueryLogicCallBack<PrePayResponse> callBack){
        PrePayRequest prePayRequest = new PrePayRequest();
        prePayRequest.setUserId(UserConfig.getUserId(activity));
        prePayRequest.setUserMobile(UserConfig.getUserName(activity));
        prePayRequest.setOrderNo(orderNo);
        prePayRequest.setCouponNo(null);
        prePayRequest.setParkCode(parkCode);
        prePayRequest.setDeviceFinger(null);
        // JSJK payments always go out as channel JSJK, with the real method carried in
        // subChannelId; otherwise selectPayType itself is the channel. selectPayType must be
        // non-null because equals is called on it.
        prePayRequest.setChannelId(isJSJKPay ?"JSJK":selectPayType);
        // Unlike queryPrePay, payType is set for every channel here: "JYF" gives H5 and any other
        // type gives APP.
        prePayRequest.setPayType(selectPayType.equals("JYF")?"H5":"APP"); // H5 或 APP
        if(isJSJKPay){
            // Example: isJSJKPay with "ZFB" sends channelId JSJK, payType APP and subChannelId
            // Alipay.
            String subChannelId = getSubChannelId(selectPayType);
            prePayRequest.setSubChannelId(subChannelId);      // JYF；WeChat（微信）；Alipay（支付宝）；
        }else {
            prePayRequest.setSubChannelId(null);
        }

        prePayRequest.setDeviceFinger("shebeizhiwen");

        // The reply arrives through HttpCallBack, and both branches switch to the UI thread before
        // calling back, so the callback can touch views.
        BaseProtocol.postConnection(activity, prePayRequest, new HttpCallBack() {

            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The JSONObject is turned back into text and mapped by Gson; a
                            // mapping error reaches errorEnd instead of finishEnd.
                            PrePayResponse prePayResponse = new Gson().fromJson(object.toString(), PrePayResponse.class);

                            if (callBack != null) {
                                callBack.finishEnd(prePayResponse);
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
     * 首次调支付
     */
    public static void queryPrePay(final Activity activity, String orderNo, String parkCode,String businessCode, String couponNo, final String selectPayType,final boolean isJSJKPay,
                                   final boolean isScanPay, final PayOrderInfo payOrderInfo, final QueryLogicCallBack<PrePayResponse> callBack) {
        // payOrderInfo must be non-null because it is read before any request is sent. The
        // month-card flag, park code and business code are stored for the current user first, so
        // they stay saved even if the request later fails.
        PayUtils.saveMonthCardPay(activity, payOrderInfo.isMonthCardPay());
        PreferencesUtils.putUserString(activity, PreferenceConstants.PRE_PAY_PARK_CODE, parkCode);// 保存一下当前的parkCode
        PreferencesUtils.putUserString(activity, PreferenceConstants.PRE_PAY_BUSINESS_CODE, businessCode);// 保存一下当前的businessCode

        PrePayRequest prePayRequest = new PrePayRequest();
        prePayRequest.setUserId(UserConfig.getUserId(activity));
        prePayRequest.setUserMobile(UserConfig.getUserName(activity));
        prePayRequest.setOrderNo(orderNo);
        prePayRequest.setCouponNo(couponNo);
        prePayRequest.setParkCode(parkCode);
        // Only whether a coupon was chosen is saved, not the coupon number.
        CommonConfig.saveSelectCouponNo(activity, StringUtils.isNotEmpty(couponNo));
        // Non-JSJK requests send an empty device fingerprint and leave payType and subChannelId
        // unset.
        prePayRequest.setDeviceFinger(isJSJKPay?"shebeizhiwen":"");
        prePayRequest.setChannelId(isJSJKPay ?"JSJK":selectPayType);
        // Example: isJSJKPay with "JYF" sends channelId JSJK, payType H5 and subChannelId JYF;
        // with "WX" it sends APP and WeChat.
        if(isJSJKPay) prePayRequest.setPayType(selectPayType.equals("JYF")?"H5":"APP");   // H5 或 APP
        if(isJSJKPay) prePayRequest.setSubChannelId(getSubChannelId(selectPayType));// JYF；WeChat（微信）；Alipay（支付宝）；

        BaseProtocol.postConnection(activity, prePayRequest, new HttpCallBack() {

            @Override
            public void SuccessAction(final JSONObject object) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            PrePayResponse prePayResponse = new Gson().fromJson(object.toString(), PrePayResponse.class);

                            if (callBack != null) {
                                callBack.finishEnd(prePayResponse);
                            }
                            // Runs after finishEnd, so the callback sees the reply before any
                            // navigation. Exceptions thrown here, such as a parse error in
                            // dealPay, land in the catch below, so a callback can receive errorEnd
                            // after finishEnd.
                            dealPrePayResponse(activity, prePayResponse, isJSJKPay, selectPayType, isScanPay, payOrderInfo);// 处理收银台预支付错误码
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
                // The failure toast is shown directly in the network callback, before errorEnd is
                // posted to the UI thread.
                T.showShort(activity, "支付失败");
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
     * Maps the app's pay type to the sub-channel name sent with JSJK requests: JYF stays JYF, WX
     * becomes WeChat and ZFB becomes Alipay. Any other value falls back to JYF, and a null value
     * throws NullPointerException.
     */
    private static String getSubChannelId(String selectPayType) {
        String subChannelId = "JYF";
        if(selectPayType.equals("JYF")){
            subChannelId = "JYF";
        }else if(selectPayType.equals("WX")){
            subChannelId = "WeChat";
        }else if(selectPayType.equals("ZFB")){
            subChannelId = "Alipay";
        }
        return subChannelId;
    }

    /***api返回码处理*/
    public static void dealPrePayResponse(Activity activity, PrePayResponse prePayResponse, boolean isJSJKPay, String selectPayType, boolean isScanPay, PayOrderInfo payOrderInfo) {
        // A successful reply goes either to the no-fee screen or on to payment. A failed reply is
        // sorted by result code, and only codes other than already_pay and 3155 show a toast.
        if (prePayResponse.isSuccess()) {
            if (null != prePayResponse.getObj()) {
                PrePayInfo prePayInfo = prePayResponse.getObj();
                // A QWQM or YHJM channel id skips payment entirely, the same as an already-paid
                // order.
                String channelId = prePayInfo.getChannelId();
                // 全额减免，跳转无需缴费页
                if (StringUtils.isEquals(QWQM, channelId) || StringUtils.isEquals(YHJM, channelId)) {
                    dealAlreadyPay(activity, isScanPay, payOrderInfo);// 支付完成的处理
                } else {// 继续支付
                    dealPay(activity, prePayInfo, isJSJKPay, selectPayType, payOrderInfo);
                }
            } else {
                T.showShort(activity, R.string.pay_fail);// 提示支付失败
            }
        } else {
            // already_pay reopens the no-fee screen. 3155 does nothing: there is no toast and no
            // navigation.
            if (StringUtils.isEquals(prePayResponse.getResultCode(), already_pay)) {// 已经支付的错误码
                dealAlreadyPay(activity, isScanPay, payOrderInfo);
            } else if (StringUtils.isEquals(prePayResponse.getResultCode(), "3155")) {
                // 无钱可交，继续停留在缴费页，不跳转也不关闭
            } else {
                // Any other failure code only shows the toast, and the current screen stays open.
                T.showShort(activity, R.string.pay_fail);// 提示支付失败
            }
        }
    }
    /***已经支付的处理，表示已经全免或者已经支付*/
    private static void dealAlreadyPay(Activity activity, boolean isScanCodePay, PayOrderInfo payOrderInfo) {
        // The caller's payOrderInfo is changed in place, with retcode set to "9", before it is
        // passed on. After the new screen starts, the current activity is finished, so it leaves
        // the back stack.
        L.d("http", "dealAlreadyPay ---- >>>> ");
        Intent intent = new Intent(activity, ParkingConfirmPayFeeNoNeedActivity.class);
        // The scan flag is added only when true; otherwise the receiving screen gets no such
        // extra.
        if (isScanCodePay) intent.putExtra("isScanCodePay", true);
        payOrderInfo.setRetcode("9");
        intent.putExtra("parkPayFeeOrder", payOrderInfo);
        activity.startActivity(intent);
        activity.finish();
    }

    /***预支付返回没问题 那就继续支付流程*/
    public static void dealPay(Activity activity, PrePayInfo prePayInfo, boolean isJSJKPay, String selectPayType, PayOrderInfo payOrderInfo) {
        // Both paths post the UPDATA_ORDER event just before starting the next screen; a JSJK
        // order whose code is not "00" posts nothing.
        L.d("http", "dealPay ---- >>>> isJSJKPay = " + isJSJKPay);
        if(isJSJKPay){// app支付

            // payPara holds JSON whose inner object is embedded as an escaped string. Removing
            // every backslash, then the quotes around the inner braces, yields plain nested JSON:
            // {"payPara":"{\"code\":\"00\"}"} becomes {"payPara":"{"code":"00"}"}, then
            // {"payPara":{"code":"00"}}. A null payPara throws here.
            String jkPayParam = prePayInfo.getPayPara();
            jkPayParam = jkPayParam.replace("\\","");
            jkPayParam = jkPayParam.replace("\"{","{");
            jkPayParam = jkPayParam.replace("}\"","}");

            // fastjson parses the outer object, and getString returns the inner payPara object as
            // JSON text, which is parsed a second time to read code and data.
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jkPayParam);
            String payPara = jsonObject.getString("payPara");

            com.alibaba.fastjson.JSONObject json =  com.alibaba.fastjson.JSONObject.parseObject(payPara);
            String code = json.getString("code");

            // Only code "00" launches payment; data is forwarded unparsed as the jkPayParam extra.
            if(StringUtils.isEquals(code,"00")){// 下单正常
                Intent intent = new Intent();
                // The target activity is named by package and class strings, so it must exist in
                // that package, or startActivity throws.
                intent.setClassName("com.galsatix.cylario", "com.galsatix.cylario.wxapi.WXPayEntryActivity");
                intent.putExtra("pay_biz_type", "pay_biz_type_pay_park_fee");
                intent.putExtra("PARK_ORDER", payOrderInfo);
                intent.putExtra("payType", selectPayType);
                intent.putExtra("jkPayParam", json.getString("data"));
                EventBus.getDefault().post(new CommonEvent("UPDATA_ORDER"));
                activity.startActivity(intent);
            } else {// 下单出问题
                T.showShort(activity, R.string.pay_fail);// 提示支付失败
            }
        }else {//收银台支付
            // The cashier path stops if the activity is already finishing; the JSJK path has no
            // such check.
            if(activity.isFinishing()) return;
            Intent intent = new Intent(activity, GoPayAndPayResultActivity.class);
            intent.putExtra("PARK_ORDER", payOrderInfo);
            intent.putExtra("SELECT_PAY_TYPE", selectPayType);
            // GoPayAndPayResultActivity receives the whole PrePayInfo, not the unpacked parameters
            // used on the JSJK path.
            intent.putExtra("payParaInfo", prePayInfo);
            EventBus.getDefault().post(new CommonEvent("UPDATA_ORDER"));
            activity.startActivity(intent);
        }
    }

    /**
     * 获取接口返回的ParkingOrderInfo
     */
    public static ParkingOrderInfo getParkingOrderInfo(PayOrderInfo payOrderInfo, String bankType){
        ParkingOrderInfo parkingOrderInfo = new ParkingOrderInfo();
        // A null payOrderInfo yields an empty ParkingOrderInfo instead of null, with no order
        // number, list or bank type.
        if(payOrderInfo == null) return parkingOrderInfo;
        List<PayConfig> payConfigList = new ArrayList<>();
        if (payOrderInfo.getPayTypeList()!= null) {
            // Each non-null PayTypeInfo becomes a PayConfig carrying only its pay type. Null
            // entries are skipped, so [WX, null, ZFB] gives two configs in the same order.
            for (int i = 0; i < payOrderInfo.getPayTypeList().size(); i++) {
                PayTypeInfo info = payOrderInfo.getPayTypeList().get(i);
                if (info != null) {
                    PayConfig config = new PayConfig();
                    config.setPayType(info.getPayType());
                    payConfigList.add(config);
                }
            }
        }
        parkingOrderInfo.setOrderNo(payOrderInfo.getOrderNo());
        parkingOrderInfo.setPayConfigList(payConfigList);
        // bankType comes from the caller, not from payOrderInfo.
        parkingOrderInfo.setBankType(bankType);
        parkingOrderInfo.setTotalFee(payOrderInfo.getTotalFee());
        return parkingOrderInfo;
    }
}
