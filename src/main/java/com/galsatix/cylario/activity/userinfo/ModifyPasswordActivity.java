/*
 * Lets the user either set a first password or change an existing one, chosen in initView from
 * UserConfig.isUserPwdEmpty. In set mode the old-password row is hidden and only the new password
 * is checked. The confirm button validates input, checks the network, shows a loading dialog and
 * hands the request to UserLoginPresenter. The result comes back through the BaseView callbacks
 * for method 13, and on success the new password is saved and the screen closes. Each
 * show-password checkbox switches its field between masked and plain text while keeping the cursor
 * position.
 */
package com.galsatix.cylario.activity.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;

import config.UserConfig;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import org.greenrobot.eventbus.EventBus;

import presenter.BaseView;

import util.NetUtil;
import util.StringUtils;
import util.T;

/**
 * 设置/修改密码
 * 已经设置过密码：是修改密码  没有设置过密码：是设置密码
 */
@SuppressWarnings("deprecation")
public class ModifyPasswordActivity extends BaseCylaRioActivity implements CompoundButton.OnCheckedChangeListener, BaseView {
    /**
     * 输入的旧密码
     **/
    EditText inputOldPWD;
    /**
     * 输入的新密码
     **/
    EditText inputNewPWD;
    /**
     * 是否显示旧密码
     **/
    CheckBox checkBoxOldPassword;
    /**
     * 是否显示新密码
     **/
    CheckBox checkBoxNewPassword;
    /**
     * 确认修改密码
     **/
    private Button ensureModifyPWD;
    /**
     * Decided once in initView; it drives the title, the layout, which validation runs and the
     * pwdType sent.
     */
    private boolean isPwdEmpty = false;
    /**
     * Built in onCreate with this as its BaseView, so replies return through successAction and
     * failAction.
     */
    private UserLoginPresenter mLoginPresenter;
    /**
     * Kept from the moment of the request until success, when it is written to UserConfig.
     */
    private String newPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginPresenter = new UserLoginPresenter(this);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.title_modify_pwd);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_modify_pwd);

        // Assignment inside the condition stores the result in isPwdEmpty for later steps.
        if (isPwdEmpty = UserConfig.isUserPwdEmpty(this)) {
            setCustomTitle(R.string.title_set_pwd);
        } else {
            setCustomTitle(R.string.title_modify_pwd);
        }

        inputOldPWD = findContentViewById(R.id.et_old_pwd);
        inputNewPWD = findContentViewById(R.id.et_new_pwd);
        checkBoxOldPassword = findContentViewById(R.id.cb_show_old_pwd);
        checkBoxNewPassword = findContentViewById(R.id.cb_show_new_pwd);
        ensureModifyPWD = findContentViewById(R.id.btn_ensure_modify);
        View viewLine = findContentViewById(R.id.view_line);

        ensureModifyPWD.setOnClickListener(this);
        LinearLayout layoutOldPwd = findContentViewById(R.id.layout_old_pwd);
        RelativeLayout rlCbOldPwd = findContentViewById(R.id.rl_cb_old_pwd);
        RelativeLayout rlCbNewPwd = findContentViewById(R.id.rl_cb_new_pwd);

        rlCbOldPwd.setOnClickListener(this);
        rlCbNewPwd.setOnClickListener(this);

        // In set mode the old field is hidden and the button is tied to the new field only; in
        // change mode it is tied to both fields.
        if (isPwdEmpty) {
            layoutOldPwd.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);

            inputNewPWD.setHint("密码，6到20位数字、字母组合");
            inputNewPWD.requestFocus();
            ButtonClickableOnEditText.setButtonClickableOnEditText(this, ensureModifyPWD, inputNewPWD);
        } else {
            EditText[] inputPwds = {inputOldPWD, inputNewPWD};
            ButtonClickableOnEditText.setButtonClickableOnEditTexts(this, ensureModifyPWD, inputPwds);
        }

        checkBoxOldPassword.setOnCheckedChangeListener(this);
        checkBoxNewPassword.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    // 显示或隐藏密码状态改变
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both fields are refreshed on any change, since each method reads its own checkbox state.
        showOldPwd();
        showNewPwd();
    }

    private void showNewPwd() {
        if (checkBoxNewPassword.isChecked()) {
            // Selection start is read before the transformation changes and restored after it so
            // the cursor does not move; -1 means no selection, which is skipped.
            int index = inputNewPWD.getSelectionStart();
            inputNewPWD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (index >= 0) {
                inputNewPWD.setSelection(index);
            }
        } else {
            int index = inputNewPWD.getSelectionStart();
            inputNewPWD.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (index >= 0) {
                inputNewPWD.setSelection(index);
            }
        }
    }

    private void showOldPwd() {
        if (checkBoxOldPassword.isChecked()) {
            int index = inputOldPWD.getSelectionStart();
            inputOldPWD.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (index >= 0) {
                inputOldPWD.setSelection(index);
            }
        } else {
            int index = inputOldPWD.getSelectionStart();
            inputOldPWD.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (index >= 0)
                inputOldPWD.setSelection(index);
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then this screen's own views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_ensure_modify:
                // Trimmed, so input made only of spaces counts as empty.
                String newPassword = inputNewPWD.getText().toString().trim();
                // In set mode the hidden old field is still read and passed through.
                String oldPassword = inputOldPWD.getText().toString().trim();
                modifyPwd(newPassword, oldPassword);
                break;
            case R.id.rl_cb_old_pwd:
                // Tapping the row flips the checkbox, which in turn fires onCheckedChanged to
                // update both fields.
                checkBoxOldPassword.setChecked(!checkBoxOldPassword.isChecked());
                break;
            case R.id.rl_cb_new_pwd:
                checkBoxNewPassword.setChecked(!checkBoxNewPassword.isChecked());
                break;
        }
    }

    /***
     * <li>方法简述：修改密码</li>
     * <li>方法详述：</li>
     *
     * @param newPassword
     * @param oldPassword
     * @category 修改密码
     */
    private void modifyPwd(String newPassword, String oldPassword) {
        // Change mode checks in order: old empty, new empty, new lacking digits and letters, new
        // equal to old. Example: old "abc123" and new "abc123" pass the first three checks and
        // stop at the last.
        if (!isPwdEmpty) { //修改密码
            if (TextUtils.isEmpty(oldPassword)) {
                T.showShort(mContext, R.string.toast_old_pwd_is_not_empty);
                return;
            }

            if (TextUtils.isEmpty(newPassword)) {
                T.showShort(mContext, R.string.toast_new_pwd_is_not_empty);
                return;
            }

            // 防止密码输入全部为数字
            if (!StringUtils.isContainDigitCharacter(newPassword)) {
                T.showShort(mContext, R.string.toast_input_digit_and_character_pwd);
                return;
            }

            if (oldPassword.equals(newPassword)) {
                T.showShort(mContext, R.string.toast_new_pwd_is_not_change);
                return;
            }
        } else { //设置密码
            if (TextUtils.isEmpty(newPassword)) {
                T.showShort(mContext, R.string.toast_pwd_is_not_empty);
                return;
            }

            // 防止密码输入全部为数字
            if (!StringUtils.isContainDigitCharacter(newPassword)) {
                T.showShort(mContext, R.string.toast_input_digit_and_character_pwd);
                return;
            }
        }

        // 网络判断
        if (NetUtil.getNetworkState(mContext) == 0) {
            T.showShort(mContext, "已断开连接，请检查网络！");
            return;
        }

        showDefaultLoadingDialog();
        modifyPwdAction(oldPassword, newPassword);
    }

    private void modifyPwdAction(String oldPwd, String newPwd) {
        // "1" when setting a first password, "2" when changing one.
        String pwdType = isPwdEmpty ? "1" : "2";
        mLoginPresenter.modifyPwdAction(this, oldPwd, newPwd, pwdType);
        this.newPwd = newPwd;
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from the default EventBus before the base teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void successAction(int method, ResponseBase responseBase) {
        // 13：修改密码请求
        if (method == 13) {
            // Replies for other method codes are ignored.
            doModifyPwdSuccess(responseBase);
        }
    }

    @Override
    public void failAction(int method, JsHttpException e) {
        // Dismisses the loading dialog and shows the exception's own message; the screen stays
        // open for another try.
        if (method == 13) {
            dismissLoadingDialog();
            T.showShort(mContext, e.getMessage());
        }
    }

    private void doModifyPwdSuccess(ResponseBase responseBase) {
        dismissLoadingDialog();
        // The result code is a string. "0" is success, two specific codes get their own messages,
        // and every other code gets the generic retry text; only success closes the screen.
        switch (responseBase.getResultCode()) {
            case "0":
                if (isPwdEmpty) {
                    T.showShort(mContext, R.string.toast_set_ok);
                } else {
                    T.showShort(mContext, R.string.toast_modify_ok);
                }

                // Stores the password held in newPwd before finishing.
                UserConfig.saveUserPassWord(mContext, newPwd);//清除本地保存的密码
                finish();
                break;
            case "3141":
                T.showShort(mContext, "旧密码不正确，请重新输入");
                break;
            case "3037":
                T.showShort(mContext, "用户不存在");
                break;
            default:
                T.showShort(mContext, "服务出小差了，请稍后再试");
                break;
        }
    }

    @Override
    public void handleMsg(ServiceResponseData serviceResponseData) {

    }
}
