/*
 * Runs a 30-second countdown on a pooled thread and calls NetErrorTimeOutCallback once it reaches
 * zero. The worker sleeps one second per step, decrements its count and posts it to a Handler. The
 * Handler checks that the tick comes from the live worker and, at zero, fires the callback and
 * tears everything down. countdownTimeStart and timeThreadDestroy coordinate through the shared
 * isRunning and timeThread fields.
 */
package com.galsatix.jsvoip.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import threadPool.ThreadPoolManager;

public class NetErrorTimeLimitThread {
    private NetErrorTimeOutCallback callback;
    private boolean isRunning = true ;
    private TimeCountDownThread timeThread ;

    public NetErrorTimeLimitThread(NetErrorTimeOutCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始计时网络异常的倒计时
     */
    public void countdownTimeStart() {
        isRunning = true ;
        if(timeThread == null){
            timeThread = new TimeCountDownThread(30) ;
            ThreadPoolManager.getInstance().excute(timeThread);
        } else {
            // Calling again while a worker exists rewinds it to 30 instead of adding a second
            // worker, so repeated calls keep pushing the timeout back.
            timeThread.setRecLen(30);
        }
    }

    /**
     * 更新倒计时的时间
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://更新倒计时
                    // Comparing msg.obj with timeThread drops ticks posted by a worker that was
                    // destroyed or replaced, so a late tick from an old countdown cannot fire the
                    // callback.
                    if(isRunning && msg.obj == timeThread){
                        int recLen = (int) msg.getData().get("time");
                        if(recLen <= 0){
                            if(callback != null ) {
                                callback.netErrorTimeOutCallback();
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
            // The stopped flag ends the worker's loop at its next check even if the interrupt does
            // not wake it.
            timeThread.stopped = true ;
            timeThread.interrupt();
        }
        timeThread = null ;
    }

    private class TimeCountDownThread extends Thread {
        volatile int recLen = 0 ;
        volatile boolean stopped = false ;

        public TimeCountDownThread(int recLen) {
            this.recLen = recLen;
        }

        public int getRecLen() {
            return recLen;
        }

        /**
         * Synchronized with the decrement in run, so a reset to 30 cannot be lost between that
         * step's read and write of the count.
         */
        public synchronized void setRecLen(int recLen) {
            this.recLen = recLen;
        }

        @Override
        public void run() {
            while(recLen > 0  && isRunning && !stopped) {
                try {
                    Thread.sleep(1000);
                    synchronized (this) {
                        recLen --;
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = this;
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

    public interface NetErrorTimeOutCallback {
        void netErrorTimeOutCallback();
    }

}
