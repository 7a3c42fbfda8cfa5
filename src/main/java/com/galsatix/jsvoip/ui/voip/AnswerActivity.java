/*
 * Shows the incoming intercom call screen, which vibrates until the user answers or refuses, or
 * the other side hangs up. On creation it marks IntercomSocketManager as having started an answer
 * and logs into video talk. It also shows the caller's equipment name from the application's
 * shared VoipInfo. Answering moves to TalkVideoActivity only when that login succeeded, while
 * refusing, a HANG_UP event or a failed login closes the screen, each through closeVoipCallMusic.
 * onDestroy clears the answer flag again so the socket listener routes later CALL messages.
 */
package com.galsatix.jsvoip.ui.voip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.jsvoip.R;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.mvp.jvideo.JvideoPresenter;
import com.galsatix.jsvoip.mvp.jvideo.request.VoipHangUpRequest;
import com.galsatix.jsvoip.ui.VoipMusicType;
import com.galsatix.jsvoip.utils.IntercomSocketManager;

import config.UserConfig;

import entity.CommonEvent;
import entity.VoipInfo;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BaseView;

import ui.BaseActivity;

import util.L;
import util.StringUtils;
import util.T;
import util.VirateUtil;

public class AnswerActivity extends BaseActivity implements BaseView{

    private                TextView         tv_call_prompty;

    private                LinearLayout     reAnswerAndRefuse;
    private                LinearLayout     lnAnswer, lnRefuse;

