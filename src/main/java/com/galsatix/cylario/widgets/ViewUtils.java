/*
 * Wires EditText helpers for login and password screens. delImageAction adds a TextWatcher that
 * shows a delete icon while the field has text; its four-argument form also counts text changes
 * per action key and sends an analytics event through YouMengEvents when a counter reaches
 * actionCount. pwdShow switches a password field between masked and plain text, updates its label
 * and icon, and logs an event for two action keys. The counters are static, so every watcher and
 * screen in the process shares them, and nothing here resets them.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;

import config.YouMengEvents;

import util.StringUtils;

/**
 * @desc 自定义view事件
 */
public class ViewUtils {
    /**
     * Action keys passed as eventAction: the first eight select a counter or event in
     * delImageAction, and the last two are checked in pwdShow. A key matching none of them only
     * toggles the delete icon.
     */
    public static final String register_login_phone_no_action = "register_login_phone_no_action";
    public static final String register_login_verification_code_action = "register_login_verification_code_action";
    public static final String account_security_input_pwd_action = "account_security_input_pwd_action";
    public static final String pwd_login_phone_no_action = "pwd_login_phone_no_action";
    public static final String pwd_login_input_pwd_action = "pwd_login_input_pwd_action";
    public static final String pwd_login_pwd_action = "pwd_login_pwd_action";
    public static final String reset_pwd_phone_no_action = "reset_pwd_phone_no_action";
    public static final String reset_pwd_input_pwd_action = "reset_pwd_input_pwd_action";
    public static final String reset_pwd_action = "reset_pwd_action";
    public static final String login_out_set_pwd_action = "login_out_set_pwd_action";

    /**
     * Each counter starts at -1 and rises on every text change of a field watched with its key.
     * With actionCount at 2 the event fires on the fourth change (-1, 0, 1, 2), and since the
     * counter only grows it never fires again in the process.
     */
    public static int registerLoginPhoneNoActionCount = -1;
    public static int pwdLoginPhoneNoActionCount = -1;
    public static int pwdLoginInputPwdActionCount = -1;
    public static int resetPwdViewPhoneNoActionCount = -1;
    public static int resetPwdViewInputPwdActionCount = -1;
    public static int loginOutInputPwdActionCount = -1;
    public static int accountSecurityInputPwdCount = -1;

    /**
     * Public and mutable, so changing it moves the threshold for every counter. A value below a
     * counter's current value means that counter's event never fires.
     */
    public static int actionCount = 2;

