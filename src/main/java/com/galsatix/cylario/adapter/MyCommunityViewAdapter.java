/*
 * Serves a list of CommunityInfo through BaseAdapter, showing each community's area name and a
 * check icon only for communities marked default. getView uses the view-holder pattern. A newly
 * inflated item_door_community row stores its two child views in its tag, and a recycled row reads
 * them back, so findViewById runs once per row view. Item ids are simply the positions.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import java.util.ArrayList;

public class MyCommunityViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and read on every getCount and getView call. Changes made by the caller
	 * reach the screen only after the adapter is notified.
	 */
	private ArrayList<CommunityInfo> mAreaList;

	public MyCommunityViewAdapter(Context context, ArrayList<CommunityInfo> mAreaList) {
		this.context = context;
		this.mAreaList = mAreaList;
	}

	@Override
	public int getCount() {
		return mAreaList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAreaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			// First use of this row view: build the holder and attach it with setTag, so later
			// binds skip the lookups.
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_door_community, null);
			viewHolder.tv = (LimitTextView) convertView.findViewById(R.id.item_community_name);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_select_community);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CommunityInfo obj = mAreaList.get(position);
		viewHolder.tv.setLimitText(obj.getAreaName());
		// Both branches below set visibility again, so a recycled row never keeps the icon of the
		// community it showed before.
		viewHolder.iv.setVisibility(View.GONE);	
		if (obj.isDefault()) {
			viewHolder.iv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Static so each holder keeps no reference to the adapter. It only caches the two child views
	 * of one row.
	 */
	private static final class ViewHolder{
		private LimitTextView tv;
		private ImageView iv;
	}
}
