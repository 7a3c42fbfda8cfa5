/*
 * Binds a HouseInfo to a row showing its house number, in orange when selected and dark grey
 * otherwise. getItemView gets the holder, then calls convert to fill it. convert reads only the
 * data object, even though it is also given the type and callback.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.HouseInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

public class HouseNameProvider implements IViewProvider<String, Integer> {
    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object data, Integer integer, CallbackBundle<String> callbackBundle) {
        // Uses the item_house_name row layout.
        ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, data, integer, callbackBundle, position);
        return holder.getConvertView();

    }

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, R.layout.item_house_name, position);
    }

    private void convert(ViewHolder holder, Object data, Integer type, CallbackBundle<String> callbackBundle, int position) {
        HouseInfo houseInfo = (HouseInfo) data;
        TextView tv_house_name = holder.getView(R.id.tv_house_name);
        // Both branches set a colour, so a reused row never keeps another row's highlight. The hex
        // strings are parsed again on every bind.
        if (houseInfo.isSelect()) {
            tv_house_name.setTextColor(Color.parseColor("#ff6e0e"));
        } else {
            tv_house_name.setTextColor(Color.parseColor("#222222"));
        }
        tv_house_name.setText(houseInfo.getHouseNo());
    }
}
