/*
 * Asks for the account password again for a phone number passed in under PHONE_NO, then signs the
 * user in and sends them on. Submitting checks the network, shows a loading dialog that cannot be
 * cancelled and passes the phone number and password to UserLoginPresenter. The presenter answers
 * through loginSuccessAction or failAction. loginSuccessAction hands the JSON to receiveUserLogin,
 * which branches on resultCode. On success the user is read back from mContext, its id is saved,
 * and the user goes either to IdentityCheckActivity or to HomeActivity.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseEventbusBean;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.cylario.mvp.login.LoginView;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.ViewUtils;
import com.galsatix.jslifemodule.entity.User;

import config.UserConfig;
import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import util.NetUtil;
import util.StringUtils;
import util.T;

/**
 * 账号安全
 */

public class AccountSafeActivity extends BaseCylaRioActivity implements LoginView {
    private Button mBtn_summit;
    private EditText mEt_pwd;
    private ImageView mIv_show_pwd;

    /**
     * Read from the launching Intent in initData. It is the login account and is also passed to
     * the forgot-password screen. It stays null if the extra is absent.
     */
    private String mPhoneNo;
    /**
     * Set only in the "0" branch of receiveUserLogin, from mContext.getUser_2() rather than from
     * the response JSON.
     */
    private User mReceiveUser;
    private UserLoginPresenter mLoginPresenter;
    public static final String ACCOUNT_SAFE_ACTIVITY = "AccountSafeActivity";
    /**
     * Intent extra key. It is used both to read the phone number here and to forward it to
     * ResetPWDEnterPhoneNoActivity.
     */
    public static final String PHONE_NO = "PHONE_NO";

    private TextView mTv_show_pwd;
    //是否显示密码
    private boolean isShowPwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already exists when the base class's onCreate
        // runs.
        mLoginPresenter  = new UserLoginPresenter(AccountSafeActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle("账号安全");
        setCustomView(R.layout.activity_account_safety);
        setStatusBarColor(R.color.white);

        mEt_pwd = (EditText) findContentViewById(R.id.et_pwd);
        mBtn_summit = (Button) findContentViewById(R.id.btn_summit);
        mTv_show_pwd = (TextView) findContentViewById(R.id.tv_show_pwd);
        mIv_show_pwd = (ImageView) findContentViewById(R.id.iv_show_pwd);
        findContentViewById(R.id.tv_forget_pwd).setOnClickListener(AccountSafeActivity.this);
        findContentViewById(R.id.layout_show).setOnClickListener(AccountSafeActivity.this);
        findContentViewById(R.id.btn_summit).setOnClickListener(AccountSafeActivity.this);
        ButtonClickableOnEditText.setButtonClickableOnEditText(AccountSafeActivity.this, mBtn_summit, mEt_pwd);
        ImageView iv_del_pwd = (ImageView) findContentViewById(R.id.iv_del_pwd);
        iv_del_pwd.setOnClickListener(AccountSafeActivity.this);
        //监听密码删除按钮
        ViewUtils.accountSecurityInputPwdCount = 0;
        // ViewUtils.accountSecurityInputPwdCount is reset to zero just before this call, so each
        // time the screen is built it starts from zero.
        ViewUtils.delImageAction(AccountSafeActivity.this, "account_security_input_pwd_action", mEt_pwd, iv_del_pwd);
    }

    @Override
    protected void initListener() {
    }

