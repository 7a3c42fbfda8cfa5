/*
 * Hosts the VOIP core for incoming push calls: every start makes sure a VoipSerLogicManage and its
 * pgLibLive core exist, then reads a VoipInfo extra and either opens the answer or video-call
 * screen, posts a hang-up event, or answers "busying" when a call screen is already showing. Busy
 * replies for devices that arrive before the core has logged in are queued and flushed by a login
 * wait timer. A second countdown shuts the service down unless a connect event arrives first. Core
 * events from VoipSerLogicManage are relayed to whatever view listener a bound activity has
 * registered through MyBinder.
 */
package com.galsatix.jsvoip.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.common.JsVoipCommonEvent;
import com.galsatix.jsvoip.common.VoipConfig;
import com.galsatix.jsvoip.common.VoipEventCallListener;
import com.galsatix.jsvoip.common.VoipSerLogicManage;
import com.galsatix.jsvoip.common.VoipViewEventListener;
import com.galsatix.jsvoip.common.WaitVoipLoginTimeLimitThread;
import com.galsatix.jsvoip.common.XmppCallConnectVoipThread;
import com.galsatix.jsvoip.ui.VOIPVideoCallActivity;
import com.galsatix.jsvoip.ui.VoipMusicType;
import com.galsatix.jsvoip.ui.voip.AnswerActivity;
import com.peergine.android.livemulti.pgLibLive;
import com.peergine.plugin.android.pgDevVideoOut;

import entity.CommonEvent;
import entity.VoipInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.MyLifecycleHandler;
import util.ShowTipUtil;
import util.StringUtils;
import util.SystemUtils;

/**
 * 处理voip呼叫的服务
 */

public class VoipService extends Service {
    /**
     * Intent extra key under which the VoipInfo reaches this service and, through the Bundle,
     * VOIPVideoCallActivity.
     */
    public static final String VOIP_INFO = "VOIP_INFO";

    /**
     * Created lazily by waitVoipLogin and reused for later waits; stopped by clearThread.
     */
    private WaitVoipLoginTimeLimitThread mWaitVoipLoginTimeLimit;

    /**
     * Connect countdown created lazily by xmppConnectVoipTimeLimit; stopped when the video-call
     * screen opens or the service closes.
     */
    private XmppCallConnectVoipThread mXmppCallConnectVoip;

    /**
     * Set only by the core's login callback; decides whether a busy reply goes out at once or is
     * queued behind the login wait timer.
     */
    private boolean isVoipLoginSuccess = false;

    public boolean isVoipLoginSuccess() {
        return isVoipLoginSuccess;
    }

    /**
     * Replaced on every initVoip and set to null by cleanVoipCore, so callers of getVoipCallManage
     * may see null after the service has closed.
     */
    public pgLibLive                     mVoipCallManage;       // voip核心类

    private VoipSerLogicManage mVoipSerLogicManage;

    private List<ServiceResponseData> mServiceResponseDataList = null;
    /**
     * Filled when a push arrives while a call screen is up but login has not finished; each entry
     * gets a busy reply once login succeeds.
     */
    private List<String> mGetuiDeviceIdList;//接收到个推消息，设备id列表

    private Map<String, ServiceResponseData> mDataMap = null;
    private Map<String, Bundle> mBundleMap = null;

    /**
     * Turned true by the connect event and false by the close event; the connect timeout closes
     * the service only while it is false.
     */
    private boolean isVoipAnswer = false;

