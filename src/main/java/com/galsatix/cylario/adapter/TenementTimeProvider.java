/*
 * Binds one billing-period row. getItemView fetches or reuses a holder for the
 * item_tenement_time_info layout, and convert writes the item's Chinese-formatted time text into
 * tv_time.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.TenementTimeSelectInfo;

import common.CallbackBundle;
import common.IViewProvider;

/**
 * 物业账单的收费时间段
 */

public class TenementTimeProvider implements IViewProvider<String, Integer> {
    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater, Object item,
                            Integer choosePosition, CallbackBundle<String> callbackBundle) {
        common.ViewHolder holder = getViewHolder(context, position, convertView,
                parent);
        convert(holder, item, choosePosition, callbackBundle, position);
        return holder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position,
                                     View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent,
                R.layout.item_tenement_time_info, position);
    }

    private void convert(common.ViewHolder holder, Object item, Integer choosePosition,
                         final CallbackBundle<String> callbackBundle, final int position) {
        // The item has to be a TenementTimeSelectInfo; any other type fails this cast with a
        // ClassCastException.
        TenementTimeSelectInfo timeSelectInfo = (TenementTimeSelectInfo) item;
        holder.setText(R.id.tv_time, timeSelectInfo.getTimesChineseFormat());
    }
}
