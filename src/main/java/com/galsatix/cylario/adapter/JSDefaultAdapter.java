/*
 * Backs a list view with an ArrayList and hands row building to a JSBaseViewHolder that each
 * subclass creates in getViewHolder. getView makes a fresh holder when no recycled view is given,
 * and otherwise reads the holder back from the recycled view's tag. It then passes the item at the
 * position to that holder and returns the holder's item view.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galsatix.cylario.application.GlobalApplication;

import common.CallbackBundle;

import java.util.ArrayList;

public abstract class JSDefaultAdapter<T> extends BaseAdapter {

    protected CallbackBundle<String> callbackBundle;

    protected ArrayList<T> listData;
    protected GlobalApplication mContext;

    public JSDefaultAdapter(GlobalApplication mContext, ArrayList<T> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    public JSDefaultAdapter(GlobalApplication mContext, ArrayList<T> listData, CallbackBundle<String> callbackBundle) {
        this.mContext = mContext;
        this.listData = listData;
        this.callbackBundle = callbackBundle;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position, so ids are not stable when the list changes.
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        JSBaseViewHolder holder = null;
        if (view == null) {
            holder = getViewHolder(mContext);
        } else {
            holder = (JSBaseViewHolder) view.getTag();
        }
        // Only the three-argument constructor sets callbackBundle; with it the holder also
        // receives the position and the callback.
        if (callbackBundle == null) {
            holder.setObjectInfo(listData.get(position));
        } else {
            holder.setObjectInfo(listData.get(position), position, callbackBundle);
        }
        return holder.getItemView();
    }


    protected abstract JSBaseViewHolder getViewHolder(Context context);

}
