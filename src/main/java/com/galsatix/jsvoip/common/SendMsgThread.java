/*
 * Calls SendMsgResultCallback.sendCallback about every 200 ms, on the thread that constructed the
 * object, until the running flag is cleared. A pooled worker posts an empty message after each
 * sleep, and the Handler forwards it only while isRunning holds. Either setRunning(false) or
 * timeThreadDestroy therefore ends the worker loop and drops any messages still queued.
 */
package com.galsatix.jsvoip.common;

import android.os.Handler;
import android.os.Message;

import threadPool.ThreadPoolManager;

public class SendMsgThread {
    private TimeThread mTimeThread ;
    private boolean isRunning = true ;
    private SendMsgResultCallback callback ;
    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public SendMsgThread(SendMsgResultCallback callback) {
        this.callback = callback ;
        // The worker starts here, so the first callback can arrive about 200 ms after
        // construction.
        sendMsgThreadStart();
    }

    private void sendMsgThreadStart() {
        isRunning = true ;
        if(mTimeThread == null) {
            mTimeThread = new TimeThread() ;
            ThreadPoolManager.getInstance().excute(mTimeThread);
        }
    }

    // 在主线程中定时触发发送回调
    Handler timeHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isRunning) {
                if(callback != null) {
                    callback .sendCallback() ;
                }
            }
        }
    };

    private class TimeThread extends Thread {
        public TimeThread() {
        }

        @Override
        public void run() {
            while(isRunning) {
                try {
                    Thread.sleep(200);
                    Message message = new Message();
                    timeHander.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void timeThreadDestroy() {
        isRunning = false ;
        if(mTimeThread != null ){
            mTimeThread.interrupt();
        }
        mTimeThread = null ;
    }

    public interface SendMsgResultCallback{
        void sendCallback();
    }

}
