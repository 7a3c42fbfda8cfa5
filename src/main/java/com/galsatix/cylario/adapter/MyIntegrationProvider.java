/*
 * Fills one item_my_integration row with the type and time of an IntegrationInfo. getItemView gets
 * a recycled or new holder and hands it to convert. The Boolean flag, the callback and the
 * position are passed along, but convert reads none of them.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.IntegrationInfo;

import common.CallbackBundle;
import common.IViewProvider;

/**
 * 我的积分
 */
public class MyIntegrationProvider implements IViewProvider<String, Boolean> {
    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object object, Boolean s, CallbackBundle<String> callback) {
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, object, s, callback,position);
        return viewHolder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_my_integration, position);
    }


    /**
     * 渲染数据
     */
    private void convert(common.ViewHolder viewHolder, Object object, Boolean flag, CallbackBundle<String> callback,int position) {
        // The cast requires every list item to be an IntegrationInfo; any other object throws
        // ClassCastException.
        IntegrationInfo iInfo = (IntegrationInfo) object;
        viewHolder.setText(R.id.tv_integration_type,iInfo.getType());
        viewHolder.setText(R.id.tv_integration_time,iInfo.getTime());
    }
}
