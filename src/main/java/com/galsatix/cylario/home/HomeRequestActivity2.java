/*
 * Drives the home screen's data loading and hands each server result to the rest of the app as an
 * EventBus post. initData registers a local broadcast receiver, creates the two presenters and
 * handles any push payload in the launch intent; it then either starts location or asks for the
 * community list. A successful community list triggers requestHomeData, which fans out the
 * remaining requests. Every presenter reply comes back through successAction or failAction, which
 * end the pull-to-refresh and map the flag to one event bean. onResume re-checks the intent for
 * pushes and reconnects the intercom socket, and onDestroy releases the receiver, socket, timer
 * and location updates.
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
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.ActivityManager;
import base.BaseEventbusBean;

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
import com.galsatix.cylario.home.main.HomeMainPresenter;
import com.galsatix.cylario.home.main.HomeMainView;
import com.galsatix.cylario.home.main.OriginLocationManager;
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
 * Describe:首页网络请求父类
 */
public abstract class HomeRequestActivity2 extends JSBaseActivityScreenAdapter implements IHomeActivityView, HomeMainView, ITimerListener {

    /**
     * Not assigned in this class. A subclass must set it before initData reaches
     * initRefreshLayout, and successAction and failAction call finishRefresh on it for every
     * reply.
     */
    protected SmartRefreshLayout refreshLayout;

    private Timer mTimer = null;

    private boolean isHasSendQueryCommunityAction = false;

    /**
     * Both presenters are created in initData and report back through successAction and
     * failAction. Dialog buttons, receiver callbacks, timer ticks and events that use them assume
     * initData has already run.
     */
    private HomeActivityPresenter presenter;
    private HomeMainPresenter homeMainPresenter;

