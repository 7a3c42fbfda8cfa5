/*
 * Counts down whole seconds on a background thread and sets a public timeout flag once the count
 * reaches zero. countdownTimeStart stores the count in recLen and starts a worker only if none
 * exists. The worker sleeps one second, decrements recLen under this object's lock and posts a
 * message to the handler. The handler clears the thread reference and sets isTimeOut when recLen
 * is no longer positive. destroyThread clears isRunning so the worker leaves its loop at its next
 * check.
 */
package com.galsatix.cylario.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * @describe 自定义计时器工具类
 **/
public class JstTimesRecordUtils {



    // 当前的计时器数字
    public volatile int recLen;
    // 计时线程主体
    private Thread timeThread;

    public boolean isTimeOut = false;

    private boolean isRunning = true;

    private Activity mActivity;

    public JstTimesRecordUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }


    public void countdownTimeStart(int time) {
        synchronized (this) {
            // Calling again while a worker runs only resets the remaining count; no second thread
            // is started.
            this.recLen = time;
        }
        if (timeThread == null) {
            // TimeCountDownThread is used only as a Runnable inside a new Thread, so its own
            // thread object is never started.
            timeThread = new Thread(new TimeCountDownThread());
            timeThread.start();
        }
    }

    // 计时线程
    public class TimeCountDownThread extends Thread {

        @Override
        public void run() {
            // recLen is read here without the lock; it is volatile, so the worker sees a count
            // reset by countdownTimeStart.
            while (recLen > 0) {
                if (isRunning) {
                    try {
                        Thread.sleep(1000);
                        Message msg = new Message();
                        msg.what = 1;
                        synchronized (JstTimesRecordUtils.this) {
                            recLen--;
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
        }
    }


    // 实时获取刷新进度,进行更新
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The timeThread null check means isTimeOut is set once per countdown, by the
                    // first message that finds recLen at zero or below.
                    if (recLen <= 0) {
                        if (timeThread != null){
                            timeThread.interrupt();
                            timeThread = null;
                            isTimeOut = true;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 关闭线程
     */
    public void destroyThread() {
        // isRunning is never set back to true, so a later countdownTimeStart starts a thread that
        // breaks out at once and posts no messages.
        isRunning = false;
        timeThread = null;
    }

}
