/*
 * Runs a phone-number-and-password login screen. initView wires the views and click handlers,
 * initData fills the phone field, and onClick dispatches taps. A login tap records a device id,
 * checks the phone format, the agreement checkbox and the network, then passes the credentials to
 * UserLoginPresenter, whose result returns through loginSuccessAction or failAction.
 * receiveUserLogin branches on the reply's resultCode to open identity checking, go home, or show
 * an error, while the saved-account popup shares mLocalUserList, mAutopInputUserName and the
 * click/delete flags with the phone field and doBack.
 */
package com.galsatix.cylario.activity.userinfo;

import adapter.AddSpaceTextWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.mvp.login.LoginView;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.PhonePup;
import com.galsatix.cylario.widgets.ViewUtils;
import com.galsatix.jslifemodule.entity.User;

import config.CommonConfig;
import config.UserConfig;
import config.YouMengEvents;

import connective.JSXMPPProxy;

import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import util.L;
import util.ListUtils;
import util.NetUtil;
import util.PermissionUtil;
import util.StringUtils;
import util.SystemUtils;
import util.T;

public class PwdLoginActivity extends BaseVerifyingCodeActivity implements LoginView {
    private AddSpaceTextWatcher[] asEditTexts = new AddSpaceTextWatcher[1];
    /**
     * Sent as the COM_FROM extra when IdentityCheckActivity is opened after a login that needs
     * real-name validation.
     */
    public static final String PWD_LOGIN_ACTIVITY = "PwdLoginActivity";
    /**
     * Intent extra key for a preset phone number; initData reads it, and the forget-password tap
     * writes it for the reset screen.
     */
    public static final String PHONE_NO = "PHONE_NO";

    private EditText mEt_phone_no;
    private EditText mEt_pwd;
    private ImageView mIv_drop;
    private ImageView mIv_show_pwd;
    private TextView mTv_change;
    private TextView mTv_show_pwd;
    private LinearLayout mLayout_root;
    private TextView mTv_forget_pwd;
    private Button mBtn_login;
    private CheckBox mCb_agreed;
    private LinearLayout mLayout_change;
    private View mLine_view;

    /**
     * Raw number from the PHONE_NO extra; getStringExtra leaves it null when the extra is absent,
     * which StringUtils.isNotEmpty must then reject.
     */
    private String mPhoneNo = "";

    private List<User> mLocalUserList;
    /**
     * The saved user name currently auto-filled into the phone field; delItem compares it with the
     * field text to decide whether the field must be refilled.
     */
    private String mAutopInputUserName = "";

    private String mUserPhone;
    private String mUserPwd;

    private User mReceiveUser;

    private PhonePup mPhonePup;

