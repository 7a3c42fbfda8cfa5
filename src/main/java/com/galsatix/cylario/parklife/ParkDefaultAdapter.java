/*
 * Base list adapter that holds an ArrayList of items and an optional string callback. It delegates
 * row views to a JSBaseViewHolder that each subclass supplies through getViewHolder. getView
 * creates a holder only when no recycled view is given, and otherwise takes it from that view's
 * tag. It then binds the item and returns the holder's item view.
 */
package com.galsatix.cylario.parklife;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galsatix.cylario.adapter.JSBaseViewHolder;

import common.CallbackBundle;

import java.util.ArrayList;

public abstract class ParkDefaultAdapter<T> extends BaseAdapter {
	protected CallbackBundle<String> callbackBundle;
	protected Context mContext;
	protected ArrayList<T> listData;

	public ParkDefaultAdapter(Context context, ArrayList<T> listData) {
		this.mContext = context;
		this.listData = listData;
	}

	public ParkDefaultAdapter(Context context, ArrayList<T> listData, CallbackBundle<String> callbackBundle) {
		this.mContext = context;
		this.listData = listData;
		this.callbackBundle = callbackBundle;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSBaseViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = getViewHolder(mContext);
		} else {
			viewHolder = (JSBaseViewHolder) convertView.getTag();
		}
		// Without a callback, the one-argument setObjectInfo is used. With one, the position and
		// callback are passed as well, so row 3 gets (item, 3, callbackBundle).
		if (callbackBundle == null) {
			viewHolder.setObjectInfo(listData.get(position));
		} else {
			viewHolder.setObjectInfo(listData.get(position), position, callbackBundle);
		}
		return viewHolder.getItemView();
	}

	protected abstract JSBaseViewHolder getViewHolder(Context context);
}
