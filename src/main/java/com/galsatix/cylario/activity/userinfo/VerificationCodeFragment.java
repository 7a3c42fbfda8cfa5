/*
 * Base for login screens that send an SMS code, with an optional graphic-code step.
 * queryVerifyingCode sends the area code plus phone number with the uuid, the graphic-code flag
 * and the typed image code. If the server answers 3214, the flag becomes "1" and a graphic code is
 * fetched. Its reply stores the uuid and shows the image in a dialog, and the code typed there
 * resends the SMS request with those fields kept. When the send succeeds, the dialog closes and
 * the subclass's sendSMSsuccess runs. The dialog is built lazily and released in onDestroyView.
 */
package com.galsatix.cylario.activity.userinfo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.GraphicIdentifyingCodeResp;
import com.galsatix.cylario.utils.T;
import com.galsatix.cylario.mvp.login.LoginPresenter;

import common.VerificationCodeCallback;

import java.io.ByteArrayOutputStream;

import net.exception.ResponeThrowable;

import util.BitmapUtil;
import util.L;
import util.StringUtils;

import widget.VerificationCodeDialog;
import widget.VerificationCodeView;

/**
 * <b>文件介绍：验证码验证
 */
public abstract class VerificationCodeFragment extends BaseLoginFragment {

    // 验证码输入框
    protected VerificationCodeView mVerificationCodeView;
    /**
     * Built lazily by initImageDialog and set back to null in onDestroyView.
     */
    protected VerificationCodeDialog mVerificationCodeDialog;
    // 获取验证码
    protected ImageView mDialogNumImg;
    /**
     * Remembered so the dialog's backCode can resend with the same type.
     */
    protected String mVerifyingCodeType;
    // 是否刷新图形验证码
    protected boolean isRefreshImageCode;
    // 图形验证码标识
    protected String uuid = "";
    // 是否出现过图形验证码,0-没有，1-有
    protected String hasGraphicIdentifyingCode = "0";
    // 图片验证码
    protected String imageCode = "";

    /**
     * 发送验证码
     */
    protected void queryVerifyingCode(boolean isUpdateImageCode, String type) {
        this.mVerifyingCodeType = type;
        // Passing false starts a fresh send: uuid, the flag and imageCode are reset. The dialog
        // passes true to keep the uuid from the last graphic code and the code just typed.
        if (!isUpdateImageCode) {
            uuid = "";
            hasGraphicIdentifyingCode = "0";
            imageCode = "";
        }
        // The phone is a plain concatenation, e.g. mAreaCode "86" and mPhoneNo "5550100" give
        // "865550100".
        loginPresenter.queryVerifyingCode(getActivity(), type, mAreaCode + mPhoneNo, uuid, hasGraphicIdentifyingCode, imageCode);
    }

    /**
     * 显示获取验证码图片并修改界面
     */
    protected void showNumImageDialog(String imgBase64) {
        // Ensures the dialog and its image view exist, then clears the input on every call.
        initImageDialog();
        clearDialogText();
        try {
            // The 3214 path calls this with "", which only builds the dialog and clears the input.
            // The image appears once the graphic-code reply calls this again with data.
            if (StringUtils.isNotEmpty(imgBase64)) {
                // A hidden dialog gets the image and is shown. A dialog already showing is the
                // refresh case, so only the image is swapped and isRefreshImageCode is cleared.
                if (!mVerificationCodeDialog.isShowing()) {
                    setBitmap(BitmapUtil.base64ToBitmap(imgBase64), mDialogNumImg);
                    mVerificationCodeDialog.show();
                } else {
                    isRefreshImageCode = false;
                    setBitmap(BitmapUtil.base64ToBitmap(imgBase64), mDialogNumImg);
                }
            }
        } catch (Exception e) {
            L.d("http", "showNumImageDialog --> 错误 e:" + e.toString());
        }
    }


