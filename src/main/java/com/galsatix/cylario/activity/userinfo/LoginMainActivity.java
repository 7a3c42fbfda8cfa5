/*
 * Runs the login screen: a verification-code tab and a password tab, shown as fragments, plus a
 * one-key login through the JVerification authorization page. initView binds the tab labels and
 * creates the LoginPresenter, and initData then selects the code tab and opens the authorization
 * page if the SDK reports one-key login is usable. A one-key token goes to the presenter, which
 * answers through loginSuccessAction or failAction, and the user held by GlobalApplication decides
 * between identity check and HomeActivity. onClick also serves an environment-switch popup that
 * rewrites the backend base URL, and after every click it recomputes the intercom socket address.
 * Event-bus messages can finish this screen or update the agreement-checkbox state that newly
 * created tab fragments receive.
 */
package com.galsatix.cylario.activity.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.ActivityManager;
import base.BaseEventbusBean;
import base.JSBaseActivity;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.cylario.http.response.LoginResp;
import com.galsatix.cylario.mvp.login.ILoginView;
import com.galsatix.cylario.mvp.login.LoginPresenter;
import com.galsatix.cylario.utils.JSUtils;
import com.galsatix.cylario.utils.ScreenAdapter;
import com.galsatix.cylario.utils.T;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jsvoip.utils.IntercomSocketManager;

import config.AppConfig;
import config.Environment;
import config.HttpConfig;
import config.UserConfig;

import httpClient.HttpUrl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.RestNetWorkManager;
import net.exception.ResponeThrowable;

import org.json.JSONException;
import org.json.JSONObject;

import util.L;
import util.MainHandler;
import util.NetUtil;
import util.PermissionUtil;
import util.ScreenUtils;
import util.StringUtils;

import widget.LoadingProgressDialog;

/**
 * <p>
 * 【登录主页面】
 */
public class LoginMainActivity extends JSBaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, ILoginView {
    /**
     * Intent extra key: initView reads the starting phone number from it, and failAction uses it
     * to forward the number to AccountSafeActivity.
     */
    public static final String PHONE_NO = "PHONE_NO";
    /**
     * Event type on which onEvent finishes this activity.
     */
    public static final String EVENT_BUS_FINISH_CODE = "901";
    /**
     * Event type whose payload is a Boolean that onEvent stores in isChecked.
     */
    public static final String EVENT_BUS_CHECKBOX_CODE = "902";
    /**
     * Request code matched in onRequestPermissionsResult; a grant there retries the one-key login
     * check and page.
     */
    public static final int REQUEST_PERMISSION_CODE = 1010;
    /**
     * User read from GlobalApplication after a successful login; its userId and real-name flag
     * decide which screen comes next.
     */
    private User mReceiveUser;
    /**
     * onClick
     **/
    private TextView tvOneKey, tvPsw, tvVerifyingCode;
    private View pswIndicator, verifyingCodeIndicator;
    private ImageView logo;
    /**
     * popupwindow
     **/
    private PopupWindow popupWindow;
    /**
     * Bottom offset passed to showAtLocation when the environment popup opens.
     */
    private int navigationHeight;
    /**
     * fragment
     **/
    private Fragment pwdLoginFragment, verificationLoginFragment;
    /**
     * ImmersionBar
     **/
    private ImmersionBar mImmersionBar;
    /**
     * Performs the one-key login request and reports back through this activity's ILoginView
     * methods.
     */
    private LoginPresenter loginPresenter;
    /**
     * Starts empty, but initView overwrites it with the intent extra, which is null when that
     * extra is absent, and failAction overwrites it with the telephone field of a failed login
     * response.
     */
    private String mPhoneNo = "";

    /**
     * Shares mPhoneNo with failAction, so the value read here can be the number from the last
     * failed login rather than the one passed in.
     */
    public String getPhoneNo() {
        return mPhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.mPhoneNo = phoneNo;
    }

    /**
     * 是否选中用户协议
     */
    private boolean isChecked = false;
    /**
     * Created only in the auth-page event callback, on whichever activity is unpaused at that
     * moment, and replaced each time; every dismissal site null-checks it because it may never
     * have been created.
     */
    private LoadingProgressDialog mjgLoadingDialog;
    /**
     * Sent as the COM_FROM extra so IdentityCheckActivity can tell it was opened from this screen.
     */
    public static final String LOGIN_MAIN_ACTIVITY = "LoginMainActivity";

