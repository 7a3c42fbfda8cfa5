/*
 * Base activity for the main tabbed screen. It builds the presenters, the advert store and a
 * screen on/off receiver, lays out the area-select menu and the update badge, and asks for phone,
 * storage and notification permissions. Three flags decide whether a shake may start a door-open:
 * screen state, an in-progress vibration lock and a wait-for-result lock. A community query
 * refills the shared area list, which later drives the home fragment and the click flow. It also
 * fetches the open-door advert, downloads its image on a pool thread and stores it as type 3 rows.
 */
package com.galsatix.cylario.activity.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.homepage.HomePageFragment;
import com.galsatix.cylario.activity.minicommunity.MiniCommunityFragment;
import com.galsatix.cylario.activity.minicommunity.MyCommunityActivity;
import com.galsatix.cylario.activity.userinfo.UserHomeFragment;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.http.responseBean.UserAreaResponseData;
import com.galsatix.cylario.httpLogic.InputNameActions;
import com.galsatix.cylario.listener.LoadingCallBack;
import com.galsatix.cylario.listener.ShakeListener;
import com.galsatix.cylario.listener.VoiceManager;
import com.galsatix.cylario.mvp.advertising.AdvertisingPresenter;
import com.galsatix.cylario.mvp.advertising.AdvertisingResponse;
import com.galsatix.cylario.mvp.home.HomePagePresenter;
import com.galsatix.cylario.mvp.main.MainPresenter;
import com.galsatix.cylario.mvp.main.MainView;
import com.galsatix.cylario.widgets.AreaSelectOptions;
import com.galsatix.cylario.widgets.CompletedView;
import com.galsatix.cylario.widgets.MainCustomViewPager;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.VersionInfo;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.cylario.opendoor.dbDao.AdvertisingImgDao;

import common.AreaSelectOptionsCallBack;
import common.CommCallBack;

import config.AppDefualtConfig;
import config.CommonConfig;
import config.PermissionConfig;
import config.UserConfig;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;

import threadPool.ThreadPoolManager;

import util.GlideTools;
import util.L;
import util.ListUtils;
import util.MainHandler;
import util.PermissionUtil;
import util.ScreenUtils;
import util.ShowTipUtil;
import util.StringUtils;

import widget.JSCommonDialog;
import widget.JSCommunityGuideDialog;
import widget.StandardDialog;

/**
 * This class never assigns mViewpageMain, updateApkLogic, mHomePageFragment or activity, so they
 * must be set before setUpdateViewStatus, dealVersion, praseClickActions or the advert methods
 * run.
 */
public abstract class MainInitFragActivity extends BaseCylaRioFragmentActivity implements MainView {
    protected MainCustomViewPager mViewpageMain;

    protected HomePageFragment mHomePageFragment;
    protected UserHomeFragment mUserHomeFragment;
    protected MiniCommunityFragment mMiniCommunityFragment;
    public InputNameActions inputNameActions;

    protected CompletedView updateView;

    protected View menuView;
    protected View titleView;

    protected AreaSelectOptionsCallBack areaSelectCallBack;

    protected MainFragmentActivity activity;

    protected UpdateApkLogic updateApkLogic;

    protected HomePagePresenter homePagePresenter;

    protected MainPresenter mMainPresenter;

    private AdvertisingImgDao mImgDao;
    private AdvertisingPresenter presenter;

    protected VoiceManager voiceManager;

    /**
     * Cleared and refilled on every successful community query; it stays empty when the response
     * carries no area list.
     */
    protected ArrayList<CommunityInfo> mAreaList = new ArrayList<>();
    /**
     * Set true in initView and consumed by the next onResume, so the warning check runs once per
     * view creation.
     */
    private boolean IsFirstCheckPermission = false;