    private                JvideoPresenter  jvideoPresenter;
    /**
     * Set only by loginTalkVideo during initView and read when the answer button is pressed.
     */
    private                boolean          isLoginSuccess = false;
    /**
     * Set by refusing or by a HANG_UP event, and only logged in onDestroy.
     */
    private boolean isHangUp = false;
    private boolean isAnswer = false;

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);


    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // While this flag is true, IntercomSocketManager drops incoming CALL messages, so a second
        // call cannot start another ringing screen; onDestroy resets it.
        IntercomSocketManager.getInstance().setHasStartedAnswer(true);
        VirateUtil.getInstance().vibrate(this, new long[]{1000, 1000, 1000, 1000}, 0);
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives
        // HANG_UP.
        EventBus.getDefault().register(this);
        setCustomView(R.layout.activity_answer);
        // The key must match the one passed to removeActivity in onDestroy.
        VoipApplication.getInstance().addActivity("AnswerActivityVoip",this);
        jvideoPresenter = new JvideoPresenter(this);
        setStatusBarShow(false);

        tv_call_prompty = (TextView) findContentViewById(R.id.tv_call_prompty);

        reAnswerAndRefuse = (LinearLayout) findContentViewById(R.id.reAnswerAndRefuse);
        lnAnswer = (LinearLayout) findContentViewById(R.id.lnAnswer);
        lnRefuse = (LinearLayout) findContentViewById(R.id.lnRefuse);

        findContentViewById(R.id.lnAnswerTime).setVisibility(View.GONE);

        loginTalkVideo();

        // initViewData returns early on a null VoipInfo, leaving the prompt text from the layout.
        initViewData(VoipApplication.getInstance().getVoipInfo());

    }

    /**
     * Return codes 0 and 1 both count as success. Any other code shows a toast, then after 2000 ms
     * stops the ringing, destroys the application's VoIP state and closes the screen.
     */
    private void loginTalkVideo(){
        int rtn = VoipApplication.getInstance().loginTalkVideo(false);  //登陆视频对讲
        if(rtn == 0 || rtn == 1){
            isLoginSuccess = true;
        }else{
            isLoginSuccess = false;
            T.showShort(this, "登录服务失败");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeVoipCallMusic();
                    VoipApplication.getInstance().destory();
                    finish();
                }
            },2000);
        }
    }

    private void initViewData(VoipInfo infoData) {
        if(infoData == null){
            return;
        }
        tv_call_prompty.setText(infoData.getEquipName());
    }

    @Override
    protected void doBack() {
        // The VoIP state is torn down before the base class handles back, so leaving by back also
        // ends the call setup.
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
     * Called on every exit path, so it often runs more than once for one call, e.g. once on refuse
     * and again in onDestroy.
     */
    private void closeVoipCallMusic(){
        VirateUtil.getInstance().virateCancle(this);
        VoipApplication.getInstance().doVoipMusic(VoipMusicType.stop);

    }

    /**
     * Only vibration is restarted here, not the music. Because onResume calls it, vibration
     * resumes whenever the screen comes back to the foreground.
     */
    private void playVoipCallMusic(){
        VirateUtil.getInstance().vibrate(this, new long[]{1000, 1000, 1000, 1000}, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        playVoipCallMusic();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        // If login failed, the screen stays open after the toast so the user can still refuse,
        // although ringing has already stopped.
        if (viewId == R.id.lnAnswer) {
            EventBus.getDefault().post(new CommonEvent("EVENT_BUS_DOOR_MONITORING_KEY"));
            isAnswer = true;
            closeVoipCallMusic();
            if(isLoginSuccess){
                startActivity(new Intent().setClass(AnswerActivity.this, TalkVideoActivity.class));
                finish();
            }else{
                T.showShort(this, "登录对讲失败");
            }
        } else if (viewId == R.id.lnRefuse) {
            isHangUp = true;
            closeVoipCallMusic();
            finish();
        }
    }

    /**
     * Builds a hang-up request with operate type "3" from the shared VoipInfo, which must be
     * non-null. The person id comes from VoipInfo when it is non-empty, otherwise from the
     * selected person in UserConfig.
     */
    private void hangUpRequest(){
        VoipHangUpRequest request = new VoipHangUpRequest();
        request.setEquipmentId(VoipApplication.getInstance().getVoipInfo().getEquipId());
        request.setOperateType("3");
        String personId = "";
        if (StringUtils.isNotEmpty(VoipApplication.getInstance().getVoipInfo().getPersonId())) {
            personId = VoipApplication.getInstance().getVoipInfo().getPersonId();
        } else {
            personId = UserConfig.getSelectPersonId(this);
        }
        request.setPersonId(personId);
        request.setSpeakId(VoipApplication.getInstance().getVoipInfo().getSpeakId());
        jvideoPresenter.voipHangUp(AnswerActivity.this,request);
    }

    /**
     * Sleeps one second, decrements recLen and posts message 1 while recLen > 0 and isRunning is
     * true. With recLen at 60, the 60th message finds it at 0 and the handler closes the screen
     * about 60 seconds after start. An interrupt during sleep is caught and the loop goes on until
     * its condition fails.
     */
    private class TimeCountDownThread extends Thread {
        @Override
        public void run() {
            while(recLen > 0 && isRunning) {

                try {
                    Thread.sleep(1000);   //暂停1秒
                    Message message = new Message();
                    message.what = 1;
                    recLen--;
                    handler.sendMessage(message);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    private Thread timeThread;          //按钮倒计时Thread
    private boolean isRunning = true;   //Thread判断的变量
    /**
     * Shared between the countdown thread, which decrements it, and the main-thread handler, which
     * reads it.
     */
    private int recLen = 60;            //倒计时60秒
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Only a message that arrives once recLen has reached 0 acts. Nulling timeThread
                // makes the close run once even if more messages follow.
                if (recLen <= 0) {
                    if (timeThread != null) {
                        timeThread.interrupt();
                        timeThread = null;
                        closeVoipCallMusic();
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Starts at most one countdown, since a new thread is made only while timeThread is null.
     */
    public void countdownTimeStart() {
        if (timeThread == null) {
            timeThread = new Thread(new TimeCountDownThread());
            timeThread.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i("http","onDestroy ------ >>> isHangUp = "+ isHangUp);
        if(!isAnswer){
            if (!isHangUp) {
                isHangUp = false;
            }
        }
        // Cleanup undoes initView: removes the activity key, clears the answer flag, stops ringing
        // and unregisters from EventBus.
        VoipApplication.getInstance().removeActivity("AnswerActivityVoip");
        IntercomSocketManager.getInstance().setHasStartedAnswer(false);
        closeVoipCallMusic();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            // Back stops the ringing but still goes on to the base key handling.
            closeVoipCallMusic();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 当匹配到了相同标签的标签的时候，执行下面的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        L.i("http","AnswerActivity1 收到挂断通知 ------ >>> "+event.getEvent());
        // HANG_UP is posted by IntercomSocketManager on a HANGUP socket message. Other events,
        // such as its ANSWER or this screen's own door monitoring event, are ignored here. Since
        // the subscriber already runs on the main thread, runOnUiThread executes the runnable at
        // once.
        if(StringUtils.isEquals(event.getEvent(), "HANG_UP")){
            T.showShort(this, "对方已挂断");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeVoipCallMusic();
                }
            });
            isHangUp = true;
            VoipApplication.getInstance().stopTalk(false);
            finish();
        }
    }

    /**
     * These BaseView callbacks are empty, so presenter results from hangUpRequest are not acted
     * on.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void successAction(int requestCode, ResponseBase responseBase) {

    }

    @Override
    public void failAction(int requestCode, JsHttpException e) {

    }

    @Override
    public String getTitleName() {
        return null;
    }
}
