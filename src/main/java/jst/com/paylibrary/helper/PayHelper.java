/*
 * Starts a payment from server-supplied JSON and reports the outcome as a string code to the
 * owning activity, when that activity implements PayResultCallBack. doPay reads the nested "data"
 * object and picks a channel by payChannelId. It then opens JsPayActivity on a payment page, sends
 * a WeChat PayReq, or runs the Alipay PayTask on a worker thread. The Alipay result returns
 * through mHandler to handleMessage, which maps its status to "0", "-2" or "-1". A failure to
 * start replies "-1", and an unsupported WeChat version replies "-2".
 */
package jst.com.paylibrary.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import jst.com.paylibrary.activity.JsPayActivity;
import jst.com.paylibrary.bean.PayResult;
import jst.com.paylibrary.callback.PayResultCallBack;
import util.L;
import util.T;

import org.json.JSONObject;

public class PayHelper implements Handler.Callback {

    private Activity mActivity;

    private IWXAPI api;

    private Handler mHandler;

    private static final int SDK_PAY_FLAG = 1;

    public PayHelper(Activity activity) {
        mActivity = activity;
        // The WeChat API object is created without an app id; doWXPay registers the id from each
        // request's credential.
        api = WXAPIFactory.createWXAPI(mActivity, null);
        // Handler(Callback) binds to the constructing thread's Looper and needs that thread to
        // have one. It delivers the Alipay results posted by doZFBPay to handleMessage.
        mHandler = new Handler(this);

    }

    /**
     * 根据支付渠道调起支付
     */
    public void doPay(String payData) {
        try {
            // Expected shape: {"data":{"payChannelId":...,"credential":"..."}}, where credential
            // is itself a JSON string that is parsed a second time. Any missing key throws and
            // lands in the catch below.
            JSONObject json = new JSONObject(payData);
            json=json.getJSONObject("data");
            String payChannelId = json.getString("payChannelId");
            JSONObject credential = new JSONObject(json.getString("credential"));
            // An unrecognized payChannelId matches no case, so the method returns without calling
            // back.
            switch (payChannelId) {


                case "JYF":
                    String codeUrl = credential.getString("codeUrl");
                    String prePayId = credential.getString("prePayId");
                    Intent intent = new Intent(mActivity, JsPayActivity.class);
                    // The page URL is codeUrl with prePayId appended as a query, e.g. codeUrl X
                    // and prePayId 7 give X?prePayId=7. JsPayActivity reads it from the "url"
                    // extra.
                    intent.putExtra("url", codeUrl + "?prePayId=" + prePayId);

                    // 如果Js需要APP提供方法调用，需要增加mPayResultCallBack对象给WebView客户端帮助JS调用，
                    // 并设置@JavascriptInterface注解，在JS端执行window.jspay就可以调用到接口对应的方法。
                    // 本用例用于在JS的支付结果回调中，调用APP的Native方法并传入支付结果
                    if (mActivity instanceof PayResultCallBack) {
                        // The callback is set before startActivity so that
                        // JsPayActivity.payResultFromJs and its Back handling reach the calling
                        // activity.
                        JsPayActivity.setmPayResultCallBack((PayResultCallBack) mActivity);
                    }
                    mActivity.startActivity(intent);

                    break;
                // 微信
                case "WeChat":
                    doWXPay(credential);
                    break;
                // 阿里
                case "Alipay":
                    String sign = credential.getString("sign");
                    doZFBPay(sign);

                    break;
            }

        } catch (Exception e) {
            // Any failure while parsing or dispatching reports "-1". Errors inside doWXPay are
            // caught there, not here.
            e.printStackTrace();
            T.showShort(mActivity, "调起支付失败");
            if (mActivity instanceof PayResultCallBack) {
                ((PayResultCallBack) mActivity).payResult("-1");
            }
        }


    }

    /**
     * 微信支付
     */
    public void doWXPay(JSONObject credential) {
        try {
            PayReq request = new PayReq();
            request.appId = credential.getString("appId"); // 公众帐号ID
            request.partnerId = credential.getString("mchId"); // 商户号
            request.prepayId = credential.getString("prePayId");// 预支付交易会话ID
            request.nonceStr = credential.getString("nonceStr");
            request.timeStamp = credential.getString("timestamp");// 时间戳
            request.packageValue = credential.getString("nativePackage");
            request.sign = credential.getString("sign");
            request.extData = "app data"; // optional
            // 微信支付
            boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            // Support is judged by comparing the installed WeChat app's API level with the SDK's
            // Build.PAY_SUPPORTED_SDK_INT.
            if (isPaySupported) {
                Intent intent = new Intent();
                // Broadcasts the loading action before the request is sent. The WeChat result
                // itself is not received anywhere in this class.
                intent.setAction("action.jst.com.paylibrary.loading.wx.pay");
                mActivity.sendBroadcast(intent);
                // The appId from the credential is registered just before sendReq, because the API
                // was created without one.
                api.registerApp(request.appId);
                api.sendReq(request);
            } else {
                T.showShort(mActivity, "微信版本不支持");
                if (mActivity instanceof PayResultCallBack) {
                    ((PayResultCallBack) mActivity).payResult("-2");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(mActivity, "调起微信支付失败");
            if (mActivity instanceof PayResultCallBack) {
                ((PayResultCallBack) mActivity).payResult("-1");
            }
        }
    }

    /**
     * 支付宝支付
     */
    public void doZFBPay(String payInfo) {

        final String orderInfo = payInfo;
        // PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. It posts
        // its result Map back through mHandler with what set to SDK_PAY_FLAG, which brings it to
        // handleMessage.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> resultMap = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultMap;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public boolean handleMessage(Message msg) {

        L.d(getClass(), "支付宝支付回调结果:msg.what=" + msg.what);
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                L.d(getClass(), "支付宝支付回调结果:payResult.getResultStatus()=" + payResult.getResultStatus());
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                String payresult = "-1";
                // Status "9000" maps to "0" and "6001" maps to "-2". Any other status, including a
                // missing one, stays "-1".
                if (TextUtils.equals(resultStatus, "9000")) {
                    payresult = "0";
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    payresult = "-2";
                }
                if (mActivity instanceof PayResultCallBack) {
                    ((PayResultCallBack) mActivity).payResult(payresult);
                }
                break;
            }
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
