/*
 * Counts down 60 seconds on a pooled thread and posts the remaining count to a Handler each
 * second. The Handler calls waitingLogin on every tick. When the count reaches 0 it calls
 * waitLoginTimeOut and then timeThreadDestroy. Nothing runs until countdownTimeStart is called.
 * The Handler binds to the Looper of the thread that constructs the object.
 */
package com.galsatix.jsvoip.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import threadPool.ThreadPoolManager;

/**
 * 控制正在登陆弹框时间
 *
 */
public class WaitVoipLoginTimeLimitThread {

    private boolean isRunning = true;
    private TimeCountDownThread timeThread;
    private LoginSuccessCallback callback;

    public WaitVoipLoginTimeLimitThread(LoginSuccessCallback callback){
       this.callback = callback;
    }

    //计时线程控制
    public void countdownTimeStart() {
        isRunning = true;
        if (null == timeThread) {
            timeThread = new TimeCountDownThread(60);
            ThreadPoolManager.getInstance().excute(timeThread);
        }else{
            timeThread.setRecLen(60);
        }
    }

    /**
     * Setting stopped ends this particular thread even if a later countdownTimeStart sets
     * isRunning back to true before the thread wakes; without it, the old loop could keep ticking.
     */
    public void timeThreadDestroy() {
        isRunning = false;
        if (null != timeThread) {
            timeThread.stopped = true;
            timeThread.interrupt();
        }
        timeThread = null;
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 comes from the countdown; waitingLogin receives no value, just the tick.
            if (msg.what == 1) {
                if(!isRunning){
                    return;
                }
                Bundle data = msg.getData();
                int value = (Integer) data.get("time");
                if(null != callback){
                    callback.waitingLogin();
                }
                // value is the count after the decrement, so the 60th tick carries 0 and triggers
                // the timeout.
                if(value <=0){
                    if(null != callback){
                        callback.waitLoginTimeOut();
                    }
                    timeThreadDestroy();
                }
            }
        };
    };

    private class TimeCountDownThread extends Thread {

        int recLen = 60;//倒计时长度
        volatile boolean stopped = false;

        public TimeCountDownThread(int recLen) {
            this.recLen = recLen;
        }

        public int getRecLen() {
            return recLen;
        }

        public void setRecLen(int recLen) {
            this.recLen = recLen;
        }

        public void run(){
            // Ends when recLen hits 0 or destroy stops this instance. A reset from countdownTimeStart
            // only helps while this loop is still running.
            while (recLen > 0 && isRunning && !stopped) {
                try {
                    Thread.sleep(1000);
                    // Checked again after the sleep so that a destroy during the sleep produces no
                    // further tick.
                    if (stopped) {
                        break;
                    }
                    recLen --;
                    Message message = new Message();
                    message.what = 1;
                    Bundle data = new Bundle();
                    data.putInt("time", recLen);
                    message.setData(data);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    public interface LoginSuccessCallback{
        void waitingLogin();
        void waitLoginTimeOut();
    }
}
