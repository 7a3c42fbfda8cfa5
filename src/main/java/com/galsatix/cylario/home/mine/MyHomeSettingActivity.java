/*
 * Settings menu of the personal page. Each row opens the general settings screen, a web page in
 * BaseWebActivity, or the logout confirmation. Web rows pass the page address under the "url"
 * extra, and the account-deletion row also passes flags for that web screen. Confirming logout
 * sends the logout request, drops the intercom socket and opens the login screen. It then clears
 * the cached user data and local tables, posts "loginOut" events and closes this screen.
 */
package com.galsatix.cylario.home.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.BaseEventbusBean;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.userinfo.LoginMainActivity;
import com.galsatix.cylario.activity.userinfo.SettingActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.home.JSBaseActivityScreenAdapter;
import com.galsatix.cylario.widgets.HomeCommonUseTabLayout;
import com.galsatix.jsvoip.utils.IntercomSocketManager;
import com.cylario.opendoor.data.EquipCard;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.UserAreaAndEquip;
import com.cylario.opendoor.data.UserDynamicKey;

import config.UserConfig;

import database.DataBaseManager;

import entity.CommonEvent;

import httpClient.HttpUrl;

import net.exception.ResponeThrowable;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import widget.JSCommonDialog;

public class MyHomeSettingActivity extends JSBaseActivityScreenAdapter implements HomeMineView, View.OnClickListener {
    private HomeCommonUseTabLayout settings;
    private HomeCommonUseTabLayout privacyAgreement;
    private HomeCommonUseTabLayout useAgreement;
    private HomeCommonUseTabLayout useInformationCollectList;
    private HomeCommonUseTabLayout thirdShareList;
    private HomeCommonUseTabLayout deleteUser;
    private HomeCommonUseTabLayout logout;
    private HomeMinePresenter homeMinePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_home_setting;
    }

    @Override
    public void initView() {
        settings = (HomeCommonUseTabLayout) findViewById(R.id.hu_settings);
        privacyAgreement = (HomeCommonUseTabLayout) findViewById(R.id.hu_privacy_agreement);
        useAgreement = (HomeCommonUseTabLayout) findViewById(R.id.hu_use_agreement);
        useInformationCollectList = (HomeCommonUseTabLayout) findViewById(R.id.hu_use_information_collect_list);
        thirdShareList = (HomeCommonUseTabLayout) findViewById(R.id.hu_third_share_list);
        deleteUser = (HomeCommonUseTabLayout) findViewById(R.id.hu_delete_user);
        logout = (HomeCommonUseTabLayout) findViewById(R.id.hu_logout);
        settings.setOnClickListener(this);
        privacyAgreement.setOnClickListener(this);
        useAgreement.setOnClickListener(this);
        useInformationCollectList.setOnClickListener(this);
        thirdShareList.setOnClickListener(this);
        deleteUser.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is used here only for loginOut. successAction and failAction below have
        // empty bodies, so this screen does not act on the logout result.
        homeMinePresenter = new HomeMinePresenter(this);
    }

    @Override
    public void successAction(int whichApi, Object object) {
    }

    @Override
    public void failAction(int whichApi, ResponeThrowable responeThrowable) {
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; ids not listed fall to default and are ignored.
        switch (v.getId()) {
            case R.id.hu_settings: {
                startActivity(SettingActivity.class);
            }
            break;
            case R.id.hu_privacy_agreement: {
                //隐私政策
                Intent intent = new Intent();
                // The web rows all open BaseWebActivity and differ only in the HttpUrl constant
                // put under "url".
                intent.putExtra("url", HttpUrl.WEB_PRIVACY_POLICY);
                intent.setClass(this, BaseWebActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.hu_use_agreement: {
                //用户协议
                Intent intent = new Intent();
                intent.putExtra("url", HttpUrl.WEB_USER_AGREEMENT);
                intent.setClass(this, BaseWebActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.hu_use_information_collect_list: {
                //个人信息收集清单
                Intent intent = new Intent();
                intent.putExtra("url", HttpUrl.WEB_INFORMATION_COLLECT_LIST);
                intent.setClass(this, BaseWebActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.hu_third_share_list: {
                //第三方共享个人信息清单
                Intent intent = new Intent();
                intent.putExtra("url", HttpUrl.WEB_THIRD_SHARE_LIST);
                intent.setClass(this, BaseWebActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.hu_delete_user: {
                Intent intent = new Intent();
                // Flags for the account-deletion page: showLoading false, setUserInfo true and
                // setAreaInfo false. BaseWebActivity decides what they do.
                intent.putExtra("showLoading", false);
                intent.putExtra("setUserInfo", true);
                intent.putExtra("setAreaInfo", false);
                intent.putExtra("url", HttpUrl.ZhuXiaoUrl);
                intent.setClass(this, BaseWebActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.hu_logout: {
                logout();
            }
            break;
            default:
                break;
        }
    }

    private void logout() {
        // Nothing is cleared unless the user confirms; the negative button only dismisses the
        // dialog.
        new JSCommonDialog.Builder(this)
                .setTitle(R.string.dialog_title_cancel_account)
                .setMessage("您确定要退出当前登录账号吗？")
                .setPositiveButton(R.string.btn_quit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // loginOut fills its request bean through commonParams inside this
                                // call, before UserConfig is cleaned further down.
                                homeMinePresenter.loginOut(MyHomeSettingActivity.this);
                                IntercomSocketManager.disConnectSocket();
                                Intent intent = new Intent(MyHomeSettingActivity.this, LoginMainActivity.class);
                                startActivity(intent);

                                //清除缓存用户信息
                                UserConfig.cleanUserCacheData(MyHomeSettingActivity.this);
                                // Together with the user cache cleared just above, this removes
                                // the community table, the four LitePal tables below, and the user
                                // id and community name held by GlobalApplication.
                                DataBaseManager.getInstance().getCommunityInfoDao().deleteAll();
                                LitePal.deleteAll(UserAreaAndEquip.class);
                                LitePal.deleteAll(EquipDevice.class);
                                LitePal.deleteAll(UserDynamicKey.class);
                                LitePal.deleteAll(EquipCard.class);
                                ((GlobalApplication) getApplicationContext()).setUserId("");
                                ((GlobalApplication) getApplicationContext()).setSelectCommunityName(null);
                                // The same "loginOut" key is posted twice, once as a CommonEvent
                                // and once as a BaseEventbusBean, so subscribers of either type
                                // hear of the logout.
                                EventBus.getDefault().post(new CommonEvent("loginOut"));
                                EventBus.getDefault().post(new BaseEventbusBean<>("loginOut", ""));
                                // finish comes last, after every clean-up step in this handler has
                                // run, and the login screen started above remains in its place.
                                finish();
                            }
                        })
                .setNegativeButton(
                        R.string.btn_back,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }
}
