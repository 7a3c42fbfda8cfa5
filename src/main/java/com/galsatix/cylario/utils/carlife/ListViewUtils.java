/*
 * Works out the height a ListView needs to show every row at once and writes it into the view's
 * layout params. setListViewHeightBasedOnChildren gets that height from getListViewHeight, which
 * measures each adapter row and adds the dividers.
 */
package com.galsatix.cylario.utils.carlife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The view must already have layout params.
		params.height = getListViewHeight(listView);
		listView.setLayoutParams(params);

	}

	public static int getListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		if (adapter == null) {
			return totalHeight;
		}
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			// 获取ListView的每一项子项
			View listItem = adapter.getView(i, null, listView);
			// 测量子项的宽高，以至于能够获取准确的宽高值
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 4 = 154.
		// With zero rows, Math.max stops a negative divider count.
		totalHeight += listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		return totalHeight;
	}
}
