package com.galsatix.cylario.activity.userinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.http.response.GraphicIdentifyingCodeResp;
import com.galsatix.cylario.mvp.login.LoginPresenter;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;

import common.VerificationCodeCallback;
import httpClient.ResponseBase;
import net.exception.ResponeThrowable;
import presenter.JSBaseView;
import util.BitmapUtil;
import util.L;
import util.StringUtils;
import util.T;
import widget.VerificationCodeDialog;
import widget.VerificationCodeView;

/**
 * Base of the screens that send an SMS verification code to mPhoneNo on the old HTTP stack (reset
 * password, change phone number, legacy password login). queryVerifyingCode asks for the code;
 * the subclass hands the reply to doSuccessVerifyCodeAction, which calls sendSMSsuccess when the
 * SMS went out, or, when the server first wants an image captcha (3214), fetches the captcha,
 * shows it in VerificationCodeDialog and asks again with what the user typed.
 */
public abstract class BaseVerifyingCodeActivity extends BaseCylaRioActivity {

    protected UserLoginPresenter mvpPresenter;
    protected String mPhoneNo;

    protected VerificationCodeDialog mVerificationCodeDialog;
    protected VerificationCodeView mVerificationCodeView;
    protected ImageView mDialogNumImg;
    protected String mVerifyingCodeType;
    // 图形验证码标识
    protected String uuid = "";
    // 是否出现过图形验证码,0-没有，1-有
    protected String hasGraphicIdentifyingCode = "0";
    // 图片验证码
    protected String imageCode = "";

    private LoginPresenter mGraphicCodePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract UserLoginPresenter createPresenter();

    /**
     * The screens fill their own data; this base has none of its own to load.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Called once the server has sent the SMS code.
     */
    protected abstract void sendSMSsuccess();

    /**
     * 发送验证码. isUpdateImageCode: true when sent again from the captcha dialog, which keeps the
     * captcha id and the typed captcha.
     */
    protected void queryVerifyingCode(boolean isUpdateImageCode, String type) {
        this.mVerifyingCodeType = type;
        if (!isUpdateImageCode) {
            uuid = "";
            hasGraphicIdentifyingCode = "0";
            imageCode = "";
        }
        showDefaultLoadingDialog();
        mvpPresenter.queryVerifyingCode(this, type, mPhoneNo, uuid, hasGraphicIdentifyingCode, imageCode);
    }

    /**
     * Reply of the verification-code request.
     */
    protected void doSuccessVerifyCodeAction(ResponseBase response) {
        dismissLoadingDialog();
        if (response == null) {
            return;
        }
        if (response.isSuccess()) {
            if (mVerificationCodeDialog != null) {
                clearDialogText();
                mVerificationCodeDialog.dismiss();
            }
            T.showShort(this, R.string.toast_get_vcode_success);
            sendSMSsuccess();
        } else if ("3214".equals(response.getResultCode())) {
            // 需要图形验证码
            hasGraphicIdentifyingCode = "1";
            initImageDialog();
            queryGraphicIdentifyingCode();
        } else {
            clearDialogText();
            T.showShort(this, response.getMessage());
        }
    }

    private void queryGraphicIdentifyingCode() {
        if (mGraphicCodePresenter == null) {
            mGraphicCodePresenter = new LoginPresenter(new JSBaseView() {
                @Override
                public void successAction(int requestCode, Object response) {
                    if (requestCode == LoginPresenter.HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE && !isFinishing()) {
                        GraphicIdentifyingCodeResp resp = (GraphicIdentifyingCodeResp) response;
                        uuid = resp.getUuid();
                        showNumImageDialog(resp.getImgBase64());
                    }
                }

                @Override
                public void failAction(int requestCode, ResponeThrowable responeThrowable) {
                    T.showShort(BaseVerifyingCodeActivity.this, responeThrowable.getMessage());
                }
            });
        }
        mGraphicCodePresenter.queryGraphicIdentifyingCode(this);
    }

    /**
     * 显示图形验证码
     */
    protected void showNumImageDialog(String imgBase64) {
        initImageDialog();
        if (mVerificationCodeDialog == null || StringUtils.isEmpty(imgBase64)) {
            return;
        }
        clearDialogText();
        try {
            Bitmap bitmap = BitmapUtil.base64ToBitmap(imgBase64);
            if (mDialogNumImg != null) {
                mDialogNumImg.setImageBitmap(bitmap);
            }
            if (!mVerificationCodeDialog.isShowing()) {
                mVerificationCodeDialog.show();
            }
        } catch (Exception e) {
            L.d("http", "showNumImageDialog --> 错误 e:" + e.toString());
        }
    }

    /**
     * 初始化图形验证码对话框
     */
    protected void initImageDialog() {
        if (mVerificationCodeDialog == null) {
            VerificationCodeDialog.Builder builder = new VerificationCodeDialog.Builder(this);
            mVerificationCodeDialog = builder.setOnClickListener(new VerificationCodeCallback() {
                @Override
                public void refreshCode() {
                    queryGraphicIdentifyingCode();
                }

                @Override
                public void backCode(VerificationCodeDialog dialog, String code) {
                    mVerificationCodeDialog = dialog;
                    imageCode = code;
                    queryVerifyingCode(true, mVerifyingCodeType);
                }
            }).onCreate();
            mDialogNumImg = builder.getIvImage();
            mVerificationCodeView = builder.getVerificationCodeView();
        }
    }

    protected void clearDialogText() {
        if (mVerificationCodeView != null) {
            mVerificationCodeView.clearText();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVerificationCodeDialog != null) {
            mVerificationCodeDialog.dismiss();
            mVerificationCodeDialog = null;
        }
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }
}
