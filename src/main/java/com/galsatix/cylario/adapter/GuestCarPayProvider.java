/*
 * Binds one guest plate to a row of the item_guest_car_pay layout and reports taps on the row's
 * delete icon to the caller with the row position.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.GuestInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

/**
 * 支付车牌列表
 */
public class GuestCarPayProvider implements IViewProvider<Integer,Integer> {
    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object data, Integer integer, CallbackBundle<Integer> callbackBundle) {
        ViewHolder viewHolder = getViewHolder(context,position,convertView,parent);
        convert(viewHolder,data,integer,callbackBundle,position);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent,
                R.layout.item_guest_car_pay, position);
    }

    private void convert(ViewHolder helper, Object object, Integer selectPosition, final CallbackBundle<Integer> callbackBundle, final int position) {
        GuestInfo guestInfo = (GuestInfo) object;
        helper.setText(R.id.tv_car_no, guestInfo.getGuestCarNo());
        // The listener is replaced on every bind so a recycled row reports its current position;
        // the caller decides what removing that index means.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackBundle.callback(position);
            }
        });
    }
}
