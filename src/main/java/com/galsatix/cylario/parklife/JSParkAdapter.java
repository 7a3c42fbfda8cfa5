/*
 * Base list adapter over an ArrayList, in which a subclass supplies the row holder through
 * getViewHolder. A new row gets a new holder. A recycled row gets its holder back from the view
 * tag, which JSParkBaseViewHolder sets in its constructor. The holder is then bound to the item at
 * that position, and its view is returned.
 */
package com.galsatix.cylario.parklife;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galsatix.cylario.application.GlobalApplication;

import common.CallbackBundle;

import java.util.ArrayList;

/**
 * 
 * @desc : Adapter抽象类
 */

public abstract class JSParkAdapter<T> extends BaseAdapter{

	protected ArrayList<T> listData;
	protected GlobalApplication mContext;
	/**
	 * When set, every row binding also receives its position and this callback; when null, the
	 * short binding is used.
	 */
	protected CallbackBundle<View> callbackBundle;
	public JSParkAdapter(GlobalApplication mContext, ArrayList<T> listData) {
		this.mContext = mContext;
		this.listData = listData;
	}

	public JSParkAdapter(GlobalApplication mContext,ArrayList<T> listData,CallbackBundle<View> callbackBundle) {
		this.mContext = mContext;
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
		// The id is the position itself, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		JSParkBaseViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = getViewHolder(mContext);
		} else {
			// The cast only works for views made by this adapter's holders, which tag their view
			// with themselves.
			viewHolder = (JSParkBaseViewHolder) convertView.getTag();
		}
		if(callbackBundle == null){
			viewHolder.setObjectInfo(listData.get(position));
		}else{
			viewHolder.setObjectInfo(listData.get(position),position,callbackBundle);
		}
		return viewHolder.getItemView();
	}

	protected abstract JSParkBaseViewHolder getViewHolder(Context context);

}