    /**
     * Shared by the phone and password fields: gaining focus calls SystemUtils.autoScrollView with
     * the root layout and the login button, and losing focus does nothing.
     */
    private View.OnFocusChangeListener mListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                SystemUtils.autoScrollView(mLayout_root, mBtn_login);
            }
        }
    };
    /**
     * Toggled by the layout_show tap and handed to ViewUtils.pwdShow; starts false, so initData's
     * showPwd call applies the hidden state.
     */
    private boolean isShowPwd = false;
    /**
     * Both flags are only set to true, by the popup's delete and click callbacks, and are read by
     * doBack.
     */
    private boolean isDelItem = false;
    private boolean isClickItem = false;
    private ImageView imgImageSelect;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_pwd_login);
        setCustomTitle("");
        setTitleBarBg(R.color.white);
        setStatusBarColor(R.color.white);

        findContentViewById(R.id.layout_show).setOnClickListener(this);//显示隐藏
        findContentViewById(R.id.layout_change).setOnClickListener(this);//切换账号

        mLayout_root = (LinearLayout) findContentViewById(R.id.layout_root);
        mLayout_change = (LinearLayout) findContentViewById(R.id.layout_change);//切换账号整个背景
        mLine_view = findContentViewById(R.id.line_view);//弹窗参考的手机号下面的背景条
        mEt_phone_no = (EditText) findContentViewById(R.id.et_phone_no);
        mEt_pwd = (EditText) findContentViewById(R.id.et_pwd);
        mTv_change = (TextView) findContentViewById(R.id.tv_change);
        mTv_forget_pwd = (TextView) findContentViewById(R.id.tv_forget_pwd);
        mTv_show_pwd = (TextView) findContentViewById(R.id.tv_show_pwd);
        mIv_drop = (ImageView) findContentViewById(R.id.iv_drop);
        mIv_show_pwd = (ImageView) findContentViewById(R.id.iv_show_pwd);
        mBtn_login = (Button) findContentViewById(R.id.btn_login);
        mCb_agreed = (CheckBox) findContentViewById(R.id.cb_agreed);
        this.imgImageSelect = (ImageView) this.findContentViewById(R.id.imgImageSelect);

        mTv_forget_pwd.setOnClickListener(this);
        mBtn_login.setOnClickListener(this);
        findContentViewById(R.id.tv_agreement).setOnClickListener(this);
        findContentViewById(R.id.tv_policy).setOnClickListener(this);

        //获得焦点:
        mEt_phone_no.setFocusable(true);
        mEt_phone_no.setFocusableInTouchMode(true);
        mEt_phone_no.requestFocus();
        mEt_phone_no.setOnFocusChangeListener(mListener);
        mEt_pwd.setOnFocusChangeListener(mListener);

        ImageView iv_del_phone = (ImageView) findContentViewById(R.id.iv_del_phone);
        ImageView iv_del_pwd = (ImageView) findContentViewById(R.id.iv_del_pwd);
        iv_del_phone.setOnClickListener(this);
        iv_del_pwd.setOnClickListener(this);
        
        // These counters are static on ViewUtils, so they keep values from earlier instances of
        // this screen; they are zeroed before delImageAction attaches to the fields.
        ViewUtils.pwdLoginPhoneNoActionCount = 0;
        ViewUtils.pwdLoginInputPwdActionCount = 0;
        ViewUtils.delImageAction(this, "pwd_login_phone_no_action", mEt_phone_no, iv_del_phone);//手机号删除图片事件
        ViewUtils.delImageAction(this, "pwd_login_input_pwd_action", mEt_pwd, iv_del_pwd);//密码删除图片事件

    	// Text written to this field goes through StringUtils.phoneType, and text read back goes
    	// through StringUtils.getEtText.
    	asEditTexts[0] = new AddSpaceTextWatcher(mEt_phone_no, 13);
		asEditTexts[0].setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
		
		// Asked for up front; login later checks phone-state permission to choose between the IMEI
		// and a UUID as device id.
		PermissionUtil.requestPhoneNumPermission(this);
    }

    @Override
    protected UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Placeholder only; receiveUserLogin replaces it with the user held by the context.
        mReceiveUser = new User();

        // Login status is stored as false on every entry to this screen, before any request is
        // made.
        UserConfig.saveUserLoginStatus(mContext, false);//每次进来都设为false

        // Ties the login button's clickable state to both text fields and the agreement checkbox.
        ButtonClickableOnEditText.setButtonClickableOnEditTextsAndCheckBoxs(mContext, mBtn_login, new EditText[]{mEt_phone_no, mEt_pwd}, new CheckBox[]{mCb_agreed}, imgImageSelect);
        //初始化下拉框数据
        mLocalUserList = new ArrayList<>();
        mPhoneNo = getIntent().getStringExtra(PHONE_NO);

        // The checkbox starts checked unless the caller passes a false "check" extra.
        mCb_agreed.setChecked(getIntent().getBooleanExtra("check", true));//默认勾选

        mAutopInputUserName = mPhoneNo;
        // The preset number is passed to initLocalUserList; the resulting list backs the popup and
        // is mutated by its delete callback.
        mLocalUserList.addAll(UserLogic.initLocalUserList(this, mAutopInputUserName));//初始化下拉列表本地电话数组

        // With no saved users the switch-account row is hidden, so showPhonePup cannot be reached.
        if (mLocalUserList.isEmpty()) {
            mLayout_change.setVisibility(View.GONE);
        } else {
            mLayout_change.setVisibility(View.VISIBLE);
        }

        // Precedence: the intent's number, then the first saved user, else empty. Example: no
        // extra and saved users [A, B] puts A, formatted, in the field and focuses the password.
        if (StringUtils.isNotEmpty(mPhoneNo)) {
            mEt_phone_no.setText(StringUtils.phoneType(mPhoneNo));
            mEt_pwd.requestFocus();
        } else {
            if (!mLocalUserList.isEmpty()) {
                mEt_phone_no.setText(StringUtils.phoneType(mLocalUserList.get(0).getUserName()));
                mEt_pwd.requestFocus();
            } else {
                mEt_phone_no.setText("");
                mEt_phone_no.requestFocus();
            }
        }
        showPwd();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch below handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // The password is trimmed, so leading or trailing spaces typed by the user are
                // never sent.
                mUserPhone = StringUtils.getEtText(mEt_phone_no);
                mUserPwd = mEt_pwd.getText().toString().trim();
                login();
                break;
            case R.id.iv_del_phone:
                mEt_phone_no.setText("");
                break;
            case R.id.iv_del_pwd:
                mEt_pwd.setText("");
                break;
            case R.id.layout_change:
                showPhonePup();
                break;
            case R.id.layout_show:
                isShowPwd = !isShowPwd;
                showPwd();
                break;
            case R.id.tv_agreement:
                Intent intent1 = new Intent();
                intent1.putExtra("url", HttpUrl.WEB_USER_AGREEMENT);
                intent1.setClass(this, BaseWebActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_policy:
                Intent intent2 = new Intent();
                intent2.putExtra("url", HttpUrl.WEB_PRIVACY_POLICY);
                intent2.setClass(this, BaseWebActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_forget_pwd:
                Intent intent3 = new Intent(this, ResetPWDEnterPhoneNoActivity.class);
                // The password field is cleared before leaving, and the current phone text is
                // carried to the reset screen under PHONE_NO.
                mEt_pwd.setText("");
                intent3.putExtra(PHONE_NO, StringUtils.getEtText(mEt_phone_no));
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * 登录按钮
     */
    private void login() {
        // The device id is stored before any validation, so it is set even when a later check
        // returns early. Without phone-state permission a UUID is used; with it the IMEI is used,
        // falling back to a UUID when empty.
        if (!PermissionUtil.checkPhoneStatePermission(this)) {
            CommonConfig.setAppDeviceId(this, SystemUtils.getUuid());
        } else {
            String appDeviceId = SystemUtils.getPhoneInfo(this).getMobileImei();
            CommonConfig.setAppDeviceId(this, StringUtils.isEmpty(appDeviceId) ? SystemUtils.getUuid() : appDeviceId);
        }

        // No message is shown here; StringUtils.isPhoneNo receives the context and the method
        // simply returns on failure.
        if (!StringUtils.isPhoneNo(this, mUserPhone)) {
            return;
        }
        if (!mCb_agreed.isChecked()) {
            T.showShort(mContext, "请确认已阅读用户协议和隐私协议");
            return;
        }
        if (!NetUtil.isNetWorkConnected(mContext)) {
            T.showShort(mContext, "网络未开启,请检查网络设置");
            return;
        }
        L.d("XMPP", " 是匿名登录? = " + JSXMPPProxy.getInstance().isAnonymous() + " 是匿名成功? = " + JSXMPPProxy.getInstance().isOnline());
        // The credentials were captured in onClick just before this call, so they match the fields
        // at the moment of the tap.
        sendUserLoginRequest(mUserPhone, mUserPwd);
    }

    /**
     * 默认手机号弹窗
     */
    private void showPhonePup() {
        // Built once and reused; the callbacks share mLocalUserList with the popup, so removals
        // are visible to its adapter after the notify call.
        if (mPhonePup == null) {
            mPhonePup = new PhonePup(this, mLocalUserList, new PhonePup.PhoneItemClick() {
                @Override
                public void delItem(User localUser, int position) {
                    isDelItem = true;
                    //删除本地数据
                    LitePal.deleteAll(User.class, "userid = ?", localUser.getUserId());
                    mLocalUserList.remove(position);
                    // The field is refilled only when it still shows the auto-filled name.
                    // Example: saved [A, B] with A shown, deleting A leaves [B] and the field
                    // shows B; deleting the last one leaves it empty.
                    if (mAutopInputUserName != null && mAutopInputUserName.equals(StringUtils.getEtText(mEt_phone_no))) {
                        mAutopInputUserName = ListUtils.isEmpty(mLocalUserList) ? "" : mLocalUserList.get(0).getUserName();
                        mEt_phone_no.setText(StringUtils.phoneType(mAutopInputUserName));
                    }
                    mPhonePup.adapterNotifyDataSetChanged();

                    //如果刚好删的最后一条，隐藏掉
                    if (mLocalUserList.isEmpty()) {
                        mLayout_change.setVisibility(View.GONE);
                        mPhonePup.dismiss();
                    } else {
                        mLayout_change.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void clickItem(User localUser) {
                    isClickItem = true;
                    // The picked name becomes the auto-filled name, so deleting it later refills
                    // the field; the cursor moves to the end and the old password is cleared.
                    mAutopInputUserName = localUser.getUserName();
                    String mPhone = StringUtils.phoneType(mAutopInputUserName);
                    mEt_phone_no.setText(mPhone);
                    mEt_phone_no.setSelection(mPhone.length());
                    mEt_pwd.setText("");
                    mEt_pwd.requestFocus();
                }
            });


            // Runs on any dismissal, including a tap outside the popup, so the arrow and the label
            // always return to the collapsed state.
            mPhonePup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIv_drop.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_login_arrow_down));
                    mTv_change.setText("切换");
                }
            });
        }
        // The same row both opens the popup below the line under the phone field and closes it.
        if (!mPhonePup.isShowing()) {
            mIv_drop.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_login_arrow_up));
            mTv_change.setText("收起");
            mPhonePup.showPromptPop(mLine_view);
        } else {
            mPhonePup.dismiss();
            mIv_drop.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_login_arrow_down));
            mTv_change.setText("切换");
        }
    }

    @Override
    protected void queryVerifyingCode(boolean isQueryVoice, String phoneNo) {
    }

    @Override
    protected void sendSMSsuccess() {

    }

    @Override
    protected void doBack() {

        // When the field holds a valid number and the popup was used, LoginMainActivity is started
        // with that number; either way the base back handling still runs afterwards.
        if (StringUtils.isMatcherPhoneNo(StringUtils.getEtText(mEt_phone_no))) {
            if (isClickItem || isDelItem) {
                Intent intent = new Intent(this, LoginMainActivity.class);
                intent.putExtra("PHONE_NO", StringUtils.getEtText(mEt_phone_no));
                startActivity(intent);
            }
        }

        super.doBack();
    }

    private void showPwd() {
    	
    	// Applies isShowPwd to the password field and to its show/hide text and icon.
    	ViewUtils.pwdShow(this, "pwd_login_pwd_action", isShowPwd, mEt_pwd, mTv_show_pwd, mIv_show_pwd);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    /**
     * 向服务器发送用户登录请求
     */
    private void sendUserLoginRequest(String userPhone, String userPwd) {
        // The dialog cannot be cancelled, so it stays until a callback dismisses it.
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        // The application object is cast to GlobalApplication, and the call's extra arguments are
        // fixed at "0" and an empty string.
        mvpPresenter.userLoginAction((GlobalApplication) getApplication(), userPhone, userPwd, "0", "");
    }

    @Override
    public <T extends ResponseBase> void successAction(int flag, T response) {

    }

    @Override
    public void loginSuccessAction(int flag, JSONObject jsonObject) {
        // The dialog is dismissed before parsing; a JSONException is only printed, which leaves
        // the user on this screen.
        try {
            dismissLoadingDialog();
            receiveUserLogin(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failAction(int flag, JsHttpException throwable) {
        // Only the HTTP_LOGIN flag is handled here; it dismisses the dialog and shows the
        // invalid-account message.
        if (flag == UserLoginPresenter.HTTP_LOGIN) {//用户登录
            dismissLoadingDialog();
            T.showShort(mContext, R.string.str_invalid_account);
        }
    }

    /**
     * 接收用户信息
     */
    private void receiveUserLogin(JSONObject json) throws JSONException {
        if (null != json) {
            // optString returns an empty string for a missing key, so a reply without resultCode
            // falls into the default branch.
            String resultCode = json.optString("resultCode");
            String message = json.optString("message");
            switch (resultCode) {
                case "0":
                    // On success the user is read from the context via getUser_2, not from this
                    // JSON; an absent user or an empty userId is handled as an invalid account.
                    mReceiveUser = mContext.getUser_2();
                    if (null == mReceiveUser || StringUtils.isEmpty(mReceiveUser.getUserId())) {//userID为空
                        dismissLoadingDialog();
                        T.showShort(mContext, R.string.str_invalid_account);
                        return;
                    } else {
                        UserConfig.saveUserId(mContext, mReceiveUser.getUserId());
                        // A value of "1", in any case, opens IdentityCheckActivity and returns
                        // without calling gotoMainActivity, so this screen stays open behind it.
                        if (mReceiveUser.getIsNeedValidateRealname().equalsIgnoreCase("1")) {
                            Intent intent = new Intent(this, IdentityCheckActivity.class);
                            intent.putExtra("COM_FROM", PWD_LOGIN_ACTIVITY);
                            startActivity(intent);
                            return;
                        }
                        YouMengEvents.youMengOnEvent(PwdLoginActivity.this, "pwd_login_04");//密码登录成功
                    }
                    gotoMainActivity();
                    break;
                // Codes 2002 and 3141 get identical handling: the same analytics event and the
                // invalid-account message.
                case "2002":
                    YouMengEvents.youMengOnEvent(PwdLoginActivity.this, "login_click_03");
                    dismissLoadingDialog();
                    T.showShort(mContext, R.string.str_invalid_account);
                    break;
                case "3141":
                    YouMengEvents.youMengOnEvent(PwdLoginActivity.this, "login_click_03");
                    dismissLoadingDialog();
                    T.showShort(mContext, R.string.str_invalid_account);
                    break;
                // Any other code logs a failure event and shows the server's message, or the
                // invalid-account text when that message is empty.
                default:
                    YouMengEvents.youMengOnEvent(PwdLoginActivity.this, "pwd_login_05");
                    dismissLoadingDialog();
                    if (StringUtils.isNotEmpty(message)) {
                        T.showShort(mContext, message);
                    } else {
                        T.showShort(mContext, R.string.str_invalid_account);
                    }
                    break;
            }
        } else {
            T.showShort(mContext, R.string.str_invalid_account);
            dismissLoadingDialog();
        }
    }

    /**
     * 登录成功
     */
    private void gotoMainActivity() {
        // finish() removes this screen, so Back from HomeActivity does not return to the login
        // form.
        dismissLoadingDialog();
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void initImageDialog() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press is routed through doBack and consumed, so both the key and the
        // title-bar back path share the popup-related redirect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getTitleName() {
        return "密码登录";
    }

}
