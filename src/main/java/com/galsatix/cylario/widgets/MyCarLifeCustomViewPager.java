/*
 * A ViewPager whose swiping can be turned off: while the no-scroll flag is true,
 * onInterceptTouchEvent and onTouchEvent return false, so swipes do not change pages and touches
 * go to child views. Swiping is on by default. setCurrentItem passes straight through, so code can
 * still change pages while swiping is blocked.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 我的车生活ViewPager
 * 
 */
public class MyCarLifeCustomViewPager extends ViewPager {
    
    //默认可以滑动
    private boolean isSetNoScroll = false;

    public MyCarLifeCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyCarLifeCustomViewPager(Context context) {
        super(context);
    }
    public boolean isSetNoScroll() {
        return isSetNoScroll;
    }
    /**
     * Despite the parameter name, the value is stored as the no-scroll flag, so passing true turns
     * swiping off.
     */
    public void setSetNoScroll(boolean isCanScroll) {
        this.isSetNoScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	
    	if (isSetNoScroll) {
			return false;
		}else {
			return super.onInterceptTouchEvent(ev);
		}
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        
        if (isSetNoScroll) {
			return false;
		}else {
			 return super.onTouchEvent(ev);
		}
       
    }
    
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
    	super.setCurrentItem(item, smoothScroll);
    }
    
    @Override
    public void setCurrentItem(int item) {
    	super.setCurrentItem(item);
    }
}