    /**
     * 摇一摇控制参数
     */
    private Vibrator vibrator = null;
    private ShakeListener mShakeListener;
    /**
     * Message codes handled by mHandler to open and close the shake lock.
     */
    private static final int SHAKE_START = 10;
    private static final int SHAKE_END = 20;
    private static final int SHAKE_STOP = 30;
    /**
     * Stamped by startVibrator; onShakeStop measures the TIME_DIFFERENCE window (600 ms) from this
     * time.
     */
    private long mCurrentShakeTime = 0;
    private long TIME_DIFFERENCE = 600;
    /**
     * False only between SHAKE_START and the next SHAKE_END or SHAKE_STOP, so a shake during a
     * vibration is ignored.
     */
    private boolean isCompleteShake = true;
    /**
     * Cleared when a shake is accepted; this class only clears it, and no new shake is accepted
     * until it is true again.
     */
    protected boolean isGetOpenResult = true;

    /**
     * Page indexes of the main view pager; setUpdateViewStatus tests for index 0, the home page.
     */
    public static final int mHomepagePosition = 0, mCarLifePosition = 1, mOneKeyOpenDoorPosition = 2, mMiniCommunityPosition = 3, mUserInfoPosition = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //----------mvp 相关---------------------------------
        homePagePresenter = new HomePagePresenter();
        // The presenter gets this activity as its MainView.
        mMainPresenter = new MainPresenter(this);