    /**
     * 密码显隐
     */
    private void showPwd() {
        // onClick flips isShowPwd before calling this, so the helper gets the new state, not the
        // old one.
        ViewUtils.pwdShow(this,isShowPwd,mEt_pwd,mTv_show_pwd,mIv_show_pwd);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mPhoneNo = intent.getStringExtra(PHONE_NO);
        }
    }

    @Override
    public String getTitleName() {
        return "账号安全";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //登录提交
            case R.id.btn_summit:
                // Reads the password text at the moment of the click. Any empty or short input is
                // passed on unchanged.
                login(StringUtils.getEtText(mEt_pwd));
                break;
            //删除密码
            case R.id.iv_del_pwd:
                mEt_pwd.setText("");
                break;
            //显示密码
            case R.id.layout_show:
                isShowPwd = !isShowPwd;
                showPwd();
                break;
            //忘记密码
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ResetPWDEnterPhoneNoActivity.class);
                intent.putExtra(PHONE_NO, mPhoneNo);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early with a toast when offline, before any loading dialog is shown, so nothing is
     * left to dismiss.
     */
    private void login(String pwd) {

        //网络未开启
        if (!NetUtil.isNetWorkConnected(mContext)) {
            T.showShort(mContext, "网络未开启,请检查网络设置");
            return;
        }

        sendUserLoginRequest(mPhoneNo,pwd);
    }

    /**
     * 发起用户登录请求
     */
    private void sendUserLoginRequest(String phoneNo, String pwd) {
        // The dialog cannot be cancelled, so it stays up until a presenter callback dismisses it.
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        mLoginPresenter.userLoginAction((GlobalApplication)getApplication(),phoneNo,pwd,"3","");
    }

    private void receiveUserLogin(JSONObject response) throws JSONException{
        if (response != null) {
            String resultCode = response.optString("resultCode");
            String message = response.optString("message");
            // optString returns "" for a missing key, so a response without resultCode falls to
            // default. Example: {"resultCode":"2002"} logs account_security_04 and shows the
            // wrong-password toast; {"resultCode":"9","message":"x"} logs account_security_03 and
            // shows "x".
            switch (resultCode) {
                case "2002":
                    //号码存在，输入密码不正确
                    YouMengEvents.youMengOnEvent(AccountSafeActivity.this,"account_security_04");
                    dismissLoadingDialog();
                    T.showShort(mContext, R.string.toast_login_fail_by_pwd);
                    break;
                case "0":
                    //登录成功
                     mReceiveUser = mContext.getUser_2();
                    // A null user or an empty user id counts as a failed login even though the
                    // server answered "0".
                    if (mReceiveUser == null || StringUtils.isEmpty(mReceiveUser.getUserId())) {
                        dismissLoadingDialog();
                        T.showShort(mContext, R.string.toast_login_fail);
                        return;
                    }
                    // The user id is saved only after the check above, so an empty id is never
                    // written.
                    UserConfig.saveUserId(mContext, mReceiveUser.getUserId());
                    //isNeedValidateRealname   0:不需要认证  1:需要认证
                    if (mReceiveUser.getIsNeedValidateRealname().equalsIgnoreCase("1")) {
                        //需要认证
                        startActivity(new Intent(AccountSafeActivity.this, IdentityCheckActivity.class));
                    } else {
                        // Only the path that needs no real-name check logs account_security_02 and
                        // finishes this screen. The identity-check path leaves this screen on the
                        // back stack.
                        YouMengEvents.youMengOnEvent(AccountSafeActivity.this,"account_security_02");
                        gotoMainActivity();
                    }
                    break;
                default:
                    YouMengEvents.youMengOnEvent(AccountSafeActivity.this,"account_security_03");
                    dismissLoadingDialog();
                    if (StringUtils.isNotEmpty(message)) {
                        T.showShort(mContext, message);
                    } else {
                        T.showShort(mContext, R.string.toast_login_fail);
                    }
                    break;
            }
        } else {
            // A null response is treated like a login failure, with the generic toast.
            T.showShort(mContext, R.string.toast_login_fail);
            dismissLoadingDialog();
        }

    }

    /**
     * 登录成功跳转到主界面
     */
    private void gotoMainActivity() {
        // Clears the password field, starts HomeActivity and finishes this screen. It then posts a
        // BaseEventbusBean with "901" to the default EventBus for any subscriber.
        mEt_pwd.setText("");
        dismissLoadingDialog();
        startActivity(new Intent(AccountSafeActivity.this, HomeActivity.class));
        finish();
        EventBus.getDefault().post(new BaseEventbusBean<>("901", ""));
    }

    /**
     * Loading is shown with the activity's own dialog calls, so the presenter's loading hooks do
     * nothing here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loginSuccessAction(int requestCode, JSONObject responseData) {
        try {
            // The dialog is dismissed before parsing. Every branch, including the identity-check
            // one, which never dismisses it itself, therefore ends with it closed.
            dismissLoadingDialog();
            receiveUserLogin(responseData);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void failAction(int requestCode, JsHttpException e) {
        // Only HTTP_LOGIN failures get a response. Other request codes fall through silently.
        switch (requestCode){
            //用户登录请求
            case UserLoginPresenter.HTTP_LOGIN:
                dismissLoadingDialog();;
                T.showShort(mContext, R.string.toast_login_fail);
                break;
        }
    }

    /**
     * Login results arrive through loginSuccessAction, so this generic callback has nothing to do.
     */
    @Override
    public void successAction(int requestCode, ResponseBase responseData) {

    }
}
