/*
 * Runs the video screen of an intercom call. It asks VoipApplication to stream into a SurfaceView
 * and retries on failure. It keeps the screen awake, shows the call length each second, and offers
 * remote door opening, speaker and mute toggles and hang-up. It can also shrink the call to
 * picture-in-picture on Android 8.0+ or hand it to WindowShowService below that. Lifecycle
 * callbacks share the flags isVideoSuccess, isInPictureTalk, isDestoryVedio, isOnUserLeaveHint and
 * isDestory. These decide whether to reattach the surface, end the call after the PiP window
 * closes, or keep the stream alive for the floating window. Headset plugs and a local permission
 * broadcast arrive through MyReceiver, a remote hang-up through EventBus, and destoryData tears it
 * all down.
 */
package com.galsatix.jsvoip.ui.voip;

import android.app.KeyguardManager;
import android.app.PictureInPictureParams;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jsvoip.R;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.http.VoipOpenDoorLogic;
import com.galsatix.jsvoip.mvp.jvideo.JvideoPresenter;
import com.galsatix.jsvoip.mvp.jvideo.request.VoipHangUpRequest;
import com.galsatix.jsvoip.service.NotificationServiceManager;
import com.galsatix.jsvoip.service.WindowShowService;
import com.galsatix.jsvoip.utils.AnimateUtil;
import com.galsatix.jsvoip.utils.RomUtils;
import com.galsatix.jsvoip.utils.SpeakerUtils;
import com.galsatix.jsvoip.utils.TimeUtils;
import com.galsatix.jsvoip.utils.WindowUtil;

import config.UserConfig;

import entity.CommonEvent;
import entity.VoipInfo;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.ResponseBase;
import httpClient.httpResponseData.DefaultResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BaseView;

import timer.BaseTimerTask;
import timer.ITimerListener;

import ui.BaseActivity;

import util.L;
import util.ListUtils;
import util.PermissionUtil;
import util.StringUtils;
import util.T;

import widget.JSCommonDialog;

/**
 * description:语音通信视频界面
 **/

public class TalkVideoActivity extends BaseActivity implements BaseView {


 /**
  * Local broadcast action that MyReceiver answers with the floating-window permission dialog, but
  * only when the intent carries no "state" extra.
  */
 public static final String BROAD_CAST_NAME = "window_broad_cast";


 private Button btn_confirm_auth;

 //获取对讲视频视频view
 private SurfaceView surViewTalk;
 private LinearLayout lnVoice;
 private ImageView imgSpeakIcon;
 private LinearLayout lnCloseSound;
 private ImageView imgZoomIn;

 private LinearLayout lnSound;
 private ImageView imgSoundIcon;
 private JvideoPresenter jvideoPresenter;
 private TextView tvUserType;
 private TextView tvUserPlace;
 private ImageView imgUserIcon;
 private LinearLayout lnAnswerTime;
 private TextView tvAnswerTime;
 private LocalBroadcastManager localBroadcastManager;
 private MyReceiver receiver;

 /**
  * Read before dealSpeaker flips it, so true makes the next dealSpeaker pass false to
  * SpeakerUtils.setSpeakerphoneOn and show ic_voice_on, and false does the opposite.
  */
 private boolean isOpenSpeaker = true;
 private boolean isMute = false;
 protected boolean isVedioTalking = false;
 /**
  * Set when reqTalk gets status 0 or 1, or when reopened from the floating window. It gates the
  * delayed surface reattach in onResume and onRestart, and mute.
  */
 private boolean isVideoSuccess = false;
 /**
  * Set by onUserLeaveHint and cleared by the next onStop, so leaving with Home skips one teardown
  * check.
  */
 private boolean isOnUserLeaveHint = false;
 private boolean isDestoryVedio = true;
 /**
  * Mirrors the mode passed to onPictureInPictureModeChanged. onStop snapshots it and onRestart
  * reads it.
  */
 private boolean isInPictureTalk = false;
 private boolean isHangUp = false;
 /**
  * Acquired in onCreate and again in each onResume, released in onPause and onDestroy.
  */
 private PowerManager.WakeLock mWakeLock; //屏幕唤醒
 private ConstraintLayout lay_constra;
 /**
  * These three ids are copied from VoipInfo by initViewData, stay null if VoipInfo was null, and
  * feed openDoorAction.
  */
 private String mAreaId;
 private String mDeviceId;
 private String mOpenDoorCardId;
 /**
  * Assigned by dealSpeaker, which initView always calls. destoryData later uses it to put the
  * audio mode back to MODE_NORMAL.
  */
 private AudioManager audioManager;
 //计算接听时间
 private int answerTime = 0;
 /**
  * Created anew by startTimer and cancelled and nulled by closeTimer.
  */
 private Timer mTimer;

