/*
 * Shows an incoming intercom call screen that vibrates, lets the user answer or refuse, and hands
 * an answered call over to TalkVideoActivity. initView starts the media login and a 60-second
 * countdown thread. For calls not from the mini program, it also starts two 2-second polls: call
 * status through a Timer and talk status through the handler's message 100. Answering runs
 * canPickUpPhone, then sendEventResult with "1" and "invite", and only a successful
 * HTTP_TALK_EVENT_RESULT opens the talk screen. If the media login has not reported yet, the
 * pick-up check waits for changeStatusCode. The main exit paths go through finishTalk into
 * destoryTalk, where the flags isStartTalk, isHandUp and isAlreadyAnswer decide whether the "2"
 * result is sent.
 */
package com.galsatix.jsvoip.ui.talkback2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseEventbusBean;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BaseView;

import timer.BaseTimerTask;
import timer.ITimerListener;

import ui.BaseActivity;

import util.L;
import util.PermissionUtil;
import util.StringUtils;
import util.SystemUtils;
import util.T;
import util.VirateUtil;

/**
 * @desc 电话接听界面
 */
public class AnswerActivity extends BaseActivity implements BaseView, ITimerListener {

    private ImageView imgHeadIcon;
    private TextView tvPersonTypeName, tv_call_prompty;
    private LinearLayout reAnswerAndRefuse;
    private LinearLayout lnAnswer, lnRefuse;

    private TextView tvAnswerTime;
    /**
     * Holds the last code from changeStatusCode; -1 means no login result has arrived yet, which
     * isLoginSuccess treats as a reason to wait rather than a failure.
     */
    private int initCode = -1;  //创建会话结果 默认非0

    /**
     * Set once the call is ended locally; destoryTalk checks it, so the "2" result goes out at
     * most once even though destoryTalk runs from both finishTalk and onDestroy.
     */
    private boolean isHandUp = false;
    private Timer mTimer = null;
    BaseTimerTask task;
    /**
     * Set when the call-status poll fails before answering; it stops destoryTalk from sending the
     * "2" result for a call another device took.
     */
    private boolean isAlreadyAnswer = false;
    /**
     * True once a successful pick-up check or a mini-program answer starts the talk; it gates the
     * talk-result handling and suppresses the "2" result on teardown.
     */
    private boolean isStartTalk = false;


    private boolean isWxCall = false; //是否是微信小程序呼叫

    /**
     * Set just before opening TalkVideoActivity, so onDestroy skips exitActivityTask.
     */
    private boolean isToTalkActivity = false;
    /**
     * Remembers an answer click made while initCode was still -1, so changeStatusCode can run the
     * pick-up check once code 2101 arrives.
     */
    private boolean isClickCanPickUp = false; //初始化在接听中，按钮点击
    private JvideoPresenter jvideoPresenter;

    //倒计时
    private volatile boolean isRunning = true;
    /**
     * Seconds left before the unanswered call is dropped; TimeCountDownThread decrements it and
     * the handler shows it, so 60 reaches 0 after about 60 one-second ticks.
     */
    private int recLen = 60;
    /**
     * Handles countdown ticks (what 1) and the talk-status poll (what 100) on the main thread;
     * destoryTalk nulls it, which is why sendMessage checks for null before posting.
     */
    private TalkVideoHandler handler = new TalkVideoHandler(this);
    private Thread timeThread;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Marks an answer screen as active in the socket manager; destoryTalk clears the mark
        // again.
        IntercomSocketManager.getInstance().setHasStartedAnswer(true);
        // Starts the ringing vibration with 1000 ms steps; onResume repeats the same call and
        // closeVoipCallMusic cancels it.
        VirateUtil.getInstance().vibrate(this, new long[]{1000, 1000, 1000, 1000}, 0);
        regEvent = true;
        // The guard avoids a second registration; registration is needed for onEventMainThread to
        // receive HANG_UP, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCustomView(R.layout.activity_answer);
        VoipApplication.getInstance().addActivity("AnswerActivity2", this);
        setStatusBarShow(false);
        PermissionUtil.checkRecordAudio(AnswerActivity.this);
        jvideoPresenter = new JvideoPresenter(this);

