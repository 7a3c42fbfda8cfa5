/*
 * Runs the screen for an incoming seat-to-owner call. While ringing, it counts down from 60
 * seconds and polls each second whether another device has answered. When the user answers, it
 * asks the server whether pickup is allowed, reports acceptance, then starts the media invite and
 * counts talk time upward. Media status codes arrive in changeStatusCode, HTTP replies in
 * successAction/failAction, timer ticks in onTimer, and TalkVideoHandler delivers delayed status
 * polls (what 100) and re-invites (what 101). The flags isStartTalk, isHangUp and isAlreadyAnswer
 * decide whether teardown in destoryData still reports a refusal to the server.
 */
package com.galsatix.jsvoip.ui.property;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.galsatix.jsvoip.R;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.mvp.jvideo.JvideoPresenter;
import com.galsatix.jsvoip.mvp.jvideo.request.CallStatusRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.TalkStatusRequest;
import com.galsatix.jsvoip.mvp.jvideo.response.TalkStatusResponse;
import com.galsatix.jsvoip.service.NotificationServiceManager;
import com.galsatix.jsvoip.ui.VoipMusicType;
import com.galsatix.jsvoip.utils.AnimateUtil;
import com.galsatix.jsvoip.utils.IntercomSocketManager;
import com.galsatix.jsvoip.utils.RomUtils;
import com.galsatix.jsvoip.utils.SpeakerUtils;
import com.galsatix.jsvoip.utils.TimeUtils;
import com.galsatix.jsvoip.utils.WeakHandler;
import com.galsatix.jsvoip.utils.WindowUtil;

import config.UserConfig;

import entity.CommonEvent;
import entity.VoipInfo;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

import presenter.BaseView;

import timer.BaseTimerTask;
import timer.ITimerListener;

import ui.BaseActivity;

import util.L;
import util.PermissionUtil;
import util.StringUtils;
import util.T;
import util.VirateUtil;

import widget.JSCommonDialog;

/**
 * Implements BaseView so that JvideoPresenter replies come back to successAction/failAction, and
 * ITimerListener so that the task built in startTimer can call onTimer.
 */
public class SeatCallOwnerActivity extends BaseActivity implements BaseView, ITimerListener {
    private ConstraintLayout lay_constra;
    private SurfaceView surViewTalk;
    private SurfaceView localSurfaceView;
    private RelativeLayout rlRefuse;
    /**
     * Screen-dim wake lock created in initView; it is acquired there and in onResume, and released
     * in onPause and onDestroy.
     */
    private PowerManager.WakeLock mWakeLock;
    private RelativeLayout rlAnswer;

    private JvideoPresenter jvideoPresenter;
    /**
     * Once true, destoryData no longer sends the refusal result; handUpVoice, handUpTwo and
     * destoryData itself set it.
     */
    private boolean isHangUp = false;

    private ImageView imgSpeakIcon;
    private LinearLayout lnVoice, lnSound;
    private ImageView imgSoundIcon;
    /**
     * After each dealSpeaker call this holds whether the speakerphone was just switched on;
     * setting it to true before a call makes dealSpeaker switch the speaker off, and false
     * switches it on.
     */
    private boolean isOpenSpeaker = true;
    private boolean isMute = false;
    private TextView tvMute, tvSpeaker;
    /**
     * Set by reqTalk, or directly on reopening from the floating window; it unlocks mute, stops
     * the ringing timeout from closing the screen, and enables the delayed re-invites in
     * onResume/onRestart; destoryData clears it.
     */
    private boolean isVideoSuccess = false;
    private LinearLayout lnAnswerTime;
    private TextView tvAnswerTime, tvTimeTips;
    private boolean isInPictureTalk = false;  //是否是画中画

    private Timer mTimer = null;
    /**
     * Seconds; counts down from 60 while ringing and up from 0 once talking, driven by onTimer.
     */
    private int answerTime = 0;
    /**
     * Set when the call-status poll says someone else answered, so destoryData skips the refusal
     * result.
     */
    private boolean isAlreadyAnswer = false;
    /**
     * Chooses the onTimer branch: true for the ringing countdown, false for the talk-time counter.
     */
    private boolean isCalling = true;
    /**
     * Last status code passed to changeStatusCode; -1 means the media login has not reported yet.
     */
    private int initCode = -1;

