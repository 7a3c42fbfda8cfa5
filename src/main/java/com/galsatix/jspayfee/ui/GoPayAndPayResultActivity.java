/*
 * Launches a payment for a parking order and then shows its result. initData reads the prepay
 * parameters, the order and the chosen pay type from the starting intent and calls goPay. goPay
 * branches on the pay-type code: web channels open PayWebViewActivity for a result, WeChat sends a
 * PayReq through its SDK, and some channels only mark the payment as having no result callback.
 * The result is queried in onActivityResult for the web channels, or in onResume for the channels
 * with no callback, and mIsPay skips the first resume after launch. Back navigation goes to the
 * host app's main screen.
 */
package com.galsatix.jspayfee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PrePayInfo;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import util.GeneralUtil;
import util.L;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

/**
 * 类名称：GoPayAndPayResultActivity
 * 类描述：调起支付和支付结果页面
 */
public class GoPayAndPayResultActivity extends BaseOrderResultActivity {
    /**
     * Pay-type code from SELECT_PAY_TYPE. goPay compares it with ZFB, WX, YL, CFT, YZF, JST and
     * YFB; for JST or any other value nothing is launched.
     */
    private String mBankType;
    private String mDepartureTime;
    private String mQuickExit;
    /**
     * Read in goPay and set to null at its end, so it only holds data during that one call.
     */
    protected PrePayInfo mPayParaInfo;

    /**
     * Request code given to startActivityForResult; onActivityResult queries the order only for
     * this code.
     */
    protected final int REQUEST_CODE_PAY = 994;

    /**
     * Set by goPay. The next onResume only clears it, so the resume right after the launch does
     * not query.
     */
    protected boolean mIsPay = false;
    /**
     * True for channels whose outcome is learned only by querying when the user comes back: WX
     * once the request is sent, YL without a URL, and YZF. handleData clears it once an order
     * result arrives, which ends the queries in onResume.
     */
    protected boolean mIsNoResultPay = false;
    