    public VoipViewEventListener onVoipViewEventListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Always the same MyBinder instance, so bound clients reach this service object directly.
        return mMyBinder;
    }

    /**
     * 绑定服务时返回的Binder
     */
    public class MyBinder extends Binder{
        public VoipService getService(){
            return VoipService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ShowTipUtil.sendLog(this,"VoipService onCreate ");
        // Built here and rebuilt in initVoip after closeVoipServer has nulled it; the listener has
        // to be attached each time it is built.
        mVoipSerLogicManage = new VoipSerLogicManage();
        mVoipSerLogicManage.setVoipEventListener(mVoipEventCallListener);
        mGetuiDeviceIdList = new ArrayList<String>();
        mServiceResponseDataList = new ArrayList<ServiceResponseData>();
        mDataMap = new HashMap<String, ServiceResponseData>();
        mBundleMap = new HashMap<String, Bundle>();
        isVoipAnswer = false;
        // Paired with the unregister in onDestroy; needed for onEventMainThread to receive
        // JsVoipCommonEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ShowTipUtil.sendLog(this,"VoipService ortCommand ");
        // The core is initialised before the intent is handled so that busy replies sent from
        // dealGeTuiCall use the current pgLibLive instance.
        initVoip();
        dealGeTuiCall(intent);
        // Keeps the base Service result; a restart by the system can deliver a null intent, which
        // dealGeTuiCall ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     *  对象置空时 重新新建VOIP
     */
    public void initVoip() {
        ShowTipUtil.sendLog(this,"initVoip初始化 mVoipSerLogicManage = "
                + mVoipSerLogicManage + " ; mVoipCallManage = "+mVoipCallManage);
        // closeVoipServer nulls the manager, so a start after a close builds a fresh one with the
        // same listener.
        if (mVoipSerLogicManage == null) {
            mVoipSerLogicManage = new VoipSerLogicManage();
            mVoipSerLogicManage.setVoipEventListener(mVoipEventCallListener);
        }
        mVoipCallManage = mVoipSerLogicManage.initVoip(this);
    }

    /**
     * 处理推送过来的信息  当个推启动的时候 解析数据内容 对保持在线进行判断
     */
    private void dealGeTuiCall(Intent intent) {
        if (intent == null) {
            return;
        }
        VoipInfo mVoipInfo = (VoipInfo) intent.getSerializableExtra(VOIP_INFO);
        if (mVoipInfo == null) {
            return;
        }
        // A speak type of "2" skips the busy/queue logic: operate type "2" means hang up the
        // current call, anything else opens AnswerActivity.
        if (StringUtils.isEquals("2", mVoipInfo.getSpeakTecType())) {
            if (StringUtils.isEquals("2", mVoipInfo.getOperateType())) {
                // 发送挂断事件
                EventBus.getDefault().post(new CommonEvent("HANG_UP"));
            } else {
                gotoVoipActivity(mVoipInfo);
            }
            return;
        }
        String equipNatId = mVoipInfo.getEquipNatId();
        // 判断VoipView界面是否已经弹出
        boolean mVoipViewStatus = VoipConfig.getVoipViewStatus(this);
        ShowTipUtil.sendLog(this,"个推呼叫VOIP的方式 VoipService Voip界面已经弹出？ = "+mVoipViewStatus);
        // A call screen already showing means this push is a second caller: it gets "busying" at
        // once, or is queued until login when the core is not logged in yet.
        if (mVoipViewStatus) {
            if (isVoipLoginSuccess) {
                VoipConfig
                        .sendMsgToVoipService(mVoipCallManage, equipNatId, "busying");
            } else {
                mGetuiDeviceIdList.add(equipNatId);
                //启动计时 等待VOIP登录
                waitVoipLogin();
            }
        } else {
            // No call screen yet: start the call sound, open the video-call screen with the
            // VoipInfo, and keep the info under "VOIP_OLD" when the app is in the background.
            Bundle bundle = new Bundle();
            bundle.putSerializable(VOIP_INFO, mVoipInfo);
            VoipApplication.getInstance().doVoipMusic(VoipMusicType.play);
            gotoVoipActivity(bundle, equipNatId);
            // 应用处于后台时 保存呼叫信息
            if (SystemUtils.isBackgroundNew(this)) {
                VoipApplication.getInstance().addVoipInfo("VOIP_OLD", mVoipInfo);
            }
        }
    }


    /**
     *  跳转界面
     * @param mVoipInfo
     */
    private void gotoVoipActivity(VoipInfo mVoipInfo) {
        ShowTipUtil.sendLog(this,"gotoVoipActivity isTalking = " + VoipApplication.getInstance().isTalking());
        // Returns without opening a second answer screen or playing sound when a talk is already
        // in progress.
        if (VoipApplication.getInstance().isTalking()) {
            return;
        }
        Intent intent = new Intent(this, AnswerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("talkInfo", mVoipInfo);
        // The info is stored on the application and, when not in the foreground, also kept under
        // "VOIP", unlike the "VOIP_OLD" key used by the video-call path.
        VoipApplication.getInstance().setVoipInfo(mVoipInfo);
        ShowTipUtil.sendLog(this,"VoipService 跳到VOIP界面 " + JSON.toJSONString(mVoipInfo));
        startActivity(intent);
        VoipApplication.getInstance().doVoipMusic(VoipMusicType.play);
        if (!MyLifecycleHandler.isApplicationInForeground()) {
            // 应用处于非前台，保存呼叫信息
            VoipApplication.getInstance().addVoipInfo("VOIP", mVoipInfo);
        }
    }


    /**
     * 开始计时 等待VOIP登录成功
     */
    private void waitVoipLogin() {
        // The callback object is made once; later calls just restart the same timer with
        // countdownTimeStart.
        if(mWaitVoipLoginTimeLimit == null){
            mWaitVoipLoginTimeLimit = new WaitVoipLoginTimeLimitThread(new WaitVoipLoginTimeLimitThread.LoginSuccessCallback() {

                @Override
                public void waitingLogin() {
                   // Does nothing until the login flag is set, then flushes queued replies and
                   // stops this timer.
                   if (isVoipLoginSuccess) {
                        //保持在线完毕，开始发消息
                       VoipService.this.dealVoipLoginSuccess();
                       mWaitVoipLoginTimeLimit.timeThreadDestroy();
                   }
                }

                @Override
                public void waitLoginTimeOut() {
                    //超时
                    closeVoipServer();
                    // closeVoipServer has already stopped both timers through clearThread; this
                    // repeats the stop on the login timer.
                    mWaitVoipLoginTimeLimit.timeThreadDestroy();
                }
            });
        }
        mWaitVoipLoginTimeLimit.countdownTimeStart();
    }


    /**
     * voip登录成功之后 发送消息id
     */
    private void dealVoipLoginSuccess() {
        // Both lists are walked in insertion order; pending response data goes through sendId,
        // which restarts the connect countdown, and device ids get a "busying" reply.
        if (mServiceResponseDataList != null) {
            for (int i = 0; i < mServiceResponseDataList.size(); i++) {
                sendId(mServiceResponseDataList.get(i));
            }
        }
        if (mGetuiDeviceIdList != null) {
            for (int i = 0; i < mGetuiDeviceIdList.size(); i++) {
                VoipConfig.sendMsgToVoipService(mVoipCallManage, mGetuiDeviceIdList.get(i), "busying");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JsVoipCommonEvent event) {
        ShowTipUtil.sendLog(this,"接收到 eventBus  event = "+event.getEvent());
        // Events other than connect and close are ignored.
        switch (event.getEvent()) {
            case "ACTION_VOIP_IS_CONNECT":
                //VOIP已接通
                isVoipAnswer = true;
                break;
            case "ACTION_VOIP_IS_CLOSE":
                isVoipAnswer = false;
                // Close ends the whole service, not just the call screen.
                closeVoipServer();
                break;
        }
    }

    /**
     * 启动60秒定时 如果时间到了VOIP仍未接通则关闭VOIP服务
     */
    public void xmppConnectVoipTimeLimit(){
        // 判断VoipView界面是否已经弹出
        if(VoipConfig.getVoipViewStatus(this)){return;}
        ShowTipUtil.sendLog(this,"VOIP未接通 有消息推送过来，则重新 开始60秒计时 ");
        // Created once; each call restarts the countdown, so every message sent through sendId
        // extends the window.
        if (mXmppCallConnectVoip == null){
            mXmppCallConnectVoip = new XmppCallConnectVoipThread(new XmppCallConnectVoipThread.ConnectResultCallback() {
                @Override
                public void connectTimeOut() {
                    //时间已到VOIP还未接通 关闭VOIP服务
                    ShowTipUtil.sendLog(VoipService.this,"VoipService 60秒时间到 VOIP是否接通了？ = "+isVoipAnswer);
                    // A connect event before the countdown expires keeps the service alive.
                    if(!isVoipAnswer) {
                        closeVoipServer();
                    }
                }
            });
        }
        mXmppCallConnectVoip.countdownTimeStart();
    }


    private void cleanVoipCore() {
        if (mVoipCallManage != null) {
            // The render window is destroyed and the video-out callback unregistered before Clean
            // releases the core.
            mVoipCallManage.WndDestroy();
            pgDevVideoOut.SetCallback(null);//取消注册
            mVoipCallManage.Clean();		//反初始化
            // Nulling makes a second call a no-op: closeVoipServer runs this, then stopSelf leads
            // to onDestroy, which runs it again.
            mVoipCallManage = null;
        }
    }

    /**
     *  关闭VOIPService
     */
    private void closeVoipServer(){
        ShowTipUtil.sendLog(this,"VoipService stopSelf()  VOIP服务被销毁了 mVoipCallManage = "
                + mVoipCallManage);

        cleanVoipCore();
        if(mVoipSerLogicManage != null){
            //置为无效状态
            mVoipSerLogicManage.setInitVoipResult(false);
            mVoipSerLogicManage = null;
        }
        clearThread();
        ShowTipUtil.sendLog(this,"VoipService stopSelf()  VOIP服务被销毁了 mVoipCallManage = "
                + mVoipCallManage+" ; mVoipSerLogicManage = "+mVoipSerLogicManage);
        // stopSelf leads to onDestroy, which repeats clearThread and cleanVoipCore; the core part
        // is guarded by its null check.
        stopSelf();
    }

    /**
     * Stops both timers but keeps the objects, so later waits and countdowns reuse them.
     */
    private void clearThread(){
        if(mXmppCallConnectVoip != null){
            mXmppCallConnectVoip.timeThreadDestroy();
        }
        if(mWaitVoipLoginTimeLimit != null) {
            mWaitVoipLoginTimeLimit.timeThreadDestroy();
        }
    }

    /**
     * 重新开始计时并发送消息id
     * @param data 服务器消息Bean
     */
    private void sendId(ServiceResponseData data) {
        //有消息时 重新开始计时
        xmppConnectVoipTimeLimit();
        // mVoipSerLogicManage is null after closeVoipServer, so this expects the service not to
        // have been closed.
        mVoipSerLogicManage.sendId(this, data);
    }


    /**
     * Device id of the call last opened in the video-call screen; the key getServiceResponseData
     * looks up.
     */
    private String voipDeviceId = "";
    /**
     * 跳转到VOIPVideoCallActivity
     * @param bundle 携带VoipInfo的参数
     */
    private void gotoVoipActivity(Bundle bundle, String voipDeviceId) {
        ShowTipUtil.sendLog(this,"VoipService VOIPVideoCallActivity 跳到VOIP界面 ");
        this.voipDeviceId = voipDeviceId;
        Intent intent = new Intent(this, VOIPVideoCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
        // The call screen is up now, so the connect countdown is stopped; xmppConnectVoipTimeLimit
        // also refuses to start while the screen status is set.
        if(mXmppCallConnectVoip != null){
            mXmppCallConnectVoip.timeThreadDestroy();
        }
    }

    /**
     * 根据当前设备id获取对应的消息数据
     */
    public ServiceResponseData getServiceResponseData() {
        if (mDataMap != null) {
            // Null when no data was stored for the current device id.
            return mDataMap.get(voipDeviceId);
        }
        return null;
    }

    /**
     * 获取VOIP核心类
     */
    public pgLibLive getVoipCallManage() {
        return mVoipCallManage;
    }

    public void setOnVoipEventListener(VoipViewEventListener listener){
        ShowTipUtil.sendLog(this," setOnVoipEventListener ------------------> " );
        // Held until replaced; passing null stops relaying core events, since every callback below
        // checks it.
        this.onVoipViewEventListener = listener;
    }

    /**
     * VoipActivity与Service进行交互时要用到的监听
     */
    VoipEventCallListener mVoipEventCallListener = new VoipEventCallListener() {

        @Override
        public void voipLoginSuccess() {
            // Only the flag is set here; the bound view is told later through
            // loginSuccessDelayOneS.
            isVoipLoginSuccess = true;
            ShowTipUtil.sendLog(VoipService.this," voipService中login 成功");
        }

        @Override
        public void loginSuccessDelayOneS() {
            if (onVoipViewEventListener != null){
                onVoipViewEventListener.loginSuccess();
            }
        }

        @Override
        public void voipCalling(String msg) {
            //收到calling消息代表有呼叫打进来
            ShowTipUtil.sendLog(VoipService.this,"收到calling 消息");
            // Each callback forwards to the bound view listener and is dropped when no view has
            // registered one.
            if(onVoipViewEventListener != null){
                onVoipViewEventListener.calling();
            }
        }

        @Override
        public void voipRenderJoin() {
            if(onVoipViewEventListener != null){
                onVoipViewEventListener.renderJoin();
            }
        }

        @Override
        public void voipConnect() {
            if(onVoipViewEventListener != null){
                onVoipViewEventListener.connect();
            }
        }

        @Override
        public void voipDisconnect() {
            if(onVoipViewEventListener != null){
                onVoipViewEventListener.disconnect();
            }
        }

        @Override
        public void voipVideoStatus() {
            if(onVoipViewEventListener !=null){
                onVoipViewEventListener.videoStatus();
            }
        }

        @Override
        public void voipHandUp(String msg) {
            if(onVoipViewEventListener != null){
                onVoipViewEventListener.handUp(msg);
            }
        }

        @Override
        public void voipBusyingOrCallotherphone() {
            if(onVoipViewEventListener != null){
                onVoipViewEventListener.busyingOrCallotherphone();
            }
        }

        @Override
        public void voipCancelOrTimeout(String msg) {
            if(onVoipViewEventListener != null){
                onVoipViewEventListener.cancelOrTimeout(msg);
            }
        }

        @Override
        public void voipOtherEvent(String sAct, String sData, String sPeer) {
            if(onVoipViewEventListener != null) {
                onVoipViewEventListener.otherEvent(sAct,sData,sPeer);
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the teardown closeVoipServer does, covering the case where the system destroys
        // the service without it.
        clearThread();
        cleanVoipCore();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Field initialiser runs at construction, so onBind never returns null.
     */
    private MyBinder mMyBinder = new MyBinder();
}
