/*
 * Runs the app's main tabbed screen: a non-swipeable ViewPager holding three fragments (home, mini
 * community, user home) under a five-tab bottom bar whose highlighted tab is tracked in
 * mPreClickPos. Push payloads arriving at creation or through onNewIntent are parsed and routed to
 * VoipService or TalkService, and a launch with "from" equal to "h5" asks JvideoPresenter for a
 * pending call event, whose reply comes back through successAction and also starts TalkService.
 * EventBus delivers logout, push-init and permission-dialog events; registration happens in
 * initData and is undone in onDestroy. The activity also drives the update-download view, the
 * double-press back exit and the community selection list.
 */
package com.galsatix.cylario.activity.common;

import adapter.FmtPagerAdapter;
import adapter.MiltilViewListAdapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.easysocket.JshSocketClient;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.homepage.HomePageFragment;
import com.galsatix.cylario.activity.minicommunity.MiniCommunityFragment;
import com.galsatix.cylario.activity.userinfo.UserHomeFragment;
import com.galsatix.cylario.adapter.MyCommunityViewProvider;
import com.galsatix.cylario.entity.VehicleAdmissionStatusInfo;
import com.galsatix.cylario.http.manage.UserManageHttp;
import com.galsatix.cylario.http.responseBean.UserAreaResponseData;
import com.galsatix.cylario.listener.LoadingCallBack;
import com.galsatix.cylario.mvp.advertising.AdvertisingResponse;
import com.galsatix.cylario.mvp.advertising.AdvertisingPresenter;
import com.galsatix.cylario.mvp.main.MainPresenter;
import com.galsatix.cylario.utils.GpsTools;
import com.galsatix.cylario.utils.carlife.ListViewUtils;
import com.galsatix.cylario.widgets.CompletedView;
import com.galsatix.cylario.widgets.ModifyPhonePopDialog;
import com.galsatix.jslifemodule.common.OfflineEvent;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.VersionInfo;
import com.galsatix.jspushlibrary.NotificationCollectorService;
import com.galsatix.jsvoip.mvp.jvideo.JvideoPresenter;
import com.galsatix.jsvoip.mvp.jvideo.response.CallEventResponse;
import com.galsatix.jsvoip.service.TalkService;
import com.galsatix.jsvoip.service.VoipService;
import com.galsatix.jsvoip.utils.IntercomSocketManager;

import common.AreaSelectOptionsCallBack;
import common.CommCallBack;
import common.JSPushMsgParse;

import config.UserConfig;
import config.YouMengEvents;

import entity.CommonEvent;
import entity.VoipInfo;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.L;
import util.ListUtils;
import util.PermissionUtil;
import util.ScreenUtils;
import util.ShowTipUtil;
import util.StringUtils;

public class MainFragmentActivity extends MainInitFragActivity {

    private RelativeLayout mRlBottomBtn;
    private TextView mTvHomePage;
    private TextView mTvCarLife;
    private TextView mTvOpenDoor;
    private TextView mTvMiniCommunity;
    private TextView mTvUserPage;

    private Drawable mHomePageUnSelectDraw;
    private Drawable mCarLifeUnSelectDraw;
    private Drawable mMiniCommunityUnSelectDraw;
    private Drawable mMyPageUnSelectDraw;

    private Drawable mHomePageSelectDraw;
    private Drawable mCarLifeSelectDraw;
    private Drawable mMiniCommunitySelectDraw;
    private Drawable mMyPageSelectDraw;

    private JvideoPresenter jvideoPresenter;
    /**
     * Static flag reset to false in both initData and onResume, so each return to this screen
     * starts with it cleared.
     */
    public static boolean isShowModityPhoneSuc;