 @Override
 protected void onCreate(@Nullable Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  Log.d("cxd", "TalkVideoActivity ----> onCreate");
  //屏幕唤醒
  PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
  // A dim screen lock keeps the display on for the call; the tag "cn" only labels the lock.
  mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
  mWakeLock.acquire();
  // Paired with stopNotificationService in onDestroy.
  NotificationServiceManager.startNotificationService(this);//启动通知服务
 }


 @Override
 protected void onRestart() {
  super.onRestart();
  //需要对取流窗口进行更新
  Log.d("cxd", "TalkVideoActivity ----> onRestart");
  // Only reattaches when video is running and the last mode change put the activity in PiP. The
  // 1000 ms delay runs on the main looper, and the null check covers a view not yet bound.
  if (isVideoSuccess && isInPictureTalk) {
   new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
     if (surViewTalk != null) {
      VoipApplication.getInstance().resetSurfaceView(surViewTalk);
     }
    }
   }, 1000);
  }
 }

 @Override
 protected void onResume() {
  super.onResume();
  Log.d("cxd", "TalkVideoActivity ----> onResume");
  // The override below returns false before Android 8.0, so on those devices the shrink button is
  // always shown here.
  if (!isInPictureInPictureMode()) {
   //非画中画模式，显示画中画按钮
   imgZoomIn.setVisibility(View.VISIBLE);
  }

  // Unlike onRestart, this reattaches after every resume while the stream is up, PiP or not.
  if (isVideoSuccess) {
   new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
     if (surViewTalk != null) {
      VoipApplication.getInstance().resetSurfaceView(surViewTalk);
     }
    }
   }, 1000);
  }

  //屏幕唤醒
  if (mWakeLock != null) {
   mWakeLock.acquire();
  }
 }

 @Override
 protected void onSaveInstanceState(@NonNull Bundle outState) {
  super.onSaveInstanceState(outState);
  Log.d("cxd", "TalkVideoActivity ----> onSaveInstanceState");
 }

 @Override
 protected void onPause() {
  super.onPause();
  Log.d("cxd", "TalkVideoActivity ----> onPause");
  // Balances the acquire made in onResume.
  if (mWakeLock != null) {
   mWakeLock.release();
  }
 }


 /**
  * Set first thing in onDestroy; the 300 ms runnable in onStop checks it so it never tears down or
  * finishes an activity already destroyed.
  */
 private boolean isDestory = false;

 @Override
 protected void onStop() {
  super.onStop();
  // Captured now so the delayed check uses the PiP state at the moment of stopping, not whatever a
  // later mode change sets.
  boolean isPictureInPicture = isInPictureTalk;
  // Leaving by Home keeps the call running in the background; clearing the flag means the next
  // stop is checked normally.
  if (isOnUserLeaveHint) {
   isOnUserLeaveHint = false;
   return;//返回桌面要进入后台模式
  }
  // A one-element array lets the anonymous Runnable write a value the second Runnable reads; a
  // plain local would have to be effectively final.
  final boolean[] isScreen = {false};
  // Both runnables go to the main looper, so the 50 ms screen sample always runs before the 300 ms
  // decision.
  new Handler().postDelayed(new Runnable() {
   @Override
   public void run() {
    Log.d("cxd", "TalkVideoActivity ---->  onStop 00" + isScreenInteractive() + ",screenOff2 = " + isKeyguardLocked());
    // True only for a lit, unlocked screen.
    isScreen[0] = !isKeyguardLocked() && isScreenInteractive();
   }
  }, 50);
  new Handler().postDelayed(new Runnable() {
   @Override
   public void run() {
    Log.d("cxd", "TalkVideoActivity ----> onStop 11 isDestory = " + isPictureInPicture + ",screenOff = " + isScreen[0]);

    // Example: on Android 8.0+ the user closes the PiP window with the screen lit and unlocked, so
    // isScreen is true and isPictureInPicture is true, and the call ends. If the stop came from
    // locking or turning off the screen, isScreen is false and the call keeps running.
    if (isScreen[0] && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPictureInPicture) {
     //且非最顶层activity（即非后台模式下）,需要结束视频对讲
     if (!isDestory) {
      destoryData();
      finish();
     }
    }
   }
  }, 300);

 }


 /**
  * Tears down the call in order: timer, stream, receiver, audio mode, EventBus, retry count.
  * Called from onDestroy and from the delayed check in onStop. After the check in onStop, the
  * cleared isDestoryVedio makes onDestroy's pass skip the stream teardown.
  */
 private void destoryData() {
  Log.d("cxd", "TalkVideoActivity ----> destoryData");
  // Stopped first so no more ticks post updates while the rest is released.
  closeTimer();
  // False after the pre-8.0 floating-window hand-off in manageTalk, so the stream keeps
  // running for WindowShowService, and after the first teardown below.
  if (isDestoryVedio) {
   isVideoSuccess = false;
   Log.d("cxd", "TalkVideoActivity ----> 销毁了视频对讲资源");
   VoipApplication.getInstance().destory("VoipActivity", 1);
   isDestoryVedio = false;
  }
  isOnUserLeaveHint = false;
  // The receiver was registered both with LocalBroadcastManager and with the system, so both must
  // be undone. Nulling it makes a second destoryData skip this block.
  if (receiver != null) {
   localBroadcastManager.unregisterReceiver(receiver);
   unregisterReceiver(receiver);
   receiver = null;
  }
  audioManager.setMode(AudioManager.MODE_NORMAL);
  EventBus.getDefault().unregister(this);
  // Resets reqTalk's retry counter so a later call starts with the full five retries.
  count = 0;
 }

 @Override
 protected void onUserLeaveHint() {
  super.onUserLeaveHint();
  isOnUserLeaveHint = true;//用户主动离开页面
  Log.d("cxd", "TalkVideoActivity ----> onUserLeaveHint");
 }

 @Override
 protected void initView(Bundle savedInstanceState) {
  Log.d("cxd", "TalkVideoActivity ----> initView" + isInPictureInPictureMode());
  // Must come before initTalkView, which looks up views in this layout.
  setCustomView(R.layout.activity_video_talk);
  //添加到栈管理
  VoipApplication.getInstance().addActivity("VoipActivity", this);
  jvideoPresenter = new JvideoPresenter(this);
  setStatusBarShow(false);
  PermissionUtil.checkRecordAudio(this);
  setHideTitle();
  initTalkView();
  btn_confirm_auth.setText("远程开门");
  isVedioTalking = isTalking();
  // Equals "yes" only when the activity is opened through start(), the path back from the floating
  // window.
  String fromWindow = getIntent().getStringExtra("fromWindow");
  if (!isInPictureInPictureMode()) {
   showTalkView();
  }
  //在设置界面回来隐藏悬浮窗
  WindowUtil.getInstance().dismissWindow();

  // A fresh entry asks for the stream 1500 ms after setup. A return from the floating window finds
  // the stream already running and only marks it up, so onResume reattaches the surface.
  if (!StringUtils.isEquals("yes", fromWindow)) {//非悬浮窗重新进来
   //后台模式也不需要重新对讲
   new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
     reqTalk();
    }
   }, 1500);
  } else {
   isVideoSuccess = true;//悬浮窗重新进来已经在后台运行，只要显示视频图像
  }

  // 监听拔插耳机和悬浮窗权限广播
  localBroadcastManager = LocalBroadcastManager.getInstance(this);
  receiver = new MyReceiver();
  IntentFilter filter = new IntentFilter();
  filter.addAction(BROAD_CAST_NAME);
  filter.addAction("android.intent.action.HEADSET_PLUG");
  localBroadcastManager.registerReceiver(receiver, filter);
  registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG)); // a system broadcast, which LocalBroadcastManager never gets
  initViewData(VoipApplication.getInstance().getVoipInfo());
  // audioConnected also switches the audio mode to MODE_IN_COMMUNICATION. With a headset,
  // isOpenSpeaker stays true and dealSpeaker passes false; without one it is forced false so
  // dealSpeaker passes true. Either way the flag is flipped afterwards.
  if (audioConnected()) {//已连接耳机或者蓝牙
   dealSpeaker();
  } else {
   isOpenSpeaker = false;
   dealSpeaker();
  }
  EventBus.getDefault().register(this);
  // The shown duration counts from setup, whether or not reqTalk has yet succeeded.
  startTimer();
 }

 /**
  * Failed reqTalk attempts in this call; cleared in destoryData.
  */
 int count = 0;

 private void reqTalk() {
  // Made visible before it is handed to the stream so the surface exists to draw into.
  surViewTalk.setVisibility(View.VISIBLE);
  int status = VoipApplication.getInstance().reqTalk(surViewTalk, false);
  // A result of 0 or 1 means the stream started; any other value retries. count starts at 0, so
  // there are at most 5 retries 1 s apart, 6 attempts in all, each waited out on a new thread.
  if (status == 0 || status == 1) {
   isVideoSuccess = true;
  } else {
   isVideoSuccess = false;
   count++;
   //失败后最多重试5次
   if (count <= 5) {
    Thread thread = new Thread(new Runnable() {
     @Override
     public void run() {
      try {
       Thread.sleep(1000);
       // On the main thread, where reqTalk's views live and finish() runs, so no retry
       // starts once the call is torn down.
       runOnUiThread(new Runnable() {
        @Override
        public void run() {
         if (!isFinishing()) {
          reqTalk();
         }
        }
       });
      } catch (InterruptedException e) {
       e.printStackTrace();
      }
     }
    });
    thread.start();
   }
  }
 }


 /**
  * Maps the listed error codes to a toast and closes the screen, which runs onDestroy and thus
  * destoryData. Any other code does nothing. The work is posted to the UI thread, so it can be
  * called from any thread.
  */
 public void changeStatusCode(final int code) {
  Log.d("cxd", "changeStatusCode === " + code);
  runOnUiThread(new Runnable() {
   @Override
   public void run() {
    if (code == 1001) {
     T.showShort(TalkVideoActivity.this, "对讲失败");
     finish();
    } else if (code == 1002) {
     T.showShort(TalkVideoActivity.this, "设备忙");
     finish();
    } else if (code == 1003) {
     T.showShort(TalkVideoActivity.this, "设备未注册");
     finish();
    } else if (code == 1004) {
     T.showShort(TalkVideoActivity.this, "通讯异常");
     finish();
    } else if (code == 1005) {
     T.showShort(TalkVideoActivity.this, "设备不在线");
     finish();
    } else if (code == 1011) {
     T.showShort(TalkVideoActivity.this, "设备离线");
     finish();
    } else if (code == 1012) {
     T.showShort(TalkVideoActivity.this, "设备不存在");
     finish();
    }
   }
  });
 }

 /*
  开始计时
  */
 BaseTimerTask task;

 private void startTimer() {
  // Reset so each new timer starts from zero.
  answerTime = 0;
  mTimer = new Timer();
  task = new BaseTimerTask(
          new ITimerListener() {
           @Override
           public void onTimer() {
            // Incremented on the Timer's thread and read in a runnable posted to the UI thread.
            // With a start delay of 0, the first tick shows 1 second at once, then one more each
            // 1000 ms.
            answerTime = answerTime + 1;
            runOnUiThread(new Runnable() {
             @Override
             public void run() {
              if (tvAnswerTime != null) {
               tvAnswerTime.setText(TimeUtils.formatTime(answerTime));
              }
             }
            });

           }
          });
  mTimer.schedule(task, 0, 1000);
 }

 private void closeTimer() {
  if (mTimer != null) {
   // Cancelling stops future ticks; a Timer cannot be restarted, so startTimer always builds a new
   // one.
   mTimer.cancel();
   mTimer = null;
  }

  if (task != null) {
   task = null;
  }
 }

 private boolean isTalking () {
   // Reads the persisted talking flag from UserConfig; initView stores it in isVedioTalking.
   return UserConfig.getIsTalking(TalkVideoActivity.this);
 }

 private void initViewData(VoipInfo voipInfo) {
  // With no VoipInfo the labels keep their layout text and the door-opening ids stay null.
  if (voipInfo == null) return;
  mAreaId = voipInfo.getAreaId();
  mDeviceId = voipInfo.getEquipId();
  mOpenDoorCardId = voipInfo.getOpenDoorCardId();
  tvUserType.setText(voipInfo.getEquipName());
  tvUserPlace.setText(voipInfo.getLocation());
  btn_confirm_auth.setText("远程开门");
 }

    private void initTalkView() {
        lay_constra = (ConstraintLayout) findContentViewById(R.id.lay_constra);
        surViewTalk = (SurfaceView) findContentViewById(R.id.surViewTalk); //获取对讲视频视频view

        btn_confirm_auth = (Button) findContentViewById(R.id.btn_confirm_auth);

        lnCloseSound = (LinearLayout) findContentViewById(R.id.lnCloseSound);
        imgSpeakIcon = (ImageView) findContentViewById(R.id.imgSpeakIcon);
        lnVoice = (LinearLayout) findContentViewById(R.id.lnVoice);

        lnSound = (LinearLayout) findContentViewById(R.id.lnSound);
        imgSoundIcon = (ImageView) findContentViewById(R.id.imgSoundIcon);
        imgZoomIn = (ImageView) findContentViewById(R.id.imgZoomIn);
        //用户信息
        tvUserType = (TextView) findContentViewById(R.id.tvUserType);
        tvUserPlace = (TextView) findContentViewById(R.id.tvUserPlace);
        imgUserIcon = (ImageView) findContentViewById(R.id.imgUserIcon);
        //显示接听时间
        lnAnswerTime = (LinearLayout) findContentViewById(R.id.lnAnswerTime);
        tvAnswerTime = (TextView) findContentViewById(R.id.tvAnswerTime);
        // In full screen the video surface is a media overlay; in PiP it is not.
        // onPictureInPictureModeChanged repeats this on each mode change.
        surViewTalk.setZOrderMediaOverlay(!isInPictureInPictureMode());
    }

    private void showTalkView() {
        // Called only when the activity is not created straight into PiP, where these controls
        // stay hidden.
        AnimateUtil.fadeIn(imgZoomIn);
        // 用户信息
        AnimateUtil.fadeIn(tvUserType);
        AnimateUtil.fadeIn(tvUserPlace);
        AnimateUtil.fadeIn(imgUserIcon);

        AnimateUtil.fadeIn(btn_confirm_auth);

        AnimateUtil.fadeIn(lnSound);
        AnimateUtil.fadeIn(lnCloseSound);
        AnimateUtil.fadeIn(lnVoice);

        AnimateUtil.fadeIn(lnAnswerTime);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        //开门、 免提、静音、挂断、画中画
        btn_confirm_auth.setOnClickListener(this);
        lnCloseSound.setOnClickListener(this);
        lnVoice.setOnClickListener(this);
        lnSound.setOnClickListener(this);
        imgZoomIn.setOnClickListener(this);
    }

    /**
     * On Android 8.0+ it enters PiP and hides the shrink button; the mode change then triggers the
     * layout switch. Below 8.0 it hands the stream to WindowShowService.
     */
    private void manageTalk() {
        Log.d("cxd", "*****manageTalk********");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //实现画中画,启动android8.0画中画功能
            try {
                // The 3:4 ratio matches the height computed as width / 3 * 4 in
                // onPictureInPictureModeChanged. Devices that reject the ratio fall back to
                // default params.
                enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(3, 4)).build());//设置长宽比例
            } catch (IllegalArgumentException e) {
                //设备不支持长宽比例
                enterPictureInPictureMode();
            }
            imgZoomIn.setVisibility(View.GONE);
        } else {
            //android 8.0 以下，启动悬浮窗效果
            isDestoryVedio = false;
            // With permission, setSpDate runs 500 ms later, finishes this screen, and starts the
            // service. Without it, isShowWindow is false, so setSpDate starts the service but
            // leaves this screen open.
            if (RomUtils.checkFloatWindowPermission(this)) {
                //显示悬浮框权限
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSpDate();
                    }
                }, 500);
                isShowWindow = true;
            } else {
                isShowWindow = false;
                setSpDate();
            }

            imgZoomIn.setVisibility(View.GONE);
        }
    }

    /**
     * The service start is posted 200 ms later on the main looper, so it still runs after finish()
     * in the permitted case.
     */
    private void setSpDate() {
        if (isShowWindow) {
            finish();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startService(new Intent(TalkVideoActivity.this, WindowShowService.class));//弹出悬浮窗
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Grayed and disabled until openDoorAction restores it on every path, which blocks repeat
        // taps while a request is out.
        if (id == R.id.btn_confirm_auth) {//临时授权，远程开门
            //设置成灰色、开门后恢复
            btn_confirm_auth.setEnabled(false);
            btn_confirm_auth.setBackgroundResource(R.drawable.btn_auth_gray);
            btn_confirm_auth.setTextColor(getResources().getColor(R.color.gray_bg));
            openDoorAction();
        } else if (id == R.id.lnCloseSound) {//挂断
            confirmHangUp("确定挂断吗?");
        } else if (id == R.id.lnVoice) {//免提
            // While a wired or Bluetooth headset is connected, the speaker toggle only shows a
            // toast.
            if (audioConnected()) {
                util.T.showShort(TalkVideoActivity.this, "已连接耳机");
            } else {
                dealSpeaker();
            }
        } else if (id == R.id.lnSound) {//静音
            dealSound();
        } else if (id == R.id.imgZoomIn) {//悬浮窗处理
            manageTalk();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before destoryData so a pending onStop runnable sees the activity is gone.
        isDestory = true;
        Log.d("cxd", "TalkVideoActivity ----> onDestroy");//需要释放surface
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        //停止通知服务
        NotificationServiceManager.stopNotificationService(this);
        // SpeakerUtils resets audio first; destoryData then sets MODE_NORMAL.
        SpeakerUtils.resetAudioState(this);
        destoryData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void successAction(int reqId, ResponseBase response) {
    }

    @Override
    public void failAction(int reqId, JsHttpException errorEvent) {

    }

    @Override
    public String getTitleName() {
        return "接听页面";
    }


    /**
     * 免提
     */
    public void dealSpeaker() {
        // Fetched on every call; the field is what destoryData uses later.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isOpenSpeaker) {
            SpeakerUtils.setSpeakerphoneOn(this, audioManager, false);
            imgSpeakIcon.setImageResource(R.drawable.ic_voice_on);
        } else {
            SpeakerUtils.setSpeakerphoneOn(this, audioManager, true);
            imgSpeakIcon.setImageResource(R.drawable.ic_voice_close);
        }
        isOpenSpeaker = !isOpenSpeaker;
    }

    /**
     * 静音
     */
    private void dealSound() {
        // Before the stream is up, only a toast shows and isMute stays unchanged, so the icon and
        // the real mute state cannot drift apart.
        if (!isVideoSuccess) {
            //视频正在连接
            util.T.showShort(TalkVideoActivity.this, "正在建立连接");
            return;
        }
        isMute = !isMute;
        if (isMute) {
            VoipApplication.getInstance().setTalkSilence(true);
            imgSoundIcon.setImageResource(R.drawable.ic_sound_close);
        } else {
            VoipApplication.getInstance().setTalkSilence(false);
            imgSoundIcon.setImageResource(R.drawable.ic_sound_on);
        }
    }


    /**
     * Decides whether setSpDate finishes this screen. It is true only once floating-window
     * permission is confirmed.
     */
    private boolean isShowWindow;


    /**
     * A non-cancelable prompt. After RomUtils reports a grant, permission is rechecked 500 ms
     * later: still missing shows the dialog again, otherwise the screen closes and the floating
     * window starts. "暂不开启" only dismisses.
     */
    private void showDialog() {
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("悬浮窗权限")
                .setMessage("\n您的手机没有授予悬浮窗权限，请开启后再试\n")
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到授权界面、悬浮窗权限开打界面
                        RomUtils.applyPermission(TalkVideoActivity.this, new RomUtils.OnSuspensionPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                //权限申请完成后回调
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean hasPermission = RomUtils.checkFloatWindowPermission(TalkVideoActivity.this);
                                        if (!hasPermission) {
                                            showDialog();
                                        } else {
                                            isShowWindow = true;
                                            setSpDate();
                                        }
                                    }
                                }, 500);//延迟500，判断权限情况
                            }
                        });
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
     * On confirm it stops the stream and timer and finishes; onDestroy then runs the rest of the
     * teardown. Cancel leaves the call untouched.
     */
    private void confirmHangUp(String data) {
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(data)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //挂断
                        isHangUp = true;
                        VoipApplication.getInstance().stopTalk(false);
                        closeTimer();
                        dialog.dismiss();
                        finish();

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

    //挂断请求
    private void hangUpRequest() {
        VoipHangUpRequest voipHangUpRequest = new VoipHangUpRequest();
        voipHangUpRequest.setEquipmentId(VoipApplication.getInstance().getVoipInfo().getEquipId());
        voipHangUpRequest.setOperateType("3");
        if (StringUtils.isNotEmpty(VoipApplication.getInstance().getVoipInfo().getPersonId())) {
            //来电进来的人员id
            voipHangUpRequest.setPersonId(VoipApplication.getInstance().getVoipInfo().getPersonId());
        } else {
            //主动呼叫进来的人员id
            voipHangUpRequest.setPersonId(UserConfig.getSelectPersonId(TalkVideoActivity.this));
        }
        voipHangUpRequest.setSpeakId(VoipApplication.getInstance().getVoipInfo().getSpeakId());
        jvideoPresenter.voipHangUp(TalkVideoActivity.this, voipHangUpRequest);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so RomUtils can act on the return from its permission settings screen.
        RomUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    //进入、离开画中画两种模式，都会触发
    @Override
    public void onPictureInPictureModeChanged
    (boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        isInPictureTalk = isInPictureInPictureMode;
        Log.d("cxd", "isInPictureInPictureMode === " + isInPictureInPictureMode + JSON.toJSONString(newConfig));
        if (isInPictureInPictureMode) {
            //画中画时候隐藏按钮
            lay_constra.post(new Runnable() {
                @Override
                public void run() {
                    int width;
                    // Android 11+ reads the current window bounds; older versions use the default
                    // display width.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        width = getWindowManager().getCurrentWindowMetrics().getBounds().width();
                    } else {
                        Display display = getWindowManager().getDefaultDisplay();
                        width = display.getWidth();
                    }
                    // Example: width 300 gives 300 / 3 * 4 = 400, a 3:4 surface pinned top-left to
                    // match the PiP ratio. Controls become INVISIBLE, not GONE, so they keep their
                    // space.
                    int height = Math.round((width / 3.00F) * 4.00F);
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                            width, height);
                    Log.d("cxd", "width == " + lay_constra.getWidth() + ",height = " + height + ",display.width = " + width);
                    layoutParams.leftToLeft = 0;
                    layoutParams.topToTop = 0;
                    surViewTalk.setLayoutParams(layoutParams);
                    // Fixes the surface buffer to the same 3:4 size as the view.
                    surViewTalk.getHolder().setFixedSize(width, height);
                    tvUserType.setVisibility(View.INVISIBLE);
                    tvUserPlace.setVisibility(View.INVISIBLE);
                    imgUserIcon.setVisibility(View.INVISIBLE);

                    lnAnswerTime.setVisibility(View.INVISIBLE);
                    btn_confirm_auth.setVisibility(View.INVISIBLE);
                    lnSound.setVisibility(View.INVISIBLE);
                    lnCloseSound.setVisibility(View.INVISIBLE);
                    lnVoice.setVisibility(View.INVISIBLE);
                }
            });

            surViewTalk.setZOrderMediaOverlay(!isInPictureInPictureMode());
        } else {
            //退出画中画，视频铺满并显示控件
            lay_constra.post(new Runnable() {
                @Override
                public void run() {
                    // Leaving PiP fills the layout again and shows every control hidden above.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                    surViewTalk.setLayoutParams(layoutParams);
                    tvUserType.setVisibility(View.VISIBLE);
                    tvUserPlace.setVisibility(View.VISIBLE);
                    imgUserIcon.setVisibility(View.VISIBLE);

                    lnAnswerTime.setVisibility(View.VISIBLE);
                    btn_confirm_auth.setVisibility(View.VISIBLE);
                    lnSound.setVisibility(View.VISIBLE);
                    lnCloseSound.setVisibility(View.VISIBLE);
                    lnVoice.setVisibility(View.VISIBLE);
                }
            });
            surViewTalk.setZOrderMediaOverlay(!isInPictureInPictureMode());
        }
    }


    @Override
    public boolean isInPictureInPictureMode() {
        // The platform call exists only from Android 8.0, so older devices always report false and
        // callers need no version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.isInPictureInPictureMode();
        }
        return false;
    }

    /**
     * Entry point back from the floating window. The "yes" extra makes initView skip reqTalk, and
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TalkVideoActivity.class);
        starter.putExtra("fromWindow", "yes");
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context content, Intent it) {
            if (Intent.ACTION_HEADSET_PLUG.equals(it.getAction()) && isInitialStickyBroadcast()) return; // the headset's last plug state, not a change; a local broadcast would still see that flag
            // Headset state 0 (unplugged) sets isOpenSpeaker false so dealSpeaker passes true;
            // state 1 sets it true so dealSpeaker passes false. Other states are ignored.
            if (it.hasExtra("state")) {
                //监听耳机
                if (it.getIntExtra("state", 0) == 0) {
                    //耳机拔出
                    isOpenSpeaker = false;
                    dealSpeaker();
                } else if (it.getIntExtra("state", 0) == 1) {
                    //耳机插入
                    isOpenSpeaker = true;
                    dealSpeaker();
                }
            } else {
                //监听悬浮窗
                if (BROAD_CAST_NAME.equals(it.getAction())) {
                    //悬浮框权限
                    showDialog();
                }
            }
        }
    }

    /**
     * Has a side effect: it always switches the audio mode to MODE_IN_COMMUNICATION. A wired
     * headset is checked first, then the Bluetooth headset profile. No Bluetooth adapter counts as
     * not connected.
     */
    private boolean audioConnected() {
        //已连接耳机
        boolean isConnected;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//通信模式，屏蔽手动点击免提按钮
        isConnected = audioManager.isWiredHeadsetOn();
        if (isConnected) {
            return isConnected;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            //设备不支持蓝牙
            return false;
        }
        //蓝牙耳机
        isConnected = BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        if (!isConnected) {
            mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        }
        return isConnected;
    }


    public boolean isScreenInteractive() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // PowerManager.isScreenOn is true while the device is interactive.
        return pm.isScreenOn();//如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
    }

    public boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input.
        return km.inKeyguardRestrictedInputMode();//如果为true，则表示处于锁屏状态。
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs; every key still goes to super unchanged.
        if (keyCode == KeyEvent.KEYCODE_HOME && event.getAction() == KeyEvent.ACTION_DOWN) {
            //点击HOME
            Log.d("cxd", "onKeyDown ACTION_DOWN ----》 ");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the UI thread. Only "HANG_UP" reacts, stopping the stream and finishing; other
     * events are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        L.i("http", "TalkVideoActivity1 收到挂断通知 ------ >>> " + event.getEvent());
        if (StringUtils.isEquals(event.getEvent(), "HANG_UP")) {//收到挂断
            T.showShort(TalkVideoActivity.this, "对方已挂断");
            isHangUp = true;
            VoipApplication.getInstance().stopTalk(false);
            finish();
        }
    }

    /**
     * Looks up the call's area among the stored communities. On a match it shows a blocking
     * loading dialog and sends the open request with device id, "1", card id and that community.
     * Otherwise it shows a no-permission toast. All paths, including callbacks, restore the
     * button.
     */
    private void openDoorAction() {

        final QueryLogicCallBack<DefaultResponse> callBack = new QueryLogicCallBack<DefaultResponse>() {

            @Override
            public void finishEnd(DefaultResponse response) {
                dismissLoadingDialog();
                //恢复
                btn_confirm_auth.setEnabled(true);
                btn_confirm_auth.setBackgroundResource(R.drawable.btn_auth);
                btn_confirm_auth.setTextColor(getResources().getColor(R.color.cl_33B578));
                // A result code of "0", compared without case, counts as the door opening.
                if (response.getResultCode().equalsIgnoreCase("0")) {
                    T.showLong(TalkVideoActivity.this, R.string.toast_voip_open_door_success);
                } else {
                    T.showLong(TalkVideoActivity.this, R.string.toast_voip_open_door_error);
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                btn_confirm_auth.setEnabled(true);
                btn_confirm_auth.setBackgroundResource(R.drawable.btn_auth);
                btn_confirm_auth.setTextColor(getResources().getColor(R.color.cl_33B578));
                T.showShort(TalkVideoActivity.this, exception.getMessage());
            }
        };

        // A new list is filled, so the loop never works on UserConfig's own list.
        List<CommunityInfo> areaList = new ArrayList<>();
        areaList.addAll(UserConfig.getAllCommunity());
        // The matching community is sent only when flag is true; without a match this ends holding
        // the last entry but is not used.
        CommunityInfo communityInfo = null;
        boolean flag = false;
        L.d("hhhxx", "areaList.length == " + areaList.size());
        if (!ListUtils.isEmpty(areaList)) {
            for (int i = 0; i < areaList.size(); i++) {
                communityInfo = areaList.get(i);
                if (StringUtils.isEquals(communityInfo.getAreaId(), mAreaId)) {
                    flag = true;
                    break;
                }
            }
            L.d("hhhxx", "flag == " + flag);
            if (flag) {
                setLoadingDialogCancelable(false);
                showDefaultLoadingDialog();
                VoipOpenDoorLogic.voipOpenDoorRequest(this, mDeviceId, "1", mOpenDoorCardId, communityInfo, callBack);
            } else {
                T.showShort(TalkVideoActivity.this, R.string.you_not_have_permission_to_open_door);
                btn_confirm_auth.setEnabled(true);
                btn_confirm_auth.setBackgroundResource(R.drawable.btn_auth);
                btn_confirm_auth.setTextColor(getResources().getColor(R.color.cl_33B578));
            }
        } else {
            T.showShort(TalkVideoActivity.this, R.string.you_not_have_permission_to_open_door);
            btn_confirm_auth.setEnabled(true);
            btn_confirm_auth.setBackgroundResource(R.drawable.btn_auth);
            btn_confirm_auth.setTextColor(getResources().getColor(R.color.cl_33B578));
        }
    }
}
