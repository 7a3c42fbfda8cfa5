/*
 * Hosts a web page for monthly card payment, loaded from the URL in the WEB_URL extra, and bridges
 * it to the native payment flow. When the page asks for payment through the inherited
 * doMonthCardPrePay hook, the order and pay type are checked and PrePayLogic.queryPrePay is
 * called. Results reach the page through sendMsgToH5, either from the prepay callback or from
 * CommonEvent posts received on EventBus. The EventBus registration made in initData is paired
 * with the unregister in onDestroy.
 */
package com.galsatix.cylario.activity.minicommunity;

import android.os.Bundle;
import android.widget.Toast;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jspayfee.http.logic.PrePayLogic;
import com.galsatix.jspayfee.http.responseBean.PrePayResponse;
import com.galsatix.jspayfee.utils.PayUtils;
import com.tencent.smtt.sdk.ValueCallback;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.web.HttpWebViewBaseActivity;

import util.ListUtils;
import util.StringUtils;
import util.T;

public class MonthlyCardPayActivity extends HttpWebViewBaseActivity {
    // app -》h5
    private static final String PAY_RESULT = "PAY_RESULT"; // 支付完成

    private static final String PAY_CANCEL = "PAY_CANCEL"; // 取消支付

    private static final String PAY_OVERTIME = "PAY_OVERTIME"; // 订单超时

    /**
     * An empty WEB_URL extra finishes the activity, but the empty value is still returned to the
     * base class.
     */
    @Override
    protected String takeWebUrl() {
        String url = getIntent().getStringExtra("WEB_URL");
        if (StringUtils.isEmpty(url)) {
            finish();
        }
        return url;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void doMonthCardPrePay(final PayOrderInfo entity, final String payType) {
        super.doMonthCardPrePay(entity, payType);
        if (entity == null) {
            T.showShort(this, "订单生成失败,请重新生成订单");
            return;
        }
        if (ListUtils.isEmpty(entity.getPayTypeList())) {
            T.showShort(this, "当前商户没有开通网上支付方式，请使用线下缴费，谢谢合作");
            return;
        }
        // The WeChat check only blocks when payType is exactly "WX"; other pay types go on without
        // it.
        boolean isInstallWx = PayUtils.isWXAppInstalledAndSupported(this);

        boolean isWXPay = StringUtils.isEquals(payType,"WX");
        if (isWXPay && !isInstallWx){
            dismissLoadingDialog();
            T.show(this,R.string.pay_fee_not_installed_WX,Toast.LENGTH_SHORT);
            return;
        }

        // JSJK is handled as JYF
        boolean isJYF = false;
        // Each JSJK or JYF entry is rewritten to JYF in place on the order, and isJYF is passed to
        // the prepay request. Example: types [WX, JSJK] become [WX, JYF] with isJYF true.
        if (ListUtils.isNotEmpty(entity.getPayTypeList())) {
            for (PayTypeInfo info : entity.getPayTypeList()) {
                if (info.getPayType().equals("JSJK") || info.getPayType().equals("JYF")) {
                    info.setPayType("JYF");
                    isJYF = true;
                }
            }
        }
        entity.setMonthCardPay(true);
        showDefaultLoadingDialog();
        PrePayLogic.queryPrePay(this, entity.getOrderNo(), entity.getParkCode(), entity.getBusinesserCode(), "",
                payType, isJYF, false, entity, new QueryLogicCallBack<PrePayResponse>() {
                    @Override
                    public void finishEnd(PrePayResponse response) {
                        dismissLoadingDialog();
                        // Only result code 3155 is reported to the page, as PAY_OVERTIME. Other
                        // results just close the dialog, and completion and cancellation reach the
                        // page through onEventMainThread.
                        if (StringUtils.isEquals(response.getResultCode(), "3155")) {
                            sendMsgToH5(PAY_OVERTIME);
                        }
                    }

                    @Override
                    public void errorEnd(JsHttpException e) {
                        dismissLoadingDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        // Event names are matched ignoring case; any other event is ignored.
        if ("MONTH_CARD_PAY_RESULT".equalsIgnoreCase(event.getEvent())) {
            sendMsgToH5(PAY_RESULT);
        } else if ("MONTH_CARD_PAY_CANCEL".equalsIgnoreCase(event.getEvent())) {
            sendMsgToH5(PAY_CANCEL);
        }
    }

    private void sendMsgToH5(final String msg) {
        // The call is posted to the web view so evaluateJavascript runs on the UI thread, whatever
        // thread the caller is on; the script's return value is not used.
        mWebView.post(new Runnable() {
            public void run() {
                mWebView.evaluateJavascript("javascript:fromApp('MONTHCARD'," + msg + ")",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        return "月卡缴费H5界面";
    }
}
