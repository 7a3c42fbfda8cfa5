/*
 * Binds a GuestInfo to a grid cell showing its name and its car number formatted by
 * StringUtils.takeCarNo. The background switches between a selected and an unselected image based
 * on isSelect. Selection is only read here, so the grid must be refreshed after isSelect changes
 * for the background to follow.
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

import java.util.ArrayList;

import util.StringUtils;

public class HistoryGuestGridViewProvider implements IViewProvider<Integer, ArrayList<GuestInfo>> {
    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object data, ArrayList<GuestInfo> guestInfos, final CallbackBundle<Integer> callbackBundle) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_my_history_guest, position);
        GuestInfo guestInfo = (GuestInfo) data;
        holder.setText(R.id.tv_guest_name, guestInfo.getGuestName());
        holder.setText(R.id.tv_guest_car_no, StringUtils.takeCarNo(guestInfo.getGuestCarNo()));
        // Both branches set a background, so a reused cell never keeps the previous item's
        // selection look.
        if (guestInfo.isSelect()) {
            holder.getView(R.id.rl_root_history_guest).setBackgroundResource(R.mipmap.ic_car_no_select);
        } else {
            holder.getView(R.id.rl_root_history_guest).setBackgroundResource(R.mipmap.ic_car_no_noselect);
        }
        return holder.getConvertView();
    }

}