        mImgDao = new AdvertisingImgDao();
        presenter = new AdvertisingPresenter(this);
        voiceManager = new VoiceManager(this);
        // Registered before super.onCreate and paired with the unregister call in onDestroy.
        registerSreenListener();
        super.onCreate(savedInstanceState);
    }


    /**
     * 开启震动
     */
    public synchronized void startVibrator() {
        // The 300 ms vibration matches the delayed SHAKE_END. Example: at t=0 SHAKE_START closes
        // the lock and plays the shake sound; at t=300 SHAKE_END reopens it.
        vibrator.vibrate(300);
        mHandler.sendEmptyMessage(SHAKE_START);
        mHandler.sendEmptyMessageDelayed(SHAKE_END, 300);
        mCurrentShakeTime = System.currentTimeMillis();
    }

    /**
     * 摇一摇初始化
     */
    private void initShakeListener() {
        // vibrator must be non-null before startVibrator runs, and this is the only place here
        // that assigns it.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {

                // Checks run from cheapest to most specific: screen state, the allowed time
                // window, the Bluetooth shake setting, then the two locks.
                if (isScreenOff) {
                    return;
                }

                //不在可用区间内，直接返回。
                if (!PermissionConfig.getIsCanUseBleShakeNow(mContext)) {
                    return;
                }

                boolean isOpenBle = PermissionConfig.getBleShakeFlagStatus(mContext);
                L.d("Ble", "onShake 蓝牙开门方式未打开？ = " + (!isOpenBle) + ",isCompleteShake = " + isCompleteShake +
                        ",isGetOpenResult = " + isGetOpenResult);

                //如果开门方式未开启，直接返回。
                if (!isOpenBle) {
                    return;
                }

                // Both locks must be open. A second shake while the vibration lock is closed, or
                // before a door-open result arrives, does nothing.
                if (isCompleteShake && isGetOpenResult) {
                    isGetOpenResult = false;
                    startVibrator();
                    L.d("Ble", "startScan 00000 ---- ");
                }
            }

            @Override
            public void onShakeStop() {
                // Example: vibration at t=1000 and stop at t=1400 gives 400, not over 600, so no
                // message is sent and SHAKE_END reopens at t=1300. A stop at t=1700 sends
                // SHAKE_STOP.
                if (System.currentTimeMillis() - mCurrentShakeTime > TIME_DIFFERENCE) {
                    mHandler.sendEmptyMessage(SHAKE_STOP);
                }
            }
        });
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * activity, and all three shake messages update the flags there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHAKE_START:
                    isCompleteShake = false;
                    voiceManager.shakeVoice();
                    break;
                case SHAKE_END:
                    isCompleteShake = true;
                    break;
                // Same effect as SHAKE_END; it is sent when shaking stops well after the last
                // vibration.
                case SHAKE_STOP:
                    isCompleteShake = true;
                    break;
            }
        }
    };

    private void registerSreenListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // USER_PRESENT reaches onReceive but matches neither branch there, so it leaves
        // isScreenOff unchanged.
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, intentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this must run once per registration, as onDestroy does.
     */
    public void unregisterListener() {
        unregisterReceiver(mScreenReceiver);
    }

    private boolean isScreenOff = false;

    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();

            // isScreenOff is read by onShake so that shakes are ignored while the screen is off.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                isScreenOff = false;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                isScreenOff = true;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before the first onResume so showWarnDialog runs once after the view is built.
        IsFirstCheckPermission = true;
        setCustomView(R.layout.activity_main);
        setStatusBarShow(false);
        mViewpageMain = (MainCustomViewPager) findViewById(R.id.viewpager_main);
        updateView = (CompletedView) findContentViewById(R.id.update_apk_view);
        updateView.setProgress(0);

        titleView = findContentViewById(R.id.main_content_root_view);
        menuView = findContentViewById(R.id.main_open_door_area_select_view);

        // Copies the current params and sets the top margin to status bar height plus 50 dp.
        // Example: a 72 px status bar at density 3 gives 72 + 150 = 222 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(menuView.getLayoutParams());
        params.setMargins(0, ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dip2px(this, 50), 0, 0);
        menuView.setLayoutParams(params);

        // Passing false always hides the badge at start, whatever the version state.
        setUpdateViewStatus(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IsFirstCheckPermission) {
            showWarnDialog();
            IsFirstCheckPermission = false;
        }
    }

    @Override
    protected void initListener() {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed content closes the area menu only while it is open.
                if (menuView.getVisibility() == View.VISIBLE) {
                    dissAreaSelectDialog();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initGeTuiPush();
        setUpdateAction();
        queryPageData();

        // The loading callbacks let InputNameActions show and hide this activity's loading dialog.
        inputNameActions = new InputNameActions(this, new LoadingCallBack() {
            @Override
            public void showProssDialog() {
                showDefaultLoadingDialog();
            }

            @Override
            public void closeProssDialog() {
                dismissLoadingDialog();
            }
        });
    }

    protected abstract void setUpdateAction();

    protected abstract void queryPageData();

    protected void dealVersion(VersionInfo versionInfo) {
        // Needs updateApkLogic to be set, since this class never creates it.
        updateApkLogic.dealVersion(versionInfo);
    }

    protected void queryCommunityAction(final boolean isClickAction, final CommCallBack callBack) {
        // The loading dialog is dismissed on both the success and the error path, and callBack
        // runs last on both.
        showDefaultLoadingDialog();
        homePagePresenter.queryUserArea(this, new QueryLogicCallBack<UserAreaResponse>() {
            @Override
            public void finishEnd(UserAreaResponse obj) {
                dismissLoadingDialog();
                // On a failed response the old area list is kept and the fragment is not told.
                if (obj.isSuccess()) {
                    mAreaList.clear();
                    // A null area list leaves mAreaList empty after the clear, and
                    // myCommunityResponse then receives the empty list.
                    if (obj.getUserArea() != null) {
                        mAreaList.addAll(obj.getUserArea());

                        if (mHomePageFragment != null) {
                            mHomePageFragment.getAreaListSuccess(obj.getUserArea());
                        }
                    }

                    homePagePresenter.myCommunityResponse(mContext, mAreaList, true);
                }

                // Runs whether or not the response succeeded, so praseClickActions handles
                // failures too.
                if (isClickAction) {
                    praseClickActions(obj);
                }

                if (callBack != null) {
                    callBack.optAction();
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                util.T.showShort(MainInitFragActivity.this, e.getMessage(MainInitFragActivity.this));

                if (callBack != null) {
                    callBack.optAction();
                }
            }
        });
    }

    public abstract void showModityPhoneDialog(UserAreaResponseData data);

    private void praseClickActions(UserAreaResponse data) {
        // Reads getObj() before anything else, so the response must carry a non-null obj.
        if (data.getObj().isNeedModify()) {
            showModityPhoneDialog(data.getObj());
        } else {
            // A success with no areas clears the stored community, turns off name input and opens
            // MyCommunityActivity; other cases go to the home fragment's error handler with the
            // result code and message.
            if (data.isSuccess() && ListUtils.isEmpty(mAreaList)) {
                clearCommunity();
                mContext.setNeedInputName(false);
                startActivity(new Intent(this, MyCommunityActivity.class));
            } else {
                mHomePageFragment.doGetAreaListError(data.getResultCode(), data.getMessage());
            }
        }
    }

    /**
     * Click-driven variant: isClickAction is true, so praseClickActions runs after the query.
     */
    protected void queryCommunityAction(CommCallBack callBack) {
        queryCommunityAction(true, callBack);
    }

    protected void showAreaSelectDialog() {
        // areaSelectCallBack.openAction runs before the menu becomes visible and the content is
        // dimmed.
        AreaSelectOptions.showAreaSelectDialog(menuView, new CommCallBack() {
            @Override
            public void optAction() {
                if (areaSelectCallBack != null) {
                    areaSelectCallBack.openAction();
                }
                menuView.setVisibility(View.VISIBLE);
                isShowContentBg(true);
            }
        });
    }

    protected void dissAreaSelectDialog() {
        // Reverse of opening: the menu is hidden and the dim removed before closeAction runs.
        AreaSelectOptions.dissMissAreaSelectDialog(this, menuView, new CommCallBack() {
            @Override
            public void optAction() {
                menuView.setVisibility(View.GONE);
                isShowContentBg(false);
                if (areaSelectCallBack != null) {
                    areaSelectCallBack.closeAction();
                }
            }
        });
    }

    public void isShowContentBg(boolean isShow) {
        View view = findContentViewById(R.id.main_content_root_view);
        // Recomputes margins on each call: top equals status bar plus 50 dp, the same offset as
        // the menu, and height equals the full screen height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.setMargins(0, ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dip2px(this, 50), 0, 0);
        params.height = ScreenUtils.getScreenH(this);
        view.setLayoutParams(params);

        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Alpha 0.5 dims the content while the menu is open; 1 restores it.
        view.setAlpha(isShow ? 0.5f : 1f);
    }

    public void clearCommunity() {
        // Empty strings mark that no community is selected.
        UserConfig.setSelectCommunitySubsystemCode(this, "");
        UserConfig.setSelectCommunityId(this, "");
        UserConfig.setSelectCommunityName(this, "");
    }

    protected void setUpdateViewStatus(boolean isHome) {
        // The badge shows only when all four hold: a newer version exists, the user has not
        // deferred the reminder, the caller is on home, and the pager shows page 0.
        if (UpdateApkLogic.isHaveNewVersion(this) && !AppDefualtConfig.isNextRemindUpdate(this) &&
                isHome && mViewpageMain.getCurrentItem() == 0) {
            updateView.setVisibility(View.VISIBLE);
        } else {
            updateView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterListener();
        super.onDestroy();
    }

    /**
     * 初始化个推
     */
    protected void initGeTuiPush() {
        Log.i("http", " ---------- initGeTuiPush -------------> ");
        ShowTipUtil.sendLog(this, "MainInitFragActivity 开始进行 个推推送 初始化  ");
        // 获取sdcard的写的权限和手机的一些相关信息，拆分是6.0加入的新特性
        PackageManager pkgManager = getPackageManager();
        // 读写sd卡
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // 读取手机状态
        boolean phoneStatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // && binds tighter than ||, so the request runs when phone state is missing on any
        // version, or when storage is missing on Android M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission || !phoneStatePermission) {
            PermissionUtil.requestPhonePermission(this);
        }

        // 检查通知权限是否开启
        checkNotificationEnabled();
    }

    /**
     * 检查通知权限状态
     */
    private void checkNotificationEnabled() {
        // Waits 2000 ms on the main handler before checking, so the prompt comes after startup
        // work.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isNotificationEnabled(MainInitFragActivity.this)) {
                    // 去开启权限
                    goSetting();
                }
            }
        }, 2000);
    }

    /**
     * 开启通知权限
     */
    private void goSetting() {
        // 提示dialog
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(this);
        // The dialog cannot be dismissed by back or an outside tap; the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.setTitle("通知权限")
                .setMessage("\n您的手机没有授予通知权限，请开启后再试\n")
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // Android O and above takes EXTRA_APP_PACKAGE; Lollipop to Nougat use the
                        // app_package and app_uid extras; older versions fall back to the app
                        // details screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                        } else {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        }
                        // 跳转系统通知权限设置界面
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取通知权限状态
     *
     * @param context
     * @return false:关或无权限 ; true:开
     */
    public boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Returns false when the user has blocked notifications for the app.
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();

        return isOpened;
    }

    private StandardDialog notificationDialog;

    public void showWarnDialog() {
        // Skips scheduling once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CommonConfig.getIsCheckPermissions(MainInitFragActivity.this)) {
                    if (PermissionUtil.isOpenAllPermission(MainInitFragActivity.this)) {
                    }
                }
            }
        }, 1000);
    }

    public void showWarnDialogAction() {
        // Builds and shows a new dialog only when none is showing, so repeat calls do not stack
        // dialogs; the saved flag marks the permission check as done.
        if (null == notificationDialog || !notificationDialog.isShowing()) {
            notificationDialog = PermissionUtil.getPermissionDialog(this);
            notificationDialog.show();
            CommonConfig.saveIsCheckPermissions(this, true);
        }
    }


    /**
     * @param requestCode  请求码
     * @param permissions  表示请求权限名称的字符串数组
     * @param grantResults 与每个权限相关的授权结果（PERMISSION_GRANTED或者PERMISSION_DENIED)的int类型数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("cxd", "onRequestPermissionsResult requestCode = " + requestCode);
        switch (requestCode) {
            case PermissionUtil.REQUEST_CODE_STORAGE:
                break;
            case PermissionUtil.REQUEST_CODE_LOCATION:
                // An empty results array means the request was cancelled, so it counts as denied.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.d("cxd", "未申请定位权限");
                }
                break;
            default:
                break;
        }
    }

    public void showGuideOpenCommunityView() {
        // Cancelable, so back or an outside tap dismisses the guide.
        new JSCommunityGuideDialog.Builder(this).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }

        }).create().show();
    }

    protected void queryOpenDoorAdvertise() {
        // The fixed key selects the open-door alert slot; activity must be set before this call.
        presenter.queryAdvertisingData(mContext, activity, "CYLARIO-OPEN-ALERT");
    }

    protected void saveOpenDoorAdvertise(AdvertisingResponse response) {

        // With no usable first entry, the stored type 3 advert is deleted and nothing is saved.
        if (response == null || response.getObj() == null || response.getObj().isEmpty()
                || response.getObj().get(0) == null) {
            mImgDao.deleteAll(3);
            return;
        }

        // The old rows are deleted on the calling thread before the pool task saves the new event.
        mImgDao.deleteAll(3);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdvertisingEvent event = AdvertisingPresenter.TransTo(response, 3);
                String picPath = event.getPicPath();
                // The image is downloaded only when a picture path exists; otherwise the event is
                // saved without a local path.
                if (StringUtils.isNotEmpty(picPath)) {
                    L.d("cxd", "picPath = " + event.getPicPath());
                    //将图片保存在本地
                    String localSrl = GlideTools.saveImageByTargetSize(activity, event.getPicPath());
                    L.d("cxd", "localSrl = " + localSrl);
                    //将地址保存在数据库中
                    event.setLocalPath(localSrl);
                }
                // Saves the event whether or not an image was stored locally.
                mImgDao.save(event);
            }
        });

    }

}
