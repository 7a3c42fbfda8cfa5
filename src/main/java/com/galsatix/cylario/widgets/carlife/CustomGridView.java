/*
 * A GridView that measures itself tall enough to show every row, for use inside a scrolling
 * parent.
 */
package com.galsatix.cylario.widgets.carlife;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import util.L;

import widget.PullToRefreshLayout;

public class CustomGridView extends GridView {

	PullToRefreshLayout parentScrollView;

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomGridView(Context context) {
		super(context);

	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, since
		// the top two bits hold the mode. With AT_MOST, the grid's height becomes the sum of all
		// its rows instead of a scrolled window.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

	private int startX, startY;

	/**
	 * Stores the enclosing PullToRefreshLayout; it stays null until this is called.
	 */
	public void setParentScrollView(PullToRefreshLayout parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	private void setParentScrollAble(boolean flag) {
		L.d(getClass(), "setParentScrollAble="+flag);
		parentScrollView.setDisallowInterceptTouchEvent(flag);
	}

}
