/*
 * Builds one list row that shows a vehicle's plate number, for a host list that calls getItemView
 * for each position. The row object t must be a SimilarVehicleInfo. The sources list and the
 * callback are not read here.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.SimilarVehicleInfo;

import common.CallbackBundle;
import common.IViewProvider;

import java.util.ArrayList;

public class CarNoProvider implements IViewProvider<Integer, ArrayList<SimilarVehicleInfo>>{



    @Override public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object t, ArrayList<SimilarVehicleInfo> sources, CallbackBundle<Integer> callback) {
        // common.ViewHolder.get is given convertView, so the host list can pass back a recycled
        // view for the item_car_no layout.
        final common.ViewHolder holder = common.ViewHolder.get(context, convertView, parent, R.layout.item_car_no, position);
        SimilarVehicleInfo similarVehicleInfo = (SimilarVehicleInfo) t;
        holder.setText(R.id.tv_car_no,similarVehicleInfo.getCarNo());
        return holder.getConvertView();
    }
}
