/*
 * Renders a PropertyManagementInfo item into item_property_management and fills only the phone
 * field. getItemView gets or creates the common.ViewHolder, lets convert write the phone text, and
 * returns the holder's view.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.PropertyManagementInfo;

import common.CallbackBundle;
import common.IViewProvider;

public class PropertyManagementViewProvider implements IViewProvider<String,Boolean> {

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater,
                            Object itemObject, Boolean aBoolean, CallbackBundle<String> callbackBundle) {
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, itemObject,aBoolean,callbackBundle,position);
        return viewHolder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_property_management, position);
    }

    /**
     * Casts the item to PropertyManagementInfo, so any other item type throws ClassCastException.
     * Only the phone value is written.
     */
    private void convert(common.ViewHolder viewHolder, Object bean, Boolean aBoolean, CallbackBundle<String> callbackBundle, int position) {
        PropertyManagementInfo info = (PropertyManagementInfo) bean;
        viewHolder.setText(R.id.tv_phone,info.getPhone());
    }
    
    
}
