/*
 * Builds one list row for a door device: getItemView gets a holder for the item_door_equip_detail
 * layout, passing along any convertView, and then convert casts the bean to DoorDevice and writes
 * its name into the row.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.DoorDevice;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

public class RemoteOpenDoorsProvider implements IViewProvider<Integer, Integer> {

    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater, Object bean,
                            Integer extras, CallbackBundle<Integer> callbacks) {
        // getViewHolder has to run before convert, because convert writes into the holder it
        // returns.
        ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, bean, extras, callbacks, position);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, R.layout.item_door_equip_detail,
                position);
    }

    private void convert(ViewHolder holder, Object bean, Integer extras, CallbackBundle<Integer> callbacks, int position) {
        // The bean must be a DoorDevice, or the cast throws ClassCastException.
        DoorDevice entity = (DoorDevice) bean;
        holder.setText(R.id.tv_door_device_name, entity.getDoorDeviceName());
    }

}