    private RelativeLayout mLayoutRoot;
    private ListView areaListView;
    private List<VehicleAdmissionStatusInfo> mCarList;
    private UserManageHttp mUserManageHttp;
    /**
     * Index 0–4 of the currently highlighted bottom tab. It is a tab index, not a pager page
     * index; setGuide reads it as the previous tab before overwriting it.
     */
    private int mPreClickPos = 0;
    private FmtPagerAdapter mMainPagerAdapter;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; compared against a
     * 2000 ms window in onKeyDown.
     */
    private long exitTime = 0;
    /**
     * Single modify-phone dialog instance; while it is showing, the back key is swallowed and a
     * second dialog is not created.
     */
    public ModifyPhonePopDialog modifyPhonePopDialog = null;
    private View mViewBottom;
    private boolean isCheckGPSFinish = false;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Opens the intercom socket only when it is not already connected; onResume repeats this
        // check so the connection is re-attempted whenever the screen comes back to the front.
        if (!JshSocketClient.isConnect()) {
            IntercomSocketManager.connectSocket(getApplicationContext());
        }

        super.initView(savedInstanceState);
        // Clears the saved talking flag when the screen is built; onDestroy clears it again.
        UserConfig.saveIsTalking(this, false);

        this.activity = this;
        mTvHomePage = (TextView) findViewById(R.id.tv_home_page);
        mRlBottomBtn = (RelativeLayout) findViewById(R.id.rl_bottom_btn);
        mViewBottom = findContentViewById(R.id.view_bottom);
        mTvCarLife = (TextView) findViewById(R.id.tv_car_life);
        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        mTvOpenDoor = (TextView) findViewById(R.id.tv_open_door);
        mTvMiniCommunity = (TextView) findViewById(R.id.tv_mini_community);
        mTvUserPage = (TextView) findViewById(R.id.tv_user_page);
        mTvHomePage = (TextView) findViewById(R.id.tv_home_page);
        mTvCarLife = (TextView) findViewById(R.id.tv_car_life);
        mTvOpenDoor = (TextView) findViewById(R.id.tv_open_door);
        mTvMiniCommunity = (TextView) findViewById(R.id.tv_mini_community);
        mTvUserPage = (TextView) findViewById(R.id.tv_user_page);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewBottom.setOnClickListener(this);

