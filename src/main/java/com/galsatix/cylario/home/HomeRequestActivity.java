/*
 * Loads and distributes the data for the home screen. It takes a location fix, or skips it when
 * location is refused or not granted, and asks the presenter for the community list; a successful
 * list then fires a batch of home-page requests. Each HTTP result returns through successAction or
 * failAction keyed by a flag and is re-posted on EventBus as a typed bean for the home views to
 * render. Local broadcasts, EventBus events and push payloads on the launch or new intent trigger
 * reloads, logout cleanup or one of three call services. initData must run first, because it
 * creates both presenters that the callbacks use.
 */
package com.galsatix.cylario.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.ActivityManager;
import base.BaseEventbusBean;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.easysocket.JshSocketClient;
import com.google.gson.Gson;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.home.EventBusBean.AnnouncementNoticeEventbusBean;
import com.galsatix.cylario.home.EventBusBean.AreaEquipQueryDataEventbusBean;
import com.galsatix.cylario.home.EventBusBean.AreaProjectListEventbusBean;
import com.galsatix.cylario.home.EventBusBean.EquipQueryDataEventbusBean;
import com.galsatix.cylario.home.EventBusBean.HouseNoticeEventbusBean;
import com.galsatix.cylario.home.EventBusBean.LifeServiceNoticeEventbusBean;
import com.galsatix.cylario.home.EventBusBean.LoadingDataEventbusBean;
import com.galsatix.cylario.home.EventBusBean.LoadingDataForAppEventbusBean;
import com.galsatix.cylario.home.EventBusBean.MonthlyCarExpNoticeEventbusBean;
import com.galsatix.cylario.home.EventBusBean.NetWorkFailEventbusBean;
import com.galsatix.cylario.home.EventBusBean.OfficeStyleNoticeEventbusBean;
import com.galsatix.cylario.home.EventBusBean.QueryBillInfoNoticeEventbusBean;
import com.galsatix.cylario.home.EventBusBean.TouristsShowEventbusBean;
import com.galsatix.cylario.home.main.GdLocationManager;
import com.galsatix.cylario.home.main.HomeMainPresenter;
import com.galsatix.cylario.home.main.HomeMainView;
import com.galsatix.cylario.http.response.CommunityNoticesResp;
import com.galsatix.cylario.http.response.LoadingDataResp;
import com.galsatix.cylario.http.response.MonthlyCardExpNoticeResp;
import com.galsatix.cylario.http.response.ServiceFuncGroupMenuBean;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.utils.NotificationsCheckUtil;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jsvoip.mvp.jvideo.response.CallEventResponse;
import com.galsatix.jsvoip.mvp.jvideo.response.MyCallStatusResponse;
import com.galsatix.jsvoip.service.PollingService;
import com.galsatix.jsvoip.service.TalkService;
import com.galsatix.jsvoip.service.VoipService;
import com.galsatix.jsvoip.utils.IntercomSocketManager;
import com.cylario.opendoor.data.AreaEquipQueryResponse;
import com.cylario.opendoor.data.EquipCard;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.data.UserAreaAndEquip;
import com.cylario.opendoor.data.UserDynamicKey;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import common.JSPushMsgParse;

import config.CommonConfig;
import config.UserConfig;

import database.DataBaseManager;

import entity.CommonEvent;
import entity.VoipInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.exception.ResponeThrowable;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import timer.BaseTimerTask;
import timer.ITimerListener;

import util.L;
import util.ListUtils;
import util.MainHandler;
import util.NetUtil;
import util.PermissionUtil;
import util.ShowTipUtil;
import util.StringUtils;

import widget.CylaRioCommonDialog;
import widget.UserOfflineDialog;

/**
 * 做为首页的Activity基类
 * 封装首页需要共用的方法
 */
public abstract class HomeRequestActivity extends JSBaseActivityScreenAdapter implements IHomeActivityView, HomeMainView, ITimerListener {

