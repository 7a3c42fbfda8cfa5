/*
 * Backs a city list with letter section headers, where tapping a city expands an inline grid of
 * its areas. The host supplies sorted SortModel rows, and updateListView swaps them in.
 * setAreaVisibale stores the area list for the tapped row and toggles which single row is
 * expanded. getView then shows a header only on the first row of each initial. For the expanded
 * row it rebuilds the area table, whose cells pass the chosen area's pcode to the callback. The
 * row list, the area data and the selected position are shared by every getView call.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.entity.CityInfo;
import com.galsatix.cylario.entity.SortModel;

import common.CallbackBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择适配器
 * 
 * @param <T>
 */
public class SortAdapter<T> extends BaseAdapter implements SectionIndexer {
	/**
	 * Rows shown by the adapter. getCount, getItem and the section lookups all read it, so it has
	 * to be set before the list is drawn.
	 */
	private List<SortModel> list = null;
	private Context mContext;
	/**
	 * Areas of the currently expanded row only. Each setAreaVisibale call replaces it, and it is
	 * read when that row is drawn.
	 */
	private ArrayList<CityInfo> dataList = null;
	private CallbackBundle<T> callbackBundle;
	
	/**
	 * Index of the single expanded row, or -1 when no row is expanded.
	 */
	private int selectedPosition = -1;
	private boolean isShow = false;// 是否展开
	
	/**
	 * Leaves callbackBundle unset; the three-argument form supplies the receiver for area picks.
	 */
	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 构造方法
	 */
	public SortAdapter(Context mContext, List<SortModel> list, CallbackBundle<T> callbackBundle) {
		this.mContext = mContext;
		this.list = list;
		this.callbackBundle = callbackBundle;
	}

	/**
	 * 更新listview
	 * 
	 * @param list
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 获取item数据个数
	 */
	@Override
	public int getCount() {
		return this.list.size();
	}

	/**
	 * 获取item数据
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * 获取item id值
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 设置城市列表是否可见
	 *
	 * @param dataList
	 * @param position
	 */
	public void setAreaVisibale(ArrayList<CityInfo> dataList, int position) {
		this.dataList = dataList;
		// 判断原来的选择位置，如果没有，则选中，否则，则放弃
		if(selectedPosition == position){
			selectedPosition = -1;
		}else{
			selectedPosition = position;
		}
		// The refresh makes getView redraw the rows, which builds the area table for the new
		// selection.
		notifyDataSetChanged();
	}
	
	/**
	 * 适配器方法
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_city,null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tlayoutAreas = (TableLayout) view
					.findViewById(R.id.tlayout_areas);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The section is the int value of the first sort letter, so 'B' gives 66. It is compared
		// with the first row that carries that letter.
		int section = getSectionForPosition(position);
		// 如果当前在listview中的位置等于该分类首字母第一次出现的位置
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			String sortLetters = mContent.getSortLetters();
			// A '#' sort letter marks the group that is shown under a fixed header text instead of
			// the letter.
			if (sortLetters.contains("#")) {
				viewHolder.tvLetter.setText("热门城市");
			} else {
				viewHolder.tvLetter.setText(mContent.getSortLetters());
			}
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		// Only the expanded row builds its table; in every other row, including recycled views,
		// the table is hidden.
		if (position == selectedPosition) {
			newTableRowAndAddListener(view);
			viewHolder.tlayoutAreas.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tlayoutAreas.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(this.list.get(position).getName());
		return view;
	}
	
	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TableLayout tlayoutAreas;
	}

	private void newRow() {
	}

	/**
	 * Rebuilds the expanded row's area grid from dataList, three cells per row. A single area is
	 * reported straight to the callback without drawing anything. Otherwise each cell carries its
	 * pcode as its tag and reports it when clicked.
	 */
	@SuppressWarnings("unchecked")
	private void newTableRowAndAddListener(final View view) {
		TableLayout tableLayout = (TableLayout) view
				.findViewById(R.id.tlayout_areas);
		// Clearing first keeps cells from an earlier expansion, possibly of another row through a
		// recycled view, from piling up.
		tableLayout.removeAllViews();
		int row_count;
		final int col_count = 3;
		int size = dataList.size();
		if (size == 1) {// 只有一个区域的时候，默认选中
			callbackBundle.callback((T) dataList.get(0).getPcode());
			return;
		} else if (size == 2) {
			// Two areas fit into one row of two cells.
			row_count = 1;
		} else {
			// One extra row is added after the division when areas remain. For example, 7 areas give
			// 7 / 3 = 2 + 1 = 3 rows, and the last row holds 7 % 3 = 1 area. No areas give 0 rows.
			row_count = size / col_count;
			if (size % col_count > 0) {
				++row_count;
			}
		}

		// col_max is the cell count of a partly filled last row: 5 areas give 5 % 3 = 2, so the
		// rows hold 3 and then 2 cells. When it is 0, every row is full.
		int col_max = size % col_count;
		int rows_child = col_count;
		int i = 0;// 区域在datalist中的索引
		int j = 0;// 区域在每一行中的索引
		for (int m = 0; m < row_count; m++) {// 添加行
			if ((row_count - m) == 1 && col_max > 0) {// 如果是最后一行，则按最后一行的列数添加
				rows_child = col_max;
			} else {
				rows_child = col_count;
			}
			TableRow mRow = new TableRow(mContext);
			for (j = 0; j < rows_child; j++) {// 添加列
				try {
					CityInfo cityInfo = dataList.get(i);// 获得指定的实例
					View view_area = LayoutInflater.from(mContext).inflate(R.layout.view_area, null);
					TextView txt_area = (TextView) view_area
							.findViewById(R.id.txt_area);
					// The tag lets the click handler read the pcode back from the clicked view.
					view_area.setTag(cityInfo.getPcode());// 设置标签为pcode
					txt_area.setText(cityInfo.getName());// 设置文本为区域名
					view_area.setOnClickListener(new View.OnClickListener() {// 设置监听器
								@Override
								public void onClick(View v) {
									Bundle data = new Bundle();
									callbackBundle.callback((T) v.getTag());
								}
							});
					mRow.addView(view_area);// 添加单项
					i++;// 下一个区域索引
				} catch (Exception ex) {
				}
			}
			tableLayout.addView(mRow);// 添加行
		}
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Uses the first character of the sort letters as an int code, so 'A' gives 65.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose uppercased first letter equals section, returning -1
		// when no row matches. getView calls it for every row, so each bind costs time in
		// proportion to the list length.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
