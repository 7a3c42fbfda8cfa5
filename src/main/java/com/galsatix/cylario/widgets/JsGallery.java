package com.galsatix.cylario.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Card gallery that moves one card per fling instead of sliding across several.
 */
@SuppressWarnings("deprecation")
public class JsGallery extends Gallery {

    public JsGallery(Context context) {
        super(context);
    }

    public JsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
        onKeyDown(toLeft ? android.view.KeyEvent.KEYCODE_DPAD_LEFT : android.view.KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
