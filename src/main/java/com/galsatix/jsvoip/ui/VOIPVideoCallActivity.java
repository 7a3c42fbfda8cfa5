/*
 * Runs the incoming call screen for an intercom device call: it shows the caller, lets the user
 * answer by video or voice, hang up, and open the door. initData reads the device details from the
 * intent extras and binds VoipService. When the binding connects, the service hands over the
 * live-call object, the pending response data and the login state, and its VoipViewEventListener
 * starts receiving call events. Answering sends "ready" to the device; the service's calling()
 * event then starts the media. Every way of ending the call goes through finishAllAction, which
 * stops the timers and threads and then closeVoipServer; that step and the call-record upload are
 * each guarded so they run once.
 */
package com.galsatix.jsvoip.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.module.BusinessManage;
import com.galsatix.jslifemodule.module.MiniCommunityManage;
import com.galsatix.jsvoip.R;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.common.JsVoipCommonEvent;
import com.galsatix.jsvoip.common.NetErrorTimeLimitThread;
import com.galsatix.jsvoip.common.VoipCallConnectTimeLimitThread;
import com.galsatix.jsvoip.common.VoipConfig;
import com.galsatix.jsvoip.common.VoipViewEventListener;
import com.galsatix.jsvoip.common.WaitLoginClassThread;
import com.galsatix.jsvoip.http.VoipOpenDoorLogic;
import com.galsatix.jsvoip.service.VoipService;
import com.peergine.android.livemulti.pgLibLive;
import com.peergine.plugin.android.pgDevVideoOut;

import common.CallbackBundle;

import connective.HttpPostRequestCommon;
import connective.TimeoutCacheSingle;

import database.DataBaseManager;

import entity.VoipInfo;

import httpClient.Constants;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import threadPool.ThreadPoolManager;

import ui.BaseActivity;

import util.DateUtil;
import util.GeneralUtil;
import util.L;
import util.ListUtils;
import util.NetUtil;
import util.PermissionUtil;
import util.ShowTipUtil;
import util.StringUtils;
import util.T;
import util.VirateUtil;

/**
 * Button taps, service events and timer threads all change the same flags on this instance, and
 * those flags decide each button's meaning and the message sent on hang-up.
 */
public class VOIPVideoCallActivity extends BaseActivity {

    /**
     * Both actions are posted on EventBus as JsVoipCommonEvent: the connect action when media
     * starts in startVideo or startAudio, the close action as the last step before finish.
     */
    public static final String ACTION_VOIP_IS_CLOSE = "ACTION_VOIP_IS_CLOSE";
    public static final String ACTION_VOIP_IS_CONNECT = "ACTION_VOIP_IS_CONNECT";
    public static final String push_info = "pushInfo";

    private static final String XXXX = "XXXX";

    /**
     * Set in initData from getApplicationContext and used for toasts, network checks and the HTTP
     * helper.
     */
    protected Application mContext;

    /**
     * 设备信息
     */
    private String mDeviceId;
    private String mDeviceName;
    /**
     * Peer id of the calling device; Start, the "ready", "cancel" and empty messages, and the
     * handUp and cancelOrTimeout filters all use it. It stays null when no VoipInfo was found.
     */
    private String mEquipNatId;
    private String mOpenDoorCardId;
    private String mVisitorImageUrl;
    private String mAreaId;
    private String mMediaId;

    private ImageView mImgCallPersionHead;
    private TextView mTvDeviceName;
    private TextView mTvMoveNetWork;
    private TextView mTvCallPrompty;
    private TextView mTvCallPromptyPoint;
    private ImageView mImgVoiceChange;
    private TextView mTvChangeTitle;
    private ImageView mImgCallUp;
    private TextView mTvAnswer;
    private TextView mTvRefuse;
    private LinearLayout mLlayoutVoipVideo;
    private ImageView mImgCallDown;
    /**
     * Created by WndCreate in initVoipCallView and added to mLlayoutVoipVideo; closeVoipServer
     * removes it before WndDestroy.
     */
    private SurfaceView mVoipCallSurfaceView;

    /**
     * voip的呼叫对象
     */
    private pgLibLive mVoipCallManage;

    private MiniCommunityManage mMiniCommunityManage;
    private BusinessManage mBusinessManage;

    /**
     * 是否是音频通话
     */
    private boolean isAudioCall = false;
    /**
     * http网络请求接口
     */
    private HttpPostRequestCommon mHttpRequest;
    private HashMap<String, Object> mResponseMap;
    /**
     * Taken from the service on connect; when the call starts, its first data item is marked and
     * cached under its seq id.
     */
    private ServiceResponseData mServiceResponseData = null;
    private String mVideoOpenDate;
    private String mVideoCloseDate;
    /**
     * Stays 0 until sendConnectSuccessMsgToYun runs, and sendVoipCallRecordToYun reads 0 as "the
     * call never started".
     */
    private long mVideoOpenSecond;
    private long mVideoCloseSecond;
    /**
     * 是否RenderJoin回调了
     */
    private boolean mIsRenderJoin = false;
    /**
     *
     * 电话状态的接收器
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // The filter also carries screen on, screen off and user-present actions, but only a phone
        // state change does anything here.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any phone state change, such as a regular incoming or outgoing call, ends this call
            // and sends the hang-up message to the device.
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                callDown(true);
            }
        }
    };
    /**
     * 呼叫服务
     */
    protected VoipService voipService;
    /**
     * Holds bindService's result, so unBind calls unbindService only when binding started, and
     * only once.
     */
    boolean isBind = false;// 判断服务是否绑定

