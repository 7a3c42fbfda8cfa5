/*
 * Confirms or cancels a login request started by scanning a QR code. It uses qrcodeDeviceId and
 * timestamp parsed from the JSON string in the "params" extra. Both buttons call
 * UserLoginPresenter.authQrCode, with status "1" to authorise and "2" to cancel. clickTab records
 * which button was pressed so successAction can choose the message. When the server accepts, the
 * screen closes. When it rejects, the screen closes only for a cancel, so authorising can be tried
 * again.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.utils.T;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.BaseView;

public class AuthCodeActivity extends BaseCylaRioActivity implements BaseView {

    private String titleName = "身份确认";
    private AppCompatButton btnAuthLogin;
    private AppCompatTextView tvCancelLogin;
    protected UserLoginPresenter mvpPresenter;
    /**
     * 0 means authorise and 1 means cancel. It is set just before each request and read in
     * successAction.
     */
    int clickTab = 0;
    /**
     * Stays "" when params is not valid JSON with both keys, and is then sent as-is.
     */
    String qrcodeDeviceId = "";
    String timestamp = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_auth_code);
        setCustomTitle("");
        mvpPresenter = new UserLoginPresenter(AuthCodeActivity.this);
        btnAuthLogin = (AppCompatButton) findContentViewById(R.id.btnAuthLogin);
        tvCancelLogin = (AppCompatTextView) findContentViewById(R.id.tvCancelLogin);
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        try {
            // getString throws when a key is missing. The catch below leaves both fields at their
            // last values.
            JSONObject jsonObject = new JSONObject(params);
            qrcodeDeviceId = jsonObject.getString("qrcodeDeviceId");
            timestamp = jsonObject.getString("timestamp");
        }catch (JSONException e){
            e.printStackTrace();

        }
    }

    @Override
    protected void initListener() {
        btnAuthLogin.setOnClickListener(this);
        tvCancelLogin.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public String getTitleName() {
        return titleName;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tvCancelLogin) {
            //取消登录
            clickTab = 1;
            authCodeLogin("2");

        } else if (i == R.id.btnAuthLogin) {
            //授权登录
            clickTab = 0;
            authCodeLogin("1");
        }
    }

    private void authCodeLogin(String loginStatus) {
        // Each tap sends a new request, with no guard against repeats while one is pending.
        mvpPresenter.authQrCode(this, loginStatus, qrcodeDeviceId, timestamp);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void successAction(int requestCode, ResponseBase responseData) {
        switch (requestCode) {
            //扫码授权登录请求
            case UserLoginPresenter.HTTP_AUTH_CODE:
                if (responseData.isSuccess()) {
                    if (clickTab == 0) {
                        T.showShort(this, "登录成功");
                    } else {
                        T.showShort(this, "取消登录成功");
                    }
                    finish();
                } else {
                    T.showShort(this, responseData.getMessage());
                    // A rejected authorise keeps the screen open for a retry. A rejected cancel
                    // still closes it.
                    if (clickTab != 0) {
                        finish();
                    }
                }

                break;
        }
    }

    /**
     * Transport failures are not handled, so the screen simply stays open.
     */
    @Override
    public void failAction(int requestCode, JsHttpException e) {

    }
}