    /**
     * WeChat API handle, created in the WX branch for the order's appId.
     */
    protected IWXAPI api;

   

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanGotoNewSucView(true);
        //从上个页面的到支付参数
        Intent beanIntent = getIntent();
        // Each extra is copied only when present; a missing one leaves its field as it was.
        if (beanIntent != null) {
            if (beanIntent.getSerializableExtra("payParaInfo") != null){
                mPayParaInfo = (PrePayInfo) beanIntent.getSerializableExtra("payParaInfo");
            }

            if (beanIntent.getSerializableExtra("PARK_ORDER") != null){
                mPayOrderInfo = (PayOrderInfo)beanIntent.getSerializableExtra("PARK_ORDER");
            }

            if (beanIntent.getStringExtra("SELECT_PAY_TYPE") != null){
                mBankType = beanIntent.getStringExtra("SELECT_PAY_TYPE");
            }

            if (beanIntent.getStringExtra("departureTime") != null){
                mDepartureTime = beanIntent.getStringExtra("departureTime");
            }

            if (beanIntent.getStringExtra("quickExit") != null){
                mQuickExit = beanIntent.getStringExtra("quickExit");
            }

        }
        goPay();
    }

    private JSCarLifeParking parking;

    private void goPay(){
        mIsPay = true;

        if (StringUtils.isEquals(mBankType,"ZFB")){
            try {
                Intent intent = new Intent(getApplicationContext(),PayWebViewActivity.class);

                // getPayPara holds a JSON object whose payPara field is used as the address of the
                // payment page.
                JSONObject jsonObject = new JSONObject(mPayParaInfo.getPayPara());
                String payPara = jsonObject.getString("payPara");
                L.d("http","goPay ---> payPara = "+payPara);
                intent.putExtra("WEB_URL", payPara);
                intent.putExtra("WEB_TITLE", "支付宝支付");
                intent.putExtra("PAY_TYPE", mBankType);
                System.out.println("正常调起ZFB支付");
                startActivityForResult(intent,REQUEST_CODE_PAY);
            } catch (Exception e) {
                e.printStackTrace();
                T.showShort(GoPayAndPayResultActivity.this,"调起支付宝支付失败");
                // A failed launch closes this screen after the toast, because no payment is
                // pending.
                finish();
            }
        } else if (StringUtils.isEquals(mBankType,"WX")) {
            try {
                showDefaultLoadingDialog();
                // For WX, payPara is itself a JSON string, so it is parsed a second time to read
                // the PayReq fields.
                JSONObject jsonObject = new JSONObject(mPayParaInfo.getPayPara());
                String payPara = jsonObject.getString("payPara");
                JSONObject obj = new JSONObject(payPara);
                PayReq req = new PayReq();
                String appId  = obj.getString("appid");
                req.appId = appId;
                L.d(getClass(),"req.appId =" + req.appId);
                req.partnerId = obj.getString("partnerid");
                L.d(getClass(),"req.partnerId =" + req.partnerId);
                req.prepayId = obj.getString("prepayid");
                L.d(getClass(),"req.prepayId =" + req.prepayId);
                req.nonceStr = obj.getString("noncestr");
                L.d(getClass(),"req.nonceStr =" + req.nonceStr);
                req.timeStamp = obj.getString("timestamp");
                L.d(getClass(),"req.timeStamp =" + req.timeStamp);
                req.packageValue = obj.getString("package");
                L.d(getClass(),"req.packageValue =" + req.packageValue);
                req.sign = obj.getString("sign");
                L.d(getClass(),"req.sign =" + req.sign);
                req.extData = "app data"; // optional
                L.d(getClass(),"开始准备调起WX支付 =========");
                //判断appId是否变化
                api = WXAPIFactory.createWXAPI(this, appId);
                // The value under YOUR_WX_APP_ID is the appId last registered. When it differs
                // from the order's appId, the app is registered with that appId and the new value
                // saved, so later payments with the same appId skip registration.
                String lAppId = PreferencesUtils.getUserString(this, "YOUR_WX_APP_ID","");
                L.d(getClass(),"本地 appId =" + lAppId);
                if (!lAppId.equals(appId)){
                    // 将该app注册到微信
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
                    boolean isRegApp = msgApi.registerApp(appId);
                    L.d(getClass(),"将该app注册到微信 = " + isRegApp);
                    PreferencesUtils.putUserString(this, "YOUR_WX_APP_ID", appId);
                }

                // 微信支付所需的最低API版本
                if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                    L.d(getClass(),"微信API支持，开调起WX支付 !!!");
                    // From here the outcome is known only on return, and the loading dialog stays
                    // open until onResume dismisses it.
                    mIsNoResultPay = true;
                    api.sendReq(req);
                } else {
                    // A WeChat app below the minimum pay-support API level ends the flow here.
                    T.showShort(GoPayAndPayResultActivity.this,"微信版本不支持");
                    dismissLoadingDialog();
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                T.showShort(GoPayAndPayResultActivity.this,"调起微信支付失败");
                e.printStackTrace();
                dismissLoadingDialog();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                T.showShort(GoPayAndPayResultActivity.this,"调起微信支付失败");
                dismissLoadingDialog();
                finish();
            }
        } else if (StringUtils.isEquals(mBankType,"YL")) {
            try {
                JSONObject jsonObject = new JSONObject(mPayParaInfo.getPayPara());
                String payPara = jsonObject.getString("payPara").trim();

                // When GeneralUtil.isHttpUrl accepts the value, it is opened as a payment page.
                // Any other value only gets a log and a coming-soon toast, but mIsNoResultPay is
                // still set, so the order is queried on return.
                if(GeneralUtil.isHttpUrl(payPara)){
                    Intent intent = new Intent(GoPayAndPayResultActivity.this, PayWebViewActivity.class);
                    intent.putExtra("WEB_URL", payPara);
                    intent.putExtra("WEB_TITLE", "银联付");
                    intent.putExtra("PAY_TYPE", mBankType);
                    startActivityForResult(intent,REQUEST_CODE_PAY);
                } else {
                    mIsNoResultPay = true;
                    L.d("XMPP", "开始调银联支付，参数 = "+payPara);
                    T.showShort(GoPayAndPayResultActivity.this, "银联支付，敬请期待..");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (StringUtils.isEquals(mBankType,"CFT")) {//财付通
            // Unlike the other web channels, CFT passes the whole getPayPara string as the URL and
            // sets no PAY_TYPE extra.
            Intent intent = new Intent(getApplicationContext(),PayWebViewActivity.class);
            intent.putExtra("WEB_URL", mPayParaInfo.getPayPara());
            intent.putExtra("WEB_TITLE", "财付通支付");
            System.out.println("正常调起CFT支付");
            startActivityForResult(intent,REQUEST_CODE_PAY);
        } else if (StringUtils.isEquals(mBankType,"YZF")){//翼支付
            try {
                JSONObject jsonObject = new JSONObject(mPayParaInfo.getPayPara());
                String payPara = jsonObject.getString("payPara");
                JSONObject obj = new JSONObject(payPara);
                // YZF parses the parameters but launches nothing; it only switches to querying
                // when the user comes back.
                mIsNoResultPay = true;
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (StringUtils.isEquals(mBankType,"JST")) {//即速通

        } else if (StringUtils.isEquals(mBankType,"YFB")) {//易付宝
            try {
                // Same flow as ZFB, with its own page title and error toast.
                Intent intent = new Intent(getApplicationContext(),PayWebViewActivity.class);

                JSONObject jsonObject = new JSONObject(mPayParaInfo.getPayPara());
                String payPara = jsonObject.getString("payPara");
                intent.putExtra("WEB_URL", payPara);
                intent.putExtra("WEB_TITLE", "易付宝支付");
                intent.putExtra("PAY_TYPE", mBankType);
                System.out.println("正常调起易付宝支付");
                startActivityForResult(intent,REQUEST_CODE_PAY);
            } catch (Exception e) {
                e.printStackTrace();
                T.showShort(GoPayAndPayResultActivity.this,"调起易付宝支付失败");
                finish();
            }
        }
        // Passes the final flag to the base class; for WX it is still false here unless the
        // request was sent.
        setIsNoResultPay(mIsNoResultPay);
        // Cleared after use, so a second goPay call would need the parameters again.
        mPayParaInfo = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPay){//调起支付后的首次返回，不查询
            mIsPay = false;
        } else if (mIsNoResultPay){//无回调支付返回
            // Closes the dialog that the WX branch left open before querying.
            dismissLoadingDialog();
            queryOrderResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the payment page triggers a query, whether it reported success or
        // was simply closed.
        if (requestCode == REQUEST_CODE_PAY){
            queryOrderResult();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down action is handled: it opens the host's main screen, closes this one
        // and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goHome();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void initListener() {
        
    }

    /**
     * Opens the host package's main activity by explicit class name; CLEAR_TOP removes the
     * activities above it when it is already in the task.
     */
    private void goHome(){
        Intent aIntent = new Intent();
        aIntent.setClassName("com.galsatix.cylario", "com.galsatix.cylario.activity.common.MainFragmentActivity");
        aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(aIntent);
    }

    @Override
    protected void handleData(PayOrderInfo info) {
        super.handleData(info);
        if (info != null){
            mIsNoResultPay = false;
        }
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
        super.handleMsg(responseData);
    }

    @Override
    protected void doBack() {
        // Home is launched before the base back handling runs.
        goHome();
        super.doBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finallyDo(ServiceResponseData responseData) {
        super.finallyDo(responseData);
        L.i(getClass(), "GoPayResultActivity is finallyDo");
    }
}