    protected ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }

        // The listener is registered before anything else, so later events reach this screen. The
        // login flag copied here is kept current afterwards by loginSuccess. initVoipCallView
        // needs mVoipCallManage, so it runs last.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, " VOIPVideoCallActivity  onServiceConnected ------------------> ");
            VoipService.MyBinder myBinder = (VoipService.MyBinder) binder;
            voipService = myBinder.getService();
            voipService.setOnVoipEventListener(mVoipViewEventListener);

            mVoipCallManage = voipService.getVoipCallManage();
            mServiceResponseData = voipService.getServiceResponseData();
            isVoipLoginSuccess = voipService.isVoipLoginSuccess();

            initVoipCallView();
        }
    };
    private boolean isVoipLoginSuccess;

    /**
     * Only the "JSCSP_CMNT_OPENDOOR" reply is handled: result code 0 shows the open-door success
     * toast, any other code shows the error toast. Other service ids are ignored.
     */
    @Override
    public void handleMsg(ServiceResponseData responseData) {
        super.handleMsg(responseData);
        String serviceId = responseData.getServiceId();
        switch (serviceId) {
            case "JSCSP_CMNT_OPENDOOR":
                if (responseData.getResultCode() == 0) {
                    T.showLong(mContext, R.string.toast_voip_open_door_success);
                } else {
                    T.showLong(mContext, R.string.toast_voip_open_door_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * Marks the call view as showing before the layout is set, applies the window flags, then
     * wires the three buttons to onClick. The other views are only looked up here and filled in
     * later.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        L.d("getui_test", "Voip_View_Status VOIPVideoCallActivity initView ");
        VoipConfig.saveVoipViewStatus(this, true);
        setWindowMode();
        setCustomView(R.layout.activity_voip_call);
        PermissionUtil.checkRecordAudio(this);
        mImgCallPersionHead = (ImageView) findContentViewById(R.id.img_call_person_head);
        mTvDeviceName = (TextView) findContentViewById(R.id.tv_call_device_name);
        mTvMoveNetWork = (TextView) findContentViewById(R.id.tv_move_network);
        mTvCallPrompty = (TextView) findContentViewById(R.id.tv_call_prompty);
        mTvCallPromptyPoint = (TextView) findContentViewById(R.id.tv_call_prompty_point);
        mImgVoiceChange = (ImageView) findContentViewById(R.id.img_voice_change);
        mImgVoiceChange.setOnClickListener(this);
        mTvChangeTitle = (TextView) findContentViewById(R.id.tv_change_title);
        mImgCallUp = (ImageView) findContentViewById(R.id.img_call_up);
        mImgCallUp.setOnClickListener(this);
        mTvAnswer = (TextView) findContentViewById(R.id.tv_answer);
        mTvRefuse = (TextView) findContentViewById(R.id.tv_refuse);
        mLlayoutVoipVideo = (LinearLayout) findContentViewById(R.id.llayout_voip_video);
        mImgCallDown = (ImageView) findContentViewById(R.id.img_call_down);
        mImgCallDown.setOnClickListener(this);
        L.d(XXXX, "initView");
    }

    /**
     * 设置窗口模式
     */
    private void setWindowMode() {
        // Together the flags keep the screen on, show the window over the lock screen, turn the
        // screen on and dismiss the keyguard, so an incoming call shows on a locked phone.
        final Window window = getWindow();
        if (null != window) {
            final int flags =
                    // 保持屏幕常亮
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            // 锁屏时显示
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            // 唤醒设备屏幕
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            // Dismiss Keyguard when Window in front.
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            window.addFlags(flags);
        }
    }

    /**
     * The wake lock is taken and released at once, only to light the screen when it is off. The
     * new intent's extras are not read here, so the device fields keep the values from the first
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 唤醒屏幕
        int msgPowerFlag = PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP; // 0x10000000表示强制亮屏
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null && !pm.isScreenOn()) {
            PowerManager.WakeLock wakeLock = pm.newWakeLock(msgPowerFlag,
                    "bright");
            if (null != wakeLock) {
                wakeLock.acquire();
                wakeLock.release();
            }
        }
    }

    /**
     * Order matters: mContext and mHttpRequest must exist before the head image loads, and
     * initDeviceData must run before the device name is shown and before service events read
     * mEquipNatId. Binding is asynchronous, so the call object arrives later in
     * onServiceConnected. The connect time limit starts as soon as the screen opens.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        mContext = (Application) getApplicationContext();

        mMiniCommunityManage = new MiniCommunityManage();
        mBusinessManage = new BusinessManage();

        mHttpRequest = new HttpPostRequestCommon(mContext);
        registerBroadcastReceiver();

        initDeviceData();

        //绑定服务
        bindService();

        loadingCallPersonHeadInfo();

        // The concatenation turns a missing name into the text "null" rather than throwing.
        mTvDeviceName.setText("" + mDeviceName);
        // The mobile-network notice shows whenever the phone is not on WiFi; doVideoStatus hides
        // it again.
        if (!NetUtil.isWiFi(mContext)) {
            mTvMoveNetWork.setVisibility(View.VISIBLE);
        }
        pointThreadStart();
        callTimeLimitThreadStart();
    }

    /**
     *  获取Voip相关基本信息
     */
    public VoipInfo getVoipInfo(Bundle bundle) {
        // Delegates to initGeTuiCalling, so the same null rules apply to the returned VoipInfo.
        VoipInfo voipInfo = initGeTuiCalling(bundle);
        return voipInfo;
    }

    /**
     * 从Bundle中读取Voip信息
     */
    private VoipInfo initGeTuiCalling(Bundle bundle) {
        // A null bundle yields an empty VoipInfo. A bundle without "VOIP_INFO" yields null,
        // because getSerializable returns null for a missing key.
        VoipInfo voipInfo;
        if (bundle != null) {
            voipInfo = (VoipInfo) bundle.getSerializable("VOIP_INFO");
        } else {
            voipInfo = new VoipInfo();
        }
        return voipInfo;
    }

    private void initDeviceData() {
        // If no VoipInfo comes back, every device field stays null.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        VoipInfo voipInfo = getVoipInfo(bundle);
        ShowTipUtil.sendLog(this,"VoipVideoCallActivity ---- voipInfo = " + JSON.toJSONString(voipInfo) );
        if (voipInfo != null) {
            mDeviceId = voipInfo.getEquipId();
            mDeviceName = voipInfo.getEquipName();
            mEquipNatId = voipInfo.getEquipNatId();
            mOpenDoorCardId = voipInfo.getOpenDoorCardId();
            mVisitorImageUrl = voipInfo.getVisitorImageUrl();
            mAreaId = voipInfo.getAreaId();
            mMediaId = voipInfo.getMediaId();
        }
    }

    /**
     * 注册电话接听监听广播
     */
    public void registerBroadcastReceiver() {
        // 创建广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);// 电话广播
        //屏幕状态广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);//解锁 广播
        // Registered in initData and unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, filter);
    }

    protected void bindService() {
        ShowTipUtil.sendLog(this, " VOIPVideoCallActivity  bindService ------------------> " );
        // BIND_AUTO_CREATE creates the service if it is not already running; the connection
        // callback fires later on the main thread.
        Intent it = new Intent(this, VoipService.class);
        // 绑定服务
        isBind = bindService(it, conn, Context.BIND_AUTO_CREATE);
    }

    protected void unBind() {
        // Called from closeVoipServer as part of teardown.
        if (isBind) {
            // 解除绑定
            this.unbindService(conn);
            isBind = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps a back press from closing the screen, so leaving happens
        // through the hang-up paths, which tear down the call and the binding.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭Voip通话过程中的声音
     */
    private void closeVoipCallMusic() {
        // Stops the ring tone through the application and cancels the vibration; it runs on
        // answer, on media start, on video status, and again on close.
        VoipApplication.getInstance().doVoipMusic(VoipMusicType.stop);
        VirateUtil.getInstance().virateCancle(this);
    }

    /**
     * 初始化voip通话界面
     */
    private void initVoipCallView() {
        // The video window is sized to the full display in pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        try {
            if (mVoipCallManage != null) {
                L.d("surfaceView", "mVoipCallManage.WndCreate -------- ");
                // WndCreate returns the SurfaceView that the video renders into; VideoShowMode is
                // called with the value 1 straight after.
                mVoipCallSurfaceView = mVoipCallManage.WndCreate(0, 0, width, height);
                mVoipCallManage.VideoShowMode(1);
            }
            // Any exception is printed and swallowed, so the call goes on without a video view
            // instead of crashing the screen.
            if (mVoipCallSurfaceView != null) {
                mLlayoutVoipVideo.addView(mVoipCallSurfaceView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭界面要处理的事
     */
    private void finishAllAction() {
        // Shared end point for every close path: stop the ringing and the dot animation, stop the
        // connect and network timers and both login waiters, then closeVoipServer. The call record
        // is not uploaded here; callers that need it call sendVoipCallRecordToYun first.
        ShowTipUtil.sendLog(this,"关闭界面进行的操作");
        closeVoipCallMusic();
        pointThreadDestroy();
        callTimeLimitThreadDestroy();
        netErrorThreadDestroy();
        if (mWaitLoginCallDownClass != null) {
            mWaitLoginCallDownClass.timeThreadDestroy();
        }
        if (mWaitLoginSendReadyMsgToDeviceClass != null) {
            mWaitLoginSendReadyMsgToDeviceClass.timeThreadDestroy();
        }
        ShowTipUtil.sendLog(this, " VOIPVideoCallActivity  finish");
        closeVoipServer();

    }

    /**
     * 是否点击呼叫按钮
     */
    private boolean isCallUpBtn = true;

    /**
     * The answer buttons set isRelieveCall, so a later hang-up sends an empty message instead of
     * "cancel". The click flags also pick the toast shown when the connect timer runs out.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.img_voice_change) {
            isAreadyClickVoiceChangeOrCallUpButton = true;
            isRelieveCall = true;
            clickVoiceChange();

        } else if (view.getId() == R.id.img_call_up) {

            isAreadyClickVoiceChangeOrCallUpButton = true;
            isRelieveCall = true;

            ShowTipUtil.sendLog(this,"VoipVideoCallActivity img_call_up isCallUpBtn = " + isCallUpBtn);
            clickCallUp();

        } else if (view.getId() == R.id.img_call_down) {
            isAreadyClickCallDownButton = true;
            clickCallDown();
        }
    }

    private void clickVoiceChange() {
        // Before the call is answered this button answers as a voice call; afterwards it switches
        // between video and voice.
        if (isCallUpBtn) {
            isAudioCall = true;
            callUp();
        } else {
            videoAudioChange();
        }
    }

    private void clickCallUp() {
        // isCallUpBtn turns false once media starts, so the same button changes from answer to
        // open door, matching the icon set in startVideo and startAudio.
        if (isCallUpBtn) {
            callUp();
        } else {
            openDoorAction();
        }
    }

    private void clickCallDown() {
        waitLoginCallDown();
    }

    /**
     * Created at most once, so repeated hang-up taps before login reuse the same waiter.
     */
    private WaitLoginClassThread mWaitLoginCallDownClass;

    /**
     * 等待登录成功后挂断，未登录时显示加载框
     */
    private void waitLoginCallDown() {
        // When login has not finished, a non-cancelable loading dialog blocks the screen. The
        // waiter's callback hangs up once isVoipLoginSuccess is true and then stops itself.
        if (isVoipLoginSuccess) {
            callDown(true);
        } else {
            showDefaultLoadingDialog();
            setLoadingDialogCancelable(false);
            if (mWaitLoginCallDownClass == null) {
                mWaitLoginCallDownClass = new WaitLoginClassThread(new WaitLoginClassThread.LoginCallback() {
                    @Override
                    public void loginStatus() {
                        if (isVoipLoginSuccess) {
                            callDown(true);
                            mWaitLoginCallDownClass.timeThreadDestroy();
                        }
                    }
                });
            }
        }
    }

    /**
     * Chooses the hang-up message in sendVoipMsg. For example, a user who taps hang-up without
     * answering leaves it false, so "cancel" is sent; after answering it is true, so an empty
     * message is sent.
     */
    private boolean isRelieveCall = false;
    private boolean isAreadyClickVoiceChangeOrCallUpButton = false;
    private boolean isAreadyClickCallDownButton = false;

    /**
     * 接听
     */
    private void callUp() {
        ShowTipUtil.sendLog(this, "VoipVideoCallActivity callUp mVoipCallManage = " + mVoipCallManage + " ; mEquipNatId = " + mEquipNatId + " ; 返回ready,isVoipLoginSuccess = " + isVoipLoginSuccess);
        // The dialog appears only while login is pending; ringing stops right away, but media
        // starts only when the service reports calling().
        if (!isVoipLoginSuccess) {
            showDefaultLoadingDialog();
            setLoadingDialogCancelable(false);
        }
        waitLoginSendReadyMsg();
        closeVoipCallMusic();
    }

    private WaitLoginClassThread mWaitLoginSendReadyMsgToDeviceClass;

    /**
     * 发送接听消息前先等待P2P登陆成功
     */
    private void waitLoginSendReadyMsg() {
        // "ready" goes to the device's peer id through the call object. Before login it is sent
        // later by a single waiter, which stops itself after sending.
        if (isVoipLoginSuccess) {
            VoipConfig.sendMsgToVoipService(mVoipCallManage, mEquipNatId, "ready");
        } else {
            if (mWaitLoginSendReadyMsgToDeviceClass == null) {
                mWaitLoginSendReadyMsgToDeviceClass = new WaitLoginClassThread(new WaitLoginClassThread.LoginCallback() {
                    @Override
                    public void loginStatus() {
                        if (isVoipLoginSuccess) {
                            VoipConfig.sendMsgToVoipService(mVoipCallManage, mEquipNatId, "ready");
                            mWaitLoginSendReadyMsgToDeviceClass.timeThreadDestroy();
                        }
                    }
                });
            }
        }
    }

    /**
     * 开始视频通话
     */
    private void startVideo() {
        ShowTipUtil.sendLog(this,"calling**** startVideo");
        // From here on the answer button opens the door. The connect timer stops because the call
        // is now live.
        isCallUpBtn = false;
        isRelieveCall = true;
        closeVoipCallMusic();
        callTimeLimitThreadDestroy();
        mTvCallPrompty.setText(R.string.prompt_voice_calling);
        mImgCallUp.setImageResource(R.drawable.ic_voip_open_door);
        mTvAnswer.setText(R.string.prompt_open_door);
        mTvRefuse.setText(R.string.prompt_close_voip);
        EventBus.getDefault().post(new JsVoipCommonEvent(ACTION_VOIP_IS_CONNECT));
        mLlayoutVoipVideo.setVisibility(View.VISIBLE);
        // Start connects to the device's peer id before video and audio are started.
        mVoipCallManage.Start(mEquipNatId);
        // 视频，音频都开启
        mVoipCallManage.VideoStart();
        mVoipCallManage.AudioStart();
        sendConnectSuccessMsgToYun();
    }

    /**
     * 视频和音频切换
     */
    private void videoAudioChange() {
        // Audio is restarted on every toggle, and isAudioCall flips. For example, during video a
        // tap sets it to true, stops video and shows the head, name and prompt; the next tap
        // starts video and hides them. The title and icon always offer the other mode.
        mVoipCallManage.AudioStart();
        if (isAudioCall) {
            ShowTipUtil.sendLog(this,"开始视频通话");
            isAudioCall = false;
            mVoipCallManage.VideoStart();
            mTvChangeTitle.setText(R.string.prompt_change_voice_calling);
            mImgVoiceChange.setImageResource(R.drawable.ic_audio_image);
            mImgCallPersionHead.setVisibility(View.GONE);
            mTvDeviceName.setVisibility(View.GONE);
            mTvCallPrompty.setVisibility(View.GONE);
            mTvCallPromptyPoint.setVisibility(View.GONE);
        } else {
            isAudioCall = true;
            mVoipCallManage.VideoStop();
            mTvChangeTitle.setText(R.string.prompt_change_voide_calling);
            mImgVoiceChange.setImageResource(R.drawable.ic_chang_video);
            mImgCallPersionHead.setVisibility(View.VISIBLE);
            mTvDeviceName.setVisibility(View.VISIBLE);
            mTvCallPrompty.setVisibility(View.VISIBLE);
            mTvCallPrompty.setText(R.string.prompt_voice_calling);
            mTvCallPromptyPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始音频通话
     */
    private void startAudio() {
        ShowTipUtil.sendLog(this, "calling**** AudioStart");
        // Same steps as startVideo but without VideoStart; the title and icon are set to offer
        // video.
        isRelieveCall = true;
        isCallUpBtn = false;

        mVoipCallManage.Start(mEquipNatId);
        mVoipCallManage.AudioStart();
        EventBus.getDefault().post(new JsVoipCommonEvent(ACTION_VOIP_IS_CONNECT));
        closeVoipCallMusic();
        callTimeLimitThreadDestroy();
        mTvCallPrompty.setText(R.string.prompt_voice_calling);
        mImgCallUp.setImageResource(R.drawable.ic_voip_open_door);
        mTvAnswer.setText(R.string.prompt_open_door);
        mTvRefuse.setText(R.string.prompt_close_voip);
        mLlayoutVoipVideo.setVisibility(View.VISIBLE);
        mTvChangeTitle.setText(R.string.prompt_change_voide_calling);
        mImgVoiceChange.setImageResource(R.drawable.ic_chang_video);
        sendConnectSuccessMsgToYun();

    }

    /**
     * 记录通话开始时间，并将通话结果写入超时缓存
     */
    private void sendConnectSuccessMsgToYun() {
        // The open time is kept as a formatted date and as epoch seconds (milliseconds / 1000);
        // the seconds feed the call length later.
        mVideoOpenDate = DateUtil.getDateTimeString3(new Date());
        mVideoOpenSecond = System.currentTimeMillis() / 1000;
        if (mServiceResponseData != null && mServiceResponseData.getDataItems() != null && mServiceResponseData.getDataItems().size() > 0) {
            // Only the first data item is marked with RESULT "1"; the whole response is then
            // stored in the timeout cache under its seq id. Nothing is cached when there are no
            // data items.
            TXDataObject obj = mServiceResponseData.getDataItems().get(0);
            // 请求结果
            obj.getAttributes().put("RESULT", "1");
            TimeoutCacheSingle.getInstance().getTimeoutCache().put(mServiceResponseData.getSeqId(), mServiceResponseData);
        }
    }

    /**
     * 断开通话
     */
    public void callDown(boolean isNeedSendMsgToDevice) {
        // true is used when the user or a phone call ends the call, so a toast shows and the
        // device is told. false is used when the device already ended it (busy or cancel), so no
        // message is sent back. Both then upload the record and tear down.
        if (isNeedSendMsgToDevice) {
            T.showShort(this, R.string.call_down_string);
            // 发送断开消息
            sendVoipMsg(mEquipNatId);
        }
        sendVoipCallRecordToYun();
        finishAllAction();
    }

    /**
     * Makes closeVoipServer run only once, however many close paths fire.
     */
    private boolean isVoipServerClosed = false;

    private void closeVoipServer() {
        if (isVoipServerClosed) {
            return;
        }
        isVoipServerClosed = true;
        // The video area is hidden and media stopped at once; the view removal, window destroy,
        // cleanup, unbind, status save, close event and finish follow 1000 ms later on the main
        // handler. The view is removed before WndDestroy.
        mLlayoutVoipVideo.setVisibility(View.GONE);
        dismissLoadingDialog();
        if (mVoipCallManage != null) {
            mVoipCallManage.VideoStop();
            mVoipCallManage.AudioStop();
            mVoipCallManage.Stop();
            // If the call object was never obtained, because the service had not connected yet,
            // the else branch does the same teardown at once without touching it.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    L.d("surfaceView", "mLlayoutVoipVideo.removeAllViews -------- ");
                    mLlayoutVoipVideo.removeAllViews();
                    mVoipCallManage.WndDestroy();
                    pgDevVideoOut.SetCallback(null);
                    mVoipCallManage.Clean();
                    unBind();
                    VoipConfig.saveVoipViewStatus(VOIPVideoCallActivity.this, false);
                    EventBus.getDefault().post(new JsVoipCommonEvent(ACTION_VOIP_IS_CLOSE));
                    VOIPVideoCallActivity.this.finish();
                }
            }, 1000);
        } else {
            L.d("surfaceView", "mVoipCallManage.WndDestroy 没走 -------- ");
            mLlayoutVoipVideo.removeAllViews();
            unBind();
            VoipConfig.saveVoipViewStatus(VOIPVideoCallActivity.this, false);
            EventBus.getDefault().post(new JsVoipCommonEvent(ACTION_VOIP_IS_CLOSE));
            VOIPVideoCallActivity.this.finish();
        }
    }

    /**
     * 发送Voip 信息消息
     *
     * @param destNatId 设备NatId
     */
    private void sendVoipMsg(String destNatId) {
        // destNatId is the peer to notify; the message body depends only on whether the call was
        // answered.
        if (isRelieveCall) {
            VoipConfig.sendMsgToVoipService(mVoipCallManage, destNatId, "");
        } else {
            VoipConfig.sendMsgToVoipService(mVoipCallManage, destNatId, "cancel");
        }
    }


    /**
     * 断开连接后的处理
     */
    private void disconnectStatus() {
        // Same steps as callDown(false): upload the call record, then tear down, without messaging
        // the device.
        sendVoipCallRecordToYun();
        finishAllAction();
    }

    /**
     * 视频状态回调后更新界面
     */

    private void doVideoStatus() {
        // Updates the screen on the service's video status event: stops the timer and ringing,
        // hides loading and the network notice, sets the in-call button labels, and shows or hides
        // the caller info by isAudioCall. isCallUpBtn is not changed here.
        callTimeLimitThreadDestroy();
        closeVoipCallMusic();
        dismissLoadingDialog();
        mTvMoveNetWork.setVisibility(View.GONE);
        mImgCallUp.setImageResource(R.drawable.ic_voip_open_door);
        mTvAnswer.setText(R.string.prompt_open_door);
        mTvRefuse.setText(R.string.prompt_close_voip);
        if (isAudioCall) {
            mImgCallPersionHead.setVisibility(View.VISIBLE);
            mTvDeviceName.setVisibility(View.VISIBLE);
            mTvCallPromptyPoint.setVisibility(View.VISIBLE);
            mTvChangeTitle.setText(R.string.prompt_change_voide_calling);
            mImgVoiceChange.setImageResource(R.drawable.ic_chang_video);
            mTvCallPrompty.setVisibility(View.VISIBLE);
        } else {
            mImgCallPersionHead.setVisibility(View.GONE);
            mTvDeviceName.setVisibility(View.GONE);
            mTvCallPrompty.setVisibility(View.GONE);
            mTvCallPromptyPoint.setVisibility(View.GONE);
            mTvChangeTitle.setText(R.string.prompt_change_voice_calling);
            mImgVoiceChange.setImageResource(R.drawable.ic_audio_image);
        }
    }

    /**
     * Ensures a single call record per screen; it is set before the request, so a failed upload is
     * not retried.
     */
    private boolean isCallRecordSent = false;

    /**
     * 上传通话记录信息
     */
    private void sendVoipCallRecordToYun() {
        // Later callers return here, so callDown followed by disconnect uploads only once.
        if (isCallRecordSent) {
            return;
        }
        isCallRecordSent = true;
        mVideoCloseDate = DateUtil.getDateTimeString3(new Date());
        mVideoCloseSecond = System.currentTimeMillis() / 1000;
        // If the call never started, mVideoOpenSecond is still 0 and mVideoOpenDate is still null,
        // and the call length is 0.
        // Otherwise the call length is a whole number of seconds, e.g. opened at 1000 and closed
        // at 1090 gives 90, narrowed to int.
        long callTime = mVideoOpenSecond > 0 ? mVideoCloseSecond - mVideoOpenSecond : 0;

        // Both upload results are ignored; nothing on screen depends on them.
        VoipOpenDoorLogic.saveVideoLogAction(this, mEquipNatId, mVideoOpenDate, mVideoCloseDate, (int) callTime, new QueryLogicCallBack<DefaultResponse>() {

            @Override
            public void finishEnd(DefaultResponse result) {

            }

            @Override
            public void errorEnd(JsHttpException exception) {

            }
        });
    }
    /**
     * 状态点跳动线程
     */
    private PointThread mPointThread;
    /**
     * 状态点跳动线程是否在运行
     */
    private boolean isPointRunning = false;
    /**
     * 状态跳动计数器
     */
    private int timePoint = 0;

    /**
     * Resets the dot counter and runs the loop on the shared thread pool; pointThreadDestroy stops
     * it through isPointRunning.
     */
    public void pointThreadStart() {
        mPointThread = new PointThread();
        isPointRunning = true;
        timePoint = 0;
        ThreadPoolManager.getInstance().excute(mPointThread);
    }

    /**
     * Every 500 ms posts message 33 to timeHander and then advances timePoint; the loop checks
     * isPointRunning only between sleeps.
     */
    private class PointThread extends Thread {
        @Override
        public void run() {
            // An interrupt during sleep is printed and the loop goes on, so it ends only when the
            // flag is false.
            while (isPointRunning) {
                try {
                    Thread.sleep(500);
                    Message msg = new Message();
                    // 33: 刷新状态点
                    msg.what = 33;
                    timeHander.sendMessage(msg);
                    timePoint += 1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver registration from initData and saves the view status as closed
        // again, in case the screen ends without passing through closeVoipServer.
        super.onDestroy();
        dismissLoadingDialog();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        VoipConfig.saveVoipViewStatus(this, false);
    }

    /**
     * 状态点跳动线程销毁
     */
    public void pointThreadDestroy() {
        // Clearing the flag first makes the loop leave after its current sleep.
        isPointRunning = false;
        if (mPointThread != null) {
            mPointThread.interrupt();
            mPointThread = null;
        }
    }

    private VoipCallConnectTimeLimitThread voipCallConnectTimeLimit;

    /**
     * 启动呼叫连接超时计时
     */
    public void callTimeLimitThreadStart() {
        // The timer object is created once and reused. Its callback replays the ring when three
        // counts remain, and closes the screen on timeout unless renderJoin or connect has already
        // fired.
        if (voipCallConnectTimeLimit == null) {
            voipCallConnectTimeLimit = new VoipCallConnectTimeLimitThread(new VoipCallConnectTimeLimitThread.TimeOutCallback() {
                @Override
                public void timeRunning(int currentCount) {
                    // For example, currentCount 27 gives surplusCount 3 and the ring plays again;
                    // any other count does nothing.
                    int surplusCount = 30 - currentCount;
                    if (surplusCount == 3) {
                        VoipApplication.getInstance().doVoipMusic(VoipMusicType.play);
                    }
                }

                @Override
                public void timeOut() {
                    // The toast follows the user's last action: hang-up tapped first, then answer
                    // tapped, otherwise a plain connect timeout. This path closes without
                    // uploading a call record.
                    if (!mIsRenderJoin) {
                        if (isAreadyClickCallDownButton) {
                            T.showShort(VOIPVideoCallActivity.this, R.string.call_down_string);
                        } else if (isAreadyClickVoiceChangeOrCallUpButton) {
                            T.showShort(mContext,R.string.other_side_no_response);
                        } else {
                            T.showShort(mContext, R.string.connect_time_out);
                        }
                        finishAllAction();
                    }
                }
            });
        }
        // Called on every start, including when the existing timer is reused.
        voipCallConnectTimeLimit.countdownTimeStart();
    }

    /**
     * 停止呼叫连接超时计时
     */
    public void callTimeLimitThreadDestroy() {
        // A no-op when the timer was never created.
        if (voipCallConnectTimeLimit != null) {
            voipCallConnectTimeLimit.timeThreadDestroy();
        }
    }

    private NetErrorTimeLimitThread netErrorListenerTimeLimit;

    /**
     * 启动网络异常计时，超时仍无网络则关闭界面
     */
    public void netErrorThreadStart() {
        // Created once. On timeout it closes the screen only if the network is still down at that
        // moment; otherwise nothing happens.
        if (netErrorListenerTimeLimit == null) {
            netErrorListenerTimeLimit = new NetErrorTimeLimitThread(new NetErrorTimeLimitThread.NetErrorTimeOutCallback() {
                @Override
                public void netErrorTimeOutCallback() {
                    // Rechecks connectivity at timeout instead of trusting the state when the
                    // timer started.
                    if (!NetUtil.isNetWorkConnected(mContext)) {
                        finishAllAction();
                    }
                }
            });
        }
        netErrorListenerTimeLimit.countdownTimeStart();
    }


    /**
     * 停止网络异常计时
     */
    public void netErrorThreadDestroy() {
        if (netErrorListenerTimeLimit != null) {
            netErrorListenerTimeLimit.timeThreadDestroy();
        }
    }

    private void loadingCallPersonHeadInfo() {
        // No image path means the default head stays.
        if (StringUtils.isEmpty(mVisitorImageUrl)) {
            return;
        }
        // The full URL is FTP_PIC_URL plus the relative path, and the cache file name comes from
        // that path. The same default drawable is used while loading and on failure; the result
        // callback does nothing.
        mHttpRequest.loadAvatarImageForSingleWithCache(mImgCallPersionHead, Constants.FTP_PIC_URL + mVisitorImageUrl, R.drawable.ic_voip_call_default_bg, R.drawable.ic_voip_call_default_bg, null, GeneralUtil.getFileNameFromUrl(mVisitorImageUrl), new CallbackBundle<Boolean>() {
            @Override
            public void callback(Boolean result) {

            }
        });
    }

    /**
     * A Handler built without a Looper uses the thread that creates it; this field is built with
     * the activity on the main thread, so PointThread's messages update the views there.
     */
    Handler timeHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 33) {

                String showPointStr = "";
                // timePoint modulo 3 picks the dots: 0 gives ".", 1 gives "..", 2 gives "...",
                // then 3 starts again at ".".
                if (timePoint % 3 == 0) {
                    showPointStr = ".";

                } else if (timePoint % 3 == 1) {
                    showPointStr = "..";
                } else if (timePoint % 3 == 2) {
                    showPointStr = "...";
                }
                mTvCallPromptyPoint.setText(showPointStr);
            }
        }
    };

    @Override
    public String getTitleName() {
        return "VOIP呼叫界面";
    }

    /**
     * Receives call events from VoipService once onServiceConnected registers it; each event runs
     * one step of the call flow below.
     */
    VoipViewEventListener mVoipViewEventListener = new VoipViewEventListener() {
        // The flag set here is what waitLoginCallDown's and waitLoginSendReadyMsg's waiters check.
        @Override
        public void loginSuccess() {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "loginSuccess 登录成功****");
            isVoipLoginSuccess = true;
        }

        // The device accepted "ready"; isAudioCall, set by the voice button before answering,
        // picks voice or video.
        @Override
        public void calling() {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "calling****");
            dismissLoadingDialog();
            isRelieveCall = true;
            if (isAudioCall) {
                //语音
                startAudio();
            } else {
                //视频
                startVideo();
            }
        }

        // Setting mIsRenderJoin keeps a running or late timeout from closing the screen.
        @Override
        public void renderJoin() {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "renderJoin****");
            dismissLoadingDialog();
            mIsRenderJoin = true;
            mTvCallPrompty.setText(R.string.string_calling);
            callTimeLimitThreadDestroy();
        }

        // Has the same effect on mIsRenderJoin and the timer as renderJoin, but leaves the prompt
        // text unchanged.
        @Override
        public void connect() {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "connect****");
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "connect****");
            mIsRenderJoin = true;
            callTimeLimitThreadDestroy();
            dismissLoadingDialog();
        }

        // Uploads the record and tears down without messaging the device.
        @Override
        public void disconnect() {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "disconnect****");
            disconnectStatus();
        }

        @Override
        public void videoStatus() {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "videoStatus****");
            doVideoStatus();

        }

        // Acts only when the event data contains this call's peer id, so hang-ups for other
        // devices are ignored. It closes without uploading a record or messaging the device.
        @Override
        public void handUp(String data) {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "handUp" + " sData = " + data + " ; mEquipNatId = " + mEquipNatId + " ; 是当前mEquipNatId发来的？ = " + (data != null && data.contains(mEquipNatId)) );
            if (data != null && data.contains(mEquipNatId)) {
                T.showLong(VOIPVideoCallActivity.this, R.string.other_side_call_down);
                finishAllAction();
            }

        }

        // The device is busy, so the call ends without sending it a message.
        @Override
        public void busyingOrCallotherphone() {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "busyingOrCallotherphone****");
            T.showLong(VOIPVideoCallActivity.this, R.string.other_side_bussing);
            callDown(false);
        }

        // Filters by peer id like handUp, but goes through callDown(false), so a call record is
        // uploaded.
        @Override
        public void cancelOrTimeout(String data) {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "cancelOrTimeout" + " sData = " + data + " ; mEquipNatId = " + mEquipNatId + " ; 是当前mEquipNatId发来的？ = " + (data != null && data.contains(mEquipNatId)) );
            if (data != null && data.contains(mEquipNatId)) {
                T.showLong(VOIPVideoCallActivity.this, R.string.other_side_call_down);
                callDown(false);
            }
        }

        // Other events are only logged.
        @Override
        public void otherEvent(String sAct, String sData, String sPeer) {
            ShowTipUtil.sendLog(VOIPVideoCallActivity.this, "otherEvent****");
        }

    };

    /**
     * 呼叫开门
     */
    private void openDoorAction() {
        // Closes the loading dialog on both outcomes. Success means a result code equal to "0",
        // ignoring case; a transport error shows the exception message.
        QueryLogicCallBack<DefaultResponse> callBack = new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse result) {
                dismissLoadingDialog();
                // Compared as a string here, whereas handleMsg compares an int result code.
                if (result.getResultCode().equalsIgnoreCase("0")) {
                    T.showLong(mContext, R.string.toast_voip_open_door_success);
                } else {
                    T.showLong(mContext, R.string.toast_voip_open_door_error);
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                util.T.showShort(mContext, exception.getMessage());
            }
        };
        // Reads every stored community and looks for one whose area id equals mAreaId; the door
        // request is made only for that community.
        List<CommunityInfo> cityInfos = DataBaseManager.getInstance().getCommunityInfoDao().queryBuilder().list();
        if (!ListUtils.isEmpty(cityInfos)) {
            boolean isOwerSuccess = false;
            CommunityInfo communityInfo = null;
            // The loop stops at the first match, leaving communityInfo pointing at it.
            for (int j = 0; j < cityInfos.size(); j++) {
                communityInfo = cityInfos.get(j);
                if (StringUtils.isEquals(communityInfo.getAreaId(), mAreaId)) {
                    isOwerSuccess = true;
                    break;
                }
            }
            // With no match, or an empty table, no request is made and the no-permission toast
            // shows.
            if (isOwerSuccess) {
                setLoadingDialogCancelable(false);
                showDefaultLoadingDialog();
                // Sends the device id, the fixed argument "1", the card id from the call data and
                // the matched community.
                VoipOpenDoorLogic.voipOpenDoorRequest(this, mDeviceId, "1", mOpenDoorCardId, communityInfo, callBack);
            } else {
                util.T.showShort(this, R.string.you_not_have_permission_to_open_door);
            }
        } else {
            util.T.showShort(this, R.string.you_not_have_permission_to_open_door);
        }
    }
}
