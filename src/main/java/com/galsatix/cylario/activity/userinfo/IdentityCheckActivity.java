/*
 * Collects the user's real name, screens it locally, and submits it to the server as a user-info
 * update. initView wires the submit and clear buttons to onClick. initData reads the COM_FROM
 * extra and adds a TextWatcher that shows the clear icon and enables submit only while the field
 * has text. onClick rejects empty names or names containing a listed substring before requestData
 * sends the request; its callback either finishes the screen or re-enables the button. Back
 * presses are consumed, and the screen finishes itself only after the server accepts the name.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.cylario.http.requestBean.ModUserInfoRequest;
import com.galsatix.cylario.http.responseBean.ModUserInfoResponse;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;

import config.UserConfig;
import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import util.StringUtils;
import util.T;

public class IdentityCheckActivity extends BaseCylaRioActivity {

    /**
     * Intent extra key naming the caller. Only the value "ModifyPhoneNoActivity" changes
     * behaviour: it skips the first-input event and returns RESULT_OK instead of opening
     * HomeActivity.
     */
    public static final String COM_FROM = "COM_FROM";
    private String titleName = "身份确认";

    @Override
    public String getTitleName() {
        return titleName;
    }

    private Button submitBtn;
    private EditText editView;
    private ImageView delBtn;

    private String mComFrom;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.identity_check_activity);
        setHideTitle();
        submitBtn = (Button) findViewById(R.id.identity_check_activity_btn);
        submitBtn.setOnClickListener(this);
        editView = (EditText) findViewById(R.id.identity_check_activity_ed);
        delBtn = (ImageView) findViewById(R.id.identity_check_activity_del_btn);
        delBtn.setOnClickListener(this);
        ButtonClickableOnEditText.setButtonClickableOnEditText(this, submitBtn,
                editView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        // mComFrom stays null when there is no intent or the extra is missing.
        if (mIntent != null) {
            mComFrom = mIntent.getStringExtra(COM_FROM);
        }
        editView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reports identity_authentication_01 once per activity instance. inputNameCount
                // goes from 0 to 1 on the first change that leaves text in the field, e.g. typing
                // the first character, and is never reset, so later edits do not report again.
                if (!StringUtils.isEquals(mComFrom, "ModifyPhoneNoActivity") && inputNameCount == 0 && s.length() != 0) {
                    YouMengEvents.youMengOnEvent(IdentityCheckActivity.this, "identity_authentication_01");
                    inputNameCount++;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s. Any non-empty text, even spaces only,
                // shows the clear icon and enables submit; onClick still trims and rejects blank
                // names.
                if (StringUtils.isNotEmpty(editView.getText().toString())) {
                    delBtn.setVisibility(View.VISIBLE);
                    setSubmitBtnStatus(true);
                } else {
                    delBtn.setVisibility(View.GONE);
                    setSubmitBtnStatus(false);
                }
            }
        });
    }


    /**
     * Changes both clickability and the background drawable, so the button's look matches whether
     * a tap is accepted; requestData turns it off while a request is running.
     */
    private void setSubmitBtnStatus(boolean status) {
        submitBtn.setClickable(status);
        if (status) {
            submitBtn.setBackgroundResource(R.drawable.shape_round_corner_orange_selector);
        } else {
            submitBtn.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        }
    }

    /**
     * Substrings that block submission. Matching uses case-sensitive String.contains, so a name
     * such as "a/b" is rejected at the "/" entry.
     */
    String[] illegalStrings = new String[]{",", "（", "）", "<", ">", "%", "|", "\\", "/", "?", "from", "exec", "insert", "delete", "update", "count", "master", "truncate", "decare",
            "null", "http", "meta", "script", "form", "'"};

    private int inputNameCount = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.identity_check_activity_btn:
                // Trimmed so leading and trailing spaces neither count as content nor get sent to
                // the server.
                String realName = editView.getEditableText().toString().trim();
                if (StringUtils.isEmpty(realName)) {
                    T.showShort(mContext, R.string.toast_null_nickname);
                    return;
                }
                // The first listed substring found shows the message and returns, so no request is
                // made for such a name.
                for (int i = 0; i < illegalStrings.length; i++) {
                    if (realName.contains(illegalStrings[i])) {
                        T.showShort(mContext, R.string.toast_illegal_nickname);
                        return;
                    }
                }
                requestData(realName);
                break;
            case R.id.identity_check_activity_del_btn:
                editView.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 提交真实姓名
     *
     * @param realName
     */
    private void requestData(final String realName) {
        showDefaultLoadingDialog();
        // Disabled before the call so repeated taps cannot send duplicate requests; every callback
        // path below re-enables it.
        setSubmitBtnStatus(false);
        ModUserInfoRequest request = new ModUserInfoRequest();
        request.setUserId(UserConfig.getUserId(this));
        request.setRealName(realName);
        UserLogic.modUserInfoAction(this, request, new QueryLogicCallBack<ModUserInfoResponse>() {

            @Override
            public void finishEnd(ModUserInfoResponse response) {
                dismissLoadingDialog();
                // Only result code "0" counts as success. When opened from ModifyPhoneNoActivity
                // the caller gets RESULT_OK; otherwise HomeActivity is started. In both cases the
                // screen then finishes.
                if (response.getResultCode().equalsIgnoreCase("0")) {//设置成功
                    T.showShort(mContext,
                            R.string.toast_check_person_ok);
                    if (StringUtils.isEquals(mComFrom, "ModifyPhoneNoActivity")) {
                        setResult(RESULT_OK);
                    } else {
                        startActivity(new Intent(IdentityCheckActivity.this, HomeActivity.class));
                    }
                    YouMengEvents.youMengOnEvent(IdentityCheckActivity.this, "identity_authentication_02");
                    finish();
                } else if (response.getResultCode().equalsIgnoreCase("1001")) {//参数缺失
                    T.showShort(mContext,
                            R.string.toast_missing_parameter_fail);
                } else {
                    T.showShort(mContext,
                            R.string.toast_set_nick_fail);
                }
                setSubmitBtnStatus(true);
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(mContext, e.getMessage());
                setSubmitBtnStatus(true);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    /**
     * Empty, so back navigation does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void doBack() {
    }

    /**
     * Consumes the back key's down event so it never reaches default handling. Every other key
     * returns false without calling super, so this activity leaves it unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return false;

    }

}
