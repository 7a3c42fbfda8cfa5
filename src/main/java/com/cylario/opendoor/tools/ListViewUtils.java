/*
 * Computes the total height of a ListView's content by measuring every adapter row plus the
 * dividers between rows, and can write that height into the view's layout params.
 */
package com.cylario.opendoor.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	/**
	 * 重新测量listview高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		// Replaces only the height in the existing layout params and reapplies them, which
		// requests a new layout.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 重新测量listview高度
		params.height = getListViewHeight(listView);
		listView.setLayoutParams(params);
	}

	/**
	 * 获取listview高度
	 * 
	 * @param listView
	 * @return height
	 */
	public static int getListViewHeight(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		int count = listAdapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {

			// Each row is built fresh with no recycled view, and measure(0, 0) uses unspecified
			// specs, so every row reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// Adds one divider fewer than the row count: 3 rows of 50 with divider 2 give 150 + 2*2 =
		// 154, and 0 rows give 0.
		return totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
	}
}
