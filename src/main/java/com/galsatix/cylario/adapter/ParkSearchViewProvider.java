/*
 * Renders one parking-lot card: name, distance, address, hourly price and a free-versus-total
 * spaces count. getItemView obtains the row through the shared ViewHolder helper, then convertView
 * binds the data. setAvailParkNumberColor colors the count and status dot by how full the lot is.
 * Tapping the card passes the row position to the supplied callback.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

public class ParkSearchViewProvider implements IViewProvider<Integer, Integer> {

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, R.layout.activity_car_life_parking_attention_detail, position);
    }

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater, Object t, Integer extraType, CallbackBundle<Integer> callbackBundle) {
        ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convertView(context, holder, t, position, callbackBundle);
        return holder.getConvertView();
    }

    private void convertView(Context context, ViewHolder holder, Object object, final int position, final CallbackBundle<Integer> callbackBundle) {
        // The item must be a JSCarLifeParking, or the cast throws.
        JSCarLifeParking data = (JSCarLifeParking) object;
        holder.setText(R.id.aclpad_tv_park_name, data.getName());
        holder.setText(R.id.aclpad_tv_park_distance, CarLifeUtils.changeDistanceDisplay((int) data.getDistance())
                + CarLifeUtils.changeDistanceUnion(data.getDistance()));
        holder.setText(R.id.aclpad_tv_park_address, data.getAddress());
        // The price is truncated to an int before it is checked and shown.
        holder.setText(R.id.aclpad_tv_park_price, CarLifeUtils.checkValidParkNumber((int) data.getPrice()) + "元/小时");
        int showEmtyParkNumber = CarLifeUtils.showEmtyParkNumber(data);
        int checkValidParkNumber = CarLifeUtils.checkValidParkNumber(data.getTotalNumbers());
        holder.setText(R.id.aclpad_tv_park_empty_numbers, showEmtyParkNumber + "");
        holder.setText(R.id.aclpad_tv_park_total_number, "/" + checkValidParkNumber);
        // The coloring uses the checked available count, while the number shown comes from
        // showEmtyParkNumber; the two can differ if those helpers disagree.
        setAvailParkNumberColor(CarLifeUtils.checkValidParkNumber(data.getAvailableNumbers()), checkValidParkNumber, holder, context);
        holder.getView(R.id.aclpad_ll_park_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position, not the lot, so the caller must look the item up again.
                callbackBundle.callback(position);
            }
        });
    }

    /**
     * With 30 of 50 free, 0.6 > 0.5 gives green. With 12 of 50, the ratio is 0.24 and 12 ≥ 10
     * gives orange. With 4 of 50 the result is red. A zero in either count gives black.
     */
    private void setAvailParkNumberColor(int emptyNumbers, int totalNumbers, ViewHolder holder, Context context) {
        TextView availParkNumberTextView = (TextView) holder.getView(R.id.aclpad_tv_park_empty_numbers);
        if (emptyNumbers != 0 && totalNumbers != 0) {
            // The float cast prevents integer division, which would make every ratio below 1 equal
            // 0.
            if ((float) emptyNumbers / totalNumbers > 0.5f) {
                holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_green_corner_green);
                availParkNumberTextView.setTextColor(context.getResources().getColor(R.color.green));
            } else if (emptyNumbers >= 10) {
                holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_orange_corner_orange);
                availParkNumberTextView.setTextColor(context.getResources().getColor(R.color.orange));
            } else if (emptyNumbers > 0) {
                holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_red_corner_red);
                availParkNumberTextView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_black_corner_black);
                availParkNumberTextView.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_black_corner_black);
            availParkNumberTextView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
}
