/*
 * Shows the account-and-safety screen: the user's phone number in masked form, with rows that open
 * the phone-change and password-change screens. The number comes from UserConfig, or from the
 * USER_PHONE preference when that is empty; tapping it replaces the masked text with the raw
 * UserConfig value.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.utils.SecurityUtils;
import com.galsatix.jslifemodule.module.DataManage;
import com.galsatix.jslifemodule.module.MiniCommunityManage;

import config.UserConfig;

import presenter.BasePresenter;

import util.PreferencesUtils;
import util.StringUtils;

/**
 * desc: 账号与安全(个人信息设置)
 */
public class AccountAndSafeActivity extends BaseCylaRioScrollViewActivity {
    TextView tv_cellphone_no;
    private MiniCommunityManage mMiniCommunityManage;
    private DataManage mDataManage;

    @Override
    public String getTitleName() {
        return getString(R.string.title_account_and_safe);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_account_and_safe);
        setCustomTitle(R.string.title_account_and_safe);
        findContentViewById(R.id.rl_account_and_safe).setOnClickListener(this);

        tv_cellphone_no = (TextView) findViewById(R.id.tv_cellphone_no);
        findContentViewById(R.id.rl_modify_pwd).setOnClickListener(this);
        tv_cellphone_no.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String userName = UserConfig.getUserName(AccountAndSafeActivity.this);

        // Falls back to the stored USER_PHONE preference when UserConfig has no name; for example,
        // an empty user name with USER_PHONE set shows that preference value, masked.
        if (StringUtils.isEmpty(userName)){
            userName = PreferencesUtils.getUserString(mContext,
                    "USER_PHONE", "");
        }
        if (TextUtils.isEmpty(userName)){
            tv_cellphone_no.setText("");
        } else {
            // Masking goes through SecurityUtils.desensitizedPhoneNumber, so the raw number is not
            // shown until the text is tapped.
            tv_cellphone_no.setText(SecurityUtils.desensitizedPhoneNumber(userName));
        }
        mMiniCommunityManage = new MiniCommunityManage();
        mDataManage = new DataManage();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_account_and_safe:
                startActivity(new Intent(mContext, ModifyPhoneNoActivity.class));
                break;
            case R.id.rl_modify_pwd:
                startActivity(new Intent(mContext, ModifyPasswordActivity.class));
                break;
                case R.id.tv_cellphone_no:
                    // Reads only UserConfig and not the USER_PHONE fallback, so when the shown
                    // number came from the preference, a tap replaces it with whatever UserConfig
                    // returns, which may be empty.
                    String userInfoMobile = UserConfig.getUserName(AccountAndSafeActivity.this);
                    tv_cellphone_no.setText(userInfoMobile);
                    break;
            default:
                break;
        }
    }

    @Override
    public void handleMsg(ServiceResponseData msgData) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
