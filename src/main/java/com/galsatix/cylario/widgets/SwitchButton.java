package com.galsatix.cylario.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch; toggleWithOutBroadcast flips it without telling the change listener (used to
 * undo a change the screen refused).
 */
public class SwitchButton extends SwitchCompat {

    private CompoundButton.OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void toggleWithOutBroadcast() {
        super.setOnCheckedChangeListener(null);
        toggle();
        super.setOnCheckedChangeListener(mListener);
    }
}
