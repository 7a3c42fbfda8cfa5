/*
 * Shows plate numbers from a list of maps, reusing the list and layoutInflater inherited from
 * ParkingCouponRecordAdapter. Each row reads its plate from the "car_no_name" entry. The row whose
 * plate equals the string given to the constructor gets the filled orange icon, and every other
 * row gets the white-filled one.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;

import java.util.List;
import java.util.Map;

/**
 * 车牌号码选择器
 */
public class MyCarLifeCarNoSelectAdapter extends ParkingCouponRecordAdapter {

    /**
     * Set only in the constructor, so the marked row changes only when a new adapter is built.
     */
    private String selectedCarNo;

    public MyCarLifeCarNoSelectAdapter(Context context, List<Map<String, Object>> list, String str){
        super(context, list, str,null);
        selectedCarNo = str;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
		View itemView = view;
        if(itemView == null){
			itemView = layoutInflater.inflate(R.layout.activity_car_life_parking_car_number_item,null);
        }
        TextView carNoView = (TextView) itemView.findViewById(R.id.aclpcni_tv_car_no);
        ImageView carBojiView = (ImageView) itemView.findViewById(R.id.aclpcni_iv_car_no_icon);
        // toString on the map value means a row without a "car_no_name" entry throws
        // NullPointerException.
        String carNoStr = list.get(position).get("car_no_name").toString();
        carNoView.setText(carNoStr);
        // Compares with the text just written to the view, which equals carNoStr. Because the
        // branch sets the icon in both cases, a recycled row never keeps the previous row's mark.
        if (selectedCarNo.equals(carNoView.getText().toString())) {
            carBojiView.setBackgroundResource(R.drawable.shape_round_orange_corner_orange);
        }else{
            carBojiView.setBackgroundResource(R.drawable.shape_round_orange_corner_fill_white);
        }
        return itemView;
    }
}