        // The listener returns false, so it never consumes the touch and the bar's normal touch
        // handling still runs.
        mRlBottomBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mTvHomePage.setOnClickListener(this);
        mTvCarLife.setOnClickListener(this);
        mTvOpenDoor.setOnClickListener(this);
        mTvMiniCommunity.setOnClickListener(this);
        mTvUserPage.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-selects the page at mPreClickPos before the new intent's push payload is handled.
        if (mViewpageMain != null) {
            mViewpageMain.setCurrentItem(mPreClickPos);
        }
        ShowTipUtil.sendLog(this, "首页onNewIntent Intent = " + intent);
        dealGeTuiPush(intent);
    }

    /**
     * Shared by initData and onNewIntent, so a push payload is handled the same way on first
     * launch and when the running activity is reused. Returns early on a null intent or an empty
     * "PUSH_MSG" extra. Event codes other than the two checked are ignored.
     */
    private void dealGeTuiPush(Intent intent) {
        //1、处理离线个推消息
        ShowTipUtil.sendLog(this, "首页 收到离线的个推消息 intent == null? --> " + (intent == null));
        if (intent == null) {
            return;
        }
        String pushMsg = intent.getStringExtra("PUSH_MSG");
        ShowTipUtil.sendLog(this, "首页 收到离线的个推消息 pushMsg = " + pushMsg);
        if (StringUtils.isNotEmpty(pushMsg)) {
            VoipInfo voipInfo = JSPushMsgParse.parseVoipInfo(pushMsg, true);
            ShowTipUtil.sendLog(this, "首页 处理离线的个推消息 是个推推送？ = " + StringUtils.isEquals(voipInfo.getEventCode(), "VOIP"));
            if (StringUtils.isEquals(voipInfo.getEventCode(), "VOIP")) {
                // A VOIP call is not started without every permission; the posted event reaches
                // onEventMainThread, which shows the warning dialog instead, and the method
                // returns without starting VoipService.
                if (!PermissionUtil.isOpenAllPermission(this)) {
                    EventBus.getDefault().post(new CommonEvent("SHOW_PERMISSION_DIOLOG"));
                    return;
                }
                ShowTipUtil.sendLog(this, "首页 处理收到的个推消息 跳转到 VoipService ");
                gotoVoipService(voipInfo);
            } else if (StringUtils.isEquals(voipInfo.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL")) {
                gotoTalkService(voipInfo);
            }
        }
    }

    /**
     * Passes the parsed VoipInfo under the "VOIP_INFO" extra and starts VoipService.
     */
    private void gotoVoipService(VoipInfo voipInfo) {
        ShowTipUtil.sendLog(this, "首页 用户登录成功 -- 跳转到VOIP界面");
        Intent intent = new Intent(this, VoipService.class);
        intent.putExtra("VOIP_INFO", voipInfo);
        startService(intent);
    }


    /**
     * Uses the same "talkInfo" extra key as getCallEvent, so both paths hand TalkService its
     * payload the same way.
     */
    private void gotoTalkService(VoipInfo voipInfo) {
        Intent intent = new Intent(this, TalkService.class);
        intent.putExtra("talkInfo",voipInfo);
        startService(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ShowTipUtil.sendLog(this, "首页  初始化 Intent == null? --> " + (getIntent() == null));
        // The push payload is handled before the pager is built, so a call can be started even
        // before the tabs exist.
        dealGeTuiPush(getIntent());

        isShowModityPhoneSuc = false;
        // Must exist before queryCallEvent runs at the end of this method.
        jvideoPresenter = new JvideoPresenter(this);

        ArrayList<Fragment> list = new ArrayList<>();

        mHomePageFragment = new HomePageFragment();
        mMiniCommunityFragment = new MiniCommunityFragment();
        mUserHomeFragment = new UserHomeFragment();
        mUserManageHttp = new UserManageHttp();
        mCarList = new ArrayList<>();

        // Paired with the unregister in onDestroy; without it the logout and permission events
        // never reach this activity.
        EventBus.getDefault().register(this);

        // Insertion order fixes the pager page indices: 0 home, 1 mini community, 2 user home.
        list.add(mHomePageFragment);
        list.add(mMiniCommunityFragment);
        list.add(mUserHomeFragment);

        mMainPagerAdapter = new FmtPagerAdapter(getSupportFragmentManager(), list);
        mViewpageMain.setAdapter(mMainPagerAdapter);
        mViewpageMain.setOnPageChangeListener(new MyOnPageChangeListener());
        // A limit equal to the page count keeps all three fragments alive instead of rebuilding
        // them on each tab switch.
        mViewpageMain.setOffscreenPageLimit(list.size());
        mViewpageMain.setSetNoScroll(true);
        mViewpageMain.setCurrentItem(mPreClickPos);
        // Runs before initDrawableRes. This only works because mPreClickPos is still 0:
        // setGuide(0) skips its branch, which would read the still-null drawables, and just stores
        // 0.
        setGuide(0);
        initDrawableRes();

        final String from = getIntent().getStringExtra("from");

        /**
         * 解析从H5代码
         *
         */
        L.e("cxd", "param MainFragmentActivity from=== " + from);
        // Only an "h5" launch checks for a waiting call; any other or missing value does nothing
        // here.
        if (StringUtils.isNotEmpty(from)) {
            if (StringUtils.isEquals(from, "h5")) {
                //去查询一下是否有来电待接听
                queryCallEvent();
            }
        }
    }

    /**
     * The reply arrives in successAction under JvideoPresenter.HTTP_GET_CALL_EVENT and is handled
     * by getCallEvent.
     */
    private void queryCallEvent() {
        jvideoPresenter.getCallEvent(this);
    }



    @Override
    protected void setUpdateAction() {
        this.updateApkLogic = new UpdateApkLogic(this, new UpdateApkLogic.UpdateApkLogicCallBack() {
            @Override
            public void showToast(String des) {
            }

            @Override
            public void showDefaultLoadingDialog() {
            }

            @Override
            public void dismissLoadingDialog() {
            }

            @Override
            public void updateProgress(int progress, String des) {
                // Progress is shown only while a newer version exists; otherwise the update view
                // is hidden even if progress keeps arriving.
                if (UpdateApkLogic.isHaveNewVersion(MainFragmentActivity.this)) {
                    setUpdateViewStatus(true);
                    updateView.setShowRound(true);
                    updateView.setProgress(progress);
                } else {
                    setUpdateViewStatus(false);
                }
            }

            @Override
            public void noUpdateAction() {
                setUpdateViewStatus(false);
            }
        });

        this.updateView.setCallBack(new CompletedView.CompletedViewCallBack() {

            @Override
            public void onClickAction(CompletedView view, boolean isNeedCancelDownload) {
                //需要更新，初始化loadingDialog
                if (UpdateApkLogic.isHaveNewVersion(MainFragmentActivity.this)) {
                    // Three cases when a new version exists: a cancel request opens the loading
                    // dialog; otherwise progress 100 installs the APK (e.g. at 100 it installs);
                    // any lower value stops the download and hides the ring (e.g. at 40 it stops).
                    if (isNeedCancelDownload) {
                        updateApkLogic.initLoadingCommonDialog();
                    } else {
                        if (updateView.getmProgress() == 100) {
                            updateView.setShowRound(true);
                            updateApkLogic.installApk();
                        } else {
                            updateApkLogic.stopDownloadAndRefreshUI();
                            updateView.setShowRound(false);
                        }
                    }
                }

            }

        });
    }

    private void doGetInitDataSuccess() {
    }

    @Override
    protected void queryPageData() {
        // Delegates the page data request to the presenter created by the base class; results
        // return through successAction.
        mMainPresenter.queryPageData(mContext, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowModityPhoneSuc = false;

        if (!JshSocketClient.isConnect()) {
            IntercomSocketManager.connectSocket(getApplicationContext());
        }
    }

    private void checkPermission() {
        Log.d("getui_test", "isEnabled === " + isEnabled());
        //判断当前是否软件的通知权限，默认是无，用户必须手动在手机设置->通知权限中添加才行
        if (!isEnabled()) {
            //跳转到设置中心去手动打开
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } else {
            toggleNotificationListenerService(this);
        }
    }

    /**
     * 先禁用再启用通知监听服务，促使系统重新绑定
     */
    public static void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        // Disabling and then re-enabling the listener component asks the system to rebind it, and
        // DONT_KILL_APP keeps the app process alive during the change.
        pm.setComponentEnabledSetting(new ComponentName(context, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 判断通知权限是否打开
     */
    private boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 退出或改变用户清空数据
     *
     */
    private void clearData() {
        UserConfig.cleanUserCacheData(mContext);
        mContext.setUserId("");
        mContext.setSelectCommunityName(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        String des = event.getEvent();
        switch (des) {
            case "loginOut":
                clearData();
                finish();
                break;
            // Starts push setup through the base class's initGeTuiPush when the push service asks
            // for it.
            case "EVENT_GE_TUI_SERVER":
                initGeTuiPush();
                break;
            // Posted by dealGeTuiPush when a VOIP push arrives without every permission granted.
            case "SHOW_PERMISSION_DIOLOG":
                showWarnDialogAction();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OfflineEvent event) {
        String des = event.getEvent();
        switch (des) {
            case "loginOut":
                clearData();
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back presses are handled in priority order: close the name input dialog, then close the
        // area menu, then swallow the press while the modify-phone dialog is open, and only then
        // apply the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (inputNameActions != null && inputNameActions.isShowing()) {//关闭输入框
                inputNameActions.closeInputNameDialog();
                return true;
            }

            if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
                dissAreaSelectDialog();
                return true;
            }

            if (modifyPhonePopDialog != null && modifyPhonePopDialog.isShowing()) {
                return true;
            }

            // Example: exitTime starts at 0, so the first press always shows the toast and records
            // the time. A second press 1500 ms later moves the task to the background; one 2500 ms
            // later shows the toast again. The activity is moved back, not finished.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                moveTaskToBack(true);

                return true;
            }
            return true;
        }
        // Keys other than a back press are passed to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void successAction(int requestCode, ResponseBase baseResponseData) {
        // Routes each finished request by its request code; codes not listed here are ignored.
        switch (requestCode) {
            case MainPresenter.HTTP_INIT_DATA:
                doGetInitDataSuccess();
                break;
            case AdvertisingPresenter.HTTP_GET_OPENDOOR_ADVERTISE:
                // The cast relies on the advertise request code always carrying an
                // AdvertisingResponse.
                saveOpenDoorAdvertise((AdvertisingResponse)baseResponseData);
                break;
            case JvideoPresenter.HTTP_GET_CALL_EVENT:
                getCallEvent((CallEventResponse) baseResponseData);
                break;
        }
    }

    /**
     * Starts TalkService with the returned call data only when the response reports success; a
     * failed query starts nothing.
     */
    private void getCallEvent(CallEventResponse baseResponseData){
        CallEventResponse response =  baseResponseData;
        if(response.isSuccess()){
            Intent intent = new Intent();
            intent.putExtra("talkInfo",response.getObj());
            intent.setClass(this,TalkService.class);
            startService(intent);
        }
    }

    @Override
    public void failAction(int requestCode, JsHttpException httpException) {

    }

    @Override
    public void handleMsg(ServiceResponseData msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void selectDefualtCommunityFinish(int index, CommunityInfo info) {

    }

    @Override
    public void dealAppVersion(VersionInfo data) {
        L.d("cxd", "dealAppVersion === ");
        // Version handling is done by the base class's dealVersion.
        dealVersion(data);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    public void setGuide(int position) {
        // Taps that do not need GPS use this form.
        setGuide(position, false);
    }

    /**
     * The new tab is recolored only when it differs from mPreClickPos. setOtherGuide then resets
     * the old tab, and it must run before mPreClickPos is overwritten. Example: from 0,
     * setGuide(4) highlights the user page, resets home through case 0 and stores 4. Repeating the
     * current index changes nothing on screen. An index outside 0–4 is still stored.
     */
    public void setGuide(int position, boolean isNeedGPS) {
        switch (position) {
            case 0:
                //首页
                if (mPreClickPos != 0) {
                    mTvHomePage.setTextColor(getResources().getColor(R.color.cl_ff7e38));
                    mTvHomePage.setCompoundDrawables(null, mHomePageSelectDraw, null, null);
                    setOtherGuide();
                }
                break;
            case 1:
                //车生活
                if (mPreClickPos != 1) {
                    mTvCarLife.setTextColor(getResources().getColor(R.color.cl_ff7e38));
                    mTvCarLife.setCompoundDrawables(null, mCarLifeSelectDraw, null, null);
                    setOtherGuide();
                }
                break;
            case 2:
                //开门，弹窗
                if (mPreClickPos != 2) {
                    // The open-door tab changes only its text color; it has no selected or
                    // unselected icon.
                    mTvOpenDoor.setTextColor(getResources().getColor(R.color.cl_ff7e38));
                    setOtherGuide();
                }
                break;
            case 3:
                //小区服务
                if (mPreClickPos != 3) {
                    mTvMiniCommunity.setTextColor(getResources().getColor(R.color.cl_ff7e38));
                    mTvMiniCommunity.setCompoundDrawables(null, mMiniCommunitySelectDraw, null, null);
                    setOtherGuide();
                }
                break;
            case 4:
                //我的主页
                if (mPreClickPos != 4) {
                    mTvUserPage.setTextColor(getResources().getColor(R.color.cl_ff7e38));
                    mTvUserPage.setCompoundDrawables(null, mMyPageSelectDraw, null, null);
                    setOtherGuide();
                }
                break;
        }
        this.mPreClickPos = position;
    }

    /**
     * Reads mPreClickPos as the previously selected tab and restores that tab's gray text and
     * unselected icon.
     */
    private void setOtherGuide() {
        switch (mPreClickPos) {
            case 0:
                mTvHomePage.setTextColor(getResources().getColor(R.color.cl_869198));
                mTvHomePage.setCompoundDrawables(null, mHomePageUnSelectDraw, null, null);
                break;
            case 1:
                mTvCarLife.setTextColor(getResources().getColor(R.color.cl_869198));
                mTvCarLife.setCompoundDrawables(null, mCarLifeUnSelectDraw, null, null);
                break;
            case 2:
                mTvOpenDoor.setTextColor(getResources().getColor(R.color.cl_869198));
                break;
            case 3:
                mTvMiniCommunity.setTextColor(getResources().getColor(R.color.cl_869198));
                mTvMiniCommunity.setCompoundDrawables(null, mMiniCommunityUnSelectDraw, null, null);
                break;
            case 4:
                mTvUserPage.setTextColor(getResources().getColor(R.color.cl_869198));
                mTvUserPage.setCompoundDrawables(null, mMyPageUnSelectDraw, null, null);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "主界面";
    }

    /**
     * setCompoundDrawables draws with each drawable's current bounds, so every icon gets bounds of
     * its minimum width and height here. Without them the tab icons would not appear.
     */
    private void initDrawableRes() {
        mHomePageUnSelectDraw = this.getResources().getDrawable(R.mipmap.ic_home_page_unselect);
        mCarLifeUnSelectDraw = this.getResources().getDrawable(R.mipmap.ic_car_life_unselect);
        mMiniCommunityUnSelectDraw = this.getResources().getDrawable(R.mipmap.ic_mini_community_unselect);
        mMyPageUnSelectDraw = this.getResources().getDrawable(R.mipmap.ic_my_page_unselect);

        mHomePageSelectDraw = this.getResources().getDrawable(R.mipmap.ic_home_page_select);
        mCarLifeSelectDraw = this.getResources().getDrawable(R.mipmap.ic_car_life_select);
        mMiniCommunitySelectDraw = this.getResources().getDrawable(R.mipmap.ic_mini_community_select);
        mMyPageSelectDraw = this.getResources().getDrawable(R.mipmap.ic_my_page_select);

        mHomePageUnSelectDraw.setBounds(0, 0, mHomePageUnSelectDraw.getMinimumWidth(), mHomePageUnSelectDraw.getMinimumHeight());
        mCarLifeUnSelectDraw.setBounds(0, 0, mCarLifeUnSelectDraw.getMinimumWidth(), mCarLifeUnSelectDraw.getMinimumHeight());
        mMiniCommunityUnSelectDraw.setBounds(0, 0, mMiniCommunityUnSelectDraw.getMinimumWidth(), mMiniCommunityUnSelectDraw.getMinimumHeight());
        mMyPageUnSelectDraw.setBounds(0, 0, mMyPageUnSelectDraw.getMinimumWidth(), mMyPageUnSelectDraw.getMinimumHeight());

        mHomePageSelectDraw.setBounds(0, 0, mHomePageSelectDraw.getMinimumWidth(), mHomePageSelectDraw.getMinimumHeight());
        mCarLifeSelectDraw.setBounds(0, 0, mCarLifeSelectDraw.getMinimumWidth(), mCarLifeSelectDraw.getMinimumHeight());
        mMiniCommunitySelectDraw.setBounds(0, 0, mMiniCommunitySelectDraw.getMinimumWidth(), mMiniCommunitySelectDraw.getMinimumHeight());
        mMyPageSelectDraw.setBounds(0, 0, mMyPageSelectDraw.getMinimumWidth(), mMyPageSelectDraw.getMinimumHeight());
    }

    public float getBottomBtnHeight() {
        // Returns 0 until the bar has been laid out.
        return mRlBottomBtn.getHeight();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Passes the pager page index straight to setGuide, which treats it as a tab index.
            setGuide(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Shows pager page 2 and highlights tab 2 without the page-change animation; also used by the
     * open-door tab tap.
     */
    public void gotoOpenDoor() {
        mViewpageMain.setCurrentItem(2, false);
        setGuide(2);
    }

    @Override
    public void finallyDo(ServiceResponseData msg) {
        super.finallyDo(msg);
    }

    @Override
    public void handleErrorMsg(ServiceResponseData msg) {
        super.handleErrorMsg(msg);
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every tap hides the update view first; only the home tab shows it again.
        setUpdateViewStatus(false);
        switch (v.getId()) {
            // Tabs map to pages as follows: home to page 0, car life and mini community to page 1,
            // open door and user page to page 2. setGuide runs after setCurrentItem, so the tab
            // index passed here is the one left highlighted.
            case R.id.tv_home_page:
                mViewpageMain.setCurrentItem(0, false);
                setGuide(0);
                setUpdateViewStatus(true);
                break;
            case R.id.tv_car_life:
                mViewpageMain.setCurrentItem(1, false);
                setGuide(1, true);
                // A car life tap also opens the GPS settings through GpsTools.
                openGPSSettings();
                break;
            case R.id.tv_open_door:
                YouMengEvents.youMengOnEvent(this, "open_door_click_08");
                gotoOpenDoor();
                break;
            case R.id.tv_mini_community:
                mViewpageMain.setCurrentItem(1, false);
                setGuide(3);
                break;
            case R.id.tv_user_page:
                mViewpageMain.setCurrentItem(2, false);
                setGuide(4);
                break;
        }
    }

    private void openGPSSettings() {
        GpsTools.openGPSSettings(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initData so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
        UserConfig.saveIsTalking(this, false);
    }

    /**
     * Toggles the community list. The callback is stored first, whichever branch runs. If the menu
     * is visible, it is closed. Otherwise a loading dialog is shown while communities are queried.
     * When the query finishes, the list is shown only if mAreaList has entries; an empty result
     * just dismisses the loading dialog.
     */
    public void selectAreaAction(final int openViewIndex, AreaSelectOptionsCallBack callBack) {
        areaSelectCallBack = callBack;
        if (menuView.getVisibility() == View.VISIBLE) {
            dissAreaSelectDialog();
        } else {
            showDefaultLoadingDialog();
            queryCommunityAction(new CommCallBack() {
                @Override
                public void optAction() {
                    dismissLoadingDialog();
                    if (ListUtils.isNotEmpty(mAreaList)) {
                        setAreaAdapter(openViewIndex);
                        menuView.setVisibility(View.VISIBLE);
                        showAreaSelectDialog();
                    }
                }
            });
        }
    }


    @Override
    public void showModityPhoneDialog(UserAreaResponseData response) {
        // Returns when the response says no change is needed, or when the dialog is already
        // showing, so at most one prompt appears.
        if (!response.isNeedModify()) {
            return;
        }

        if (modifyPhonePopDialog != null && modifyPhonePopDialog.isShowing()) {
            return;
        }
        // The dialog's loading callbacks reuse this activity's default loading dialog.
        modifyPhonePopDialog = new ModifyPhonePopDialog(this, response, new LoadingCallBack() {
            @Override
            public void showProssDialog() {
                showDefaultLoadingDialog();
            }

            @Override
            public void closeProssDialog() {
                dismissLoadingDialog();
            }
        });
        modifyPhonePopDialog.showPromptPop();
    }

    private void setAreaAdapter(final int openViewIndex) {
        areaListView = (ListView) findContentViewById(R.id.main_area_list_popupwindow_listview);
        List pv = new ArrayList<>();
        pv.add(MyCommunityViewProvider.class);
        // One view provider type is used for every community row.
        MiltilViewListAdapter adapter = new MiltilViewListAdapter<>(this, mAreaList, pv);
        areaListView.setAdapter(adapter);
        int listviewHeight = ListViewUtils.getListViewHeight(areaListView);

        // The height cap is the screen height minus 50dp minus the status bar. Example: a 1920px
        // screen at density 3 with a 72px status bar gives 1920 − 150 − 72 = 1698px. A taller list
        // is clamped to that height; a shorter one is sized to fit its rows.
        int baseScreenH = ScreenUtils.getScreenH(this) - ScreenUtils.dip2px(this, 50) - ScreenUtils.getStatusBarHeight(this);

        if (listviewHeight > baseScreenH) {//大于基准高度
            ViewGroup.LayoutParams params = areaListView.getLayoutParams();
            params.height = baseScreenH;
        } else {
            ListViewUtils.setListViewHeightBasedOnChildren(areaListView);
        }

        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.d("cxd","点击了小区列表");
                // Selects the tapped community for the view at openViewIndex, closes the list,
                // then reloads the open-door advertising.
                CommunityInfo mInfo = mAreaList.get(position);
                homePagePresenter.selectCommunityAction(mContext, mInfo, openViewIndex);
                dissAreaSelectDialog();
                queryOpenDoorAdvertise();
            }
        });
    }

}