    @Override
    public void initView() {
        regEvent = true;
        //退出登录时清空别名
        JPushInterface.deleteAlias(getApplicationContext(), 0);
        //退出activity
        ActivityManager.getInstance().removeAllWithoutThis(this);
        //获取传入的手机号
        Intent obtainIntent = getIntent();
        // getStringExtra returns null when PHONE_NO is missing, so after this line mPhoneNo can be
        // null despite its empty-string default.
        if (obtainIntent != null) {
            mPhoneNo = obtainIntent.getStringExtra(PHONE_NO);
        }
        //通知栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();

        tvOneKey = (TextView) findViewById(R.id.tv_one_key);
        tvPsw = (TextView) findViewById(R.id.tv_psw);
        pswIndicator = findViewById(R.id.psw_indicator);
        tvVerifyingCode = (TextView) findViewById(R.id.tv_verifying_code);
        verifyingCodeIndicator = findViewById(R.id.verifying_code_indicator);
        logo = (ImageView) findViewById(R.id.logo);
        tvOneKey.setOnClickListener(this);
        logo.setOnClickListener(this);
        tvPsw.setOnClickListener(this);
        tvVerifyingCode.setOnClickListener(this);

        // The presenter receives this activity as its ILoginView, which is how its results reach
        // loginSuccessAction and failAction.
        loginPresenter = new LoginPresenter(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the screen adaptation is already in effect for whatever
        // the base onCreate sets up.
        ScreenAdapter.match(this, 812, ScreenAdapter.BASE_HEIGHT, ScreenAdapter.UNIT_DP);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The code tab is selected by default, creating its fragment on this first call; if the
        // authorization page opens it sits above this screen.
        changeTab(1);
        //判断是否可以使用一键登录
        if (checkCanOnekeyLogin()) {
            showOneKeyLoginDialog();// 拉起授权页
        }
    }

    /**
     * 判断是否可以使用一键登录
     */
    private boolean checkCanOnekeyLogin() {
        // The enable result is captured first, and the pre-login cache is then cleared on every
        // check, whatever that result is.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(LoginMainActivity.this);
        JVerificationInterface.clearPreLoginCache();
        return verifyEnable;
    }

    /**
     * 一键登录
     */
    private void showOneKeyLoginDialog() {
        // The UI config has to be installed before loginAuth is called, because loginAuth is what
        // opens the page with it.
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());
        LoginSettings loginSettings = new LoginSettings();
        // Because the page is not closed automatically, receiveUserLogin, gotoMainActivity and the
        // non-success branch of the result handler each call dismissLoginAuthActivity themselves.
        loginSettings.setAutoFinish(false);//登录成功后不自动关闭登录授权页
        // Timeout in milliseconds: 15 * 1000 = 15000, that is 15 seconds.
        loginSettings.setTimeout(15 * 1000);//设置超时时间

        loginSettings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int i, String s) {
                L.d("OneKey httpx", "[onEvent]. [" + i + "]message=" + s);
                // For event 2 the status-bar font is restyled 100 ms later on whichever activity
                // getCurrentActivity then finds unpaused; the delay gives the page time to become
                // that activity, and a null result skips the restyle.
                if (i == 2) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LoginMainActivity.getCurrentActivity() != null) {// 当前activity是授权页activity，与sdk源码耦合，建议配合测试
                                ImmersionBar.with(LoginMainActivity.getCurrentActivity()).statusBarDarkFont(true).init();// 适配状态栏字体颜色
                            }
                        }
                    }, 100);

                } else if (i == 8) {
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LoginMainActivity.getCurrentActivity() != null) {
                                mjgLoadingDialog = new LoadingProgressDialog(LoginMainActivity.getCurrentActivity());
                                mjgLoadingDialog.setCancelable(false);
                                mjgLoadingDialog.setCanceledOnTouchOutside(false);// 显示dialog
                                mjgLoadingDialog.show();
                            }
                        }
                    }, 100);
                }
            }
        });

        JVerificationInterface.loginAuth(LoginMainActivity.this, loginSettings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, String s1) {

                // For code 6000 the content is masked in the log because it is the token that gets
                // handed to getToken.
                L.d("OneKey httpx", "[" + code + "]message=" + (code == 6000 ? "***" : content) + ", operator=" + s1);
                // Result handling is posted to the UI thread because it dismisses dialogs, closes
                // the page and starts the login request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 6000 is the only result whose content is used as a token; 6002
                        // leaves the page and dialog as they are; every other code closes both.
                        if (code == 6000) {
                            getToken(content);// 一键登录成功，用token换取手机号登录
                        } else if (code == 6002) { /** 点击取消或其它返回事件，不再关闭登录界面**/
                        } else {
                            //隐藏菊花
                            if (mjgLoadingDialog != null) {
                                mjgLoadingDialog.dismiss();
                            }
                            // 关闭授权页
                            JVerificationInterface.dismissLoginAuthActivity();
                        }
                    }
                });
            }
        });
    }

    /**
     * Assembles the full authorization-page layout; image settings are given as drawable resource
     * names rather than resource IDs, and the offsets and sizes are numbers handed straight to the
     * SDK.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

        builder.setAuthBGImgPath("ic_one_key_login_bg");// 设置授权页面背景图

        builder.setNavText("");//设置导航栏上的文字
        builder.setNavTextBold(true);//设置字体是否粗体显示
        builder.setNavTextSize(17);//设置文字尺寸
        builder.setNavTextColor(ContextCompat.getColor(this, R.color.cl_161616));//设置标题栏字体颜色
        builder.setNavTransparent(true);//设置导航栏是否透明
        builder.setNavReturnImgPath("ic_titlebar_back");//设置导航栏左边的返回按钮图标


        builder.setLogoImgPath("ic_cylario_launcher");// LOGO
        builder.setLogoOffsetY(98);//设置logo的y偏移量
        builder.setLogoWidth(75);//设置logo的宽度
        builder.setLogoHeight(75);//设置logo的高度

        builder.setLogBtnImgPath("shape_round_corner_orange_select");
        builder.setLogBtnTextColor(Color.WHITE);//字体颜色
        builder.setLogBtnTextSize(17);//字体大小
        builder.setLogBtnText("本机号码一键登录");//按钮文字
        builder.setLogBtnOffsetY(386);//按钮y偏移
        builder.setLogBtnWidth(330);//按钮宽度
        builder.setLogBtnHeight(50);//按钮高度

        builder.setSloganHidden(false);
        builder.setSloganTextColor(ContextCompat.getColor(this, R.color.cl_a1a1a1));
        builder.setSloganTextSize(16);
        builder.setSloganOffsetY(263);

        builder.setNumberColor(ContextCompat.getColor(this, R.color.cl_161616));
        builder.setNumberSize(30);
        builder.setNumberTextBold(true);
        builder.setNumFieldOffsetY(211);

        builder.setCheckedImgPath(null);//设置checkBox背景
        builder.setAppPrivacyColor(-7171438, -27301);

        builder.setPrivacyText("我已阅读并同意", "");
        builder.setPrivacyTextSize(13);
        // The agreement checkbox starts unchecked; the toast built below is handed to the SDK as
        // its hint message.
        builder.setPrivacyState(false);
        builder.setPrivacyWithBookTitleMark(true);//是否添加书名号

        builder.setPrivacyCheckboxInCenter(false); //CheckBox和协议内容是否居中对齐
        // This call comes after the earlier setCheckedImgPath(null), so this later value is the
        // one the built config holds.
        builder.setCheckedImgPath("ic_checked");
        builder.setUncheckedImgPath("ic_unchecked");
        builder.setPrivacyCheckboxSize(25);//勾选框size
        builder.setPrivacyTopOffsetY(323);
        builder.setPrivacyOffsetX(37);
        builder.setPrivacyCheckboxHidden(false);//显示勾选框

        //添加自定义协议
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        // Two agreement links, each pairing a display title with a web address from HttpUrl; they
        // are added to the list in this order.
        PrivacyBean privacyBean = new PrivacyBean("《用户使用协议》", HttpUrl.WEB_USER_AGREEMENT, "");
        PrivacyBean privacyBean1 = new PrivacyBean("《隐私协议》", HttpUrl.WEB_PRIVACY_POLICY, "");
        privacyBeanList.add(privacyBean);
        privacyBeanList.add(privacyBean1);
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);

        //添加自定义隐私协议页面
        //添加返回按钮
        builder.setPrivacyNavReturnBtn(LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_back_icon, null, false));
        builder.setPrivacyNavColor(ContextCompat.getColor(this, R.color.cl_f2f2f2));
        builder.setPrivacyNavTitleTextColor(ContextCompat.getColor(this, R.color.cl_161616));
        builder.setPrivacyNavTitleTextSize(16);

        // A new toast is created each time this config is built, that is, on each one-key attempt.
        Toast toast = Toast.makeText(this, "请勾选同意运营商认证服务条款、《用户使用协议》和《隐私政策》", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        builder.enableHintToast(true, toast);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom margin of 75 dp, converted to pixels, keeps the text 75 dp above the bottom edge
        // while the two rules center it horizontally.
        layoutParams.setMargins(0, 0, 0, ScreenUtils.dip2px(this, 75));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView functionView = new TextView(this);
        functionView.setText("验证码或密码登录");
        functionView.setTextColor(ContextCompat.getColor(this, R.color.cl_161616));
        functionView.setTextSize(17);
        functionView.setLayoutParams(layoutParams);
        // Tapping the custom text only closes the authorization page, which leaves the user on
        // this activity's code and password tabs.
        builder.addCustomView(functionView, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        return builder.build();
    }

    //获取token
    private void getToken(String token) {
        // Forwards the token unchanged; the actual request is built in oneKeyLogin.
        oneKeyLogin(token);
    }


    private void oneKeyLogin(String token) {
        // Passes this activity, the application and the token to the presenter, which answers
        // through loginSuccessAction or failAction.
        loginPresenter.userOneKeyLogin(LoginMainActivity.this, (GlobalApplication) getApplication(), token);
    }


    @Override
    public void onClick(View v) {

        // The tab and one-key branches do not return, except offline one-key, so control continues
        // into the popup switch and the socket update below.
        int id = v.getId();
        if (id == R.id.tv_verifying_code) {//验证码登录
            changeTab(1);
        } else if (id == R.id.tv_psw) {//密码登录
            changeTab(2);
        } else if (id == R.id.tv_one_key) {//一键登录
            //网络判断
            if (!NetUtil.isNetWorkConnected(this)) {
                // Offline taps return here and so skip both the popup switch and the intercom
                // socket update.
                util.T.showShort(this, R.string.toast_network_anomaly);
                return;
            }
            //判断是否可以使用一键登录
            if (checkCanOnekeyLogin()) {
                showOneKeyLoginDialog();// 拉起授权页
            }
        }

        // Popup row IDs; each environment row stores a debug label, sets Environment.CURRENTENVIR,
        // re-initialises AppConfig, saves and applies the matching base URL, then closes the
        // popup.
        switch (v.getId()) {
            case R.id.tvTestPage:
                Intent intent = new Intent();
                intent.putExtra("url", "http://test.service.example/jwg/test/sendtoapp.html");
                intent.setClass(this, BaseWebActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                // Cancel only closes the popup; onDismiss then restores the window alpha.
                this.popupWindow.dismiss();
                break;
            case R.id.tv_debug:
                UserConfig.saveDebugInfo(this, "DEBUG");
                Environment.CURRENTENVIR = HttpConfig.DEBUG;
                AppConfig.getInstance().init(getApplicationContext());
                RestNetWorkManager.saveEnvironment("https://test.service.example/");
                RestNetWorkManager.changeEnvironment("https://test.service.example/");
                popupWindow.dismiss();
                break;
            case R.id.tv_debug_two:
                UserConfig.saveDebugInfo(this, "DEBUGEVRTWO");
                Environment.CURRENTENVIR = HttpConfig.DEBUGTWO;
                AppConfig.getInstance().init(getApplicationContext());
                RestNetWorkManager.saveEnvironment("https://test2.service.example/");
                RestNetWorkManager.changeEnvironment("https://test2.service.example/");
                popupWindow.dismiss();
                break;
            case R.id.tv_production:
                // In this row the environment constant is set before the debug label, the reverse
                // of the other rows; both are written before AppConfig.init.
                Environment.CURRENTENVIR = HttpConfig.PRODUCTION;
                UserConfig.saveDebugInfo(this, "PRODUCTION");
                AppConfig.getInstance().init(getApplicationContext());
                RestNetWorkManager.saveEnvironment("https://prod.service.example/");
                RestNetWorkManager.changeEnvironment("https://prod.service.example/");
                this.popupWindow.dismiss();
                break;
            case R.id.tv_run:
                UserConfig.saveDebugInfo(this, "RUN");
                Environment.CURRENTENVIR = HttpConfig.RUN;
                AppConfig.getInstance().init(getApplicationContext());
                RestNetWorkManager.saveEnvironment("https://trial.service.example/");
                RestNetWorkManager.changeEnvironment("https://trial.service.example/");
                popupWindow.dismiss();
                break;
            case R.id.tv_zhongshi3:
                UserConfig.saveDebugInfo(this, "ZHONGSHI");
                Environment.CURRENTENVIR = HttpConfig.ZHONGSHI;
                AppConfig.getInstance().init(getApplicationContext());
                RestNetWorkManager.saveEnvironment("https://cloud.service.example/");
                RestNetWorkManager.changeEnvironment("https://cloud.service.example/");
                popupWindow.dismiss();
                break;
        }
        // This block runs after every click, not only the environment rows, because the branches
        // above do not return, except the one-key branch when offline. The intercom host and port
        // are derived from the current base URL. Trial, cloud and the first test URL each have
        // their own pair; anything else, including production and the second test URL, falls to
        // the address setting (app.socket.ip / app.socket.port).
        String env = RestNetWorkManager.getEnvironment();
        if (env.equals("https://trial.service.example/")) {
            IntercomSocketManager.socketUrl = "203.0.113.10";
            IntercomSocketManager.socketPort = 8090;
        } else if (env.equals("https://cloud.service.example/")) {
            IntercomSocketManager.socketUrl = "203.0.113.11";
            IntercomSocketManager.socketPort = 15000;
        } else if (env.equals("https://test.service.example/")) {
            IntercomSocketManager.socketUrl = "203.0.113.12";
            IntercomSocketManager.socketPort = 40314;
        } else {
            IntercomSocketManager.socketUrl = httpClient.Constants.SOCKET;
            // Integer.parseInt throws NumberFormatException if SOCKET_PORT does not hold a plain
            // integer.
            IntercomSocketManager.socketPort = Integer.parseInt(httpClient.Constants.SOCKET_PORT);
        }
    }

    /**
     * Fragments are created on first selection and only hidden or shown afterwards, so isChecked
     * reaches a fragment only when it is created; a later isChecked change does not reach an
     * existing fragment through this method. An index other than 1 or 2 hides both fragments and
     * shows none.
     */
    private void changeTab(int index) {
        // The soft keyboard is hidden first so it does not stay open over the fragment being
        // hidden.
        JSUtils.hideSoftInput(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Both existing fragments are hidden before the chosen one is shown or added, so only one
        // is ever visible after the commit.
        if (verificationLoginFragment != null) {
            transaction.hide(verificationLoginFragment);
        }
        if (pwdLoginFragment != null) {
            transaction.hide(pwdLoginFragment);
        }

        switch (index) {

            case 1://验证码登录
                // The selected tab gets 22 sp dark text and its indicator, and the other tab drops
                // to 18 sp with its indicator gone.
                tvVerifyingCode.setTextSize(22);
                tvVerifyingCode.setTextColor(ContextCompat.getColor(this, R.color.cl_161616));
                verifyingCodeIndicator.setVisibility(View.VISIBLE);
                tvPsw.setTextSize(18);
                tvPsw.setTextColor(ContextCompat.getColor(this, R.color.cl_1a1a1a));
                pswIndicator.setVisibility(View.GONE);
                if (verificationLoginFragment == null) {
                    verificationLoginFragment = VerificationLoginFragment.newInstance(isChecked);
                    transaction.add(R.id.fragment_content, this.verificationLoginFragment);
                } else {
                    transaction.show(verificationLoginFragment);
                }
                break;
            case 2://密码登录
                tvPsw.setTextSize(22);
                tvPsw.setTextColor(ContextCompat.getColor(this, R.color.cl_161616));
                pswIndicator.setVisibility(View.VISIBLE);
                tvVerifyingCode.setTextSize(18);
                tvVerifyingCode.setTextColor(ContextCompat.getColor(this, R.color.cl_1a1a1a));
                verifyingCodeIndicator.setVisibility(View.GONE);
                if (pwdLoginFragment == null) {
                    pwdLoginFragment = PwdLoginFragment.newInstance(isChecked);
                    transaction.add(R.id.fragment_content, this.pwdLoginFragment);
                } else {
                    transaction.show(pwdLoginFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragment changes
        // appear on a later pass of the main thread.
        transaction.commit();
    }

    /**
     * 打开环境切换弹框
     */
    private void openPopupWindow(View v) {
        // While the popup is already showing, a second call returns here instead of stacking
        // another window.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            return;
        }
        //加载布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow, null);
        this.popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置空的Drawable
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 获取焦点键盘
        this.popupWindow.setFocusable(true);
        // 点击阴影处可关闭PopupWindow
        this.popupWindow.setOutsideTouchable(true);

        this.popupWindow.setAnimationStyle(R.style.PopupWindow);
        // 打开弹框
        this.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, navigationHeight);
        //关闭弹框时恢复背景
        this.popupWindow.setOnDismissListener(this);
        //设置view点击事件
        setOnPopupViewClick(popupView);
        //设置背景色
        setBackgroundAlpha(0.5f);
    }

    /**
     * 设置背景色
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha is set on the window's own attributes, so it affects the entire activity, not
        // just one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * setOnPopupViewClick
     */
    private void setOnPopupViewClick(View view) {
        // Re-syncs the stored label and Environment.CURRENTENVIR to the current base URL before
        // highlighting; a URL matching none of the five leaves both unchanged.
        String env = RestNetWorkManager.getEnvironment();
        if (env.equals("https://prod.service.example/")) {
            Environment.CURRENTENVIR = HttpConfig.PRODUCTION;
            UserConfig.saveDebugInfo(this, "PRODUCTION");
            AppConfig.getInstance().init(getApplicationContext());
        } else if (env.equals("https://trial.service.example/")) {
            UserConfig.saveDebugInfo(this, "RUN");
            Environment.CURRENTENVIR = HttpConfig.RUN;
            AppConfig.getInstance().init(getApplicationContext());
        } else if (env.equals("https://test.service.example/")) {
            UserConfig.saveDebugInfo(this, "DEBUG");
            Environment.CURRENTENVIR = HttpConfig.DEBUG;
            AppConfig.getInstance().init(getApplicationContext());
        } else if (env.equals("https://test2.service.example/")) {
            UserConfig.saveDebugInfo(this, "DEBUGEVRTWO");
            Environment.CURRENTENVIR = HttpConfig.DEBUGTWO;
            AppConfig.getInstance().init(getApplicationContext());
        } else if (env.equals("https://cloud.service.example/")) {
            UserConfig.saveDebugInfo(this, "ZHONGSHI");
            Environment.CURRENTENVIR = HttpConfig.ZHONGSHI;
            AppConfig.getInstance().init(getApplicationContext());
        }

        TextView tvProduction = view.findViewById(R.id.tv_production);
        TextView tvRun = view.findViewById(R.id.tv_run);
        TextView tvDebug = view.findViewById(R.id.tv_debug);
        TextView tvDebugTwo = view.findViewById(R.id.tv_debug_two);
        TextView tvZshi3 = view.findViewById(R.id.tv_zhongshi3);
        TextView tvTestPage = view.findViewById(R.id.tvTestPage);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // Every row is reset to black and then at most one turns red.
        tvProduction.setTextColor(getResources().getColor(R.color.black));
        tvRun.setTextColor(getResources().getColor(R.color.black));
        tvDebug.setTextColor(getResources().getColor(R.color.black));
        tvDebugTwo.setTextColor(getResources().getColor(R.color.black));
        tvProduction.setTextColor(getResources().getColor(R.color.black));
        tvZshi3.setTextColor(getResources().getColor(R.color.black));
        // The first matching test wins, in the order production, run, debug, cloud, debug-two;
        // each test accepts either the stored label or the constant, so a stored label of RUN with
        // CURRENTENVIR at PRODUCTION highlights production.
        if (StringUtils.isEquals("PRODUCTION", UserConfig.getDebugInfo(this)) || Environment.CURRENTENVIR == HttpConfig.PRODUCTION) {
            tvProduction.setTextColor(getResources().getColor(R.color.red));
        } else if (StringUtils.isEquals("RUN", UserConfig.getDebugInfo(this)) || Environment.CURRENTENVIR == HttpConfig.RUN) {
            tvRun.setTextColor(getResources().getColor(R.color.red));
        } else if (StringUtils.isEquals("DEBUG", UserConfig.getDebugInfo(this)) || Environment.CURRENTENVIR == HttpConfig.DEBUG) {
            tvDebug.setTextColor(getResources().getColor(R.color.red));
        } else if (StringUtils.isEquals("ZHONGSHI", UserConfig.getDebugInfo(this)) || Environment.CURRENTENVIR == HttpConfig.ZHONGSHI) {
            tvZshi3.setTextColor(getResources().getColor(R.color.red));
        } else if (StringUtils.isEquals("DEBUGEVRTWO", UserConfig.getDebugInfo(this)) || Environment.CURRENTENVIR == HttpConfig.DEBUGTWO) {
            tvDebugTwo.setTextColor(getResources().getColor(R.color.red));
        }

        // All rows, cancel and the test-page row included, go to this activity's onClick.
        tvProduction.setOnClickListener(this);
        tvRun.setOnClickListener(this);
        tvDebug.setOnClickListener(this);
        tvZshi3.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDebugTwo.setOnClickListener(this);
        tvTestPage.setOnClickListener(this);

    }


    /**
     * 关闭弹框恢复亮度
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * Starting at 0 makes the first back press always show the toast, since the current time minus
     * 0 exceeds 2000.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press at time t shows the toast and records t; a press at t+1500 sends the task to
            // the background, while one at t+2500 shows the toast again and records the new time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(LoginMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                moveTaskToBack(true);
            }
            // Both presses are consumed, so back never finishes this activity; the second one only
            // moves the task to the background.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**************************登录回调**************************/

    @Override
    public void loginSuccessAction(int what, LoginResp t) {
        // The request code is ignored; every success goes to receiveUserLogin.
        receiveUserLogin(t);
    }

    /**
     * 处理登录结果
     */
    private void receiveUserLogin(LoginResp t) {
        // The next screen is chosen from the user stored in GlobalApplication; the LoginResp
        // argument is not read.
        GlobalApplication globalApplication = (GlobalApplication) getApplicationContext();
        mReceiveUser = globalApplication.getUser_2();
        // A missing user or empty userId counts as an invalid account: the dialog and
        // authorization page are closed and an error toast shown, so the user stays on this
        // screen.
        if (null == mReceiveUser || StringUtils.isEmpty(mReceiveUser.getUserId())) {
            if (mjgLoadingDialog != null) {
                mjgLoadingDialog.dismiss();
            }
            JVerificationInterface.dismissLoginAuthActivity();
            T.showShort(globalApplication, R.string.str_invalid_account);
        } else {
            UserConfig.saveUserId(globalApplication, mReceiveUser.getUserId());
            // A flag of "1", compared ignoring case, sends the user to identity check; this
            // activity is not finished on that branch.
            if (mReceiveUser.getIsNeedValidateRealname().equalsIgnoreCase("1")) {
                if (mjgLoadingDialog != null) {
                    mjgLoadingDialog.dismiss();
                }
                JVerificationInterface.dismissLoginAuthActivity();
                //实名认证跳转
                Intent intent = new Intent(this, IdentityCheckActivity.class);
                intent.putExtra("COM_FROM", LOGIN_MAIN_ACTIVITY);
                startActivity(intent);
            } else {
                //进入主页
                gotoMainActivity();
            }
        }
    }

    @Override
    public void successAction(int what, Object t) {

    }


    /**
     * HomeActivity starts first, and 500 ms later the loading dialog, the authorization page and
     * this activity are closed.
     */
    private void gotoMainActivity() {
        //启动主页
        Intent intent = new Intent(LoginMainActivity.this, HomeActivity.class);
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mjgLoadingDialog != null) {
                    mjgLoadingDialog.dismiss();
                }
                // 关闭授权页
                JVerificationInterface.dismissLoginAuthActivity();
                finish();
            }
        }, 500);

    }

    @Override
    public void failAction(int what, ResponeThrowable t) {
        // The loading dialog is closed for any request code, but the authorization page is left
        // open here.
        if (mjgLoadingDialog != null) {
            mjgLoadingDialog.dismiss();
        }
        switch (what) {
            // Only HTTP_LOGIN failures are handled; any other code does nothing more.
            case LoginPresenter.HTTP_LOGIN:
                String eMsg = t.getMessage();
                String tString = t.getObj();
                JSONObject jsonObject;
                // The response body is read as JSON and its telephone field is copied into
                // mPhoneNo before the code switch, so the 3217 branch forwards that number; on
                // JSONException mPhoneNo keeps its previous value.
                try {
                    jsonObject = new JSONObject(tString);
                    String acountPhone = jsonObject.get("telephone").toString();
                    mPhoneNo = acountPhone;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Codes 2002 and 3141 show the same invalid-account text, 2018 and 2019 prefer the
                // server message over a fixed string, and any other code goes to loginFailToast.
                switch (t.getCode()) {
                    case "2002":
                        T.showShort(this, R.string.str_invalid_account);
                        break;
                    case "2018":
                    case "2019":
                        if (StringUtils.isNotEmpty(eMsg)) {
                            T.showShort(this, eMsg);// 登录失败
                        } else {
                            T.showShort(this, R.string.str_invalid_account_code);
                        }
                        break;
                    case "3217"://跳转账号安全页面
                        Intent intent = new Intent(this, AccountSafeActivity.class);
                        intent.putExtra(PHONE_NO, mPhoneNo);
                        startActivity(intent);
                        break;
                    case "3141":
                        T.showShort(this, R.string.str_invalid_account);
                        break;
                    default:
                        loginFailToast(eMsg);
                        break;
                }
                break;
            default:
                break;
        }
    }

    //登录失败提示：
    private void loginFailToast(String eMsg) {
        // The server message is shown when present, otherwise the fixed failure text.
        if (StringUtils.isNotEmpty(eMsg)) {
            T.showShort(this, eMsg);// 登录失败
        } else {
            T.showShort(this, "登录失败");// 登录失败
        }
    }


    /**
     * 通过反射获取当前未暂停的activity
     */
    public static Activity getCurrentActivity() {
        // Walks ActivityThread's private mActivities map by reflection and returns the first
        // record whose paused flag is false; any failure is printed and null is returned, which is
        // why its callers null-check the result.
        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first grant result is checked, so a request with several permissions counts
            // as granted when the first one is.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //判断是否可以使用一键登录
                if (checkCanOnekeyLogin()) {
                    showOneKeyLoginDialog();// 拉起授权页
                }
            } else {
                PermissionUtil.showDialog(LoginMainActivity.this, "当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");
            }
        }
        // The base implementation still runs after this class's own handling, for every request
        // code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 处理EventBus事件
     */
    @Override
    protected void onEvent(BaseEventbusBean baseEventbusBean) {
        // The base handler runs first, then the event type selects the action here.
        super.onEvent(baseEventbusBean);
        String eventId = baseEventbusBean.getType();
        switch (eventId) {
            case EVENT_BUS_FINISH_CODE:
                finish();
                break;
            case EVENT_BUS_CHECKBOX_CODE:
                // A null payload leaves isChecked unchanged; a non-null one is cast to boolean and
                // only affects fragments that changeTab creates afterwards.
                if (null != baseEventbusBean.getObj()) {
                    isChecked = (boolean) baseEventbusBean.getObj();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Layout whose views initView looks up and whose fragment_content container changeTab
        // fills.
        return R.layout.activity_login_main;
    }
}
