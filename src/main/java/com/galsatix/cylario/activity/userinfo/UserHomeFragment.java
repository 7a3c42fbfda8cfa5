/*
 * Drives the "me" tab. The header shows the avatar, nickname and signature, and the rows open the
 * profile, car, feedback, settings, agreement and privacy screens or start logout. The header is
 * filled first from values cached in UserConfig and preferences. The first time the tab becomes
 * visible, and on each pull-to-refresh, the presenter is asked for user info. Its reply comes back
 * through successAction or failAction, keyed by request code, and handleGetUserInfo overwrites the
 * header and writes the server values back to storage. EventBus events from other screens redraw
 * the header; the registration in initData is paired with the unregister in onDestroy. Logout goes
 * from a confirmation dialog to the presenter, and on success disconnects the intercom socket,
 * opens the login screen, broadcasts "loginOut" and finishes the host activity.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseEventbusBean;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollAndPushRefreshFragment;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.common.MainFragmentActivity;
import com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity;
import com.galsatix.cylario.http.responseBean.PushMsgConfig;
import com.galsatix.cylario.http.responseBean.UserInfoResponse;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.utils.SecurityUtils;
import com.galsatix.cylario.widgets.RoundImageView;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jsvoip.utils.IntercomSocketManager;
import com.cylario.opendoor.data.ActionEvent;

import config.UserConfig;

import entity.CommonEvent;

import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.ResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BaseView;

import util.GlideTools;
import util.L;
import util.PreferencesUtils;
import util.ScreenUtils;
import util.StringUtils;
import util.T;

import widget.JSCommonDialog;

/**
 * <b>文件介绍：主页-我
 */
public class UserHomeFragment extends BaseCylaRioScrollAndPushRefreshFragment<UserLoginPresenter> implements BaseView {
    private static final String XMPP = "http";

    //用户信息
    private RelativeLayout mRlUserMessage;
    //我的车辆
    private RelativeLayout mRlMyCars;
    //建议反馈
    private RelativeLayout mRlOpinionFeedback;
    //设置
    private RelativeLayout mRlSetting;
    // 用户昵称
    private TextView mTvUserName;
    // 用户签名
    private TextView mTvUserSign;
    // 用户头像
    private RoundImageView mIvAvatar;

    /**
     * Host activity, assigned in initData by casting getActivity(), so the host must be a
     * MainFragmentActivity or that cast throws ClassCastException.
     */
    private MainFragmentActivity mActivity;

    /**
     * Set after the first query from setUserVisibleHint and never cleared in this class, so later
     * visibility changes do not query again; refreshData still queries on every pull.
     */
    private boolean isQueryUserMessage = false;

    @Override
    public String getTitleName() {
        return getString(R.string.title_mine);
    }

    /**
     * @use 动态设置状态栏高度
     */
    public void setStatusBarHeight() {
        // 动态修改标题高度为状态栏高度
        findContentViewById(R.id.titlebar_home_top_view).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
    }

