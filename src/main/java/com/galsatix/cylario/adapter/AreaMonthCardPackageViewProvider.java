/*
 * Renders one monthly-card package row. The row comes from common.ViewHolder, which may reuse
 * convertView, and convert fills the name, monthly fee and park name from the MonthCardPackageInfo
 * item. The check icon shows as selected only on the row whose position equals selectedPosition.
 * The callback bundle is passed through but never read.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.MonthCardPackageInfo;

import common.CallbackBundle;
import common.IViewProvider;

public class AreaMonthCardPackageViewProvider implements IViewProvider<String, Integer>{

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object item, Integer selectedPosition, CallbackBundle<String> callbackBundle) {
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, item, selectedPosition, callbackBundle, position);

        return viewHolder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_mini_card_apply, position);
    }

    private void convert(common.ViewHolder viewHolder, Object item, Integer selectedPosition, CallbackBundle<String> callbackBundle, int position) {

        MonthCardPackageInfo monthCardPackageInfo = (MonthCardPackageInfo) item;

        viewHolder.setText(R.id.tv_package_name, monthCardPackageInfo.getName());
        // The fee is appended exactly as returned, so a fee of 120 is shown as 120元/月.
        viewHolder.setText(R.id.tv_package_fee, monthCardPackageInfo.getFee() + "元/月");

        viewHolder.setText(R.id.tv_park_name, monthCardPackageInfo.getParkName());

        ImageView imgChecked = ((ImageView) viewHolder.getView(R.id.iv_item_card_month_checked));

        // The null check must come first, because comparing a null Integer with an int unboxes it
        // and throws. With no selection, every row shows the unselected icon.
        if(selectedPosition != null && selectedPosition == position){
            imgChecked.setBackgroundResource(R.mipmap.ic_content_selected);
        }else{
            imgChecked.setBackgroundResource(R.mipmap.ic_content_select);
        }

    }
}
