/*
 * TextView that shortens text to a limit read from the limit_length attribute before displaying
 * it.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galsatix.cylario.R;

/**
 * 
 * @description 用于截取字符串
 *
 */
public class LimitTextView extends TextView{
    protected Paint mPaint;
    protected String mText;
    protected int mLimitSize;
    
    public LimitTextView(Context context, AttributeSet attrs) {
    		super(context, attrs);
    		final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LimitTextView);
	        // The limit is read from limit_length and defaults to 8.
	        mLimitSize = styledAttributes.getInt(R.styleable.LimitTextView_limit_length, 8);
	        mPaint = new Paint();
	        mPaint.setAntiAlias(true);
	        styledAttributes.recycle();
    }
    
    /**
     * 设置显示文字（进行截取）
     * @param text
     */
    public void setLimitText(String text){
    		
    		if (text == null)
    			return;
    		if (text.length() <= mLimitSize) {
    			setText(text);
    		}else {
    			// Longer text keeps mLimitSize - 1 characters plus "...", so the result is
    			// mLimitSize + 2 characters long; limit 8 and "abcdefghij" give "abcdefg...". Null
    			// text leaves the current text unchanged.
    			text = text.substring(0, mLimitSize - 1) + "...";
    			setText(text);
    		}
    }
}
