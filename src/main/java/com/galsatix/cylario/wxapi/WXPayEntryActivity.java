/*
 * Starts a payment and follows it to a result. initData reads the jkPayParam and payType extras,
 * and goPay turns the JSON in jkPayParam into a {"data":{"credential":...,"payChannelId":...}}
 * string and hands it to PayHelper.doPay. Results are handled in three places: onResp for WeChat
 * SDK responses, payResult for PayHelper, and onResume, which calls the inherited
 * queryOrderResult. The mIsPay and isHasQuery flags make onResume skip its first call, and for ZFB
 * its second call too. A cancel reported on either callback posts MONTH_CARD_PAY_CANCEL on the
 * EventBus and finishes.
 */
package com.galsatix.cylario.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.ui.BaseOrderResultActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import config.jsjk.JYFCredential;
import config.jsjk.WXCredential;
import config.jsjk.ZFBCredential;

import entity.CommonEvent;

import jst.com.paylibrary.callback.PayResultCallBack;
import jst.com.paylibrary.helper.PayHelper;

import org.greenrobot.eventbus.EventBus;

import util.StringUtils;

public class WXPayEntryActivity extends BaseOrderResultActivity implements IWXAPIEventHandler, PayResultCallBack {

    private IWXAPI api;
    private PayHelper payHelper;
    private String payType;
    private String jkPayParam;
    protected boolean mIsPay = true;
    private boolean isHasQuery = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.d("http", "WXPayEntryActivity initView ");
        super.initView(savedInstanceState);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Log.d("http", "WXPayEntryActivity initData ");
        super.initData(savedInstanceState);
        Log.d("http", "mParkingOrderInfo : " + mPayOrderInfo);
        //未支付则回退
        if (mPayOrderInfo == null) {
            finish();
            return;
        }
        //接收参数，与初始化
        payHelper = new PayHelper(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            jkPayParam = intent.getStringExtra("jkPayParam");//嘉控支付所需参数
            payType = intent.getStringExtra("payType");//支付类型
        }

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(intent, this);

        goPay();
    }

    private void goPay() {
        Log.d("http", "goPay ------------------");
        Log.d("http", "jkPayParam received");
        // Nothing happens when jkPayParam is empty or missing. Otherwise the outer JSON is read
        // for a "credential" string and a "payChannelId" value.
        if (StringUtils.isNotEmpty(jkPayParam)) {
            Log.d("http", "src jkPayParam parsing");
            JSONObject jObj = JSONObject.parseObject(jkPayParam);
            Log.d("http", "src credentialObj parsed");
            StringBuilder resultJson = new StringBuilder();//整理后的json字符串
            // JYF and ZFB each use their own credential class, and any other payType, including
            // WX, falls back to WXCredential. Each branch parses the credential into that class,
            // serialises it again and builds the same wrapper.
            if (payType.equals("JYF")) {
                JYFCredential credential = JSON.parseObject(jObj.getString("credential"), JYFCredential.class);
                resultJson.append("{\"data\":{");
                resultJson.append(" \"credential\":");
                resultJson.append(JSON.toJSONString(credential));
                resultJson.append(",");
                resultJson.append("\"payChannelId\":");
                // payChannelId is appended without quotes, so a numeric value stays a JSON number.
                // For example, credential {"a":1} with payChannelId 3 gives {"data":{
                // "credential":{"a":1},"payChannelId":3}}.
                resultJson.append(jObj.getString("payChannelId"));
                resultJson.append("}}");
            } else if (payType.equals("ZFB")) {
                ZFBCredential credential = JSON.parseObject(jObj.getString("credential"), ZFBCredential.class);
                resultJson.append("{\"data\":{");
                resultJson.append(" \"credential\":");
                resultJson.append(JSON.toJSONString(credential));
                resultJson.append(",");
                resultJson.append("\"payChannelId\":");
                resultJson.append(jObj.getString("payChannelId"));
                resultJson.append("}}");
            } else {
                WXCredential credential = JSON.parseObject(jObj.getString("credential"), WXCredential.class);
                resultJson.append("{\"data\":{");
                resultJson.append(" \"credential\":");
                resultJson.append(JSON.toJSONString(credential));
                resultJson.append(",");
                resultJson.append("\"payChannelId\":");
                resultJson.append(jObj.getString("payChannelId"));
                resultJson.append("}}");
            }
            Log.d("http", "缴费调起支付fmt json ready");

            // The outcome is handled later in payResult, onResp or onResume, not here.
            payHelper.doPay(resultJson.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("http", "onResume mIsPay = " + mIsPay + " ; isHasQuery = " + isHasQuery + " ; payType = " + payType);
        // Trace for ZFB: the first onResume after creation clears mIsPay, the second clears
        // isHasQuery and returns, and the third dismisses the dialog and queries. Other non-WX
        // types query from the second onResume on. WX never queries here, because onResp does that
        // for it.
        if (mIsPay) {
            mIsPay = false;
        } else if (!payType.equals("WX")) {
            if (payType.equals("ZFB") && isHasQuery) {
                isHasQuery = false;
                return;
            }
            this.dismissLoadingDialog();
            Log.d("http", "WXPayEntryActivity onResume queryOrderResult");
            queryOrderResult();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("http", "onKeyDown ----------------- ");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void doBack() {
        Log.d("http", "doBack ----------------- ");
        Intent intent = new Intent();
        // The home screen is targeted by a class-name string. CLEAR_TOP reuses an existing
        // MainFragmentActivity and removes the activities above it.
        intent.setClassName("com.galsatix.cylario", "com.galsatix.cylario.activity.common.MainFragmentActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void setPayResult(PayOrderInfo payOrderInfo) {
        super.setPayResult(payOrderInfo);
        Log.d("http", "setPayResult payOrderInfo = " + payOrderInfo.toString());
        this.dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        this.dismissLoadingDialog();
        super.onDestroy();
        Log.d("http", "onDestroy ----------------- ");
    }


    @Override
    public void payResult(String s) {
        this.dismissLoadingDialog();
        Log.d("http", "jk pay payResult s:" + s);

        // Only the exact string "-2" is treated as a cancel. Any other result just dismisses the
        // dialog and leaves the screen open.
        if(StringUtils.isNotEmpty(s)){
            if(s.equals("-2")){
                // This is the same event that onResp posts, so subscribers get one signal
                // whichever path reported the cancel.
                EventBus.getDefault().post(new CommonEvent("MONTH_CARD_PAY_CANCEL"));
                this.finish();
            }
        }
    }

    //微信支付回调处理
    @Override
    public void onResp(BaseResp resp) {
        this.dismissLoadingDialog();
        Log.d("http", "resp.getType() = " + resp.getType() + " ; ConstantsAPI.COMMAND_PAY_BY_WX) = 5");
        Log.d("http", "onPayFinish, errCode = " + resp.errCode);
        // Only type 5, which the log line above labels the pay command, is handled. errCode is
        // compared as text: -2 posts the cancel event and finishes, and any other code calls
        // queryOrderResult(true).
        if (resp.getType() == 5) {
            //取消就会回调-2，成功就会回调0
            if(String.valueOf(resp.errCode).equals("-2")){
                EventBus.getDefault().post(new CommonEvent("MONTH_CARD_PAY_CANCEL"));
                this.finish();
            }else{
                Log.d("http", "WXPayEntryActivity onResp queryOrderResult");
                queryOrderResult(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("http", "jk pay onActivityResult requestCode = " + requestCode + " ; resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("http", "onNewIntent -------------- ");
        setIntent(intent);
        // The same handler receives the new Intent, so a later SDK response still reaches onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}
