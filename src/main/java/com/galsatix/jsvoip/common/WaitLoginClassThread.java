/*
 * The constructor starts a pooled loop that posts an empty message every second. The Handler
 * answers each message by calling LoginCallback.loginStatus on its own thread, and this repeats
 * until timeThreadDestroy clears isRunning. There is no count limit. The Handler binds to the
 * Looper of the thread that constructs the object, so that thread must have one.
 */
package com.galsatix.jsvoip.common;

import android.os.Handler;
import android.os.Message;

import threadPool.ThreadPoolManager;

/**
 * 控制正在登陆弹框逻辑
 *
 */
public class WaitLoginClassThread {

    /**
     * Read by both the loop and the Handler; once it is false, queued messages are dropped and the
     * loop ends at its next check.
     */
    private boolean isRunning = true;
    private TimeThread mTimeThread;
    private LoginCallback callback;

    public WaitLoginClassThread(LoginCallback callback){
        this.callback = callback;
        timeThreadStart();
    }

    /**
     * Starts at most one loop per object, because mTimeThread is reset only by timeThreadDestroy.
     */
    private void timeThreadStart() {
        isRunning = true;
        if (null == mTimeThread) {
            mTimeThread = new TimeThread();
            ThreadPoolManager.getInstance().excute(mTimeThread);
        }
    }

    public void timeThreadDestroy() {
        isRunning = false;
        if (null != mTimeThread) {
            mTimeThread.interrupt();
        }
        mTimeThread = null;
    }

    Handler timeHander = new Handler() {
        public void handleMessage(Message msg) {
            if (!isRunning) {
                return;
            }
            if(null != callback){
                callback.loginStatus();
            }
        }
    };
    private class TimeThread extends Thread {
        public void run(){
            while (isRunning) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    timeHander.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public interface LoginCallback{
        void loginStatus();
    }
}
