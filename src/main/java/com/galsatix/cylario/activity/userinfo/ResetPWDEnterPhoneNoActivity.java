/*
 * First step of password reset: the user confirms or types a phone number and asks for a
 * verification code. The number arrives in the PHONE_NO extra and is read again from the field
 * when the button is pressed. It is then sent through queryVerifyingCode with the "RESETPWD" type.
 * Results come back through successAction or failAction, and once the base class reports the SMS
 * as sent, sendSMSsuccess opens the code-and-password screen with the same number.
 */
package com.galsatix.cylario.activity.userinfo;

import adapter.AddSpaceTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.utils.T;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.ViewUtils;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import presenter.BaseView;

import util.StringUtils;

/**
 * 重置密码-输入手机号界面
 */
public class ResetPWDEnterPhoneNoActivity extends BaseVerifyingCodeActivity implements BaseView {
    public static final String PHONE_NO = "PHONE_NO";
    private EditText mEt_phone_no;
    private Button mBtn_get_verification_ode;
    private AddSpaceTextWatcher[] asEditTexts = new AddSpaceTextWatcher[1];

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_reset_pwd_enter_phone_no);
        setCustomTitle("");
        setTitleBarBg(R.color.white);
        setStatusBarColor(R.color.white);


        mEt_phone_no = (EditText) findContentViewById(R.id.et_phone_no);
        mBtn_get_verification_ode = (Button) findContentViewById(R.id.btn_get_verification_ode);

        mBtn_get_verification_ode.setOnClickListener(this);
        ButtonClickableOnEditText.setButtonClickableOnEditText(this, mBtn_get_verification_ode, mEt_phone_no);

        ImageView imageView = (ImageView) findContentViewById(R.id.iv_del);
        imageView.setOnClickListener(this);
        // The static counter in ViewUtils is reset each time this screen is built, before the
        // delete icon is wired under this screen's key.
        ViewUtils.resetPwdViewPhoneNoActionCount = 0;
        ViewUtils.delImageAction(this,"reset_pwd_phone_no_action", mEt_phone_no, imageView);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the two ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_get_verification_ode:
                // The number is taken from the field at click time and replaces the value read
                // from the intent, so edits made here are what gets sent and forwarded.
                mPhoneNo = StringUtils.getEtText(mEt_phone_no);
                queryVerifyingCode(false, "RESETPWD");
                break;
            case R.id.iv_del:
                mEt_phone_no.setText("");
                break;
        }
    }

    @Override
    protected void initListener() {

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
            mPhoneNo = intent.getStringExtra(PHONE_NO);
            // The raw extra stays in mPhoneNo while the field shows it formatted by phoneType; the
            // cursor goes to the end of the formatted text.
            mEt_phone_no.setText(StringUtils.phoneType(mPhoneNo));
            mEt_phone_no.setSelection(StringUtils.phoneType(mPhoneNo).length());
        }
    }

    @Override
    protected void sendSMSsuccess() {
        Intent intent = new Intent(this, ResetPWDEnterVerifyingCodeAndPwdActivity.class);
        // Same key value as the string the next screen reads, so the number reaches it.
        intent.putExtra(PHONE_NO, mPhoneNo);
        startActivity(intent);
    }

    @Override
    public void successAction(int requestCode, ResponseBase responseBase) {
        // Only the verification-code request is handled; any other request code is ignored, both
        // here and in failAction.
        if (requestCode == UserLoginPresenter.HTTP_QUERY_VERIFY_CODE) {
            doSuccessVerifyCodeAction(responseBase);
        }
    }

    @Override
    public void failAction(int requestCode, JsHttpException e) {
        if (requestCode == UserLoginPresenter.HTTP_QUERY_VERIFY_CODE) {
            doFailVerifyCodeAction(e);
        }
    }

    private void doFailVerifyCodeAction(JsHttpException exception) {
        // The loading dialog is closed before the server message is shown.
        dismissLoadingDialog();
        T.showShort(this, exception.getMessage());
    }

    @Override
    public String getTitleName() {
        return "重设密码-输入手机号界面";
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
