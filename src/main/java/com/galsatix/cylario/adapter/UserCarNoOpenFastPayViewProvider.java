/*
 * Binds one CarInfo into a row of the item_no_open_fast_pay_car layout: it shows the plate number
 * and the car image, and reports the row's position through the caller's callback when the
 * open/remove text is tapped. getItemView first gets a reused or new holder through
 * common.ViewHolder.get, then convert fills that holder, and the holder's root view is returned to
 * the list.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.widgets.ImageUtils;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;

import common.CallbackBundle;
import common.IViewProvider;

import connective.HttpPostRequestCommon;

public class UserCarNoOpenFastPayViewProvider implements IViewProvider<Integer, Integer> {

    HttpPostRequestCommon http = new HttpPostRequestCommon(GlobalApplication.getContext());

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object data, Integer extra, CallbackBundle<Integer> callback) {
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, data, extra, callback, position);
        return viewHolder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_no_open_fast_pay_car, position);
    }

    private void convert(common.ViewHolder holder, Object data, Integer extra, final CallbackBundle<Integer> callbackBundle, final int position){
        // The row data must be a CarInfo; any other object makes this cast throw
        // ClassCastException.
        CarInfo carInfo = (CarInfo)data;

        holder
            .setText(R.id.tv_bind_car_no, carInfo.getCarNo());
        ImageUtils.showCarsImage((ImageView) holder.getView(R.id.item_car_img), carInfo);
        // The listener is set again on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        holder
            .getView(R.id.tv_open_or_remove_car)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackBundle.callback(position);
                }
            });
    }
}
