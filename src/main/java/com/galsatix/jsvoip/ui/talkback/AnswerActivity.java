/*
 * Shows the incoming intercom call screen, rings, and ends the call as answered, refused,
 * cancelled, timed out or taken by another device. initView logs into the audio-video service,
 * fills in the caller view and starts three loops: a one-second countdown thread that feeds
 * handler, a Timer that asks for call status every 2 s through onTimer, and TalkVideoHandler,
 * which asks for talk status every 2 s. Presenter replies arrive in successAction and failAction,
 * which either open TalkVideoActivity or close the screen through finishTalk. In destoryTalk, the
 * flags isToTalkActivity, isHandUp and isAlreadyAnswer decide whether result "2" is still sent, so
 * each exit path sets its flag before finishing.
 */
package com.galsatix.jsvoip.ui.talkback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsatix.jsvoip.R;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.mvp.jvideo.JvideoPresenter;
import com.galsatix.jsvoip.mvp.jvideo.request.CallStatusRequest;
import com.galsatix.jsvoip.mvp.jvideo.request.TalkStatusRequest;
import com.galsatix.jsvoip.mvp.jvideo.response.TalkStatusResponse;
import com.galsatix.jsvoip.ui.VoipMusicType;
import com.galsatix.jsvoip.utils.IntercomSocketManager;
import com.galsatix.jsvoip.utils.TimeUtils;
import com.galsatix.jsvoip.utils.WeakHandler;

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

import util.PermissionUtil;
import util.StringUtils;
import util.SystemUtils;
import util.T;
import util.VirateUtil;

/**
 * 接听页面
 */
public class AnswerActivity extends BaseActivity implements BaseView, ITimerListener {

    private LinearLayout lnAnswer, lnRefuse;

    private TextView tvPersonTypeName;

    private TextView tv_call_prompty;

    private LinearLayout reAnswerAndRefuse;

    private ImageView imgHeadIcon;

    /**
     * True when loginTalkVideo got result 0 or 1; the answer button checks it before asking the
     * server to pick up.
     */
    private boolean isLoginSuccess = false;

    /**
     * Set once the pick-up request succeeds; it stops onDestroy from calling exitActivityTask,
     * stops destoryTalk from reporting "2", and stops a late failed call-status reply from closing
     * the screen.
     */
    private boolean isToTalkActivity = false;

    /**
     * Set on refuse, timeout, or a remote cancel or hang-up, so that destoryTalk does not send a
     * second result of "2"; destoryTalk also sets it after sending, so a later onDestroy sends
     * nothing more.
     */
    private boolean isHandUp = false;

    private Timer mTimer = null;

    BaseTimerTask task;

    /**
     * Set when the call-status poll reports failure, which is treated as another device having
     * answered; it also suppresses the "2" result.
     */
    private boolean isAlreadyAnswer = false;


