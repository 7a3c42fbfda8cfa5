/*
 * Second step of password reset: shows the phone number passed in the PHONE_NO extra, takes the
 * verification code and a new password, and submits them through the presenter. After a successful
 * reset it logs in automatically with the stored new password. It then opens the home screen or
 * the identity check screen, or goes back to password login on failure. The resend link runs a 60
 * second countdown: TimerRunner on a background thread decrements recLen once per second and posts
 * to innerHandler, whose innerHandlerDo updates the label and stops the thread at zero. recLen and
 * timeThread are shared by the timer, startCount, destoryThread and onDestroy.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.cylario.mvp.login.LoginView;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.ViewUtils;

import common.InnerHandlerInterface;

import config.UserConfig;
import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

import util.GeneralUtil;
import util.L;
import util.StringUtils;
import util.SystemUtils;
import util.T;

/**
 * 忘记密码--输入验证码和密码界面
 */
public class ResetPWDEnterVerifyingCodeAndPwdActivity extends BaseVerifyingCodeActivity implements InnerHandlerInterface, LoginView {
    /**
     * Starts true and is applied once in initView; each tap on layout_show flips it and applies it
     * again.
     */
    private boolean isShowPwd = true;
    private Button mBtn_sure;
    private TextView mTv_phone_no;
    private TextView mTv_resend;
    private EditText mEt_pwd;
    private EditText mEt_verification_code;
    private LinearLayout mLayout_root;
    /**
     * Set when the reset request is sent and read in doForgetPWDAction for the automatic login.
     */
    private String newPassword;
    /**
     * Delivers the timer thread's messages to innerHandlerDo through the InnerHandlerInterface
     * this activity implements.
     */
    GeneralUtil.InnerHandler innerHandler = new GeneralUtil.InnerHandler(this);
    private TextView mTv_show_pwd;
    private ImageView mIv_show_pwd;
    /**
     * Shared by both input fields: when either gains focus, the root layout is scrolled with the
     * confirm button as target.
     */
    private View.OnFocusChangeListener mListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {//软键盘弹出 自动滚动视图使当前EditText与软键盘在一个视图范围内
                SystemUtils.autoScrollView(mLayout_root, mBtn_sure);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_reset_pwd_enter_pwd);
        setCustomTitle("");
        setTitleBarBg(R.color.white);
        setStatusBarColor(R.color.white);


        mTv_phone_no = (TextView) findContentViewById(R.id.tv_phone_no);
        mTv_resend = (TextView) findContentViewById(R.id.tv_resend);
        mBtn_sure = (Button) findContentViewById(R.id.btn_sure);
        mEt_pwd = (EditText) findContentViewById(R.id.et_pwd);
        mEt_verification_code = (EditText) findContentViewById(R.id.et_verification_code);
        mLayout_root = (LinearLayout) findContentViewById(R.id.layout_root);
        mTv_show_pwd = (TextView) findContentViewById(R.id.tv_show_pwd);
        mIv_show_pwd = (ImageView) findContentViewById(R.id.iv_show_pwd);

        findContentViewById(R.id.btn_sure).setOnClickListener(this);
        ViewUtils.pwdShow(this, isShowPwd, mEt_pwd, mTv_show_pwd, mIv_show_pwd);
        ButtonClickableOnEditText.setButtonClickableOnEditTexts(this, mBtn_sure, new EditText[]{mEt_pwd, mEt_verification_code});

        findContentViewById(R.id.layout_show).setOnClickListener(this);

