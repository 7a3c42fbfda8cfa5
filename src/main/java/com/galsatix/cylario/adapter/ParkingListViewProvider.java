/*
 * Builds one parking list row for a generic view provider, reusing convertView through
 * common.ViewHolder and filling the name, address and distance from the JSCarLifeParking passed as
 * object.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;

import common.CallbackBundle;
import common.IViewProvider;

import java.util.ArrayList;

import util.StringUtils;

public class ParkingListViewProvider implements IViewProvider<Bundle, ArrayList<JSCarLifeParking>> {
    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater, Object object, ArrayList<JSCarLifeParking> arrayList, CallbackBundle<Bundle> bundle) {
        common.ViewHolder vh = common.ViewHolder.get(context, convertView, parent, R.layout.item_listview_pariking, position);
        // The object argument must be a JSCarLifeParking, or the cast throws ClassCastException.
        final JSCarLifeParking carLifeParkingPosition = (JSCarLifeParking) object;
        TextView parkingName = (TextView) vh.getView(R.id.parking_name);
        TextView parkingAddress = (TextView) vh.getView(R.id.parking_address);
        TextView distance = (TextView) vh.getView(R.id.tv_distance);
        TextView unit = (TextView) vh.getView(R.id.tv_unit);
        parkingName.setText(carLifeParkingPosition.getName());
        parkingAddress.setText(carLifeParkingPosition.getAddress());
        // The distance must be non-null, because it is unboxed for the comparison below.
        Double dis = carLifeParkingPosition.getDistance();
        // Distances of 1000 metres or more are shown in km: 2500 becomes 2.5, formatted by
        // amountOneZero. Smaller distances stay in metres and go through amountNoZero.
        if (dis >= 1000) {
            dis = dis / 1000;
            distance.setText(StringUtils.amountOneZero("" + dis));
            unit.setText("km");
        } else {
            distance.setText(StringUtils.amountNoZero("" + dis));
            unit.setText("m");
        }
        return vh.getConvertView();
    }
}
