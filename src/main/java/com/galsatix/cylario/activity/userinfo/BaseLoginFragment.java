package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.http.response.LoginResp;
import com.galsatix.cylario.mvp.login.ILoginView;
import com.galsatix.cylario.mvp.login.LoginPresenter;

import base.JSBaseFragment;
import httpClient.HttpUrl;
import net.exception.ResponeThrowable;
import util.StringUtils;
import util.T;

/**
 * Base of the login tabs of LoginMainActivity (password and SMS code). It holds the login
 * presenter, the chosen area code (dialing prefix, "" for mainland China) and the phone number,
 * checks the input and sends the login, shows the agreement links, and hands the login result to
 * the activity, which routes to Home or the real-name check.
 */
public abstract class BaseLoginFragment extends JSBaseFragment implements ILoginView {

    protected LoginPresenter loginPresenter = new LoginPresenter(this);
    /** dialing prefix put before the number: "" (+86), "00852", "00853", "00886" */
    protected String mAreaCode = "";
    protected String mPhoneNo;
    protected TextView tvProtocol;

    /** [content, shown code, dialing prefix] of the areas the area dialog offers */
    private static final String[][] AREAS = {
            {"中国大陆", "+86", ""},
            {"中国香港", "+852", "00852"},
            {"中国澳门", "+853", "00853"},
            {"中国台湾", "+886", "00886"}
    };

    /**
     * The number shared with the activity carries the dialing prefix; this splits it off again,
     * shows the area and its code, and leaves the bare number in the phone field.
     */
    protected void handleAreaCode(EditText etPhone, TextView tvArea, TextView tvAreaCode) {
        String text = StringUtils.getEtText(etPhone);
        String[] area = AREAS[0];
        for (int i = 1; i < AREAS.length; i++) {
            if (text.startsWith(AREAS[i][2])) {
                area = AREAS[i];
                break;
            }
        }
        // set first: the phone field's watcher passes mAreaCode + number on to the activity
        mAreaCode = area[2];
        tvArea.setText(area[0]);
        tvAreaCode.setText(area[1]);
        if (area[2].length() > 0) {
            etPhone.setText(text.substring(area[2].length()));
        }
        etPhone.setSelection(etPhone.getText().length());
    }

    /**
     * Checks agreement, number and password/code, then logs in. loginType "0": password,
     * "1": SMS verification code.
     */
    protected void login(EditText etPhone, EditText etSecret, AppCompatCheckBox checkbox, String loginType) {
        if (getActivity() == null) {
            return;
        }
        String phone = StringUtils.getEtText(etPhone);
        String secret = StringUtils.getEtText(etSecret);
        if (!checkbox.isChecked()) {
            T.showShort(getActivity(), "请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            T.showShort(getActivity(), "请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(mAreaCode) && !StringUtils.isPhoneNo(getActivity(), phone)) {
            return;
        }
        if (StringUtils.isEmpty(secret)) {
            T.showShort(getActivity(), "0".equals(loginType) ? "请输入密码" : "请输入验证码");
            return;
        }
        mPhoneNo = phone;
        GlobalApplication application = (GlobalApplication) getActivity().getApplication();
        if ("0".equals(loginType)) {
            loginPresenter.userLoginAction(getActivity(), application, mAreaCode + phone, secret, loginType, "");
        } else {
            loginPresenter.userLoginAction(getActivity(), application, mAreaCode + phone, "", loginType, secret);
        }
    }

    /**
     * Makes the agreement line of tvProtocol with the user agreement and privacy policy as links.
     */
    protected void setProtocol() {
        if (tvProtocol == null) {
            return;
        }
        String agreement = "《用户协议》";
        String privacy = "《隐私政策》";
        SpannableStringBuilder text = new SpannableStringBuilder("我已阅读并同意");
        int start = text.length();
        text.append(agreement);
        text.setSpan(new WebLinkSpan(HttpUrl.WEB_USER_AGREEMENT, "用户协议"), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("和");
        start = text.length();
        text.append(privacy);
        text.setSpan(new WebLinkSpan(HttpUrl.WEB_PRIVACY_POLICY, "隐私政策"), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(text);
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class WebLinkSpan extends ClickableSpan {
        private final String url;
        private final String title;

        WebLinkSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), BaseWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xFFFF955B);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void loginSuccessAction(int requestId, LoginResp response) {
        if (getActivity() instanceof ILoginView) {
            ((ILoginView) getActivity()).loginSuccessAction(requestId, response);
        }
    }

    @Override
    public void successAction(int requestCode, Object response) {
        // LoginPresenter reports a login through loginSuccessAction as well; nothing more to do here.
    }

    @Override
    public void failAction(int requestCode, ResponeThrowable responeThrowable) {
        if (requestCode == LoginPresenter.HTTP_LOGIN && getActivity() instanceof ILoginView) {
            ((ILoginView) getActivity()).failAction(requestCode, responeThrowable);
        }
    }
}
