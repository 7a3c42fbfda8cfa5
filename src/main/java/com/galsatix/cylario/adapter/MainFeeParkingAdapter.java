/*
 * A JSDefaultAdapter that lists parking lots by name only. getViewHolder returns a
 * MainFeeParkingViewHolder, which inflates item_parking_name_info and, on refresh, shows the lot
 * name after passing it through StringUtils.parkingNameChange.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;

import common.CallbackBundle;

import java.util.ArrayList;

import util.StringUtils;

public class MainFeeParkingAdapter extends JSDefaultAdapter<JSCarLifeParking> {

    public MainFeeParkingAdapter(GlobalApplication mContext, ArrayList<JSCarLifeParking> listData) {
        super(mContext, listData);
    }

    public MainFeeParkingAdapter(GlobalApplication mContext, ArrayList<JSCarLifeParking> listData, CallbackBundle<String> callbackBundle) {
        super(mContext, listData, callbackBundle);
    }

    @Override
    protected JSBaseViewHolder getViewHolder(Context context) {
        return new MainFeeParkingViewHolder(context);
    }

    /**
     * Only initItemView assigns tvName, so it must have run before refreshView, which uses that
     * field.
     */
    static class MainFeeParkingViewHolder extends JSBaseViewHolder<JSCarLifeParking> {

        private TextView tvName;

        public MainFeeParkingViewHolder(Context context) {
            super(context);
        }

        @Override
        public View initItemView() {
            System.out.println("************initItemView**************");
            // With a null parent, the layout_* attributes on the layout's root are not applied
            // when it is inflated.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parking_name_info, null);
            tvName = (TextView) convertView.findViewById(R.id.tv_parking_name);
            return convertView;
        }

        @Override
        public void refreshView(JSCarLifeParking data, int position, CallbackBundle<String> callbackBundle) {
            // Position and callback are ignored, so both constructors give the same rows.
            String parkName = StringUtils.parkingNameChange(data.getName());
            tvName.setText(parkName);
        }
    }
}
