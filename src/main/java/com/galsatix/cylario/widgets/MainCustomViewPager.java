/*
 * A ViewPager whose swiping can be switched off: while the no-scroll flag is true, both touch
 * handlers return false, so touches are neither intercepted nor consumed and reach child views.
 * The flag starts false. setCurrentItem is a plain pass-through, so code can still change pages
 * while swiping is blocked.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 主页ViewPager
 */
public class MainCustomViewPager extends ViewPager {

	// 默认可以滑动
	private boolean isSetNoScroll = false;

	public MainCustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainCustomViewPager(Context context) {
		super(context);
	}

	public boolean isSetNoScroll() {
		return isSetNoScroll;
	}

	public void setSetNoScroll(boolean isSetNoScroll) {
		this.isSetNoScroll = isSetNoScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (isSetNoScroll) {
			return false;
		} else {

			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (isSetNoScroll) {
			return false;
		} else {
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