        imgHeadIcon = (ImageView) findContentViewById(R.id.imgHeadIcon);
        tvPersonTypeName = (TextView) findContentViewById(R.id.tvPersonTypeName);
        tv_call_prompty = (TextView) findContentViewById(R.id.tv_call_prompty);
        reAnswerAndRefuse = (LinearLayout) findContentViewById(R.id.reAnswerAndRefuse);
        lnAnswer = (LinearLayout) findContentViewById(R.id.lnAnswer);
        lnRefuse = (LinearLayout) findContentViewById(R.id.lnRefuse);
        tvAnswerTime = (TextView) findContentViewById(R.id.tvAnswerTime);

        //是否是从微信小程序过来的
        isWxCall = getIntent().getBooleanExtra("isWxCall", false);
        // The media login must start before any answer click, because its result arrives later
        // through changeStatusCode and sets initCode.
        loginTalkVideo(); //登陆一对一
        initViewData(VoipApplication.getInstance().getVoipInfo());

        // For image classify "1" the custom head is fetched; on success, HTTP_GET_CUSTOMER_IMG
        // stores the returned message as the head URL and reloads the avatar.
        if (StringUtils.isEquals(VoipApplication.getInstance().getVoipInfo().getImgClassify(), "1"))
            jvideoPresenter.getCustomImg(this, VoipApplication.getInstance().getVoipInfo().getEventId());
        countdownTimeStart();//倒计时

        // Mini-program calls skip both 2-second polls; their hang-up reaches this screen through
        // HANG_UP or the applet hang-up event instead.
        if (isWxCall) return;

