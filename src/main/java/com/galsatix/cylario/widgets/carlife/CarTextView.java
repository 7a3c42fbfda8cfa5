/*
 * A TextView that, on each draw, shortens its text to roughly what fits between its left and right
 * padding.
 */
package com.galsatix.cylario.widgets.carlife;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CarTextView extends TextView {
    public CarTextView(Context context) {
        super(context);
    }

    public CarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String str = getText().toString();
        // 如果当前的字符串不为空则处理
        if (!TextUtils.isEmpty(str)) {
            int len = getWidth() - getPaddingLeft() - getPaddingRight();
            int res = ((int) getPaint().measureText(str));
            // 如果内容超出指定宽度，去除部分使之正常
            if (res > len) {
                // The character count is scaled by the width ratio. With 200 px available and 10
                // characters measuring 250 px, count = 200*10/250 = 8, so the first 8 characters
                // are kept.
                int count = len * str.length() / res;
                setText(str.substring(0, count));
            }
        }
        super.onDraw(canvas);
    }


}
