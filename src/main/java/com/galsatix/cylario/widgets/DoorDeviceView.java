package com.galsatix.cylario.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import common.CallbackBundle;

/**
 * Countdown shown on a parking gate row while the gate is busy: it counts down the given seconds
 * ("10s", "9s" ...) and, at zero, hands a Bundle with the row's "position" to the callback.
 */
public class DoorDeviceView extends AppCompatTextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CallbackBundle<Bundle> mCallback;
    private int mPosition;
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                setText("");
                if (mCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", mPosition);
                    mCallback.callback(bundle);
                }
                return;
            }
            setText(mSecondsLeft + "s");
            mHandler.postDelayed(this, 1000);
        }
    };

    public DoorDeviceView(Context context) {
        this(context, null);
    }

    public DoorDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * (Re)starts the countdown of limitSecond seconds for the row at position.
     */
    public void setCallbackAndStartCount(CallbackBundle<Bundle> callback, int position, int limitSecond) {
        mHandler.removeCallbacks(mTick);
        mCallback = callback;
        mPosition = position;
        mSecondsLeft = limitSecond;
        setText(limitSecond + "s");
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Stops the countdown without calling back.
     */
    public void shutDown() {
        mHandler.removeCallbacks(mTick);
        setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