    @Override
    protected UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.fragment_user_home);
        // Must follow setCustomView, because it looks up the title bar view inside the content
        // that call just set.
        setStatusBarHeight();
        // 用户信息
        mRlUserMessage = (RelativeLayout) findContentViewById(R.id.rl_user_message);
        // 我的车辆
        mRlMyCars = (RelativeLayout) findContentViewById(R.id.rl_my_cars);
        // 建议反馈
        mRlOpinionFeedback = (RelativeLayout) findContentViewById(R.id.rl_opinion_feedback);
        // 设置
        mRlSetting = (RelativeLayout) findContentViewById(R.id.rl_setting);
        // 用户昵称
        mTvUserName = (TextView) findContentViewById(R.id.tv_user_name);
        // 用户签名
        mTvUserSign = (TextView) findContentViewById(R.id.tv_user_sign);
        // 用户头像
        mIvAvatar = (RoundImageView) findContentViewById(R.id.iv_avatar);
        //点击事件
        mRlUserMessage.setOnClickListener(this);
        mRlMyCars.setOnClickListener(this);
        mRlOpinionFeedback.setOnClickListener(this);
        mRlSetting.setOnClickListener(this);
        // These three rows get only a listener; onClick maps their ids to the privacy page, the
        // agreement page and logout.
        findContentViewById(R.id.rlPrivacy).setOnClickListener(this);
        findContentViewById(R.id.rlUserAgreement).setOnClickListener(this);
        findContentViewById(R.id.rlUnRegisterUser).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //首页的初始化，设置加载成功toast消失
        setToast(false);
        //EventBus初始化
        EventBus.getDefault().register(this);
        // The assignment inside the argument sets mActivity before UserConfig reads the cached
        // photo URL, so the cached avatar shows before any network reply; showHeadPic then saves
        // that same URL back.
        showHeadPic(UserConfig.getUserPhotoUrl(mActivity = (MainFragmentActivity) getActivity()));
        showNickAndSign();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("cxd", "userHomeFragment setUserVisibleHint -- -- isQueryUserMessage = " + isQueryUserMessage);
        //只有fragment可见且没有查询过用户信息才走这一步
        if (isVisibleToUser && !isQueryUserMessage) {
            //获取用户信息数据
            queryUserInfoData();
            isQueryUserMessage = true;
        }
    }

    // 查询用户信息接口
    protected void queryUserInfoData() {
        // The reply arrives in successAction or failAction under
        // UserLoginPresenter.HTTP_GET_USER_CONFIG.
        mvpPresenter.getUserInfoAction(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        L.d("cxd", "userhomeFragment ---> CommonEvent 通知 ----> " + event.getEvent());
        String action = event.getEvent();
        // A switch on a String throws NullPointerException if the event string is null. The
        // picture event carries the new URL in getDate(). The name and sign events carry nothing:
        // showNickAndSign re-reads storage, so the sender must have saved the new value first.
        switch (action) {
            //修改用户头像
            case "event_change_user_pic":
                showHeadPic(event.getDate());
                break;
            case "event_change_nick_name":
            case "event_change_user_sign":
                showNickAndSign();
                break;
        }
    }


    /**
     * 显示头像
     *
     * @param url 头像地址
     */
    private void showHeadPic(String url) {
        // Saving the URL makes the next initData show this avatar without waiting for the server.
        UserConfig.saveUserPhotoUrl(mContext, url);
        GlideTools.setImgByGlide(getActivity(), url,
                R.mipmap.ic_default_avatar, mIvAvatar);
    }


    /**
     * show user nick and sign
     */
    private void showNickAndSign() {
        // Precedence: the stored nickname cut by nameTwentyLength, else the stored USER_NAME
        // masked by desensitizedPhoneNumber, else an empty label.
        String nickName = UserConfig.getUserNickName(mActivity);
        if (StringUtils.isNotEmpty(nickName)) {
            mTvUserName.setText(StringUtils.nameTwentyLength(nickName));
        } else {
            //取本地USER_NAME
            nickName = PreferencesUtils.getUserString(mContext, "USER_NAME");
            if (StringUtils.isNotEmpty(nickName)) {
                mTvUserName.setText(SecurityUtils.desensitizedPhoneNumber(nickName));
            } else {
                mTvUserName.setText("");
            }
        }
        String sign = PreferencesUtils.getUserString(mContext, "USER_SIGN");
        if (!StringUtils.isEmpty(sign)) {
            mTvUserSign.setText(sign);
        } else {
            mTvUserSign.setText("");
        }
        // mUserId is refreshed from the context each time the header is redrawn.
        mUserId = mContext.getUserId_2();
    }

    /**
     * 处理获取获取用户信息回调数据
     *
     * @param user     用户信息对象
     * @param response 用户返回信息
     */
    private void handleGetUserInfo(User user, UserInfoResponse response) {
        // Server values win and are stored. An empty server signature keeps the stored one, and an
        // empty server nickname falls back to the masked login name.
        mContext.setUser(user);
        UserConfig.saveUserRealName(mActivity, user.getRealName());
        String userSign;

        //获取用户签名
        if (StringUtils.isNotEmpty(user.getPersonSign())) {
            PreferencesUtils.putUserString(mContext, "USER_SIGN", user.getPersonSign());
            userSign = user.getPersonSign();
            mTvUserSign.setText(userSign);
        } else {
            userSign = PreferencesUtils.getUserString(mContext, "USER_SIGN");
            if (StringUtils.isNotEmpty(userSign)) {
                mTvUserSign.setText(userSign);
            } else {
                mTvUserSign.setText("");
            }
        }
        //获取用户昵称
        String userName = PreferencesUtils.getUserString(mContext, "USER_NAME");
        if (StringUtils.isEmpty(userName)) {
            userName = PreferencesUtils.getUserString(mContext, "USER_PHONE");
        }
        String nickName = user.getNickName();
        if (StringUtils.isEmpty(nickName)) {
            mTvUserName.setText(SecurityUtils.desensitizedPhoneNumber(userName));
        } else {
            //保存本地
            PreferencesUtils.putUserString(mContext, "USER_NICK_NAME", nickName);
            //修改界面
            mTvUserName.setText(StringUtils.nameTwentyLength(nickName));
        }

        //获取用户头像
        String url = user.getPhotoUrl();
        UserConfig.saveUserPhotoUrl(mActivity, url);
        GlideTools.setImgByGlide(getActivity(), url, R.mipmap.ic_default_avatar, mIvAvatar);

        //获取用户推送开关设置
        PushMsgConfig config = response.getPshMsgConfig();
        // The three push switches are overwritten only when the response carries a config;
        // otherwise the earlier stored states stay.
        if (config != null) {
            PreferencesUtils.putUserBoolean(mContext, "USER_PUSH_SET_CHECKED", config.isPush());
            PreferencesUtils.putUserBoolean(mContext, "USER_LIFE_SET_CHECKED", config.isPushLife());
            PreferencesUtils.putUserBoolean(mContext, "USER_POSTER_SET_CHECKED", config.isPushCoupon());
            L.i("XMPP", "更新开关配置信息！===========");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each navigation case sets intent. The logout and nickname cases leave it null, so the
        // check below starts nothing for them.
        Intent intent = null;
        switch (v.getId()) {
            //用户信息修改
            case R.id.rl_user_message:
                intent = new Intent(mActivity, UserInfoNewActivity.class);
                break;
            //我的车辆
            case R.id.rl_my_cars:
                intent = new Intent(mActivity, UserCarsNewActivity.class);
                break;
            //建议反馈
            case R.id.rl_opinion_feedback:
                intent = new Intent(mActivity, BaseWebActivity.class);
                intent.putExtra("url", HttpUrl.WEB_HELP_FEED);
                // Only the feedback page gets setUserInfo=true; the agreement and privacy pages
                // pass just the url extra.
                intent.putExtra("setUserInfo", true);
                break;
            //设置
            case R.id.rl_setting:
                intent = new Intent(mActivity, SettingActivity.class);
                break;
            //退出登录
            case R.id.rlUnRegisterUser:
                logout();
                break;
            //用户协议
            case R.id.rlUserAgreement:
                intent = new Intent();
                intent.putExtra("url", HttpUrl.WEB_USER_AGREEMENT);
                intent.setClass(mActivity, BaseWebActivity.class);
                break;
            //用户隐私政策
            case R.id.rlPrivacy:
                intent = new Intent();
                intent.putExtra("url", HttpUrl.WEB_PRIVACY_POLICY);
                intent.setClass(mActivity, BaseWebActivity.class);
                break;
            //昵称
            case R.id.tv_user_name:
                String name = UserConfig.getUserName(mActivity);
                mTvUserName.setText(name);
                break;
            default:
                break;
        }
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    /**
     * dialog提示是否退出登录
     */
    private void logout() {
        // The positive button dismisses the dialog and then calls userLogout; the negative button
        // only dismisses it.
        new JSCommonDialog.Builder(mActivity)
                .setTitle(R.string.dialog_title_cancel_account)
                .setMessage("您确定要退出当前登录账号吗？")
                .setPositiveButton(R.string.btn_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        userLogout();
                    }
                })
                .setNegativeButton(R.string.btn_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
    }

    /**
     * 退出登录
     */
    private void userLogout() {

        showDefaultLoadingDialog();
        // Made non-cancelable so the user cannot close it while logout is pending; it is closed in
        // both the success and the failure branch of HTTP_LOGOUT.
        setLoadingDialogCancelable(false);
        mvpPresenter.loginOut(mActivity);
    }

    @Override
    protected void refreshData() {
        // Called on pull-to-refresh; both reply paths call refreshPullLayout to end the refresh
        // gesture.
        queryUserInfoData();
    }

    @Override
    protected boolean setRefreshHeadBlue() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("cxd", "UserHomeFragment onResume");
        //首页的初始化，设置加载成功toast消失
        setToast(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void show() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMsg(ServiceResponseData msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionEvent event) {
        L.d("cxd", "userhomeFragment ---> 主页 -- 收到通知 ----> " + event.getAction());
        String action = event.getAction();
        switch (action) {

        }

    }

    @Override
    public void successAction(int requestCode, ResponseBase responseBase) {
        switch (requestCode) {
            //注销
            case UserLoginPresenter.HTTP_LOGOUT:
                dismissLoadingDialog();
                // A null response only closes the loading dialog and shows nothing else.
                if (responseBase != null) {
                    if (responseBase.isSuccess()) {
                        //注销后断开连接
                        IntercomSocketManager.disConnectSocket();
                        //返回登录页
                        startActivity(new Intent(mActivity, LoginMainActivity.class));
                        // Two "loginOut" events are posted, one as CommonEvent and one as
                        // BaseEventbusBean, so subscribers to either type are told.
                        EventBus.getDefault().post(new CommonEvent("loginOut"));
                        EventBus.getDefault().post(new BaseEventbusBean<>("loginOut", ""));
                        // The host activity is finished after the login screen starts, so Back
                        // does not return to it.
                        mActivity.finish();
                    } else {
                        // Result code "3212" opens LoginOutSetPwdActivity with
                        // FLAG_ACTIVITY_CLEAR_TOP instead of the failure toast.
                        if (StringUtils.isEquals(responseBase.getResultCode(), "3212")) {
                            Intent setPwdIntent = new Intent(mActivity, LoginOutSetPwdActivity.class);
                            setPwdIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(setPwdIntent);
                        } else {
                            T.showShort(mActivity, "退出登录失败");
                        }
                    }
                }
                break;
            //获取用户信息
            case UserLoginPresenter.HTTP_GET_USER_CONFIG:
                // The refresh ends as successful whatever the result code. The user is parsed only
                // when the code equals "0" (ignoring case), and the cast assumes this request code
                // always carries a UserInfoResponse.
                refreshPullLayout(true);
                if (responseBase.getResultCode().equalsIgnoreCase("0")) {
                    UserInfoResponse userInfoResponse = (UserInfoResponse) responseBase;
                    User user = mvpPresenter.praseGetUserInfo(mActivity, userInfoResponse);
                    handleGetUserInfo(user, userInfoResponse);
                }

                break;
        }
    }

    @Override
    public void failAction(int requestCode, JsHttpException e) {
        switch (requestCode) {
            //注销
            case UserLoginPresenter.HTTP_LOGOUT:
                dismissLoadingDialog();
                // The exception's own message is what the toast shows.
                T.showShort(mActivity, e.getMessage());
                break;
            //获取用户信息
            case UserLoginPresenter.HTTP_GET_USER_CONFIG:
                // Ends the pull refresh as failed and also closes any loading dialog.
                refreshPullLayout(false);
                dismissLoadingDialog();
                break;

        }

    }


}