    @Override
    protected void startLocationAction() {
        super.startLocationAction();
        L.e("wxxx http 初始化百度定位");
        // Location goes through the shared OriginLocationManager singleton. The listener here only
        // logs each fix, and stopLocation in onDestroy ends the updates.
        OriginLocationManager mLoaderManager = OriginLocationManager.getInstance();
        mLoaderManager.initLocationOption(HomeRequestActivity2.this, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                L.d("httpx","获取的经纬度 latitude = "+ location.getLatitude()+",longitude = "+location.getLongitude());
            }
        });
    }

    @Override
    protected void refuseLocationAction() {
        super.refuseLocationAction();
        // The refusal is stored so a later initData skips the consent dialog and goes straight to
        // the community query. The community list is then requested so the home page still loads
        // without a position.
        CommonConfig.refuseLocationPermission(this,true);
        presenter.queryCommunityAction(this);
    }

    /** 注册 登出广播接收器 */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Listens on the app-local broadcast channel for two actions, a forced logout and a request to
     * reload announcements. It is registered in initData and unregistered in onDestroy.
     */
    public void registerOfflineReceiver() {
        //创建IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        //注册广播接收，参数就是自定义常量action
        intentFilter.addAction("com.galsatix.cylario.forceoffline");
        intentFilter.addAction("com.galsatix.cylario.communitynotices");

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mOfflineReceiver, intentFilter);
    }



    //取消上次返回的dialog
    private List<AlertDialog> dialogs = new ArrayList<>();

    /**
     * A single shared Runnable instance, so onDestroy can cancel a pending delayed run with
     * removeCallbacks. It reads getIntent() when it runs, not when it is posted.
     */
    private final Runnable dealPushRunnable = new Runnable() {
        @Override
        public void run() {
            dealGeTuiPush(getIntent());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        //关闭之前弹出的权限提示框
        if(dialogs.size()>0){
            for (AlertDialog dialog : dialogs) {
                dialog.dismiss();
                dialog.cancel();
            }
        }

        //通知权限未开启且未拒绝过时，弹窗提示
        if(!NotificationsCheckUtil.areNotificationsEnabled(this) && !CommonConfig.getRefuseNotifactionPermission(this)){
            showNotificationsCheckDialog();
        }

        L.e("http HomeRequestActivity2 onResume");
        // The intent is checked again 2000 ms after every resume. dealGeTuiPush removes the push
        // extra once handled, so one push starts its service only once.
        MainHandler.getInstance().postDelayed(dealPushRunnable, 2000);

        //楼宇对讲功能，socket未连接时进行连接
        if (!JshSocketClient.isConnect())
            IntercomSocketManager.connectSocket(getApplicationContext());
    }


    private BroadcastReceiver mOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.e("http HomeRequestActivity2接收到广播" + action);
            if (action.equals("com.galsatix.cylario.forceoffline")) {
                // Both branches do nothing once the activity is finishing, so no dialog or request
                // starts on a closing screen.
                if (!isFinishing()){
                    // The offline dialog is given this class's simple name as the page that raised
                    // it.
                    UserOfflineDialog.offlineDialogShow(HomeRequestActivity2.this,HomeRequestActivity2.this.getClass().getSimpleName());
                }
            } else if (action.equals("com.galsatix.cylario.communitynotices")) {
                if (!isFinishing()){
                    // Reloads the announcement list with the same arguments as requestHomeData and
                    // onTimer; the reply arrives as HTTP_COM_NOTICE in successAction.
                    presenter.queryCommunityNotices(HomeRequestActivity2.this, "COM_NOTICE", 3);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels a push check still pending from the last onResume, so it cannot run on a
        // destroyed activity. The following steps undo, in turn, the receiver, the socket, the
        // timer and location, and only then is super.onDestroy() called.
        MainHandler.getInstance().removeCallbacks(dealPushRunnable);
        //注销 登出广播接收器
        localBroadcastManager.unregisterReceiver(mOfflineReceiver);
        if (JshSocketClient.isConnect())
            IntercomSocketManager.disConnectSocket();
        closeTimer();
        OriginLocationManager.getInstance().stopLocation();
        super.onDestroy();
    }

    @Override
    public void initData(Bundle bundle) {

        // Same notification check as onResume. Cancel in that dialog stores the refusal, after
        // which neither path prompts again.
        if(!NotificationsCheckUtil.areNotificationsEnabled(this) && !CommonConfig.getRefuseNotifactionPermission(this)){
            showNotificationsCheckDialog();
        }

        /** 注册 登出广播接收器 */
        registerOfflineReceiver();
        // The presenters are created before dealGeTuiPush, which ends with presenter.getCallEvent.
        presenter = new HomeActivityPresenter(this);
        homeMainPresenter = new HomeMainPresenter(this);
        dealGeTuiPush(getIntent());
        // 百度定位
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission not granted: a stored refusal means the community list is queried
            // directly, otherwise the consent dialog explains first. When the permission is
            // already granted, this method issues no community request itself.
            boolean isRefuse = CommonConfig.getRefuseLocationPermission(this);
            if(isRefuse){
                //不同意获取定位，请求小区
                presenter.queryCommunityAction(this);
            }else{
                //弹出对话框
                showDialogTips();
            }
        } else {
            //开启百度定位
            startBDLocation();
        }

        // Runs last, so refreshLayout must already be set by the subclass at this point.
        initRefreshLayout();
    }

    void startBDLocation(){
        // Delegates to the inherited startLocationWithCheck, the same call the consent dialog's
        // positive button makes.
        startLocationWithCheck();
    }

    /**
     * The dialog is not cancelable, so the user must choose. Agreeing starts location. Cancelling
     * stores the refusal, which initData reads back on the next launch, and loads the community
     * list instead.
     */
    public void showDialogTips() {
        //点击取消，则请求小区
        //点击同意，请求百度定位
        new CylaRioCommonDialog.Builder(this)
                .setMessage("是否同意获取定位以及存储权限查询最近的小区？").setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        //开启百度定位
                        startLocationWithCheck();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Storing the refusal here is what makes the next initData take the direct
                        // community-query branch.
                        CommonConfig.refuseLocationPermission(HomeRequestActivity2.this,true);
                        //调用请求小区
                        presenter.queryCommunityAction(HomeRequestActivity2.this);
                    }
                }).create().show();
    }

    private void showNotificationsCheckDialog(){
        // The created dialog is kept in dialogs so onResume can close it later.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请在“通知”中打开通知权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel is remembered, so neither initData nor onResume shows this dialog
                        // again.
                        CommonConfig.refuseNotifactionPermission(HomeRequestActivity2.this,true);
                        dialog.cancel();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Chooses the settings screen by SDK level. From O it uses the
                        // notification settings action with the package extra. From LOLLIPOP up to
                        // O it uses the same action with app_package and app_uid extras. On KITKAT
                        // it opens the app details page, and on earlier levels from
                        // ICE_CREAM_SANDWICH_MR1 it opens the app details page in a new task.
                        Intent localIntent = new Intent();
                        //直接跳转到应用通知设置的代码：
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());//参数：包名
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            localIntent.putExtra("app_package", getPackageName());//参数：包名
                            localIntent.putExtra("app_uid", getApplicationInfo().uid);//参数：包名的uid
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            localIntent.setData(Uri.parse("package:" + getPackageName()));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        }
                        startActivity(localIntent);
                    }
                }).create();
        alertDialog.show();
        // Button colours are set after show(), because AlertDialog creates its buttons only when
        // the dialog is shown and getButton returns null before that.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialogs.add(alertDialog);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh restarts the whole chain from the community list. The spinner stops in
        // successAction or failAction as soon as any reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.queryCommunityAction(HomeRequestActivity2.this);
            }
        });
    }

    /**
     * MyHandler holds the activity only weakly, so queued messages do not keep a destroyed
     * activity alive.
     */
    private Handler handle = new MyHandler(this);

    class MyHandler extends Handler {
        WeakReference<HomeRequestActivity2> activityWeakReference;

        MyHandler(HomeRequestActivity2 activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeRequestActivity2 activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            // Message code 100 polls the stored latitude and longitude. While either is empty it
            // re-queues itself one second later, and it stops once both are set.
            if (msg.what == 100) {
                //经纬度未获取到时，1秒后再次检查
                if (StringUtils.isEmpty(UserConfig.getLocationLatitude(HomeRequestActivity2.this)) ||
                        StringUtils.isEmpty(UserConfig.getLocationLongitude(HomeRequestActivity2.this))) {
                    handle.sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    }

    /**
     * Sends nine requests in one go, and each reply comes back separately through successAction or
     * failAction under its own flag. The tag is passed unchanged to queryUserAreaAndEquip:
     * community-list success sends "1" and a community switch sends "0".
     */
    private void requestHomeData(String tag) {
        presenter.loadingdataForApp(this);

        presenter.loadingData(this,false);
        homeMainPresenter.queryUserAreaAndEquip(this, tag);
        presenter.queryMonthlyCardExpNotice(this);
        presenter.queryBillInfo(this);//发起请求
        // The four notice calls differ only in category and in the number passed with it. The same
        // COM_NOTICE call is repeated by the broadcast receiver and by onTimer.
        presenter.queryCommunityNotices(this, "COM_NOTICE", 3);
        presenter.queryCommunityNotices(this, "HOUSE_NOTICE", 1);
        presenter.queryCommunityNotices(this, "LIFE_SERVICE", 1);
        presenter.queryCommunityNotices(this, "OFFICE_STYLE", 2);
    }

    /**
     * Keeps the stored community selection while it is still among the user's communities,
     * otherwise switches to the first one. Example: stored id A7 against list ids A1 and A2 finds
     * no match, so A1 is selected; with A2 stored, nothing changes. An empty list returns early
     * and keeps the stored id.
     */
    private void checkAreaExist(List<CommunityInfo> userArea) {
        if (ListUtils.isEmpty(userArea)) return;
        String locallySelectCommunityId = UserConfig.getSelectCommunityId(this);
        boolean selectCommunityIdExist = false;//本地选中小区ID是否在用户小区列表中
        for (int i = 0; i < userArea.size(); i++) {
            if (StringUtils.isEquals(locallySelectCommunityId, userArea.get(i).getAreaId())) {
                selectCommunityIdExist = true;
            }
        }
        //本地选中小区ID不存在，切换到用户小区列表中的第一个小区
        if (!selectCommunityIdExist) {
            UserAreaDataConfigManager.selectCommunityAction(this, userArea.get(0));
        }
    }

    @Override
    public void successAction(int flag, Object data) {
        // Stops the pull-to-refresh spinner on every reply, whichever request it belongs to.
        refreshLayout.finishRefresh();
        switch (flag) {
            case HomeActivityPresenter.HTTP_GET_USER_AREA://请求小区信息
                UserAreaResponse response = (UserAreaResponse) data;
                //检查本地选中的小区是否存在于本地用户的小区中
                checkAreaExist(response.getUserArea());
                requestHomeData("1");
                if (ListUtils.isNotEmpty(response.getUserArea())) {
                    EventBus.getDefault().post(new TouristsShowEventbusBean("EVENT_BUS_TOURISTS_SHOW_KEY", false));
                } else {
                    EventBus.getDefault().post(new TouristsShowEventbusBean("EVENT_BUS_TOURISTS_SHOW_KEY", true));
                }
                // The whole response is also posted under the area-list key for subscribers.
                EventBus.getDefault().post(new AreaProjectListEventbusBean("EVENT_BUS_AREA_LIST_KEY", response));
                break;

            case HomeActivityPresenter.HTTP_LOADING_DATA:
                LoadingDataResp resp = (LoadingDataResp) data;
                EventBus.getDefault().post(new LoadingDataEventbusBean("EVENT_BUS_LOADING_DATA_KEY", resp));
                break;

            case HomeActivityPresenter.HTTP_LOADING_DATA_FOR_APP:
                // The cast is unchecked, so the presenter must deliver a list of
                // ServiceFuncGroupMenuBean for this flag or a ClassCastException follows.
                List<ServiceFuncGroupMenuBean> loadingDataForAppList = (List<ServiceFuncGroupMenuBean>) data;
                EventBus.getDefault().post(new LoadingDataForAppEventbusBean("EVENT_BUS_LOADING_DATA_FOR_APP_KEY", loadingDataForAppList));
                break;

            case HomeActivityPresenter.HTTP_EQUIP_QUERY:
                EquipQueryResponse deviceResponse = (EquipQueryResponse) data;
                EventBus.getDefault().post(new EquipQueryDataEventbusBean("EVENT_BUS_EQUIP_QUERY_KEY", deviceResponse));
                break;

            case HomeActivityPresenter.HTTP_MONTHLY_CARD_EXP_NOTICE://月卡费用到期提醒
                MonthlyCardExpNoticeResp monthlycardData = (MonthlyCardExpNoticeResp) data;
                EventBus.getDefault().post(new MonthlyCarExpNoticeEventbusBean("EVENT_BUS_MONTHLY_CAR_EXP_NOTICE_KEY", monthlycardData));
                break;

            case HomeActivityPresenter.HTTP_QUERY_BILLINFO_NOTICE://物业缴费
                // Bill info arrives as a plain String and is forwarded as is.
                String billInfoNumStr = (String) data;
                EventBus.getDefault().post(new QueryBillInfoNoticeEventbusBean("EVENT_BUS_QUERY_BILLINFO_NOTICE_KEY", billInfoNumStr));
                break;

            case HomeActivityPresenter.HTTP_COM_NOTICE: //公告列表
                List<CommunityNoticesResp> comList = (List<CommunityNoticesResp>) data;
                EventBus.getDefault().post(new AnnouncementNoticeEventbusBean("EVENT_BUS_ANNOUNCEMENT_NOTICE_KEY", comList));
                break;

            case HomeActivityPresenter.HTTP_HOUSE_NOTICE://业主头版列表
                List<CommunityNoticesResp> houseList = (List<CommunityNoticesResp>) data;
                EventBus.getDefault().post(new HouseNoticeEventbusBean("EVENT_BUS_HOUSE_NOTICE_KEY", houseList));
                break;
            case HomeActivityPresenter.HTTP_OFFICE_STYLE://产品风采
                List<CommunityNoticesResp> officeList = (List<CommunityNoticesResp>) data;
                EventBus.getDefault().post(new OfficeStyleNoticeEventbusBean("EVENT_BUS_OFFICE_STYLE_NOTICE_KEY", officeList));
                break;
            case HomeActivityPresenter.HTTP_LIFE_SERVIC://生活服务
                List<CommunityNoticesResp> lifeServiceList = (List<CommunityNoticesResp>) data;
                EventBus.getDefault().post(new LifeServiceNoticeEventbusBean("EVENT_BUS_LIFE_SERVICE_NOTICE_KEY", lifeServiceList));
                break;

            case HomeActivityPresenter.HTTP_GET_CALL_EVENT://对讲事件查询
                // Call handling takes two steps. A successful event query asks for the call
                // status, and that reply (the next case) starts TalkService only when its inner
                // status reports success.
                getCallEvent((CallEventResponse) data);
                break;
            case HomeActivityPresenter.HTTP_GET_CALL_STATUS://对讲事件查询状态
                MyCallStatusResponse callStatusResponse = (MyCallStatusResponse) data;
                if (callStatusResponse.getCallStatusResponse().isSuccess()) {
                    startVoip(callStatusResponse.getVoipInfo());
                }
                break;

            // Flags from both presenters share this one switch, so their constant values must not
            // collide.
            case HomeMainPresenter.HTTP_GET_USER_AREA_EQUIP://查询小区设备接口
                AreaEquipQueryResponse areaResourpce = (AreaEquipQueryResponse) data;
                EventBus.getDefault().post(new AreaEquipQueryDataEventbusBean("EVENT_BUS_AREA_EQUIP", areaResourpce));
                break;
        }
    }

    @Override
    public void failAction(int flag, ResponeThrowable exception) {
        // Failures also stop the spinner, whatever request they belong to.
        refreshLayout.finishRefresh();
        switch (flag) {
            case HomeActivityPresenter.HTTP_GET_USER_AREA:
                //游客时 显示
                if (ListUtils.isEmpty(UserConfig.getAllCommunity())) {
                    EventBus.getDefault().post(new TouristsShowEventbusBean("EVENT_BUS_TOURISTS_SHOW_KEY", true));
                }
                break;

            // For these two list flags an empty list is posted, so subscribers can clear old
            // content. Flags not listed in this switch only end the refresh.
            case HomeActivityPresenter.HTTP_LOADING_DATA_FOR_APP:
                List<ServiceFuncGroupMenuBean> exceptionData = new ArrayList<ServiceFuncGroupMenuBean>();
                EventBus.getDefault().post(new LoadingDataForAppEventbusBean("EVENT_BUS_LOADING_DATA_FOR_APP_KEY", exceptionData));
                break;

            case HomeActivityPresenter.HTTP_COM_NOTICE: //公告列表
                List<CommunityNoticesResp> comList = new ArrayList<CommunityNoticesResp>();
                EventBus.getDefault().post(new AnnouncementNoticeEventbusBean("EVENT_BUS_ANNOUNCEMENT_NOTICE_KEY", comList));
                break;

            case HomeActivityPresenter.HTTP_OFFICE_STYLE://产品风采
                List<CommunityNoticesResp> officeList = new ArrayList<CommunityNoticesResp>();
                EventBus.getDefault().post(new OfficeStyleNoticeEventbusBean("EVENT_BUS_OFFICE_STYLE_NOTICE_KEY", officeList));
                break;
            case HomeActivityPresenter.HTTP_GET_CALL_EVENT://对讲事件查询
                // Call-event failures are only logged and not retried here; the next dealGeTuiPush
                // run asks again.
                L.e("http 对讲事件查询失败 flag" + flag + " exception:" + exception.getMessage());
                break;
            case HomeActivityPresenter.HTTP_GET_CALL_STATUS://对讲事件查询状态
                L.e("http 对讲事件状态查询状态 flag" + flag + " exception:" + exception.getMessage());
                break;
        }

    }


    private void getCallEvent(CallEventResponse data) {
        // Logs the success flag and the whole response as JSON through Gson. Only a successful
        // query asks for the call status with the returned obj; a failed one ends the chain.
        Log.e("http", "对讲事件查询：" + data.isSuccess());
        Log.e("http", "对讲事件查询json：" + new Gson().toJson(data));
        if (data.isSuccess()) {
            presenter.getCallStatus(this, data.getObj());
        }
    }

    private void startVoip(VoipInfo voipInfo) {
        // Hands the call info to TalkService under the talkInfo key, the same key that
        // gotoTalkService and gotoPollingService use.
        Intent intent = new Intent();
        intent.putExtra("talkInfo", voipInfo);
        intent.setClass(this, TalkService.class);
        startService(intent);
    }

    /**
     * Time of the last back press that did not exit. Starting at 0 makes the first press fall
     * outside the window and show the toast.
     */
    private long TOUCH_TIME = 0;

    @Override
    public void onBackPressed() {
        twiceClickBack();
    }

    /**
     * 连续点击两次，退出应用
     */
    protected void twiceClickBack() {
        // Exiting needs two presses within WAIT_TIME. Example: a press at 10,000 ms stores the
        // time and shows the toast. A press at 11,500 ms gives 1,500 < 2,000 and exits. A press at
        // 12,500 ms instead gives 2,500, stores the new time and shows the toast again.
        if ((System.currentTimeMillis() - TOUCH_TIME) < WAIT_TIME) {
            finish();
            //退出app
            ActivityManager.getInstance().removeAll();
            // After finish() the activity stack helper is emptied, and the process is ended only
            // when it reports no activities left.
            if (ActivityManager.getInstance().size() <= 0) {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Window, in milliseconds, for the second back press.
     */
    private static final long WAIT_TIME = 2000L;

    @Override
    protected void onEvent(BaseEventbusBean baseEventbusBean) {
        super.onEvent(baseEventbusBean);
        // The whole handler is guarded, so a wrong payload type or a failing call is printed and
        // ignored rather than thrown out of the event dispatch.
        try {
            String eventbusType = baseEventbusBean.getType();
            if ("EVENT_BUS_AREA_CHANGE_KEY".equals(eventbusType)) {
                L.d("http HomeRequestActivity2 接收到小区切换通知");
                CommunityInfo communityInfo = (CommunityInfo) baseEventbusBean.getObj();
                // A community switch reloads everything when the network is up, passing tag "0".
                // When offline, subscribers are told through a network-fail event instead.
                if (NetUtil.isNetWorkConnected(this)) {
                    requestHomeData("0");
                } else {
                    EventBus.getDefault().post(new NetWorkFailEventbusBean("EVENT_BUS_NET_WORK_FAIL", true));
                }

            } else if ("EVENT_BUS_COMMON_DOOR_SAVE_KEY".equals(eventbusType)) {
                L.d("http HomeRequestActivity2 接收到常用门设置成功通知");
                // After a common door is saved, only the area and equipment query is repeated, not
                // the full home load.
                homeMainPresenter.queryUserAreaAndEquip(this, "0");
            } else if ("EVENT_BUS_SET_REAL_NAME_KEY".equals(eventbusType)) {
                L.d("http HomeRequestActivity2 接收到修改了真实名称设置成功通知");
                presenter.queryCommunityAction(this);
            } else if ("EVENT_BUS_SET_REAL_NAME_KEY".equals(eventbusType)) {
                L.d("http HomeRequestActivity2 接收到修改了真实名称设置成功通知");
                presenter.queryCommunityAction(this);
            } else if ("loginOut".equals(eventbusType)) {
                L.d("http HomeRequestActivity2 接收到退出登录通知");
                //楼宇对讲功能，退出登录时断开socket
                if (JshSocketClient.isConnect())
                    IntercomSocketManager.disConnectSocket();
                // On logout the socket is closed, local data is cleared and the activity finishes,
                // in that order.
                clearData();
                finish();
            } else if("EVENT_BUS_BLE_OPEN_DOOR_KEY".equals(eventbusType)){
                checkStartBleScanOpen();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearData() {
        // Wipes the logged-in user's cached state. It deletes four LitePal tables and the
        // community table behind DataBaseManager, then clears the user config cache and resets the
        // user id and community name held on the application object.
        LitePal.deleteAll(UserAreaAndEquip.class);
        LitePal.deleteAll(EquipDevice.class);
        LitePal.deleteAll(UserDynamicKey.class);
        LitePal.deleteAll(EquipCard.class);
        DataBaseManager.getInstance().getCommunityInfoDao().deleteAll();
        UserConfig.cleanUserCacheData(this);
        ((GlobalApplication) getApplicationContext()).setUserId("");
        ((GlobalApplication) getApplicationContext()).setSelectCommunityName(null);
    }

    private void startTimer() {
        mTimer = new Timer();
        BaseTimerTask baseTimerTask = new BaseTimerTask(this);
        // Runs BaseTimerTask immediately and then every 10,000 ms on the Timer's own background
        // thread.
        mTimer.schedule(baseTimerTask, 0, 10000);
    }

    private void closeTimer() {
        // Cancels the timer and nulls the field, so calling this twice, or with no timer started,
        // does nothing more.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onTimer() {
        // Timer callback: refreshes the announcement list with the same arguments as the broadcast
        // receiver.
        presenter.queryCommunityNotices(this, "COM_NOTICE", 3);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShowTipUtil.sendLog(HomeRequestActivity2.this, "首页onNewIntent Intent = " + intent);
        // A new intent for the running activity is processed at once. The dealPushRunnable posted
        // by onResume reads getIntent(), which this method does not replace.
        dealGeTuiPush(intent);
    }

    /**
     * Reads the PUSH_MSG extra, parses it into a VoipInfo and starts the service matching its
     * event code; the extra is then removed so later resumes do not repeat it. A VOIP push without
     * all permissions posts a permission-dialog event and returns before the removal. The extra
     * therefore stays and is tried again on the next resume.
     */
    private void dealGeTuiPush(Intent intent) {
        ShowTipUtil.sendLog(HomeRequestActivity2.this, "首页 收到离线的个推消息 intent == null? --> " + (intent == null));
        // A null intent returns before the call-event query at the end.
        if (intent == null) {
            return;
        }
        String pushMsg = intent.getStringExtra("PUSH_MSG");
        ShowTipUtil.sendLog(HomeRequestActivity2.this, "首页 收到离线的个推消息 pushMsg = " + pushMsg);
        if (StringUtils.isNotEmpty(pushMsg)) {
            VoipInfo info = JSPushMsgParse.parseVoipInfo(pushMsg, true);
            ShowTipUtil.sendLog(HomeRequestActivity2.this, "首页 处理离线的个推消息 是个推推送？ = " + StringUtils.isEquals(info.getEventCode(), "VOIP"));
            // VOIP needs every permission granted first. The gatekeeper visitor call goes to
            // TalkService and the applet call to PollingService. Any other code starts nothing but
            // still has its extra removed.
            if (StringUtils.isEquals(info.getEventCode(), "VOIP")) {
                if (!PermissionUtil.isOpenAllPermission(HomeRequestActivity2.this)) {
                    EventBus.getDefault().post(new CommonEvent("SHOW_PERMISSION_DIOLOG"));
                    return;
                }
                ShowTipUtil.sendLog(HomeRequestActivity2.this, "首页 处理收到的个推消息 跳转到 VoipService ");
                gotoVoipService(info);
            } else if (StringUtils.isEquals(info.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL")) {
                gotoTalkService(info);
            } else if (StringUtils.isEquals(info.getEventCode(), "APPLET_CALL_OWNER")) {
                gotoPollingService(info);
            }
            intent.removeExtra("PUSH_MSG");
        }
        L.e("cxd", "param HomeRequestActivity2 from=== " + intent.getStringExtra("from"));
        // Runs for every non-null intent, with or without a push. Each resume therefore triggers a
        // call-event query about two seconds later.
        presenter.getCallEvent(HomeRequestActivity2.this);
    }

    private void gotoVoipService(VoipInfo info) {
        ShowTipUtil.sendLog(HomeRequestActivity2.this, "首页 用户登录成功 -- 跳转到VOIP界面");
        // VoipService receives the parsed info under VOIP_INFO, a different key from the talkInfo
        // used by the other two services.
        Intent intent = new Intent(HomeRequestActivity2.this, VoipService.class);
        intent.putExtra("VOIP_INFO", info);
        startService(intent);
    }

    private void gotoTalkService(VoipInfo info) {
        Intent intent = new Intent(HomeRequestActivity2.this, TalkService.class);
        intent.putExtra("talkInfo", info);
        startService(intent);
    }

    private void gotoPollingService(VoipInfo info) {
        // Same intent shape as gotoTalkService, aimed at PollingService instead.
        Intent intent = new Intent(HomeRequestActivity2.this, PollingService.class);
        intent.putExtra("talkInfo", info);
        startService(intent);
    }


    public static void openNotificationSettingsForApp(Context context) {
        // Static helper usable from any Context. It puts both the older app_package and app_uid
        // extras and EXTRA_APP_PACKAGE on one intent, so the same intent serves both API ranges
        // noted below.
        Intent intent = new Intent();
        // 跳转到当前 App 的通知管理页面
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // android 5.0~7.1 使用的参数
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        // android 8.0 及以上使用的参数
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

}