        startTimer();
        sendMessage();
    }

    /**
     * 倒计时
     */
    public void countdownTimeStart() {
        // The null check keeps repeated calls to a single countdown thread; destoryTalk and the
        // timeout branch reset the field.
        if (timeThread == null) {
            timeThread = new Thread(new TimeCountDownThread());
            timeThread.start();
        }
    }

    //登陆一对一
    private void loginTalkVideo() {
        String schedulingServiceIp = VoipApplication.getInstance().getVoipInfo().getSchedulingServiceIp(); //调度服务器IP
        // An empty port string falls back to 10988; for example, "" gives 10988 and "12000" gives
        // 12000.
        int schedulingServicePort = StringUtils.isNotEmpty(VoipApplication.getInstance().getVoipInfo().getSchedulingServicePort()) ?
                Integer.parseInt(VoipApplication.getInstance().getVoipInfo().getSchedulingServicePort()) : 10988;                //调度服务器端口号
        String mediaId = VoipApplication.getInstance().getVoipInfo().getMediaId();                           //媒体ID
        VoipApplication.getInstance().initMediaSdkV2(schedulingServiceIp, schedulingServicePort, mediaId);
    }

    private void initViewData(VoipInfo voipInfo) {
        if (voipInfo == null) return;
        //头像
        if (StringUtils.isEquals("0", voipInfo.getImgClassify())) {
            imgHeadIcon.setImageResource(getPersonResId(voipInfo.getDefaultAvatar()));
        } else {
            Glide.with(this)
                    .load(voipInfo.getCustomHead())
                    .placeholder(R.drawable.ic_default_head)
                    .error(R.drawable.ic_default_head)
                    .into(imgHeadIcon);
        }

        /**
         * 身份类型名称
         */
        String subsystemName = StringUtils.isEmpty(voipInfo.getSubsystemName()) ? "" : voipInfo.getSubsystemName();

        // The label is the subsystem name followed by the business type, or by 访客 when the type is
        // empty; subsystem "A" with no type gives "A访客".
        tvPersonTypeName.setText(StringUtils.isNotEmpty(voipInfo.getBizType()) ? (subsystemName + voipInfo.getBizType()) : (subsystemName + "访客"));
        tv_call_prompty.setText(voipInfo.getLocation());
    }

    private void startTimer() {
        mTimer = new Timer();
        task = new BaseTimerTask(this);
        // Runs at once and then every 2 seconds; the task is built with this activity as its
        // ITimerListener, and onTimer receives the ticks.
        mTimer.schedule(task, 0, 2 * 1000);
    }

    /**
     * Can be called repeatedly, because the nulled fields turn later calls into no-ops; polling
     * only resumes through a new startTimer.
     */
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
    public void onTimer() {
        // Timer ticks run off the main thread, so the request and any UI work are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getCallStatus();
            }
        });
    }

    /**
     * 调用呼叫接口
     * 获取呼叫状态
     */
    private void getCallStatus() {
        // An ongoing regular phone call silences the ringing, but polling continues.
        if (SystemUtils.getPhoneCalling(this)) {
            closeVoipCallMusic();
        }

        VoipInfo voipInfo = VoipApplication.getInstance().getVoipInfo();
        CallStatusRequest request = new CallStatusRequest();
        request.setEventId(StringUtils.isNotEmpty(voipInfo.getEventId()) ? voipInfo.getEventId() : "");
        request.setPersonId(StringUtils.isNotEmpty(voipInfo.getPersonId()) ? voipInfo.getPersonId() : "");
        // State "1" and cmd "invite" are the same on every poll; successAction reads a failed
        // reply before answering as the call being taken elsewhere.
        request.setEventState("1");
        request.setPhone(UserConfig.getUserName(this));
        request.setUserMediaId(voipInfo.getMediaId());
        request.setCmd("invite");
        jvideoPresenter.getCallStatus(AnswerActivity.this, request);
    }

    /**
     * Maps a person-type key to its Chinese label; null or unknown keys fall through to 陌生人.
     */
    public String getPersonType(String personType) {
        if (StringUtils.isEquals(personType, "waimai_photo")) {
            return "外卖快递";
        } else if (StringUtils.isEquals(personType, "interior_photo")) {
            return "内部人员";
        } else if (StringUtils.isEquals(personType, "friend_photo")) {
            return "朋友";
        } else if (StringUtils.isEquals(personType, "business_photo")) {
            return "商务合作";
        } else if (StringUtils.isEquals(personType, "homemaking_photo")) {
            return "家政保洁";
        } else if (StringUtils.isEquals(personType, "property_photo")) {
            return "物业人员";
        } else if (StringUtils.isEquals(personType, "repair_photo")) {
            return "维修送气";
        } else {
            return "陌生人";
        }
    }

    /**
     * Uses the same keys as getPersonType but returns the avatar drawable; unknown keys get
     * ic_default_head.
     */
    public int getPersonResId(String personType) {
        if (StringUtils.isEquals(personType, "waimai_photo")) {
            return R.drawable.ic_takeaway;
        } else if (StringUtils.isEquals(personType, "repair_photo")) {
            return R.drawable.ic_maintence;
        } else if (StringUtils.isEquals(personType, "interior_photo")) {
            return R.drawable.ic_internal_staff;
        } else if (StringUtils.isEquals(personType, "friend_photo")) {
            return R.drawable.ic_friend;
        } else if (StringUtils.isEquals(personType, "business_photo")) {
            return R.drawable.ic_business_cooperation;
        } else if (StringUtils.isEquals(personType, "property_photo")) {
            return R.drawable.ic_property_personal;
        } else if (StringUtils.isEquals(personType, "homemaking_photo")) {
            return R.drawable.ic_housekeeping;
        } else {
            return R.drawable.ic_default_head;
        }
    }

    @Override
    protected void doBack() {
        destoryVersionType();
        super.doBack();
    }

    @Override
    protected void initListener() {
        lnAnswer.setOnClickListener(this);
        lnRefuse.setOnClickListener(this);
    }

    /**
     * 停止播放
     */
    private void closeVoipCallMusic() {
        VirateUtil.getInstance().virateCancle(this);
        VirateUtil.getInstance().clearAllNotifications(AnswerActivity.this);
        VoipApplication.getInstance().doVoipMusic(VoipMusicType.stop);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.lnAnswer) {
            // Notifies other screens, stops ringing and shows the loading dialog, which the
            // talk-result handlers later dismiss.
            EventBus.getDefault().post(new CommonEvent("EVENT_BUS_DOOR_MONITORING_KEY"));
            closeVoipCallMusic();
            showDefaultLoadingDialog();

            //微信小程序接听
            if (isWxCall) {
                // Mini-program calls skip the pick-up check and event result and open the talk
                // screen directly; isStartTalk keeps destoryTalk from sending "2".
                isStartTalk = true;
                isToTalkActivity = true;
                dismissLoadingDialog();
                closeTimer();
                final Intent intent = new Intent();
                intent.setClass(AnswerActivity.this, TalkVideoActivity.class);
                intent.putExtra("isWxCall", isWxCall);
                startActivity(intent);
                finishTalk();
                return;
            }

            // While initCode is -1 this returns false and sets isClickCanPickUp, deferring the
            // pick-up check to changeStatusCode; failure codes close the screen instead.
            if (isLoginSuccess()) {
                //1、先判断是否已经有人接听
                jvideoPresenter.canPickUpPhone(AnswerActivity.this, VoipApplication.getInstance().getVoipInfo().getEventId());
            }
        } else if (id == R.id.lnRefuse) {
            // Refusing notifies the other side over the intercom socket or with result "2003";
            // handUpTwo then marks the call ended, so teardown sends nothing more.
            if (isWxCall) { //微信小程序挂断
                IntercomSocketManager.sendHangUp();
            } else {
                jvideoPresenter.sendEventResult(AnswerActivity.this, VoipApplication.getInstance().getVoipInfo(), "2003");
            }
            handUpTwo();
        }
    }

    /**
     * Sets isHandUp first, so the destoryTalk run inside finishTalk skips the "2" result.
     */
    private void handUpTwo() {
        isHandUp = true;
        closeVoipCallMusic();
        destoryVersionType();
        finishTalk();
    }

    private void destoryVersionType() {
        // The second argument is 4 for mini-program calls and 2 otherwise.
        VoipApplication.getInstance().destory("AnswerActivity2", isWxCall ? 4 : 2);
    }

    @Override
    public void successAction(int actionCode, ResponseBase response) {
        switch (actionCode) {
            case JvideoPresenter.HTTP_PICK_UP_PHONE:
                // A successful check leads to reporting the talk with "1" and "invite"; that reply
                // comes back as HTTP_TALK_EVENT_RESULT.
                if (response.isSuccess()) {
                    isStartTalk = true;
                    showDefaultLoadingDialog();
                    jvideoPresenter.sendEventResult(AnswerActivity.this, VoipApplication.getInstance().getVoipInfo(), "1", "invite", "");
                } else {
                    T.showShort(this, "对方已挂断");
                    finishTalk();
                }
                break;
            case JvideoPresenter.HTTP_TALK_EVENT_RESULT:
                dismissLoadingDialog();
                // Replies to other event results, such as the "2003" refuse or the "2" teardown,
                // also land here; only an answer in progress acts on them.
                if (isStartTalk) {
                    if (response.isSuccess()) { //对讲正常
                        // Polling stops and isToTalkActivity is set before finishing, so onDestroy
                        // leaves the task to TalkVideoActivity.
                        closeTimer();
                        isToTalkActivity = true;
                        final Intent intent = new Intent();
                        intent.setClass(AnswerActivity.this, TalkVideoActivity.class);
                        intent.putExtra("isWxCall", isWxCall);
                        startActivity(intent);
                        finishTalk();
                    } else { //对讲异常
                        T.showShort(this, "对讲异常");
                        finishTalk();
                    }
                }
                break;
            case JvideoPresenter.HTTP_GET_CALL_STATUS:
                // A failed call-status reply before answering is taken as another device picking
                // up; once isStartTalk is set, such failures are ignored.
                if (!response.isSuccess() && !isStartTalk) {
                    isAlreadyAnswer = true;
                    T.showShort(this, "已有设备接听");
                    closeTimer();
                    finishTalk();
                }
                break;
            case JvideoPresenter.HTTP_GET_TALK_STATUS: //对讲状态
                final TalkStatusResponse statusResponse = (TalkStatusResponse) response;
                // Talk status "1" or "2" ends this screen, and only "1" shows the cancelled toast;
                // other statuses keep the poll running.
                if (statusResponse.isSuccess() && (StringUtils.isEquals(statusResponse.getObj().getTalkStatus(), "2") ||
                        StringUtils.isEquals(statusResponse.getObj().getTalkStatus(), "1"))) {
                    if (StringUtils.isEquals(statusResponse.getObj().getTalkStatus(), "1")) {
                        T.showShort(this, "对方已取消");
                    }
                    handUpTwo();
                }
                break;
            case JvideoPresenter.HTTP_GET_CUSTOMER_IMG:
                if (response.isSuccess()) {
                    VoipApplication.getInstance().getVoipInfo().setCustomHead(response.getMessage());
                    Glide.with(this)
                            .load(VoipApplication.getInstance().getVoipInfo().getCustomHead())
                            .placeholder(R.drawable.ic_default_head)
                            .error(R.drawable.ic_default_head)
                            .into(imgHeadIcon);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void failAction(int actionCode, JsHttpException e) {
        switch (actionCode) {
            // A network failure of the talk result counts as a failed talk only while answering;
            // in other cases it is only logged.
            case JvideoPresenter.HTTP_TALK_EVENT_RESULT:
                dismissLoadingDialog();
                if (isStartTalk) {
                    T.showShort(this, "对讲异常");
                    finishTalk();
                }
                L.d("http", "failAction ++++ " + e.getMessage() + isStartTalk);
                break;
            // A failed pick-up request is handled the same way as a rejected one.
            case JvideoPresenter.HTTP_PICK_UP_PHONE:
                T.showShort(this, "对方已挂断");
                finishTalk();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * destoryTalk runs here and again from onDestroy; on the second pass isHandUp blocks a
     * repeated "2" and the cleared timer, thread and handler are skipped.
     */
    private void finishTalk() {
        destoryTalk();
        finish();
    }

    /**
     * 播放
     */
    private void playVoipCallMusic() {
        VirateUtil.getInstance().vibrate(this, new long[]{1000, 1000, 1000, 1000}, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ringing vibration restarts whenever the screen returns to the foreground.
        playVoipCallMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitActivityTask runs only when the call did not move on to TalkVideoActivity.
        if (!isToTalkActivity) {
            exitActivityTask();
        }
        destoryTalk();
        EventBus.getDefault().unregister(this);
    }

    private void destoryTalk() {
        IntercomSocketManager.getInstance().setHasStartedAnswer(false);
        closeTimer();
        closeVoipCallMusic();
        // The "2" result is sent only for a call that was not answered, not hung up locally and
        // not taken by another device; isHandUp then blocks a resend.
        if (!isStartTalk && !isHandUp) {
            if (!isAlreadyAnswer)
                jvideoPresenter.sendEventResult(AnswerActivity.this, VoipApplication.getInstance().getVoipInfo(), "2");
            isHandUp = true;
        }
        VoipApplication.getInstance().removeActivity("AnswerActivity2");
        // isRunning is cleared before the interrupt, so after the sleep's InterruptedException is
        // caught the countdown loop exits instead of continuing.
        isRunning = false;
        if (timeThread != null) {
            timeThread.interrupt();
            timeThread = null;
        }

        if (handler != null) {
            // Removing message 100 stops the self-rescheduling talk-status poll.
            handler.removeMessages(100);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only stops the ringing here; the base class handles the rest.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeVoipCallMusic();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void changeStatusCode(String deviceId, int code) {
        super.changeStatusCode(deviceId, code);
        L.d("httxx", "talkback2 AnswerActivity code == " + code);
        // Every code is stored so isLoginSuccess can judge a later answer click.
        this.initCode = code;
        // 2101 is the success code; an answer click waiting on it now runs the pick-up check.
        if (code == 2101) {//登陆成功
            if (isClickCanPickUp) {
                isClickCanPickUp = false;
                jvideoPresenter.canPickUpPhone(AnswerActivity.this, VoipApplication.getInstance().getVoipInfo().getEventId());
            }
        } else if (code == 2102) {
            T.showShort(this, "登录对讲失败");
            destoryVersionType();
            finishTalk();
        }
    }

    /**
     * 登陆是否成功
     */
    private boolean isLoginSuccess() {
        // -1 defers by remembering the click, 2106 or any other non-2101 code closes the screen
        // with a toast, and only 2101 returns true; for example, 2102 shows 登录对讲失败 and finishes.
        if (initCode == -1) {
            isClickCanPickUp = true;
        } else if (initCode == 2106) {
            T.showShort(this, "媒体ID冲突");
            destoryVersionType();
            finishTalk();
        } else if (initCode != 2101) {
            T.showShort(this, "登录对讲失败");
            destoryVersionType();
            finishTalk();
        }
        return initCode == 2101;
    }

    private void getTalkStatus() {
        TalkStatusRequest request = new TalkStatusRequest();
        request.setEventId(VoipApplication.getInstance().getVoipInfo().getEventId());
        jvideoPresenter.getTalkStatus(AnswerActivity.this, request);
    }

    class TalkVideoHandler extends WeakHandler<AnswerActivity> {

        public TalkVideoHandler(AnswerActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // At zero the unanswered call is closed; isHandUp is set first, so destoryTalk
                    // sends no "2" result for a timed-out call.
                    tvAnswerTime.setText(TimeUtils.formatTime(recLen));
                    if (recLen <= 0 && timeThread != null) {
                        timeThread.interrupt();
                        timeThread = null;
                        isHandUp = true;
                        closeVoipCallMusic();
                        finishTalk();
                    }
                    break;
                case 100:
                    // Polls the talk status and re-posts itself, giving about one request every 2
                    // seconds until destoryTalk removes message 100.
                    getOwner().getTalkStatus();
                    getOwner().sendMessage();
                    break;
                default:
                    break;
            }

        }
    }

    private void sendMessage() {
        if (handler != null) {
            // Clearing any pending 100 first keeps only one poll message queued, even when
            // sendMessage is called again.
            handler.removeMessages(100);
            Message message = new Message();
            message.what = 100;
            handler.sendMessageDelayed(message, 2 * 1000);
        }
    }

    private class TimeCountDownThread extends Thread {
        @Override
        public void run() {
            // Each pass sleeps one second, decrements recLen and posts what 1, so the handler
            // redraws the new value.
            while (recLen > 0 && isRunning) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    recLen--;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A HANG_UP bus event ends the call like a refuse, without sending any event result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        L.i("http", "AnswerActivity2 收到通知 ------ >>> " + event.getEvent());
        if (StringUtils.isEquals(event.getEvent(), "HANG_UP")) {
            L.i("http", "AnswerActivity2 收到挂断通知 ------ >>> " + event.getEvent());
            handUpTwo();
        }
    }

    @Override
    protected void onEvent(BaseEventbusBean eventbusBean) {
        super.onEvent(eventbusBean);
        String type = eventbusBean.getType();
        L.i("http", "AnswerActivity2 收到通知 ------ >>> " + type);
        // The mini-program owner hang-up event ends the call the same way; other types are left to
        // the base class.
        if (type.equals("EVENT_BUS_APPLET_CALL_OWNER_HANGUP_CODE")) {
            L.i("http", "AnswerActivity2 收到挂断通知 ------ >>> APPLET_CALL_OWNER_HANGUP");
            handUpTwo();
        }
    }
}