    private TextView tvAnswerTime;
    private Thread timeThread;
    /**
     * Cleared in destoryTalk so the countdown loop exits at its next check, even when the
     * interrupt lands outside sleep.
     */
    private boolean isRunning = true;
    /**
     * Seconds left before the unanswered call closes itself; the countdown thread decrements it
     * once per second, starting from 60.
     */
    private int recLen = 60;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from TimeCountDownThread after each decrement. When recLen reaches 0
            // the call ends as if hung up, so no result "2" is sent for it.
            if (msg.what == 1) {
                //刷新倒计时操作
                tvAnswerTime.setText(TimeUtils.formatTime(recLen));
                if (recLen <= 0) {
                    // The null check means the timeout path runs at most once, because timeThread
                    // is cleared right after.
                    if (timeThread != null) {
                        //取消线程阻塞
                        timeThread.interrupt();
                        timeThread = null;
                        isHandUp = true;
                        closeVoipCallMusic();
                        finishTalk();
                    }
                }
            }
        }

    };
    private JvideoPresenter jvideoPresenter;


    private TalkVideoHandler talkVideoHandler = new TalkVideoHandler(this);

    class TalkVideoHandler extends WeakHandler<AnswerActivity> {
        public TalkVideoHandler(AnswerActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 100 triggers one talk-status request and queues the next one 2 s later,
            // so polling continues until destoryTalk clears talkVideoHandler.
            if (msg.what == 100) {
                //轮询通话状态
                getOwner().getTalkStatus();
                getOwner().sendMessage();
            }

        }
    }

    /**
     * 倒计时子线程
     */
    private class TimeCountDownThread extends Thread {
        public void run() {
            // The loop stops when recLen reaches 0 or isRunning is cleared; an interrupt during
            // sleep is caught and printed, so the loop checks those two conditions again and does
            // not stop on the interrupt alone.
            while (recLen > 0 && isRunning) {
                try {
                    Thread.sleep(1000);//休眠1秒
                    Message message = new Message();
                    message.what = 1;
                    // The count is decremented on this thread and then read on the main thread
                    // through handler, so the text shows the value after the decrement: 60 becomes
                    // 00:59-style output after the first second, depending on
                    // TimeUtils.formatTime.
                    recLen--;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 开始计时
     */
    public void countdownTimeStart() {
        // Starts the countdown only if none is running; timeThread is cleared on timeout and in
        // destoryTalk.
        if (timeThread == null) {
            //创建子线程
            timeThread = new Thread(new TimeCountDownThread());
            timeThread.start();
        }
    }

    private void startTimer() {
        // Cancels any earlier Timer first so that only one call-status poll runs; it runs at once
        // and then every 2000 ms.
        closeTimer();
        mTimer = new Timer();
        task = new BaseTimerTask(this);
        mTimer.schedule(task, 0, 2000);
    }

    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (task != null) {
            task = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Marks in the socket manager that an answer screen is up; destoryTalk resets this flag.
        IntercomSocketManager.getInstance().setHasStartedAnswer(true);
        VirateUtil.getInstance().vibrate(this, new long[]{1000, 1000, 1000, 1000}, 0);
        setCustomView(R.layout.activity_answer);
        VoipApplication.getInstance().addActivity("AnswerActivity1", this);
        setStatusBarShow(false);
        PermissionUtil.checkRecordAudio(this);
        //初始化 presenter
        jvideoPresenter = new JvideoPresenter(this);

        imgHeadIcon = (ImageView) findContentViewById(R.id.imgHeadIcon);
        tvPersonTypeName = (TextView) findContentViewById(R.id.tvPersonTypeName);
        tv_call_prompty = (TextView) findContentViewById(R.id.tv_call_prompty);

        reAnswerAndRefuse = (LinearLayout) findContentViewById(R.id.reAnswerAndRefuse);
        lnAnswer = (LinearLayout) findContentViewById(R.id.lnAnswer);
        lnRefuse = (LinearLayout) findContentViewById(R.id.lnRefuse);
        tvAnswerTime = (TextView) findContentViewById(R.id.tvAnswerTime);
        //登录音视频服务
        loginTalkVideo();
        initViewData(VoipApplication.getInstance().getVoipInfo());
        // Image class "1" asks the server for a custom head image; the reply in successAction
        // replaces the one initViewData loaded.
        if (StringUtils.isEquals(VoipApplication.getInstance().getVoipInfo().getImgClassify(), "1")) {
            //获取自定义头像
            jvideoPresenter.getCustomImg(this, VoipApplication.getInstance().getVoipInfo().getEventId());
        }
        //开始倒计时
        countdownTimeStart();
        startTimer();
        // Queues the first talk-status poll 2 s from now; TalkVideoHandler queues each later one.
        sendMessage();
    }

    /**
     * 登录音视频服务
     */
    private void loginTalkVideo() {
        int result = VoipApplication.getInstance().loginTalkVideo(false);
        // Codes 0 and 1 both count as logged in; any other code shows a toast and, after 2 s,
        // stops ringing, tears down the VoIP session and closes.
        if (result == 0 || result == 1) {
            isLoginSuccess = true;
        } else {
            isLoginSuccess = false;
            T.showShort(AnswerActivity.this, "登录服务失败");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeVoipCallMusic();
                    VoipApplication.getInstance().destory();
                    finishTalk();
                }
            }, 2000);
        }
    }

    private void initViewData(VoipInfo voipInfo) {

        // With no call info nothing is filled in, but initView still reads getVoipInfo() straight
        // afterwards.
        if (voipInfo == null) {
            return;
        }
        // Class "0" uses a built-in picture chosen from the default-avatar key; any other class
        // loads the custom head URL, with the default head shown while it loads or if it fails.
        if (StringUtils.isEquals("0", voipInfo.getImgClassify())) {
            imgHeadIcon.setImageResource(getPersonResId(voipInfo.getDefaultAvatar()));
        } else {
            //设置一个过渡界面
            Glide.with(this).load(voipInfo.getCustomHead())
                    .placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).
                    into(imgHeadIcon);
        }
        String subsystemName = "";

        if (!StringUtils.isEmpty(voipInfo.getSubsystemName())) {
            subsystemName = voipInfo.getSubsystemName();
        }

        // The subsystem name is put before the business type, or before the visitor label when the
        // type is empty; for example, subsystem "A" with no business type gives "A访客".
        tvPersonTypeName.setText(StringUtils.isNotEmpty(voipInfo.getBizType()) ? (subsystemName + voipInfo.getBizType()) : (subsystemName + "访客"));

        tv_call_prompty.setText(voipInfo.getLocation());
    }


    /**
     * Maps a photo-type key to its display label; null or unknown keys give the stranger label.
     */
    public String getPersonType(String personType) {
        String type = "";
        if (StringUtils.isEquals(personType, "waimai_photo")) {
            type = "外卖快递";
        } else if (StringUtils.isEquals(personType, "interior_photo")) {
            type = "内部人员";
        } else if (StringUtils.isEquals(personType, "friend_photo")) {
            type = "朋友";
        } else if (StringUtils.isEquals(personType, "business_photo")) {
            type = "商务合作";
        } else if (StringUtils.isEquals(personType, "homemaking_photo")) {
            type = "家政保洁";
        } else if (StringUtils.isEquals(personType, "property_photo")) {
            type = "物业人员";
        } else if (StringUtils.isEquals(personType, "repair_photo")) {
            type = "维修送气";
        } else {
            type = "陌生人";
        }
        return type;
    }

    /**
     * Maps the same keys to built-in drawables; null or unknown keys fall back to ic_default_head.
     */
    public int getPersonResId(String personType) {
        int resId = R.drawable.ic_default_head;
        if (StringUtils.isEquals(personType, "waimai_photo")) {
            resId = R.drawable.ic_takeaway;
        } else if (StringUtils.isEquals(personType, "repair_photo")) {
            resId = R.drawable.ic_maintence;
        } else if (StringUtils.isEquals(personType, "interior_photo")) {
            resId = R.drawable.ic_internal_staff;
        } else if (StringUtils.isEquals(personType, "friend_photo")) {
            resId = R.drawable.ic_friend;
        } else if (StringUtils.isEquals(personType, "business_photo")) {
            resId = R.drawable.ic_business_cooperation;
        } else if (StringUtils.isEquals(personType, "property_photo")) {
            resId = R.drawable.ic_property_personal;
        } else if (StringUtils.isEquals(personType, "homemaking_photo")) {
            resId = R.drawable.ic_housekeeping;
        }

        return resId;
    }

    @Override
    protected void doBack() {
    	// Tears down the VoIP session before normal back handling closes the screen.
    	VoipApplication.getInstance().destory();
    	super.doBack();

    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        lnAnswer.setOnClickListener(this);
        lnRefuse.setOnClickListener(this);
    }


    /**
     * 关闭通话铃声
     */
    private void closeVoipCallMusic() {
        VirateUtil.getInstance().virateCancle(this);
        VirateUtil.getInstance().clearAllNotifications(this);
        VoipApplication.getInstance().doVoipMusic(VoipMusicType.stop);
    }

    private void playVoipCallMusic() {
        // Restarts vibration on every resume with the same pattern as initView, including after
        // closeVoipCallMusic stopped it.
        VirateUtil.getInstance().vibrate(this, new long[]{1000, 1000, 1000, 1000}, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        playVoipCallMusic();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lnAnswer:
                //发送门口监控事件，调用接听接口
                EventBus.getDefault().post(new CommonEvent("EVENT_BUS_DOOR_MONITORING_KEY"));
                closeVoipCallMusic();
                if (isLoginSuccess) {
                    // Only requests permission to pick up; the switch to the talk screen waits for
                    // HTTP_PICK_UP_PHONE in successAction.
                    jvideoPresenter.canPickUpPhone(this, VoipApplication.getInstance().getVoipInfo().getEventId());
                } else {
                    T.showShort(AnswerActivity.this, "登录对讲失败");
                    VoipApplication.getInstance().destory();
                    finishTalk();
                }
                break;
            case R.id.lnRefuse:
            	//防止onDestroy时再次发送挂断结果
                isHandUp = true;
                //拒接通知服务器
                jvideoPresenter.sendEventResult(this, VoipApplication.getInstance().getVoipInfo(), "2003");
				VoipApplication.getInstance().destory();
                closeVoipCallMusic();
                finishTalk();
                break;
        }
    }


    /**
     * Closes for a cancel or hang-up seen by the talk-status poll, with isHandUp set so no "2"
     * result follows.
     */
    private void handUpTwo() {
        isHandUp = true;
        closeVoipCallMusic();
        finishTalk();
    }

    @Override
    public void successAction(int id, ResponseBase response) {
        switch (id) {
            case JvideoPresenter.HTTP_PICK_UP_PHONE:
                if (response.isSuccess()) {
					// The call-status Timer stops first, so a later failed poll cannot close the
					// screen while it hands over to the talk screen.
					closeTimer();		
					isToTalkActivity=true;
                    Intent intent = new Intent()
                            .setClass(this, TalkVideoActivity.class);
                    startActivity(intent);
                    jvideoPresenter.sendEventResult(this, VoipApplication.getInstance().getVoipInfo(), "1");
                    // The answer flow ends here with result "1"; because isToTalkActivity is set,
                    // the destoryTalk run from onDestroy neither sends "2" nor calls
                    // exitActivityTask.
                    finish();
                } else {
                    T.showShort(AnswerActivity.this, "对方已挂断");
                    //发送挂断通知
                    finishTalk();
                }
                break;
            case JvideoPresenter.HTTP_GET_TALK_STATUS:
                TalkStatusResponse talkStatusResponse = (TalkStatusResponse) response;
                if (talkStatusResponse.isSuccess()) {
                    //状态为1或2时挂断
                    if (StringUtils.isEquals(talkStatusResponse.getObj().getTalkStatus(), "2")
                            || StringUtils.isEquals(talkStatusResponse.getObj().getTalkStatus(), "1")) {

                        if (StringUtils.isEquals(talkStatusResponse.getObj().getTalkStatus(), "1")) {
                            T.showShort(AnswerActivity.this, "对方已取消");
                        }
                        handUpTwo();
                    }
                }
                break;
            case JvideoPresenter.HTTP_GET_CUSTOMER_IMG:
                if (response.isSuccess()) {
                    // Stores the returned message as the custom head URL in the shared call info,
                    // then loads it into the avatar.
                    VoipApplication.getInstance().getVoipInfo().setCustomHead(response.getMessage());
                    Glide.with(this)
                            .load(VoipApplication.getInstance().getVoipInfo().getCustomHead())
                            .placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head)
                            .into(imgHeadIcon);
                }
                break;
            case JvideoPresenter.HTTP_GET_CALL_STATUS:
                // A failed call-status reply is read as another device having answered; the check
                // is skipped once the hand-over to the talk screen has started.
                if (!response.isSuccess()) {
                    if (!isToTalkActivity) {
                        isAlreadyAnswer = true;
                        T.showShort(AnswerActivity.this, "已有设备接听");
                        closeTimer();
                        finishTalk();
                    }
                }
                break;
        }
    }

    @Override
    public void failAction(int id, JsHttpException httpException) {
        switch (id) {
            case JvideoPresenter.HTTP_PICK_UP_PHONE:
                // A failed pick-up request ends the call like a remote hang-up, and the "2" result
                // is sent because no flag is set.
                T.showShort(AnswerActivity.this, "对方已挂断");
                finishTalk();
                break;
            default:
                break;
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void onTimer() {
        // The Timer calls onTimer on its own thread, so the request and any ringing change are
        // moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getCallStatus();
            }
        });
    }

    private void getCallStatus() {
        // While a phone call is in progress ringing stops, but polling goes on.
        if (SystemUtils.getPhoneCalling(this)) {
            closeVoipCallMusic();
        }
        VoipInfo voipInfo = VoipApplication.getInstance().getVoipInfo();
        CallStatusRequest callStatusRequest = new CallStatusRequest();
        // Empty event and person ids are sent as "" rather than passed through; the state is
        // always "1" with command "invite".
        callStatusRequest.setEventId(StringUtils.isNotEmpty(voipInfo.getEventId()) ? voipInfo.getEventId() : "");
        callStatusRequest.setPersonId(StringUtils.isNotEmpty(voipInfo.getPersonId()) ? voipInfo.getPersonId() : "");
        callStatusRequest.setEventState("1");
        callStatusRequest.setPhone(UserConfig.getUserName(this));
        callStatusRequest.setUserMediaId(voipInfo.getMediaId());
        callStatusRequest.setCmd("invite");
        jvideoPresenter.getCallStatus(this, callStatusRequest);
    }

    @Override
    public String getTitleName() {
        return null;
    }

    /**
     * destoryTalk runs before finish, so onDestroy calls it a second time; the flags and null
     * checks inside keep that second run from sending another result.
     */
    private void finishTalk() {
        destoryTalk();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitActivityTask is skipped only when the screen is leaving for TalkVideoActivity.
        if (!isToTalkActivity) {
            exitActivityTask();
        }
        destoryTalk();
    }

    /**
     * 关闭 各种 定时器
     */
    private void destoryTalk() {
        // Order matters: polling and the countdown stop, then ringing stops, then at most one "2"
        // result is sent, and finally the activity is unregistered.
        IntercomSocketManager.getInstance().setHasStartedAnswer(false);
        closeTimer();
        isRunning = false;
        if (timeThread != null) {
            timeThread.interrupt();
            timeThread = null;
        }
        handler.removeMessages(1);
        closeVoipCallMusic();
        if (!isToTalkActivity) {
            if (!isHandUp) {
                if (!isAlreadyAnswer) {
                    jvideoPresenter.sendEventResult(this, VoipApplication.getInstance().getVoipInfo(), "2");
                    isHandUp = true;
                }
            }
        }
        VoipApplication.getInstance().removeActivity("AnswerActivity1");
        // Clearing talkVideoHandler makes sendMessage a no-op, which ends the talk-status loop
        // even if a message was already being handled.
        if(talkVideoHandler!=null){
            talkVideoHandler.removeMessages(100);
            talkVideoHandler=null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back stops ringing and then falls through to default handling.
            closeVoipCallMusic();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendMessage() {
        if (talkVideoHandler != null) {
            // Removing any pending message 100 first keeps a single queued poll, so calls from
            // initView and from the handler cannot stack up.
            talkVideoHandler.removeMessages(100);
            Message message = new Message();
            message.what = 100;
            talkVideoHandler.sendMessageDelayed(message, 2000);
        }
    }

    private void getTalkStatus() {
        TalkStatusRequest talkStatusRequest = new TalkStatusRequest();
        // Only the event id is sent; a reply of "1" or "2" in successAction closes the screen.
        talkStatusRequest.setEventId(VoipApplication.getInstance().getVoipInfo().getEventId());
        jvideoPresenter.getTalkStatus(this, talkStatusRequest);
    }
}