    private boolean isStartTalk = false;  //是否已经开始对讲

    /**
     * Carries the delayed status poll and re-invite messages; destoryData empties it and sets it
     * to null, which stops further polls.
     */
    private TalkVideoHandler talkVideoHandler = new TalkVideoHandler(this);

    public static final String TAG = SeatCallOwnerActivity.class.getSimpleName();


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Flags the socket manager that an answer screen is up; destoryData sets it back to false.
        IntercomSocketManager.getInstance().setHasStartedAnswer(true);
        if (!StringUtils.isEquals("yes", getIntent().getStringExtra("fromWindow"))) // a reopen holds a live call, which rings no more
            VirateUtil.getInstance().vibrate(this, new long[]{1000, 1000, 1000, 1000}, 0);
        setCustomView(R.layout.activity_seat_call_owner);
        setHideTitle();
        initTalkView();
        VoipApplication.getInstance().addActivity("SeatCallOwnerActivity", this);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
        // Held while the call screen is up so the display stays on during ringing and talking.
        mWakeLock.acquire();
        setStatusBarShow(false);
        // Not with 105, the answer button's code: a grant here only gives the permissions, and the
        // call is answered by the answer button alone.
        PermissionUtil.showAudioCameraPermissionDialog(this, PermissionUtil.REQUEST_CODE_CAMERA);
        // Created before any poll or click can reach jvideoPresenter; sendGetTalkStatusMessage and
        // the answer path both rely on it being set.
        this.jvideoPresenter = new JvideoPresenter(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isInPictureInPictureMode()) {
                //不是画中画模式 显示接电话和挂断按钮
                showTalkView();
            }
        } else {
            showTalkView();
        }
        //是否从悬浮窗进入
        String fromWindow = getIntent().getStringExtra("fromWindow");
        // An extra of "yes" is only set by start(), which is used when returning from the floating
        // window. In that case the call is already set up, so the ringing poll is skipped,
        // isVideoSuccess is set directly and the screen goes straight to talking.
        WindowUtil.getInstance().dismissWindow();
        if (!StringUtils.isEquals("yes", fromWindow)) {
            // Starts the two-second talk-status poll while ringing, so a caller hang-up closes the
            // screen even before the user answers.
            sendGetTalkStatusMessage();
        } else {
            isVideoSuccess = true;
        }
        // Starts the media login with the scheduling server; its outcome arrives later as a code
        // in changeStatusCode.
        loginTalkVideo();
        if (isVideoSuccess) {
            changeToAnswer();
            showSoundVoice();
        } else {
            changeToCalling();
        }
        // Both a local and a system registration share one receiver; destoryData unregisters both
        // and then nulls the field so this happens once.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROAD_CAST_NAME);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG)); // a system broadcast, which LocalBroadcastManager never gets
        // With a headset, isOpenSpeaker is still true, so dealSpeaker turns the speaker off;
        // without one, it is forced to false so dealSpeaker turns the speaker on.
        if (audioConnected()) { //如果已经有耳机连接上了
            dealSpeaker();
        } else {  //扬声器
            isOpenSpeaker = false;
            dealSpeaker();
        }
        //启动通知service
        NotificationServiceManager.startNotificationService(this);

    }

    private void initTalkView() {
        lay_constra = findContentViewById(R.id.lay_constra);
        surViewTalk = findContentViewById(R.id.surViewTalk);
        localSurfaceView = findContentViewById(R.id.localSurfaceView);
        rlAnswer = findContentViewById(R.id.rl_answer);
        rlRefuse = findContentViewById(R.id.rl_refuse);
        imgSpeakIcon = findContentViewById(R.id.imgSpeakIcon);
        lnVoice = findContentViewById(R.id.lnVoice);
        lnSound = findContentViewById(R.id.lnSound);
        imgSoundIcon = findContentViewById(R.id.imgSoundIcon);
        lnAnswerTime = findContentViewById(R.id.lnAnswerTime);
        tvAnswerTime = findContentViewById(R.id.tvAnswerTime);
        tvTimeTips = findContentViewById(R.id.tvTimeTips);
        tvMute = findContentViewById(R.id.tvMute);
        tvSpeaker = findContentViewById(R.id.tvSpeaker);
        setSurfaceViewCorner(6f); //圆角半径
    }

    private void setSurfaceViewCorner(final float radius) {
        //设置 localSurfaceView 圆角
        localSurfaceView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Or read size directly from the view's width/height
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int leftMargin = 0;
                int topMargin = 0;
                Rect selfRect = new Rect(leftMargin, topMargin,
                        rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
                outline.setRoundRect(selfRect, radius);
            }
        });
        // Without clipping to the outline, the rounded corners would only affect shadows, not the
        // drawn video.
        localSurfaceView.setClipToOutline(true);
    }

    private void showTalkView() {
        AnimateUtil.fadeIn(rlRefuse);
        AnimateUtil.fadeIn(rlAnswer);
    }

    private void showSoundVoice() {
        lnVoice.setVisibility(View.VISIBLE);
        lnSound.setVisibility(View.VISIBLE);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean isInPictureInPictureMode() {
        // Guards the framework call so it only runs on API 26 and up, where picture-in-picture
        // exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && super.isInPictureInPictureMode();
    }

    public static final String BROAD_CAST_NAME = "window_broad_cast";

    public static void start(Context context) {
        Intent intent = new Intent(context, SeatCallOwnerActivity.class);
        // This marks the entry for initView, which then skips the ringing and treats the call as
        // already connected.
        intent.putExtra("fromWindow", "yes");
        // 由于不是在activity中执行的startActivity()操作，需要设置该标志。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initListener() {
        // All four listeners route to onClick below, which dispatches on the view id.
        rlAnswer.setOnClickListener(this);
        rlRefuse.setOnClickListener(this);
        lnVoice.setOnClickListener(this);
        lnSound.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.rl_answer) {
            //接电话
            EventBus.getDefault().post(new CommonEvent("EVENT_BUS_DOOR_MONITORING_KEY"));
            // Returns whether the camera permission is already held; if not, a granted request
            // returns to onRequestPermissionsResult with code 105, which then calls answer.
            boolean can = PermissionUtil.showCameraPermissionDialog(this, 105);
            if (can) {
                answer();
            }
        } else if (id == R.id.rl_refuse) {
            //挂断电话
            confirmHangUp("确定挂断吗");
        } else if (id == R.id.lnVoice) {
            // With a headset connected, the speaker toggle is refused and only a toast is shown.
            if (audioConnected()) {
                T.showShort(this, "已连接耳机");
            } else {
                dealSpeaker();
            }
        } else if (id == R.id.lnSound) {
            dealSound();
        }
    }

    private boolean audioConnected() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Each check also switches the audio mode to in-communication as a side effect.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        boolean isOnLine = audioManager.isWiredHeadsetOn();
        if (isOnLine)
            return isOnLine;
        //判断蓝牙耳机
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null)
            return false;
        // 2 is BluetoothProfile.STATE_CONNECTED, so only a connected Bluetooth headset counts; a
        // device without an adapter returns false above.
        if (2 != mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
            mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        } else
            return true;
        return false;
    }

    //处理静音
    private void dealSound() {
        // Mute is refused until the media invite has been sent.
        if (!isVideoSuccess) {
            T.showShort(this, "正在建立连接");
            return;
        }
        // The label text is the same in both branches; only the icon shows the mute state.
        isMute = !isMute;
        if (isMute) {
            VoipApplication.getInstance().setTalkSilence(true);
            imgSoundIcon.setImageResource(R.drawable.ic_sound_close);
            tvMute.setText("静音");
        } else {
            VoipApplication.getInstance().setTalkSilence(false);
            imgSoundIcon.setImageResource(R.drawable.ic_sound_on);
            tvMute.setText("静音");
        }
    }

    /**
     * 挂断确认提示
     */
    private void confirmHangUp(String title) {
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming sends the refusal result and closes the screen.
                handUpVoice();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void loginTalkVideo() {
        String serviceIp = VoipApplication.getInstance().getVoipInfo().getSchedulingServiceIp();
        // Uses 10988 when no port is configured; a non-numeric configured port makes
        // Integer.parseInt throw NumberFormatException.
        int schedulingServicePort = 10988; //调度服务默认端口
        if (StringUtils.isNotEmpty(VoipApplication.getInstance().getVoipInfo().getSchedulingServicePort()))
            schedulingServicePort = Integer.parseInt(VoipApplication.getInstance().getVoipInfo().getSchedulingServicePort());
        String mediaId = VoipApplication.getInstance().getVoipInfo().getMediaId();
        VoipApplication.getInstance().initMediaSdkV2(serviceIp, schedulingServicePort, mediaId);
    }

    @Override
    public void changeStatusCode(String deviceId, int code) {
        super.changeStatusCode(deviceId, code);
        L.d("vvv", "talkback2 SeatCallOwnerActivity code == " + code);
        initCode = code;
        // 2101 is the media login success code; if the user pressed answer before it arrived, the
        // deferred pickup request is sent now.
        if (code == 2101) {
            //如果点击了接听
            if (isClickCanPickUp) {
                isClickCanPickUp = false;
                jvideoPresenter.canPickUpPhone(this, VoipApplication.getInstance().getVoipInfo().getEventId());
            }
        } else if (code == 2102) {
            //登录对讲失败
            T.showShort(this, "登录对讲失败");
            finishTalk();
        } else if (code == 2103) {
            // Schedules reqTalk 200 ms later through message 101 rather than re-inviting at once.
            sendToReqTalk();  //重新连接对讲
        } else if (code == 2104) {
            //对讲失败
            T.showShort(this, "对讲失败");
            finishTalk();
        } else if (code == 2105) {
            //对讲异常
            T.showShort(this, "对讲异常");
            finishTalk();
        }
    }

    /**
     * Set by isLoginSuccess when answer is pressed before any login code has arrived, so that
     * changeStatusCode sends the pickup when 2101 comes.
     */
    private boolean isClickCanPickUp = false;

    private boolean isLoginSuccess() {
        // For example, if answer is pressed with initCode still -1, this defers the pickup and
        // returns false; with 2101 it returns true and answer sends the pickup at once.
        if (initCode == -1) {
            isClickCanPickUp = true;
        } else if (initCode != 2101) {
            T.showShort(this, "登录对讲失败");
            finishTalk();
        } else if (initCode == 2106) {
            T.showShort(this, "媒体ID冲突");
            finishTalk();
        }
        L.d("http isLoginSuccess", "initCode==" + initCode);
        return initCode == 2101 ? true : false;
    }

    private void changeToCalling() {
        isCalling = true;
        // The ringing window is 60 ticks of the one-second timer; the first tick already shows 59.
        answerTime = 60;
        startTimer();
        rlAnswer.setVisibility(View.VISIBLE);
        rlRefuse.setVisibility(View.VISIBLE);
    }

    private void changeToAnswer() {
        isCalling = false;
        answerTime = 0;
        // Callers close the old timer first (successAction does); the reopen path in initView has
        // none running yet.
        startTimer();
        rlAnswer.setVisibility(View.GONE);  //接听
        rlRefuse.setVisibility(View.VISIBLE); //挂断
        lnAnswerTime.setVisibility(View.VISIBLE);
        L.d("getui_test http", "changeToAnswer reqTalk **** ");
        // Sets isVideoSuccess before the invite result is known.
        reqTalk();  //发起请求不一定能 接入成功
        // Restarts the two-second status poll so the remote hang-up is still noticed while
        // talking.
        sendGetTalkStatusMessage();  //接电话后轮询
    }

    /**
     * 接通
     */
    private void reqTalk() {
        // Set before the invite, so mute and the resume re-invite are enabled as soon as the
        // invite is issued.
        isVideoSuccess = true;
        VoipApplication.getInstance().inviteExt(
                VoipApplication.getInstance().getVoipInfo().getSpeakId(),
                surViewTalk, localSurfaceView);
    }

    /**
     * 主动请求视频状态
     */
    private void getTalkStatus() {
        TalkStatusRequest talkStatusRequest = new TalkStatusRequest();
        talkStatusRequest.setEventId(VoipApplication.getInstance().getVoipInfo().getEventId());
        jvideoPresenter.getTalkStatus(this, talkStatusRequest);
    }

    /**
     * 延迟轮询通话状态
     */
    private void sendGetTalkStatusMessage() {
        // Removing any pending 100 first keeps at most one poll queued; the null check stops
        // polling after destoryData.
        if (talkVideoHandler != null) {
            talkVideoHandler.removeMessages(100);
            Message msg = new Message();
            msg.what = 100;
            // Fires in 2 s; handleMessage then requests the status and calls this method again,
            // giving a poll every two seconds.
            talkVideoHandler.sendMessageDelayed(msg, 2000);
        }
    }

    /**
     * 延迟重新连接对讲
     */
    private void sendToReqTalk() {
        // Same pattern as the status poll: a pending 101 is dropped so repeated 2103 codes yield
        // one re-invite.
        if (talkVideoHandler != null) {
            talkVideoHandler.removeMessages(101);
            Message msg = new Message();
            msg.what = 101;
            talkVideoHandler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * 音视频  通话状态
     */
    class TalkVideoHandler extends WeakHandler<SeatCallOwnerActivity> {
        public TalkVideoHandler(SeatCallOwnerActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Requests the status, then re-queues the next poll; the loop ends when
                    // destoryData nulls the handler.
                    getOwner().getTalkStatus();
                    getOwner().sendGetTalkStatusMessage();
                    break;
                case 101:
                    L.d("getui_test http", "TalkVideoHandler 101 reqTalk **** ");
                    reqTalk();  //重新 连接对讲
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关闭响铃和震动
     */
    private void closeVoipCallMusic() {
        // Stops vibration, clears notifications and stops the ring music; called on answer,
        // timeout and teardown.
        VirateUtil.getInstance().virateCancle(this);
        VirateUtil.getInstance().clearAllNotifications(this);
        VoipApplication.getInstance().doVoipMusic(VoipMusicType.stop);
    }

    /**
     * 挂断,这里就不应该回复socket了
     */
    private void handUpTwo() {
        // Used when the server reports the call ended; setting isHangUp first makes destoryData
        // skip sending a refusal.
        isHangUp = true;
        finishTalk();
    }

    /**
     * 拒绝
     */
    private void handUpVoice() {
        closeTimer();
        isHangUp = true;
        // Reports the refusal here with "2" and "3"; isHangUp is already true, so destoryData does
        // not send it a second time.
        jvideoPresenter.sendEventResult(this, VoipApplication.getInstance().getVoipInfo(), "2", "", "3");
        finishTalk();
    }

    /**
     * 接电话
     */
    private void answer() {
        closeVoipCallMusic();  //停止播放
        // The loading dialog stays until HTTP_TALK_EVENT_RESULT dismisses it, or until the screen
        // closes.
        showDefaultLoadingDialog();
        if (isLoginSuccess()) {
            // Only sends the pickup when login has already succeeded; otherwise isLoginSuccess
            // either defers it or closes the screen.
            jvideoPresenter.canPickUpPhone(this, VoipApplication.getInstance().getVoipInfo().getEventId());
        }
    }


    private AudioManager audioManager;

    /**
     * 处理扬声器点击事件
     */
    public void dealSpeaker() {
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        // true means the speaker is treated as currently on, so this branch turns it off and shows
        // the off icon.
        if (isOpenSpeaker) {
            SpeakerUtils.setSpeakerphoneOn(SeatCallOwnerActivity.this, audioManager, false);
            imgSpeakIcon.setImageResource(R.drawable.ic_voice_on);
            tvSpeaker.setText("免提");
        } else {
            SpeakerUtils.setSpeakerphoneOn(SeatCallOwnerActivity.this, audioManager, true);
            imgSpeakIcon.setImageResource(R.drawable.ic_voice_close);
            tvSpeaker.setText("免提");
        }
        // Flip after applying, so the flag now matches the state just set.
        isOpenSpeaker = !isOpenSpeaker;
    }


    /**
     * 挂断电话
     */
    private void finishTalk(String finishIsNotTriggerEvent) {
        // The trigger string is forwarded as the last argument of the refusal result sent by
        // destoryData.
        destoryData(finishIsNotTriggerEvent);
        finish();
    }

    /**
     * 退出activity start
     */
    private void finishTalk() {
        destoryData();
        finish();
    }

    @Override
    public void successAction(int action, ResponseBase responseBase) {
        switch (action) {
            // Pickup reply: failure means the call is gone; success sets isStartTalk and reports
            // "1"/"invite" to the box, whose reply arrives as HTTP_TALK_EVENT_RESULT.
            case JvideoPresenter.HTTP_PICK_UP_PHONE:
                if (!responseBase.isSuccess()) {
                    T.showShort(this, "对方已挂断");
                    finishTalk(); //挂断
                } else {
                    //成功了
                    showDefaultLoadingDialog();
                    isStartTalk = true;
                    jvideoPresenter.sendEventResult(this, VoipApplication.getInstance().getVoipInfo(), "1", "invite", "");//反馈盒子 已接听
                }
                break;
            case JvideoPresenter.HTTP_TALK_EVENT_RESULT:
                //先执行这句
                dismissLoadingDialog();
                L.d("http getui_test", " HTTP_TALK_EVENT_RESULT isStartTalk = " + isStartTalk);
                // Acts only after a successful pickup; a result that arrives while isStartTalk is
                // false only closes the dialog.
                if (isStartTalk) {
                    if (responseBase.isSuccess()) {
                        // The ringing countdown timer is stopped before changeToAnswer starts the
                        // talk-time timer.
                        closeTimer();
                        changeToAnswer();
                        showSoundVoice();
                    } else {
                        T.showShort(this, "对讲异常");
                        finishTalk();
                    }
                }
                break;
            case JvideoPresenter.HTTP_GET_TALK_STATUS:
                TalkStatusResponse talkStatusResponse = (TalkStatusResponse) responseBase;
                if (talkStatusResponse.isSuccess()) {
                    // A talk status of "1" or "2" means the other side has ended the call, so the
                    // screen closes without sending a refusal.
                    if (StringUtils.isEquals(talkStatusResponse.getObj().getTalkStatus(), "2")
                            || StringUtils.isEquals(talkStatusResponse.getObj().getTalkStatus(), "1")) {//对方已挂断,掉界面
                        handUpTwo();
                    }
                }
                break;
            case JvideoPresenter.HTTP_GET_CALL_STATUS:
                //收到接电话消息
                if (!responseBase.isSuccess() && !isStartTalk) {//别人已接受
                    isAlreadyAnswer = true;
                    T.showShort(this, "已有设备接听");
                    finishTalk();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void failAction(int action, JsHttpException ex) {
        L.d("http", "failAction ==>flag = " + action + ", exception = " + ex.toString());
        switch (action) {
            // Any transport failure on pickup is treated like a refused pickup.
            case JvideoPresenter.HTTP_PICK_UP_PHONE:
                T.showShort(this, "对方已挂断");
                finishTalk();
                break;
            case JvideoPresenter.HTTP_TALK_EVENT_RESULT:
                dismissLoadingDialog();
                // As in successAction, only a failure that follows a successful pickup closes the
                // screen.
                if (isStartTalk) {
                    T.showShort(this, "对讲异常");
                    finishTalk();
                }
                L.d("http", "failAction ++++ " + ex.getMessage() + isStartTalk);
                break;
            default:
                break;
        }
    }

    /**
     * 判断对方是否已接,这里进行主动请求
     */
    private void getCallStatus() {
        VoipInfo voipInfo = VoipApplication.getInstance().getVoipInfo();
        CallStatusRequest request = new CallStatusRequest();
        // Missing ids are sent as empty strings rather than null.
        request.setEventId(StringUtils.isNotEmpty(voipInfo.getEventId()) ? voipInfo.getEventId() : "");
        request.setPersonId(StringUtils.isNotEmpty(voipInfo.getPersonId()) ? voipInfo.getPersonId() : "");
        request.setEventState("1");
        request.setPhone(UserConfig.getUserName(this));
        request.setUserMediaId(voipInfo.getMediaId());
        request.setCmd("invite");
        // Called once per timer tick while ringing, so each second sends one call-status request.
        jvideoPresenter.getCallStatus(this, request);
    }


    //=======================================通用操作================================================
    private void startTimer() {
        // The first tick runs immediately, then once per 1000 ms on the Timer's own thread.
        mTimer = new Timer();
        BaseTimerTask mTask = new BaseTimerTask(this);
        mTimer.schedule(mTask, 0, 1000);
    }

    private void closeTimer() {
        // Safe to call repeatedly; the null check makes the second call a no-op.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onTimer() {
        // Timer ticks come from a background thread, so view updates and HTTP calls are moved to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCalling) {
                    getCallStatus();
                    // Countdown: at 60 the first tick shows 59; when it reaches 0 without a video
                    // invite, ringing stops and the screen closes.
                    answerTime--;
                    L.d("getui_test http", "answerTime **** =" + answerTime);
                    if (answerTime > 0) {
                        if (tvAnswerTime != null) {
                            tvTimeTips.setText("倒计时：");
                            tvAnswerTime.setText(TimeUtils.formatTime(answerTime));
                        }
                    } else {
                        if (!isVideoSuccess) {
                            closeVoipCallMusic();  //停止播放声音
                            finishTalk(); //停止呼叫
                        }
                    }
                } else {
                    // Talk timer: starting from 0, the first tick shows 1 second.
                    answerTime++;
                    if (tvAnswerTime != null) {
                        tvTimeTips.setText("通话时长：");
                        tvAnswerTime.setText(TimeUtils.formatTime(answerTime));
                    }
                }
            }
        });
    }

    /**
     * 耳机插拔广播
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) return; // the last plug state, not a change
            if (intent.hasExtra("state")) {
                // state 0 is unplugged: the flag is forced false so dealSpeaker switches the
                // speaker on; state 1 is plugged in, and the speaker goes off.
                if (intent.getIntExtra("state", 0) == 0) {
                    isOpenSpeaker = false;
                    dealSpeaker();
                } else if (intent.getIntExtra("state", 0) == 1) {
                    isOpenSpeaker = true;
                    dealSpeaker();
                }
            }
        }
    }

    private MyReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RomUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Read by onRestart to decide whether to re-invite after leaving picture-in-picture.
        this.isInPictureTalk = isInPictureInPictureMode;
        Log.d("cxd", "isInPictureInPictureMode === " + isInPictureInPictureMode + JSON.toJSONString(newConfig));
        if (isInPictureInPictureMode) {
            // Posted so that sizes are read after the mode change has been laid out.
            lay_constra.post(new Runnable() {
                @Override
                public void run() {
                    Display panelHeightDisplay = getWindowManager().getDefaultDisplay();
                    int lastWidth = panelHeightDisplay.getWidth();
                    // Keeps a 3:4 portrait ratio, e.g. a width of 1080 gives a height of 1440.
                    int lastHeight = Math.round(lastWidth / 3f * 4f);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(lastWidth, lastHeight);
                    Log.d("cxd", "width == " + lay_constra.getWidth() + ",height = " + lastHeight + ",display.width = " + panelHeightDisplay.getWidth());
                    lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    surViewTalk.setLayoutParams(lp);
                    surViewTalk.getHolder().setFixedSize(lastWidth, lastHeight);
                }
            });
            // Evaluated at call time, so in picture-in-picture the surface is not drawn as a media
            // overlay.
            surViewTalk.setZOrderMediaOverlay(!isInPictureInPictureMode());
        } else {
            lay_constra.post(new Runnable() {
                @Override
                public void run() {
                    // Outside picture-in-picture the container's width is used, and the view is
                    // constrained to all four parent edges.
                    int lastWidth = lay_constra.getWidth();
                    int lastHeight = Math.round(lastWidth / 3f * 4f);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(lastWidth, lastHeight);
                    Log.d("cxd", "width == " + lay_constra.getWidth() + ",height = " + lastHeight);
                    lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    surViewTalk.setLayoutParams(lp);
                    surViewTalk.getHolder().setFixedSize(lastWidth, lastHeight);
                }
            });
            surViewTalk.setZOrderMediaOverlay(!isInPictureInPictureMode());
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("cxd", TAG + " ----> onRestart");
        // Only re-invites when a call was live and the screen came back from picture-in-picture.
        if (isVideoSuccess && isInPictureTalk) {
            //如果视频音频对讲成功
            talkVideoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (surViewTalk != null) {
                        Log.d("getui_test http", TAG + " ----> onRestart reqTalk");
                        reqTalk();
                        VoipApplication.getInstance().resetSurfaceView(surViewTalk);
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isVideoSuccess) {
            // The 1 s delay lets the surface come back before the invite and the surface reset.
            // Posted on talkVideoHandler, so destoryData drops it if the screen ends first.
            talkVideoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (surViewTalk != null) {
                        Log.d("getui_test http", TAG + " ----> onResume reqTalk");
                        reqTalk();
                        VoipApplication.getInstance().resetSurfaceView(surViewTalk);
                    }
                }
            }, 1000);
        }
        // Paired with the release in onPause so the lock is held only while the screen is in the
        // foreground.
        if (mWakeLock != null)
            mWakeLock.acquire();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null)
            mWakeLock.release();
    }

    private void destoryData() {
        // "0" is the default trigger sent with the refusal result.
        destoryData("0");
    }

    private void destoryData(String finishTrigger) {
        // Cleared first so the socket manager knows this screen no longer handles an answer.
        IntercomSocketManager.getInstance().setHasStartedAnswer(false);
        isVideoSuccess = false;
        // The refusal goes out only if the call was neither started, hung up nor answered
        // elsewhere; isHangUp is then set so a second destoryData call from onDestroy sends
        // nothing.
        if (!isStartTalk && !isHangUp && !isAlreadyAnswer && jvideoPresenter != null)
            jvideoPresenter.sendEventResult(this, VoipApplication.getInstance().getVoipInfo(), "2", "", "3", finishTrigger);
        isHangUp = true;
        if (isStartTalk) //如果已经开始对讲
            isStartTalk = false;
        VoipApplication.getInstance().destory(TAG, 3);
        if (receiver != null) {
            // Unregisters both the local and the system registration of the one receiver; nulling
            // it keeps a second pass from unregistering again.
            localBroadcastManager.unregisterReceiver(receiver);
            unregisterReceiver(receiver);
            receiver = null;
        }
        closeTimer();
        // Drops queued polls, re-invites and posted runnables, and nulls the handler so
        // sendGetTalkStatusMessage and sendToReqTalk stop.
        if (talkVideoHandler != null) {
            talkVideoHandler.removeMessages(100);
            talkVideoHandler.removeMessages(101);
            talkVideoHandler.removeCallbacksAndMessages(null);
            talkVideoHandler = null;
        }
        closeVoipCallMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after finish has already called destoryData; the flags and null checks make this
        // second destoryData skip the result send and cleanup.
        exitActivityTask();
        Log.d("cxd", TAG + " ----> onDestroy");
        if (mWakeLock != null)
            mWakeLock.release();
        NotificationServiceManager.stopNotificationService(this);
        // Restores the audio state changed by dealSpeaker and audioConnected.
        SpeakerUtils.resetAudioState(this);
        destoryData();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("cxd", "onRequestPermissionsResult requestCode = " + requestCode);
        switch (requestCode) {
            // 105 comes from the answer button; a grant goes straight on to answer, and a denial
            // shows the camera-permission dialog again.
            case 105:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "已经申请相机权限");
                    answer();
                } else {
                    PermissionUtil.showCameraPermissionDialog(this);
                    Log.d(TAG, "未申请相机权限");
                }
            default:
                break;
        }
    }

    //=======================================通用操作================================================

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public String getTitleName() {
        // Screen title: the seat-calls-owner page.
        return "坐席呼叫业主页面";
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
