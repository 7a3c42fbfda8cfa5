/*
 * Lets a signed-in user set a new password, then broadcasts a logout. initView builds the password
 * field with show/hide, clear and auto-scroll behaviour. onClick validates the entry and passes it
 * to UserLoginPresenter, which reports back through successAction or failAction. A result code of
 * "0" stores the new password locally, opens LoginMainActivity, posts a "loginOut" event on
 * EventBus in two event types and finishes. Every other outcome shows a message and reports
 * pwd_set_04, leaving the screen open for another try.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseEventbusBean;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.ViewUtils;

import config.UserConfig;
import config.YouMengEvents;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import org.greenrobot.eventbus.EventBus;

import presenter.BaseView;

import util.StringUtils;
import util.SystemUtils;
import util.T;

/**
 * Describe:退出登录-设置密码页面
 */
public class LoginOutSetPwdActivity extends BaseCylaRioActivity implements BaseView {
    private UserLoginPresenter mLoginPresenter;
    private TextView mTv_phone_no;
    private EditText mEt_pwd;
    private LinearLayout mLayout_show;
    private ImageView mIv_show_pwd;
    private TextView mTv_show_pwd;
    private Button mBtn_out;
    private LinearLayout mLayout_root;
    /**
     * Starts true and is flipped on each layout_show tap; ViewUtils.pwdShow then re-applies it to
     * the field and to its label and icon.
     */
    private boolean isShowPwd = true;
    /**
     * Held from modifyPwdAction until the asynchronous success callback, which saves it as the
     * stored password.
     */
    private String newPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the presenter already exists for anything that call
        // runs.
        mLoginPresenter = new UserLoginPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_login_out);
        setCustomTitle("");
        setCustomImgBack(R.drawable.ic_title_left_close);
        //沉浸式标栏色和状态栏颜色设置为白色
        setTitleBarBg(R.color.white);
        setStatusBarColor(R.color.white);

        mTv_phone_no = findContentViewById(R.id.tv_phone_no);
        mEt_pwd = findContentViewById(R.id.et_pwd);
        mBtn_out = findContentViewById(R.id.btn_out);

        mTv_show_pwd = findContentViewById(R.id.tv_show_pwd);
        mIv_show_pwd = findContentViewById(R.id.iv_show_pwd);
        mLayout_show = findContentViewById(R.id.layout_show);
        mLayout_root = findContentViewById(R.id.layout_root);

        mLayout_show.setOnClickListener(this);
        mBtn_out.setOnClickListener(this);

        //设置是否显示密码
        ViewUtils.pwdShow(this, isShowPwd, mEt_pwd, mTv_show_pwd, mIv_show_pwd);
        ButtonClickableOnEditText.setButtonClickableOnEditText(this, mBtn_out,
                mEt_pwd);

        //获得焦点时滚动布局，使按钮可见
        mEt_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    SystemUtils.autoScrollView(mLayout_root, mBtn_out);
                }
            }
        });

        //一键删除功能
        ImageView iv_del_pwd = findContentViewById(R.id.iv_del_pwd);
        iv_del_pwd.setOnClickListener(this);
        // Resets the shared static counter on ViewUtils before delImageAction is wired, so
        // counting starts from zero each time this screen is built.
        ViewUtils.loginOutInputPwdActionCount = 0;
        ViewUtils.delImageAction(this, "login_out_set_pwd_action", mEt_pwd, iv_del_pwd);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置手机号码
        String userName = UserConfig.getUserName(this);
        mTv_phone_no.setText(StringUtils.phoneType(userName));
    }

    @Override
    protected void doBack() {
        //修改密码页面关闭按钮点击
        YouMengEvents.youMengOnEvent(this, "pwd_set_05");
        super.doBack();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_out:
                //修改密码
                String newPwd = mEt_pwd.getText().toString().trim();
                // A failed StringUtils.isPassword check reports pwd_set_03 and stops before any
                // request is made.
                if (!StringUtils.isPassword(this, newPwd)) {
                    YouMengEvents.youMengOnEvent(this, "pwd_set_03");
                    return;
                }
                modifyPwdAction(newPwd);
                break;
            case R.id.iv_del_pwd:
                mEt_pwd.setText("");
                break;
            case R.id.layout_show:
                isShowPwd = !isShowPwd;
                //设置是否显示密码
                ViewUtils.pwdShow(this, isShowPwd, mEt_pwd, mTv_show_pwd, mIv_show_pwd);
                break;
        }
    }

    /**
     * 修改密码
     *
     * @param newPwd 新密码
     */
    private void modifyPwdAction(String newPwd) {
        this.newPwd = newPwd;
        // Passes an empty string and the fixed value "1" alongside the new password; the result
        // arrives in successAction or failAction under HTTP_MODIFY_PWD.
        mLoginPresenter.modifyPwdAction(LoginOutSetPwdActivity.this, "", newPwd, "1");
    }

    @Override
    public void successAction(int requestCode, ResponseBase responseBase) {
        // Only HTTP_MODIFY_PWD is handled; other request codes are ignored.
        switch (requestCode) {
            case UserLoginPresenter.HTTP_MODIFY_PWD:
                doModifyPwdSuccess(responseBase);
                break;
        }
    }

    @Override
    public void failAction(int requestCode, JsHttpException e) {
        switch (requestCode) {
            case UserLoginPresenter.HTTP_MODIFY_PWD:
                YouMengEvents.youMengOnEvent(this, "pwd_set_04");
                dismissLoadingDialog();
                T.showShort(mContext, e.getMessage());
                break;
        }
    }

    /**
     * Left empty; the callbacks close the loading dialog directly through dismissLoadingDialog.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 设置新密码
     *
     * @param responseBase 修改密码返回数据
     */
    private void doModifyPwdSuccess(ResponseBase responseBase) {
        dismissLoadingDialog();
        String resultCode = responseBase.getResultCode();
        // A switch on a string compares with equals, so codes must match exactly, e.g. "3141".
        // Every branch except "0" leaves the screen open and reports pwd_set_04.
        switch (resultCode) {
            case "0":
                T.showShort(mContext, R.string.toast_set_ok);
                //清除本地保存的密码
                UserConfig.saveUserPassWord(mContext, newPwd);
                startActivity(new Intent(this, LoginMainActivity.class));
                // Posted as both CommonEvent and BaseEventbusBean so subscribers of either type
                // receive "loginOut". LoginMainActivity is started before finish so it replaces
                // this screen.
                EventBus.getDefault().post(new CommonEvent("loginOut"));
                EventBus.getDefault().post(new BaseEventbusBean<>("loginOut",""));
                YouMengEvents.youMengOnEvent(this, "pwd_set_02");
                finish();
                break;
            case "3141":
                T.showShort(mContext, "旧密码不正确，请重新输入");
                YouMengEvents.youMengOnEvent(this, "pwd_set_04");
                break;
            case "3037":
                T.showShort(mContext, "用户不存在");
                YouMengEvents.youMengOnEvent(this, "pwd_set_04");
                break;
            default:
                T.showShort(mContext, "服务出小差了，请稍后再试");
                YouMengEvents.youMengOnEvent(this, "pwd_set_04");
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "退出登录-设置密码";
    }
}