    /**
     * Each call adds another watcher, so calling it twice on one field attaches two.
     */
    public static void delImageAction(final EditText editText, final ImageView delImageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including programmatic setText, so the icon stays
                // visible while StringUtils.isNotEmpty accepts the text and is GONE otherwise.
                if (StringUtils.isNotEmpty(editText.getText().toString())) {
                    delImageView.setVisibility(View.VISIBLE);
                } else {
                    delImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call adds a watcher, and two watchers with the same key raise that key's shared counter
     * twice per change.
     */
    public static void delImageAction(final Activity activity, final String eventAction, final EditText editText, final ImageView delImageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keys are tested in order and only the first match acts; an unmatched key counts
                // nothing.
                if (StringUtils.isEquals(register_login_phone_no_action, eventAction)) {
                    if (registerLoginPhoneNoActionCount == actionCount) {
                        YouMengEvents.youMengOnEvent(activity, "register_login_version2_01");
                    }
                    // The increment comes after the check, so the comparison uses the count from
                    // before this change.
                    registerLoginPhoneNoActionCount++;
                } else if (StringUtils.isEquals(register_login_verification_code_action, eventAction)) {
                    // s is the text after the change, so this fires every time an edit leaves
                    // exactly four characters, including a deletion from five to four, not just
                    // once.
                    if (s.length() == 4) {
                        YouMengEvents.youMengOnEvent(activity,"register_login_version2_07");
                    }
                } else if (StringUtils.isEquals(account_security_input_pwd_action, eventAction)) {
                    if (accountSecurityInputPwdCount == actionCount) {
                        YouMengEvents.youMengOnEvent(activity,"account_security_01");
                    }
                    accountSecurityInputPwdCount++;
                } else if (StringUtils.isEquals(pwd_login_phone_no_action, eventAction)) {
                    if (pwdLoginPhoneNoActionCount == actionCount) {
                        YouMengEvents.youMengOnEvent(activity, "pwd_login_01");
                    }
                    pwdLoginPhoneNoActionCount++;
                } else if (StringUtils.isEquals(pwd_login_input_pwd_action, eventAction)) {
                    if (pwdLoginInputPwdActionCount == actionCount) {
                        YouMengEvents.youMengOnEvent(activity, "login_02");
                    }
                    pwdLoginInputPwdActionCount++;
                } else if (StringUtils.isEquals(reset_pwd_phone_no_action, eventAction)) {
                    if (resetPwdViewPhoneNoActionCount == actionCount) {
                        YouMengEvents.youMengOnEvent(activity, "reset_pwd_01");
                    }
                    resetPwdViewPhoneNoActionCount++;
                } else if (StringUtils.isEquals(reset_pwd_input_pwd_action, eventAction)) {
                    if (resetPwdViewInputPwdActionCount == actionCount) {
                        YouMengEvents.youMengOnEvent(activity, "reset_pwd_04");
                    }
                    resetPwdViewInputPwdActionCount++;
                } else if (StringUtils.isEquals(login_out_set_pwd_action, eventAction)) {
                    if (loginOutInputPwdActionCount == actionCount) {
                        YouMengEvents.youMengOnEvent(activity, "pwd_set_01");
                    }
                    loginOutInputPwdActionCount++;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotEmpty(editText.getText().toString())) {
                    delImageView.setVisibility(View.VISIBLE);
                } else {
                    delImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 控制密码显示
     */
    public static void pwdShow(Activity activity, String eventAction, boolean isPwdVisible, EditText pwdEtView, TextView visibleTxtView, ImageView loadingImageView) {
        // If any argument is null the call does nothing.
        if (activity != null && pwdEtView != null && visibleTxtView != null && loadingImageView != null) {
            // The cursor position is read before the transformation method is swapped and restored
            // afterwards, so the caret stays where the user left it.
            int position = pwdEtView.getSelectionStart();
            if (isPwdVisible) {//显示密码登录
                // The label names the opposite action: while the password is shown it reads 隐藏
                // (hide), and while masked it reads 显示 (show).
                visibleTxtView.setText("隐藏");
                loadingImageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_login_pwd_hide));
                pwdEtView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Only pwd_login_pwd_action logs when showing, and only reset_pwd_action logs when
                // hiding; equalsIgnoreCase returns false for a null key, so nothing is logged
                // then.
                if (pwd_login_pwd_action.equalsIgnoreCase(eventAction)) {
                    YouMengEvents.youMengOnEvent(activity, "pwd_login_03");
                }
            } else {//隐藏密码登录
                visibleTxtView.setText("显示");
                loadingImageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_login_pwd_show));
                pwdEtView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (reset_pwd_action.equalsIgnoreCase(eventAction)) {
                    YouMengEvents.youMengOnEvent(activity, "reset_pwd_05");
                }
            }
            pwdEtView.setSelection(position);
        }
    }

    /**
     * 控制密码显示
     */
    public static void pwdShow(Activity activity, boolean isPwdVisible, EditText pwdEtView, TextView visibleTxtView, ImageView loadingImageView) {
        // Performs the same switch as the overload above but sends no analytics event.
        if (activity != null && pwdEtView != null && visibleTxtView != null && loadingImageView != null) {
            int position = pwdEtView.getSelectionStart();
            if (isPwdVisible) {//显示密码登录
                visibleTxtView.setText("隐藏");
                loadingImageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_login_pwd_hide));
                pwdEtView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {//隐藏密码登录
                visibleTxtView.setText("显示");
                loadingImageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_login_pwd_show));
                pwdEtView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pwdEtView.setSelection(position);
        }
    }


}
