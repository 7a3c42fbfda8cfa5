/*
 * Counts a call-connect timeout down one second at a time on a pooled thread. Each remaining value
 * and the final timeout are reported through TimeOutCallback. The worker decrements the shared
 * recLen field and posts it to a Handler. While isRunning holds, the Handler forwards each value
 * and, at zero, calls timeOut and then timeThreadDestroy.
 */
package com.galsatix.jsvoip.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import threadPool.ThreadPoolManager;

public class VoipCallConnectTimeLimitThread {

    private TimeOutCallback callback  ;
    /**
     * The thread counts this field down. A start that creates a new thread resets it to the
     * configured length.
     */
    private int recLen = 28 ;
    /**
     * The length each new worker starts from: 28 unless the second constructor sets another value.
     */
    private int initLen = 28 ;
    private boolean isRunning = true ;
    private TimeCountDownThread timeThread ;

    public VoipCallConnectTimeLimitThread(TimeOutCallback callback) {
        this.callback = callback;
    }

    public VoipCallConnectTimeLimitThread(TimeOutCallback callback,int recLen) {
        this.callback = callback;
        this.recLen = recLen;
        this.initLen = recLen;
    }

    /**
     * 开始计时呼叫连接的倒计时
     */
    public void countdownTimeStart() {
        isRunning = true ;
        // When a worker already exists the call only sets isRunning, so the countdown goes on from
        // where it is rather than starting over.
        if(timeThread == null){
            recLen = initLen ;
            timeThread = new TimeCountDownThread() ;
            ThreadPoolManager.getInstance().excute(timeThread);
        }
    }

    /**
     *更新倒计时的时间
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://更新倒计时
                    if(isRunning){
                        int recLen = (int) msg.getData().get("time");
                        if(callback != null){
                            callback.timeRunning(recLen);
                        }

                        // With the default of 28, the 28th tick posts 0, so timeRunning(0) is
                        // delivered just before timeOut.
                        if(recLen <= 0){
                            if(callback != null ) {
                                callback.timeOut();
                            }
                            timeThreadDestroy();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 停止所有的倒计时内容
     */
    public void timeThreadDestroy() {
        isRunning = false ;
        if(timeThread != null ){
            timeThread.interrupt();
        }
        timeThread = null ;
    }

    private class TimeCountDownThread extends Thread {

        @Override
        public void run() {
            // A length of zero or less skips the loop entirely, so no tick is posted and neither
            // callback fires.
            while(recLen > 0  && isRunning) {
                try {
                    Thread.sleep(1000);
                    recLen --;
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("time", recLen);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface TimeOutCallback {
        void timeOut() ;
        void timeRunning(int time) ;
    }
}