        mTv_resend.setOnClickListener(this);
        mEt_verification_code.setOnFocusChangeListener(mListener);
        mEt_pwd.setOnFocusChangeListener(mListener);
        ImageView imageViewCode = (ImageView) findContentViewById(R.id.iv_del_code);
        ImageView imageViewPwd = (ImageView) findContentViewById(R.id.iv_del_pwd);
        imageViewCode.setOnClickListener(this);
        imageViewPwd.setOnClickListener(this);
        ViewUtils.delImageAction(mEt_verification_code, imageViewCode);
        // The static counter is reset before the password field's delete icon is wired under this
        // screen's key; the code field uses the overload without a key.
        ViewUtils.resetPwdViewInputPwdActionCount = 0;
        ViewUtils.delImageAction(this,"reset_pwd_input_pwd_action",mEt_pwd,imageViewPwd);

    }

    @Override
    protected UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the same "PHONE_NO" value that ResetPWDEnterPhoneNoActivity sends; the raw
            // number is kept for requests and only the label is formatted.
            mPhoneNo = intent.getStringExtra("PHONE_NO");
            mTv_phone_no.setText(StringUtils.phoneType(mPhoneNo));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void sendSMSsuccess() {
        // On this screen codes are requested only through the resend link, so a successful send
        // restarts the countdown.
        startCount();
    }

    /**
     * 重设密码
     */
    private void resetPwd(String newPassword, String code) {
        // Checks run in order, first the password rule and then a non-empty code; either failure
        // stops before any request, and an invalid password also records an analytics event.
        if (!StringUtils.isPassword(this, newPassword)) {
            YouMengEvents.youMengOnEvent(this, "reset_pwd_07");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            T.showShort(mContext, "请输入验证码！");
            return;
        }
        YouMengEvents.youMengOnEvent(this, "reset_pwd_confirm_click_01");
        resetPwAction(code, newPassword);
    }

    private void resetPwAction(String code, String newPassword) {
        showDefaultLoadingDialog();
        mvpPresenter.resetPwAction(this, mPhoneNo, code, newPassword);
        // Kept because doForgetPWDAction needs it for autoLogin once the reset succeeds.
        this.newPassword = newPassword;
    }

    private void autoLogin(String username, String newPassword) {
        mvpPresenter.userLoginAction(mContext, username, newPassword, "0", "");
    }

    /**
     * Clears the saved password and returns to password login; FLAG_ACTIVITY_CLEAR_TOP removes
     * activities above an existing PwdLoginActivity in the task, and this one finishes.
     */
    private void loginFail() {
        T.showShort(mContext, R.string.toast_login_fail);
        Intent intent = new Intent(this, PwdLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UserConfig.saveUserPassWord(mContext, "");
        startActivity(intent);
        finish();
    }

    private void receiveUserLogin(JSONObject dataObj) throws JSONException {
        // A null object does nothing; the loading dialog was already closed in loginSuccessAction.
        if (null != dataObj) {
            // optString gives an empty string for a missing key, so a response without resultCode
            // goes to loginFail and one without the flag goes to the home screen.
            String resultCode = dataObj.optString("resultCode");
            String isNeedValidateRealname = dataObj.optString("isNeedValidateRealname");
            //0---登录成功
            switch (resultCode) {
                case "0":
                    // The identity check branch leaves this activity open, unlike
                    // gotoMainActivity, which finishes it.
                    if (isNeedValidateRealname.equalsIgnoreCase("1")) {//需要验证realName
                        startActivity(new Intent(this, IdentityCheckActivity.class));
                    } else {
                        gotoMainActivity();
                    }
                    break;
                default:
                    loginFail();
                    break;
            }
        }
    }

    private void gotoMainActivity() {
        dismissLoadingDialog();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_del_code:
                mEt_verification_code.setText("");
                break;
            case R.id.iv_del_pwd:
                mEt_pwd.setText("");
                break;
            case R.id.btn_sure:
                resetPwd(mEt_pwd.getText().toString().trim(), mEt_verification_code.getText().toString().trim());
                break;
            case R.id.layout_show:
                isShowPwd = !isShowPwd;
                ViewUtils.pwdShow(this, "reset_pwd_action", isShowPwd, mEt_pwd, mTv_show_pwd, mIv_show_pwd);
                break;
            case R.id.tv_resend:
                queryVerifyingCode(false, "RESETPWD");
                break;
        }
    }

    /**
     * Seconds left on the resend countdown; written by the timer thread, startCount and onDestroy,
     * and read in innerHandlerDo.
     */
    private int recLen = 60;
    private Thread timeThread;

    /**
     * Loops until recLen reaches zero: each pass sleeps one second, decrements recLen and posts
     * message 1. Starting from 60 this gives 60 posts, the last showing "0s" before innerHandlerDo
     * restores the resend label. An interrupt during sleep is caught and the loop checks recLen
     * again, so it ends only once recLen is zero, which is why onDestroy zeroes it first.
     */
    public class TimerRunner implements Runnable {
        public void run() {
            //循环
            while (true) {
                if (recLen > 0) {
                    try {
                        Thread.sleep(1000);
                        Message message = new Message();
                        message.what = 1;
                        recLen--;
                        innerHandler.sendMessage(message);
                    } catch (Exception e) {
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Resetting recLen to 60 also restarts a countdown already running, because a new thread is
     * created only when timeThread is null.
     */
    private void startCount() {//开始倒计时
        recLen = 60;
        mTv_resend.setText(recLen + "s");
        mTv_resend.setClickable(false);
        if (timeThread == null) {
            timeThread = new Thread(new TimerRunner());
            timeThread.start();//运行线程
        }
    }

    @Override
    public void innerHandlerDo(Message msg) {

        mTv_resend.setText(recLen + "s");
        L.e("tag", "普通注册方式倒计时秒数-->" + recLen);
        // At zero, destoryThread makes the link clickable again and clears timeThread, so the next
        // startCount creates a fresh thread.
        if (recLen <= 0) {
            destoryThread();
        }
    }

    private void destoryThread() {
        mTv_resend.setClickable(true);
        mTv_resend.setText("重发");
        if (timeThread != null) {
            timeThread.interrupt();//中断线程
            timeThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        // recLen is zeroed before the interrupt so the timer loop exits instead of sleeping again,
        // and pending messages are removed so innerHandlerDo does not touch the views of the
        // destroyed screen.
        recLen = 0;
        if (timeThread != null) {
            timeThread.interrupt();
            timeThread = null;
        }
        innerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void loginSuccessAction(int requestCode, JSONObject jsonObject) {
        // The dialog is closed before parsing; a JSONException only prints its stack trace, with
        // no navigation.
        dismissLoadingDialog();
        try {
            receiveUserLogin(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successAction(int requestCode, ResponseBase baseEntity) {

        // Login success arrives through loginSuccessAction instead; other request codes are
        // ignored.
        if (requestCode == UserLoginPresenter.HTTP_QUERY_VERIFY_CODE) {
            doSuccessVerifyCodeAction(baseEntity);
        } else if (requestCode == UserLoginPresenter.HTTP_FORGET_PWD) {
            doForgetPWDAction(baseEntity);
        }
    }

    @Override
    public void failAction(int requestCode, JsHttpException jsHttpException) {
        switch (requestCode) {
            case UserLoginPresenter.HTTP_QUERY_VERIFY_CODE:
                doFailVerifyCodeAction(jsHttpException);
                break;
            // A failed automatic login request is handled like a rejected login and sends the user
            // back to password login.
            case UserLoginPresenter.HTTP_LOGIN:
                dismissLoadingDialog();
                loginFail();
                break;
            case UserLoginPresenter.HTTP_FORGET_PWD:
                dismissLoadingDialog();
                showToast(jsHttpException.getMessage());
                break;
            default:
                break;
        }
    }

    private void doForgetPWDAction(ResponseBase responseBase) {
        if (responseBase.isSuccess()) {
            // The automatic login is skipped if the screen is already finishing, but the user name
            // is saved either way; the loading dialog stays open until the login callback closes
            // it.
            if (!isFinishing())
                autoLogin(mPhoneNo, newPassword);
            UserConfig.saveUserName(this, mPhoneNo);
            YouMengEvents.youMengOnEvent(this, "reset_pwd_06");
        } else {
            dismissLoadingDialog();
            // Known server result codes map to messages (number not registered, code expired,
            // wrong code, reset failed); any other code shows the generic server error.
            if ("3037".equalsIgnoreCase(responseBase.getResultCode())) {
                T.showShort(this, "手机号未注册");
            } else if ("3134".equalsIgnoreCase(responseBase.getResultCode())) {
                T.showShort(this, "验证码已过期");
            } else if ("3132".equalsIgnoreCase(responseBase.getResultCode())) {
                T.showShort(this, "验证码不正确");
            } else if ("3133".equalsIgnoreCase(responseBase.getResultCode())) {
                T.showShort(this, "重置密码失败");
            } else {
                T.showShort(this, R.string.string_server_error);
            }
            YouMengEvents.youMengOnEvent(this, "reset_pwd_08");
        }
    }

    private void doFailVerifyCodeAction(JsHttpException exception) {
        dismissLoadingDialog();
        com.galsatix.cylario.utils.T.showShort(this, exception.getMessage());
    }

    @Override
    public String getTitleName() {
        return "重设密码-输入验证码和密码界面";
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