    /**
     * 初始化弹出获取短信验证码图片
     */
    protected void initImageDialog() {
        // Built once; the image view and input view are taken from the builder after onCreate.
        if (mVerificationCodeDialog == null) {
            VerificationCodeDialog.Builder builder = new VerificationCodeDialog.Builder(getActivity());
            mVerificationCodeDialog = builder.setOnClickListener(new VerificationCodeCallback() {
                @Override
                public void refreshCode() {
                    // 刷新验证码图片
                    isRefreshImageCode = true;
                    // The reply comes through HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE, which replaces
                    // uuid and redraws the image.
                    loginPresenter.queryGraphicIdentifyingCode(getActivity());
                }

                @Override
                public void backCode(VerificationCodeDialog dialog, String code) {
                    mVerificationCodeDialog = dialog;
                    imageCode = code;
                    // 发送验证码
                    queryVerifyingCode(true, mVerifyingCodeType);
                }
            }).onCreate();
            mDialogNumImg = builder.getIvImage();
            mVerificationCodeView = builder.getVerificationCodeView();
        }
    }

    /**
     * 清除输入框内容
     */
    public void clearDialogText() {
        if (mVerificationCodeView != null) {
            mVerificationCodeView.clearText();
        }
    }

    /**
     * 设置验证码图片
     */
    public void setBitmap(Bitmap bm, ImageView mDialogNumImg) {
        try {
            // 将Bitmap转换成字节数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is re-encoded to PNG bytes so Glide can load and center-crop it; PNG is
            // lossless, so the quality value 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmapByte = baos.toByteArray();
            Glide.with(getContext()).load(bitmapByte).centerCrop().into(mDialogNumImg);
        } catch (Exception e) {
            L.d("http", "显示图形码 setBitmap --> 错误 e：" + e.toString());
        }
    }

    @Override
    public void successAction(int requestCode, Object responseBase) {
        super.successAction(requestCode, responseBase);
        switch (requestCode) {
            // 发送短信
            case LoginPresenter.HTTP_QUERY_VERIFY_CODE:
                //关闭短信图形验证码
                if (mVerificationCodeDialog != null) {
                    // Clears and closes the graphic-code dialog only if one was ever built.
                    clearDialogText();
                    mVerificationCodeDialog.dismiss();
                }
                T.showShort(getActivity(), R.string.toast_get_vcode_success);
                sendSMSsuccess();
                break;
            //获取图片验证码
            case LoginPresenter.HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE:
                GraphicIdentifyingCodeResp graphicIdentifyingCodeResp = (GraphicIdentifyingCodeResp) responseBase;
                // The uuid must be stored before the user types, so the resend in backCode pairs
                // the code with this image.
                uuid = graphicIdentifyingCodeResp.getUuid();
                //显示图片验证码
                showNumImageDialog(graphicIdentifyingCodeResp.getImgBase64());
                break;
        }
    }

    protected abstract void sendSMSsuccess();

    @Override
    public void failAction(int requestCode, ResponeThrowable e) {
        super.failAction(requestCode, e);
        switch (requestCode) {
            // 发送短信
            case LoginPresenter.HTTP_QUERY_VERIFY_CODE:
                switch (e.getCode()) {
                    // 需要图形验证码
                    case "3214":
                        // Marks that a graphic code is now required, so the resend from backCode
                        // reports it to the server.
                        hasGraphicIdentifyingCode = "1";
                        showNumImageDialog("");
                        loginPresenter.queryGraphicIdentifyingCode(getActivity());
                        break;
                    default:
                        if (mVerificationCodeDialog != null) {
                            clearDialogText();
                        }
                        T.showShort(getActivity(), e.getMessage());
                        break;
                }
                break;
            //获取图片验证码
            case LoginPresenter.HTTP_QUERY_GRAPHIC_IDENTIFYING_CODE:
                // A failed image fetch only resets the refresh flag; the old image stays.
                isRefreshImageCode = false;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed and dropped with the view, so a later view builds a new dialog through
        // initImageDialog.
        if (mVerificationCodeDialog != null) {
            mVerificationCodeDialog.dismiss();
            mVerificationCodeDialog = null;
        }
        super.onDestroyView();
    }
}
