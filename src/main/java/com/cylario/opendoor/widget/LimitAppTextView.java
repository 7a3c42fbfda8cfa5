/*
 * Shows text cut to a character limit and ends cut text with "...". The limit comes from the
 * limit_length attribute and is 8 when unset.
 */
package com.cylario.opendoor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cylario.opendoor.R;

public class LimitAppTextView extends  com.galsatix.cylario.widgets.LimitTextView {

    protected int mLimitSize;
    protected Paint mPaint;
    protected String mText;

    public LimitAppTextView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.LimitTextView);
        mLimitSize = a.getInt(R.styleable.LimitTextView_limit_length,8);//配置限制的字符长度 默认8
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        a.recycle();
    }

    /** //可以传入不设限制的字符,当text为null的时候不设置
     * @param text
     */
    public void setLimitText(String text) {
        // Null leaves the text already shown in place.
        if (text == null) {
            return;
        }
        if (text.length() <= mLimitSize) {
            setText(text);
        } else {
            // Keeps limit minus one characters and then adds the ellipsis, so limit 8 turns
            // "ABCDEFGHIJ" into "ABCDEFG...". The limit must be at least 1, since a limit of 0
            // makes substring(0, -1) throw.
            text = text.substring(0, mLimitSize - 1) + "...";
            setText(text);
        }
    }

}
