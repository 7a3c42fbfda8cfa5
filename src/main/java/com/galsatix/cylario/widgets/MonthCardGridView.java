/*
 * A GridView that lays out all of its rows, so it can sit inside a scrolling parent without
 * scrolling on its own.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MonthCardGridView extends GridView {
	public MonthCardGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MonthCardGridView(Context context) {
		super(context);
	}

	public MonthCardGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 展开全部内容，便于嵌套在滚动控件中
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE / 4, View.MeasureSpec.AT_MOST);
		// The height spec is AT_MOST with a very large limit. Integer.MAX_VALUE / 4 fits in the
		// size bits of a MeasureSpec, whose top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
