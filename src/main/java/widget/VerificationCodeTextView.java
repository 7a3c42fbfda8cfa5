/*
 * A text view that acts as a "get code" button with a 60-second countdown. startTimer disables the
 * view and schedules a one-second task that calls onTimer. onTimer posts each update to the main
 * thread, shows the remaining seconds and re-enables the view after the count passes zero.
 * closeTimer and detaching from the window both cancel the timer.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.MessageFormat;
import java.util.Timer;

import timer.BaseTimerTask;
import timer.ITimerListener;

import util.MainHandler;

public class VerificationCodeTextView extends AppCompatTextView implements ITimerListener {

    private Timer mTimer = null;
    private int mCount = 60;

    public VerificationCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerificationCodeTextView(Context context) {
        this(context, null);
    }

    public VerificationCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        setEnabled(false);
        // Cancels any running countdown first, so a repeated start does not leave two timers
        // decrementing mCount.
        if (null != mTimer) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mCount = 60;
        BaseTimerTask task = new BaseTimerTask(this);
        // The first tick fires at once, so the view shows "60s" and then counts down to "0s".
        // mCount then becomes -1 and the view re-enables after about 60 seconds.
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * 结束计时
     */
    public void closeTimer() {
        setEnabled(true);
        setText("获取验证码");
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onTimer() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // mCount is read and changed only inside this posted runnable, so all updates
                // happen on the main thread.
                setText(MessageFormat.format("{0}s", mCount));
                mCount--;
                if (mCount < 0) {
                    // The null check keeps a tick that closeTimer has already overtaken from
                    // overwriting its "获取验证码" text.
                    if (null != mTimer) {
                        mTimer.cancel();
                        mTimer = null;
                        setEnabled(true);
                        setText("重新获取");
                    }
                }
            }
        });
    }
}
