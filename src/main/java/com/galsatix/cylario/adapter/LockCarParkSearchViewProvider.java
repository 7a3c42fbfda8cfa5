/*
 * Binds one parking lot row in a search list: name, distance, address, hourly price, free and
 * total spaces, and a status dot plus text color that reflect how full the lot is. Distance and
 * count formatting are delegated to CarLifeUtils. The detail button reports the row position
 * through the callback bundle passed with each bind.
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

public class LockCarParkSearchViewProvider implements IViewProvider<Integer, Integer> {
    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater,
                            Object itemdata, Integer callbackParameter,
                            CallbackBundle<Integer> callbackBundle) {
        common.ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convertView(context, holder, itemdata, position, callbackBundle);
        return holder.getConvertView();
    }

    private void convertView(Context context, common.ViewHolder holder, Object itemdata, final int position, final CallbackBundle<Integer> callbackBundle) {
        JSCarLifeParking parkInfo = (JSCarLifeParking) itemdata;
        holder.setText(R.id.aclpad_tv_park_name, parkInfo.getName());
        // The number part uses the distance cut to an int, while the unit is chosen from the raw
        // distance.
        holder.setText(R.id.aclpad_tv_park_distance, CarLifeUtils.changeDistanceDisplay((int) parkInfo.getDistance()) + CarLifeUtils.changeDistanceUnion(parkInfo.getDistance()));
        holder.setText(R.id.aclpad_tv_park_address, parkInfo.getAddress());
        holder.setText(R.id.aclpad_tv_park_price, CarLifeUtils.checkValidParkNumber((int) parkInfo.getPrice()) + "元/小时");
        // The number shown comes from showEmtyParkNumber, but the color below is worked out from
        // checkValidParkNumber on getAvailableNumbers, so the two can differ.
        int availParkNumber = CarLifeUtils.showEmtyParkNumber(parkInfo);
        int totalParkNumber = CarLifeUtils.checkValidParkNumber(parkInfo.getTotalNumbers());
        holder.setText(R.id.aclpad_tv_park_empty_numbers, availParkNumber + "");
        holder.setText(R.id.aclpad_tv_park_total_number, "/" + totalParkNumber);
        setAvailParkNumberColor(CarLifeUtils.checkValidParkNumber(parkInfo.getAvailableNumbers()), totalParkNumber, holder, context);
        // The listener is replaced on every bind so a recycled row reports its current position.
        holder.getView(R.id.aclpad_btn_park_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackBundle.callback(position);
            }
        });
    }

    /**
     * Picks the dot drawable and count color from free and total spaces. Zero free or zero total
     * gives black, and testing the total first keeps the ratio from dividing by zero. A ratio
     * above one half gives green; otherwise 10 or more free gives orange, 1 to 9 gives red. For
     * example, 30 of 50 is 0.6 and green, 20 of 50 is 0.4 and orange, and 5 of 50 is red.
     */
    private void setAvailParkNumberColor(int availParkNumber, int totalParkNumber, common.ViewHolder holder, Context context) {
        TextView emptyParkNumberTv = holder.getView(R.id.aclpad_tv_park_empty_numbers);
        float emptyPer = 0;
        if (availParkNumber == 0 || totalParkNumber == 0) {
            holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_black_corner_black);
            emptyParkNumberTv.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            emptyPer = (float) availParkNumber / totalParkNumber;
            // The test is strict, so exactly half, such as 25 of 50, falls to the orange and red
            // checks.
            if (emptyPer > 0.5f) {
                holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_green_corner_green);
                emptyParkNumberTv.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                if (availParkNumber >= 10) {
                    holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_orange_corner_orange);
                    emptyParkNumberTv.setTextColor(context.getResources().getColor(R.color.orange));
                } else if (availParkNumber > 0) {
                    holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_red_corner_red);
                    emptyParkNumberTv.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    // Reached only for a negative count, since zero is handled in the first
                    // branch.
                    holder.setImageByResourceId(R.id.aclpad_iv_park_status_icon, R.drawable.shape_round_black_corner_black);
                    emptyParkNumberTv.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.activity_lock_car_fail_parking_attention_detail, position);
    }
}