    /**
     * Window in milliseconds for the second back press. For example, presses at 0 and 1500 ms exit
     * the app, while presses at 0 and 2500 ms only show the toast again.
     */
    private static final long WAIT_TIME = 2000L;//再按一次退出 点击事件间隔两秒之内算作是退出
    /**
     * Held so that closeTimer can cancel it; null means no polling timer is running.
     */
    private Timer mTimer = null;
    /**
     * Created in initData. The location listener, receiver, dialogs, refresh listener and result
     * callbacks all dereference it, so none of them may fire before initData.
     */
    private HomeActivityPresenter presenter;
    /**
     * Not assigned in this class, so a subclass must set it before initData. initRefreshLayout and
     * both result callbacks call it unconditionally.
     */
    protected SmartRefreshLayout refreshLayout;//下拉刷新控件
    private HomeMainPresenter homeMainPresenter;
    /**
     * Set on the first location fix and never reset, so each instance of the activity queries the
     * community list at most once from location updates.
     */
    private boolean isHasSendQueryCommunityAction = false;// 用于控制定位后只发送一次查询小区列表

    @Override
    protected void startLocationAction() {
        // Location fixes arrive repeatedly through the listener below. Each fix may update the
        // stored coordinates, and only the first one starts the community query.
        super.startLocationAction();
        L.e("wxxx http 初始化百度定位");
        GdLocationManager.getInstance().initLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                L.d("http", "*** 获取的定位信息 latitude = ***" + aMapLocation.getLatitude() + ",longitude = " + aMapLocation.getLongitude());
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                // With no stored coordinates yet, the first fix is saved as is. The check below
                // then finds a zero difference and does nothing.
                if (StringUtils.isEmpty(UserConfig.getLocationLatitude(HomeRequestActivity.this)) ||
                        StringUtils.isEmpty(UserConfig.getLocationLongitude(HomeRequestActivity.this))) {
                    UserConfig.saveLocationLatitude(HomeRequestActivity.this, String.valueOf(latitude));
                    UserConfig.saveLocationLongitude(HomeRequestActivity.this, String.valueOf(longitude));
                }
                // Coordinates are re-saved only when either axis moves at least 0.0001 degrees.
                // For example, a stored 30.12340 and a new 30.12345 differ by 0.00005, so nothing
                // is saved; a new 30.12360 differs by 0.0002 and replaces the stored pair.
                if ((StringUtils.isNotEmpty(UserConfig.getLocationLatitude(HomeRequestActivity.this)) && Math.abs(latitude - Double.parseDouble(UserConfig.getLocationLatitude(HomeRequestActivity.this))) >= 0.0001)
                        ||
                        (StringUtils.isNotEmpty(UserConfig.getLocationLongitude(HomeRequestActivity.this)) && Math.abs(longitude - Double.parseDouble(UserConfig.getLocationLongitude(HomeRequestActivity.this))) >= 0.0001)
                ) {
                    UserConfig.saveLocationLatitude(HomeRequestActivity.this, String.valueOf(latitude));
                    UserConfig.saveLocationLongitude(HomeRequestActivity.this, String.valueOf(longitude));
                }
                // 定位结果可能多次回调，只发送一次查询小区列表
                if (!isHasSendQueryCommunityAction) {
                    isHasSendQueryCommunityAction = true;
                    presenter.queryCommunityAction(HomeRequestActivity.this);
                }
            }
        });
    }

    @Override
    protected void refuseLocationAction() {
        // Refusal is recorded in CommonConfig, and the community list is still queried so the home
        // page loads without a location.
        super.refuseLocationAction();
        CommonConfig.refuseLocationPermission(HomeRequestActivity.this, true);
        presenter.queryCommunityAction(this);
    }

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Two actions are routed to mOfflineReceiver through LocalBroadcastManager, so only senders in
     * this process reach it. onDestroy unregisters it using the same manager.
     */
    public void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galsatix.cylario.forceoffline");
        filter.addAction("com.galsatix.cylario.communitynotices");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mOfflineReceiver, filter);
    }

    /**
     * Both branches return early while the activity is finishing, so no dialog or request starts
     * on a closing screen.
     */
    private BroadcastReceiver mOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.e("http HomeRequestActivity接收到广播" + action);
            if (action.equals("com.galsatix.cylario.forceoffline")) {//被强制下线
                if (isFinishing()) {
                    return;
                }
                // The simple class name of the concrete subclass is passed to the offline dialog.
                UserOfflineDialog.offlineDialogShow(HomeRequestActivity.this, HomeRequestActivity.this.getClass().getSimpleName());
            } else if (action.equals("com.galsatix.cylario.communitynotices")) {
                if (isFinishing()){//Activity已结束则不处理
                    return;
                }
                // This is the same announcement query that requestHomeData and onTimer make, with
                // the same type and count.
                presenter.queryCommunityNotices(HomeRequestActivity.this, "COM_NOTICE", 3);// 查询社区公告
            }
        }
    };

    /**
     * Holds every notification prompt shown, so that onResume can close them when the user returns
     * from settings.
     */
    private List<AlertDialog> dialogs = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Old prompts are closed first. A new one appears only if notifications are still off and
        // the user has not tapped cancel.
        if (dialogs != null && dialogs.size() > 0) {
            for (AlertDialog mdialog : dialogs) {
                mdialog.dismiss();
                mdialog.cancel();
            }
        }
        // The prompt is shown on every resume while notifications stay disabled, until the cancel
        // button records a refusal.
        if (!NotificationsCheckUtil.areNotificationsEnabled(this) && !CommonConfig.getRefuseNotifactionPermission(this)) {
            showNotificationsCheckDialog();
        }
        L.e("http HomeRequestActivity onResume");
        // The push in the intent is handled again 2000 ms later on the main handler. A PUSH_MSG
        // that was already handled has been removed from the same intent, so normally only the
        // call-event query repeats.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                dealGeTuiPush(getIntent());
            }
        }, 2000);
        /*
       * 开启socket连接
       */
        if (JshSocketClient.isConnect()) {
            return;
        }
        // Reconnects on each resume where the socket is down. The application context keeps the
        // connection independent of this activity.
        IntercomSocketManager.connectSocket(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerOfflineReceiver in initData. The receiver is removed before the
        // socket and timer are shut down.
        localBroadcastManager.unregisterReceiver(mOfflineReceiver);
        /*
       * 断开socket连接
       */
        if (JshSocketClient.isConnect()) {
            IntercomSocketManager.disConnectSocket();
        }
        // Stops announcement polling; it does nothing when no timer was started.
        closeTimer();
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The same notification check as in onResume, so the prompt also appears on first
        // creation.
        if (!NotificationsCheckUtil.areNotificationsEnabled(this) && !CommonConfig.getRefuseNotifactionPermission(this)) {
            showNotificationsCheckDialog();
        }
        registerOfflineReceiver();
        // The presenters must exist before dealGeTuiPush and the location branch below, because
        // both issue requests through them.
        presenter = new HomeActivityPresenter(this);
        homeMainPresenter = new HomeMainPresenter(this);
        // 检查是否有推送的离线消息 如 对讲呼入
        dealGeTuiPush(getIntent());
        // Without fine location permission, the community list is requested straight away. With
        // it, location starts, and the first fix sends the request through the listener in
        // startLocationAction.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            presenter.queryCommunityAction(this);
        } else {
            startBDLocation();
        }
        // Needs refreshLayout to be non-null at this point.
        initRefreshLayout();
    }

    void startBDLocation() {
        // Delegates to the base class's permission-checked location start.
        startLocationWithCheck();
    }

    /**
     * Either button leads to a community query: agreeing starts the checked location flow, and
     * cancelling records the refusal and queries the list without a location.
     */
    public void showDialogTips() {
        new CylaRioCommonDialog.Builder(this)
                .setMessage("是否同意获取定位以及存储权限查询最近的小区？")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startLocationWithCheck();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CommonConfig.refuseLocationPermission(HomeRequestActivity.this, true);
                        presenter.queryCommunityAction(HomeRequestActivity.this);
                    }
                })
                .create()
                .show();
    }

    private void showNotificationsCheckDialog() {
        // Cancel records a refusal that stops later prompts. The settings button opens an intent
        // built for the running API level.
        AlertDialog dialog = new AlertDialog
                .Builder(this)
                .setTitle("提示")
                .setMessage("请在“通知”中打开通知权限")
                //拒绝, 不再提示
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonConfig.refuseNotifactionPermission(HomeRequestActivity.this, true);
                        dialog.cancel();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent();
                        // From API 26 the package goes in the platform extra; API 21 to 25 use
                        // app_package and app_uid; API 19 opens the app details page; API 15 to 18
                        // open app details with FLAG_ACTIVITY_NEW_TASK.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // android 8.0引导
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // android 5.0-7.1
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            //android 4.4
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        }
                        startActivity(intent);
                    }
                })
                .create();
        dialog.show();
        // Button colours are set only after show(), because AlertDialog creates its buttons when
        // it is shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        // Recorded so that the next onResume dismisses it.
        dialogs.add(dialog);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts the whole chain: the community list first, then
                // requestHomeData when that list succeeds.
                presenter.queryCommunityAction(HomeRequestActivity.this);
            }
        });
    }

    /**
     * Sends independent requests whose results arrive out of order through successAction, each
     * under its own flag. isRefresh is passed only to queryUserAreaAndEquip: it is "1" after the
     * community list arrives and "0" after a community switch. The four notice queries differ only
     * in type and count (3, 1, 1, 2).
     */
    private void requestHomeData(String isRefresh) {
        //请求获取我的按钮
        presenter.loadingdataForApp(this);
        //请求获取其它入口，例如资讯，物业诉求，三方功能服务
        presenter.loadingData(this, false);
        //请求获取主界面数据
        homeMainPresenter.queryUserAreaAndEquip(this, isRefresh);
        //请求月卡有效期通知
        presenter.queryMonthlyCardExpNotice(this);
        // 缴费提醒
        presenter.queryBillInfo(this);
        //查询物业公告
        presenter.queryCommunityNotices(this, "COM_NOTICE", 3);
        // 查询房产公告
        presenter.queryCommunityNotices(this, "HOUSE_NOTICE", 1);
        // 查询生活服务
        presenter.queryCommunityNotices(this, "LIFE_SERVICE", 1);
        // 查询楼宇风采
        presenter.queryCommunityNotices(this, "OFFICE_STYLE", 2);
    }

    //根据查询结果检查是否包含原选取的小区，从小区列表中如果找不到已保存的小区，则选中列表的第一个小区
    private void checkAreaExist(List<CommunityInfo> areaList) {
        // An empty result leaves the stored selection unchanged.
        if (ListUtils.isEmpty(areaList)) {
            return;
        }
        // For example, with a stored id "A2", the list [A1, A2] keeps A2, while [A1, A3] finds no
        // match and selects A1, the first entry.
        String communityId = UserConfig.getSelectCommunityId(this);
        boolean isHave = false;
        for (int i = 0; i < areaList.size(); i++) {
            if (StringUtils.isEquals(communityId, areaList.get(i).getAreaId())) {
                isHave = true;
                break;
            }
        }
        if (!isHave) {
            UserAreaDataConfigManager.selectCommunityAction(this, areaList.get(0));
        }
    }

    @Override
    public void successAction(int flag, Object object) {
        // Every result, of any flag, ends the refresh animation, so the spinner stops at the first
        // response.
        refreshLayout.finishRefresh();
        // This flag value is used when the home requests follow the community list, unlike the "0"
        // used in onEvent.
        String isRefresh = "1";
        switch (flag) {
            case HomeActivityPresenter.HTTP_GET_CALL_EVENT:
                getCallEvent((CallEventResponse) object);
                break;
            case HomeActivityPresenter.HTTP_GET_CALL_STATUS:
                MyCallStatusResponse callStatus = (MyCallStatusResponse) object;
                // Only a successful call status starts TalkService. This is the last step of the
                // chain that dealGeTuiPush starts with getCallEvent.
                if (callStatus.getCallStatusResponse().isSuccess()) {
                    startVoip(callStatus.getVoipInfo());
                }
                break;
            case HomeMainPresenter.HTTP_GET_USER_AREA_EQUIP:
                AreaEquipQueryResponse areaEquipQueryResponse = (AreaEquipQueryResponse) object;
                EventBus.getDefault().post(new AreaEquipQueryDataEventbusBean("EVENT_BUS_AREA_EQUIP", areaEquipQueryResponse));
                break;
            case HomeActivityPresenter.HTTP_GET_USER_AREA:
                UserAreaResponse unloginCommunityResponse = (UserAreaResponse) object;
                // Runs before requestHomeData, so any change of selected community is in place
                // before the home requests go out.
                checkAreaExist(unloginCommunityResponse.getUserArea());

                //发出首页数据请求
                requestHomeData(isRefresh);
                // A non-empty community list hides the tourist view (false); an empty list shows
                // it (true).
                if (ListUtils.isNotEmpty(unloginCommunityResponse.getUserArea())) {
                    EventBus.getDefault().post(new TouristsShowEventbusBean("EVENT_BUS_TOURISTS_SHOW_KEY", false));
                } else {
                    EventBus.getDefault().post(new TouristsShowEventbusBean("EVENT_BUS_TOURISTS_SHOW_KEY", true));
                }
                EventBus.getDefault().post(new AreaProjectListEventbusBean("EVENT_BUS_AREA_LIST_KEY", unloginCommunityResponse));
                break;
            case HomeActivityPresenter.HTTP_LOADING_DATA:
                LoadingDataResp loadingDataResp = (LoadingDataResp) object;
                EventBus.getDefault().post(new LoadingDataEventbusBean("EVENT_BUS_LOADING_DATA_KEY", loadingDataResp));
                break;
            case HomeActivityPresenter.HTTP_LOADING_DATA_FOR_APP:
                List<ServiceFuncGroupMenuBean> appMenuList = (List<ServiceFuncGroupMenuBean>) object;
                EventBus.getDefault().post(new LoadingDataForAppEventbusBean("EVENT_BUS_LOADING_DATA_FOR_APP_KEY", appMenuList));
                break;
            case HomeActivityPresenter.HTTP_EQUIP_QUERY:
                EquipQueryResponse equipQueryResponse = (EquipQueryResponse) object;
                EventBus.getDefault().post(new EquipQueryDataEventbusBean("EVENT_BUS_EQUIP_QUERY_KEY", equipQueryResponse));
                break;
            case HomeActivityPresenter.HTTP_MONTHLY_CARD_EXP_NOTICE:
                MonthlyCardExpNoticeResp monthlyCardExpNoticeResp = (MonthlyCardExpNoticeResp) object;
                EventBus.getDefault().post(new MonthlyCarExpNoticeEventbusBean("EVENT_BUS_MONTHLY_CAR_EXP_NOTICE_KEY", monthlyCardExpNoticeResp));
                break;
            case HomeActivityPresenter.HTTP_QUERY_BILLINFO_NOTICE:
                // The bill reminder result arrives as a plain String, not a response object.
                EventBus.getDefault().post(new QueryBillInfoNoticeEventbusBean("EVENT_BUS_QUERY_BILLINFO_NOTICE_KEY", (String) object));
                break;
            case HomeActivityPresenter.HTTP_COM_NOTICE:
                List<CommunityNoticesResp> unloginCommunityNoticesRespList = (List<CommunityNoticesResp>) object;
                EventBus.getDefault().post(new AnnouncementNoticeEventbusBean("EVENT_BUS_ANNOUNCEMENT_NOTICE_KEY", unloginCommunityNoticesRespList));
                break;
            case HomeActivityPresenter.HTTP_HOUSE_NOTICE:
                List<CommunityNoticesResp> unloginHouseNoticesRespList = (List<CommunityNoticesResp>) object;
                EventBus.getDefault().post(new HouseNoticeEventbusBean("EVENT_BUS_HOUSE_NOTICE_KEY", unloginHouseNoticesRespList));
                break;
            case HomeActivityPresenter.HTTP_LIFE_SERVIC:
                List<CommunityNoticesResp> unloginLifeServicesRespList = (List<CommunityNoticesResp>) object;
                EventBus.getDefault().post(new LifeServiceNoticeEventbusBean("EVENT_BUS_LIFE_SERVICE_NOTICE_KEY", unloginLifeServicesRespList));
                break;
            case HomeActivityPresenter.HTTP_OFFICE_STYLE:
                List<CommunityNoticesResp> unloginOfficeStylesRespList = (List<CommunityNoticesResp>) object;
                EventBus.getDefault().post(new OfficeStyleNoticeEventbusBean("EVENT_BUS_OFFICE_STYLE_NOTICE_KEY", unloginOfficeStylesRespList));
                break;
            default:
                break;
        }
    }

    @Override
    public void failAction(int flag, ResponeThrowable exception) {
        // Failures end the refresh animation too, so a failed request does not leave the spinner
        // running.
        refreshLayout.finishRefresh();
        switch (flag) {
            case HomeActivityPresenter.HTTP_GET_CALL_EVENT:
                L.e("http 对讲事件查询失败 flag" + flag + " exception:" + exception.getMessage());
                break;
            case HomeActivityPresenter.HTTP_GET_CALL_STATUS:
                L.e("http 对讲事件状态查询状态 flag" + flag + " exception:" + exception.getMessage());
                break;
            case HomeActivityPresenter.HTTP_GET_USER_AREA:
                // On failure the home requests are not sent. The tourist view is shown only when
                // no community is cached; otherwise the cached view stays.
                if (ListUtils.isEmpty(UserConfig.getAllCommunity())) {
                    EventBus.getDefault().post(new TouristsShowEventbusBean("EVENT_BUS_TOURISTS_SHOW_KEY", true));
                }
                break;
            // Announcements, office style and app menus post empty lists on failure so their views
            // can clear. Other failing flags only log or fall through to default.
            case HomeActivityPresenter.HTTP_COM_NOTICE:
                List<CommunityNoticesResp> unloginCommunityNoticesRespList = new ArrayList<>();
                EventBus.getDefault().post(new AnnouncementNoticeEventbusBean("EVENT_BUS_ANNOUNCEMENT_NOTICE_KEY", unloginCommunityNoticesRespList));
                break;
            case HomeActivityPresenter.HTTP_OFFICE_STYLE:
                List<CommunityNoticesResp> unloginOfficeStylesRespList = new ArrayList<>();
                EventBus.getDefault().post(new OfficeStyleNoticeEventbusBean("EVENT_BUS_OFFICE_STYLE_NOTICE_KEY", unloginOfficeStylesRespList));
                break;
            case HomeActivityPresenter.HTTP_LOADING_DATA_FOR_APP:
                List<ServiceFuncGroupMenuBean> emptyList = new ArrayList<>();
                EventBus.getDefault().post(new LoadingDataForAppEventbusBean("EVENT_BUS_LOADING_DATA_FOR_APP_KEY", emptyList));
                break;
            default:
                break;
        }
    }

    //对讲
    private void getCallEvent(CallEventResponse callEventResponse) {
        // Logs the response as JSON through Gson, then asks for the call status only when the
        // event query succeeded. The status result comes back as HTTP_GET_CALL_STATUS.
        Log.e("http", "对讲事件查询：" + callEventResponse.isSuccess());
        Log.e("http", "对讲事件查询json：" + new Gson().toJson(callEventResponse));
        if (callEventResponse.isSuccess()) {
            presenter.getCallStatus(this, callEventResponse.getObj());
        }
    }

    //开启对讲
    private void startVoip(VoipInfo voipInfo) {
        Intent intent = new Intent();
        // Uses the same "talkInfo" extra key as gotoTalkService.
        intent.putExtra("talkInfo", voipInfo);
        intent.setClass(this, TalkService.class);
        startService(intent);
    }


    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press is
     * always far outside WAIT_TIME and only shows the toast.
     */
    private long TOUCH_TIME = 0;

    @Override
    public void onBackPressed() {
            // Every back press goes through the double-press check, so a single press never closes
            // the screen.
            twiceClickBack();
    }

    protected void twiceClickBack() {
        // A second press inside the window finishes this activity and clears the ActivityManager
        // stack; if that leaves the stack empty, the process is ended.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            finish();
            ActivityManager.getInstance().removeAll();
            if(ActivityManager.getInstance().size() <= 0 ) {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            // Otherwise the window restarts from this press.
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onEvent(BaseEventbusBean eventBusBean) {
        super.onEvent(eventBusBean);
        // Any exception in a branch, such as a failed cast, is caught and printed here, so it does
        // not escape the event handler.
        try {
            String type = eventBusBean.getType();
            if ("EVENT_BUS_AREA_CHANGE_KEY".equals(type)) {//小区切换
                L.d("http HomeRequestActivity 接收到小区切换通知");
                CommunityInfo  communityInfo = (CommunityInfo) eventBusBean.getObj();
                //再来同步该小区的数据
                if (NetUtil.isNetWorkConnected(this)) {
                    // A community switch reloads everything except the community list, passing "0"
                    // as the refresh flag.
                    requestHomeData("0");
                }else {
                    // With no network, a network-fail event is posted instead of sending requests.
                    EventBus.getDefault().post(new NetWorkFailEventbusBean("EVENT_BUS_NET_WORK_FAIL", true));
                }
            } else if ("EVENT_BUS_COMMON_DOOR_SAVE_KEY".equals(type)) {
                L.d("http HomeRequestActivity 接收到常用门设置成功通知");
                // After a common door is saved, only the area and equipment data is reloaded.
                homeMainPresenter.queryUserAreaAndEquip(this, "0");
            } else if ("EVENT_BUS_SET_REAL_NAME_KEY".equals(type)) {
                L.d("http HomeRequestActivity 接收到修改了真实名称设置成功通知");
                // Re-runs the community query, which leads on to the full home reload.
                presenter.queryCommunityAction(this);
            } else if ("EVENT_BUS_SET_REAL_NAME_KEY".equals(type)) {//真实名称修改成功
                L.d("http HomeRequestActivity 接收到修改了真实名称设置成功通知");
                presenter.queryCommunityAction(this);
            } else if ("loginOut".equals(type)) {//退出登录成功
                L.d("http HomeRequestActivity 接收到退出登录通知");
                /*
               * 断开socket连接
               */
                if (JshSocketClient.isConnect()) {
                    // On logout, the socket is closed, local user data is wiped and the screen
                    // finishes.
                    IntercomSocketManager.disConnectSocket();
                }
                clearData();
                finish();
            } else if ("EVENT_BUS_BLE_OPEN_DOOR_KEY".equals(type)) {
                checkStartBleScanOpen();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes four LitePal tables and every row of the community DAO, clears the cached user data
     * and resets the user id and community name held by the application.
     */
    private void clearData() {
        LitePal.deleteAll(UserAreaAndEquip.class);
        LitePal.deleteAll(EquipDevice.class);
        LitePal.deleteAll(UserDynamicKey.class);
        LitePal.deleteAll(EquipCard.class);
        DataBaseManager.getInstance().getCommunityInfoDao().deleteAll();
        UserConfig.cleanUserCacheData(this);
        ((GlobalApplication) getApplicationContext()).setUserId("");
        ((GlobalApplication) getApplicationContext()).setSelectCommunityName(null);
    }

    /**
     * 开始定时获取公告 每10秒请求一次
     */
    private void startTimer() {
        // The first run is immediate (delay 0) and then repeats every 10,000 ms. The task receives
        // this activity as its ITimerListener, whose callback is onTimer.
        mTimer = new Timer();
        BaseTimerTask mTimerTask = new BaseTimerTask(this);
        mTimer.schedule(mTimerTask, 0L, 10 * 1000);
    }

    /**
     * 关闭timer
     */
    private void closeTimer() {
        // Nulling the field after cancel lets closeTimer be called again without effect.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onTimer() {
        // Polls the same announcement query, with the same type and count, as the broadcast
        // receiver.
        presenter.queryCommunityNotices(this, "COM_NOTICE", 3);// 查询社区公告
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShowTipUtil.sendLog(this,"首页onNewIntent Intent = "  + intent);
        // The new intent is handled here directly. It is not stored with setIntent, so the delayed
        // handling in onResume still reads the launch intent.
        dealGeTuiPush(intent);
    }

    /**
     * Reads PUSH_MSG from the intent and dispatches on the parsed event code. Whether or not a
     * push was present, it ends by querying pending call events.
     */
    private void dealGeTuiPush(Intent intent) {
        ShowTipUtil.sendLog(this, "首页 收到离线的个推消息 intent == null? --> " + (intent == null));
        // A null intent returns before the call-event query as well.
        if (intent == null) return;
        String pushMsg = intent.getStringExtra("PUSH_MSG");
        ShowTipUtil.sendLog(this, "首页 收到离线的个推消息 pushMsg = " + pushMsg);
        if (StringUtils.isNotEmpty(pushMsg)) {
            VoipInfo voipInfo = JSPushMsgParse.parseVoipInfo(pushMsg, true);
            ShowTipUtil.sendLog(this, "首页 处理离线的个推消息 是个推推送？ = " + StringUtils.isEquals(voipInfo.getEventCode(), "VOIP"));
            // A VOIP push needs every permission. Without them, a permission-dialog event is
            // posted and the method returns before PUSH_MSG is removed, so the push is handled
            // again the next time this runs.
            if (StringUtils.isEquals(voipInfo.getEventCode(), "VOIP")) {
                if (!PermissionUtil.isOpenAllPermission(this)) {
                    EventBus.getDefault().post(new CommonEvent("SHOW_PERMISSION_DIOLOG"));
                    return;
                }
                ShowTipUtil.sendLog(this, "首页 处理收到的个推消息 跳转到 VoipService ");
                gotoVoipService(voipInfo);
            } else if (StringUtils.isEquals(voipInfo.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL")) {
                gotoTalkService(voipInfo);//免密对讲 呼入
            } else if (StringUtils.isEquals(voipInfo.getEventCode(), "APPLET_CALL_OWNER")) {
                gotoPollingService(voipInfo);//面板呼叫住户
            }
            // Handled once; a later resume with the same intent does not start the call again.
            intent.removeExtra("PUSH_MSG");
        }

        // The "from" extra is read only for logging.
        String from = intent.getStringExtra("from");
        L.e("cxd", "param HomeRequestActivity from=== " + from);
        // Every pass, with or without a push, starts the chain getCallEvent, then getCallStatus,
        // then startVoip through successAction.
        presenter.getCallEvent(this);
    }

    private void gotoVoipService(VoipInfo info) {
            ShowTipUtil.sendLog(this, "首页 用户登录成功 -- 跳转到VOIP界面");
            Intent intent = new Intent(this, VoipService.class);
            // VoipService reads "VOIP_INFO", while the talk and polling services use "talkInfo".
            intent.putExtra("VOIP_INFO", info);
            startService(intent);
        }

    private void gotoTalkService(VoipInfo voipInfo) {
        Intent intent = new Intent(this, TalkService.class);
        intent.putExtra("talkInfo", voipInfo);
        startService(intent);
    }

    //面版呼叫住户
    private void gotoPollingService(VoipInfo voipInfo) {
        Intent intent = new Intent(this, PollingService.class);
        intent.putExtra("talkInfo", voipInfo);
        startService(intent);
    }

    /**
     * Puts the extras for API 21 to 25 and for API 26 and later on one intent, so it needs no
     * version check. It adds no FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity context.
     */
    public static void openNotificationSettingsForApp(Context context) {

        Intent intent = new Intent();

        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

        // 这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用

        intent.putExtra("app_package", context.getPackageName());

        intent.putExtra("app_uid", context.getApplicationInfo().uid);

        // 这种方案适用于 API 26, 即8.0（含8.0）以上可以用

        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

        context.startActivity(intent);

    }

    /**
     * Nothing in this class sends message 100 to it except the handler itself.
     */
    private Handler handle = new MyHandler(this);

    /**
     * Holds the activity weakly, so queued messages do not keep it alive; it stops handling once
     * the activity is collected.
     */
    class MyHandler extends Handler {
        WeakReference<HomeRequestActivity> activityWeakReference;

        MyHandler(HomeRequestActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeRequestActivity homeRequestActivity = activityWeakReference.get();
            if (homeRequestActivity == null) return;
            switch (msg.what) {
                case 100:
                    // Message 100 re-posts itself every 1000 ms while either stored coordinate is
                    // empty. It stops once both are saved.
                    if (StringUtils.isEmpty(UserConfig.getLocationLatitude(HomeRequestActivity.this)) || StringUtils.isEmpty(UserConfig.getLocationLongitude(HomeRequestActivity.this))) {
                        handle.sendEmptyMessageDelayed(100, 1000);
                    }
                    break;
            }
        }
    }
}
