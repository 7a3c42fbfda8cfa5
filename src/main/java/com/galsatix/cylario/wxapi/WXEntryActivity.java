/*
 * Receives callbacks from the WeChat open SDK through IWXAPIEventHandler and routes the user
 * onward based on the response type. initData reads the payType and jkPayParam extras, creates the
 * IWXAPI and passes the launching Intent to handleIntent, which calls back onReq or onResp.
 * onNewIntent does the same for a later Intent delivered to this instance. onResp dismisses any
 * loading dialog and then either opens BaseWebActivity or finishes, and the back key sends the
 * user to HomeActivity.
 */
package com.galsatix.cylario.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.ui.BaseOrderResultActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jst.com.paylibrary.callback.PayResultCallBack;
import jst.com.paylibrary.helper.PayHelper;

public class WXEntryActivity extends BaseOrderResultActivity implements IWXAPIEventHandler, PayResultCallBack {

    private IWXAPI api;
    private PayHelper payHelper;
    private String payType;
    private String jkPayParam;
    protected boolean mIsPay = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.d("httpxx", "WXPayEntryActivity initView ");
        super.initView(savedInstanceState);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Log.d("httpxx", "WXPayEntryActivity initData ");
        // super.initData runs before the extras are read, so the base class sets up its own state
        // first.
        super.initData(savedInstanceState);
        //接收参数，与初始化
        Intent intent = this.getIntent();
        if (intent != null) {
            jkPayParam = intent.getStringExtra("jkPayParam");//嘉控支付所需参数
            payType = intent.getStringExtra("payType");//支付类型
        }
        // api is first assigned here, and onNewIntent calls it, so initData must have run before
        // any new Intent arrives.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("httpxx", "onKeyDown ----------------- ");
        // Only the back key's ACTION_DOWN is consumed and routed to doBack; every other key goes
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void doBack() {
        Log.d("httpxx", "doBack ----------------- ");
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and removes the
        // activities above it in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void setPayResult(PayOrderInfo payOrderInfo) {
        super.setPayResult(payOrderInfo);
        Log.d("httpxx", "setPayResult payOrderInfo = " + payOrderInfo.toString());
        this.dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        this.dismissLoadingDialog();
        super.onDestroy();
        Log.d("httpxx", "onDestroy ----------------- ");
    }


    @Override
    public void payResult(String s) {
        this.dismissLoadingDialog();
        Log.d("httpxx", "jk pay payResult s:" + s);
    }



    //微信回调处理
    @Override
    public void onResp(BaseResp resp) {
        this.dismissLoadingDialog();
        Log.d("httpxx", "resp.getType() = " + resp.getType() + " ; ConstantsAPI.COMMAND_PAY_BY_WX) = 5");
        Log.d("httpxx", "onPayFinish, errCode = " + resp.errCode);
        // Response types are compared as raw numbers. Type 19 opens BaseWebActivity with
        // FLAG_ACTIVITY_REORDER_TO_FRONT, which moves an existing instance forward instead of
        // creating a new one, and then finishes. Type 2 only finishes. Any other type leaves this
        // screen open.
        if (resp.getType() == 19) {
            Intent intent = new Intent(this, BaseWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            this.finish();
        } else if (resp.getType() == 2) {
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("httpxx", "jk pay onActivityResult requestCode = " + requestCode + " ; resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("httpxx", "onNewIntent -------------- ");
        // setIntent makes getIntent return the new Intent, and handleIntent dispatches it to onReq
        // or onResp just as initData does for the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}
