/*
 * Runs a 60-second connection countdown on a pooled thread and calls connectTimeOut once, on the
 * Handler's thread, when the count reaches 0. Unlike the login countdown, it makes no per-second
 * callback. Each message carries its sending thread in obj, and both the loop and the Handler
 * compare that against the current timeThread. This means ticks from a destroyed or replaced
 * countdown are ignored. countdownTimeStart begins the count, or restarts it at 60.
 */
package com.galsatix.jsvoip.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import threadPool.ThreadPoolManager;

/**
 * 控制 视频连接倒计时
 *
 */
public class XmppCallConnectVoipThread {

    private boolean isRunning = true;
    /**
     * volatile because the worker loop reads it to check whether it is still the current
     * countdown.
     */
    private volatile TimeCountDownThread timeThread;
    private ConnectResultCallback callback;

    public XmppCallConnectVoipThread(ConnectResultCallback callback){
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

    public void timeThreadDestroy() {
        isRunning = false;
        if (null != timeThread) {
            timeThread.interrupt();
        }
        timeThread = null;
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Drops ticks that arrive after destroy, and stale ticks from an older thread that
                // was still sleeping when a new countdown started.
                if(!isRunning || msg.obj != timeThread){
                    return;
                }
                Bundle data = msg.getData();
                int value = (Integer) data.get("time");
                if(value <=0){
                    if(null != callback){
                        callback.connectTimeOut();
                    }
                    // Clears timeThread, so any later message from this thread fails the obj
                    // check.
                    timeThreadDestroy();
                }
            }
        };
    };

    private class TimeCountDownThread extends Thread {

        int recLen = 60;//倒计时长度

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
            // Each pass sleeps one second, then posts the remaining count. It stops at 0 or when
            // destroy clears isRunning or this countdown is replaced.
            while (recLen > 0 && isRunning && timeThread == this) {
                try {
                    Thread.sleep(1000);
                    recLen --;
                    Message message = new Message();
                    message.what = 1;
                    message.obj = this;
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


    public interface ConnectResultCallback{
        void connectTimeOut();
    }
}
