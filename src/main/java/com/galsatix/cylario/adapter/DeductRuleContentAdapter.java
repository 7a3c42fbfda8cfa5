/*
 * Lists deduction rules by reusing the list and layoutInflater inherited from
 * ParkingCouponRecordAdapter, and overrides only getView. Each row is a map read by the keys
 * rule_name, rule_content, consume_amt and deduct_amt. The isMyRule flag, fixed in the
 * constructor, picks one of two item layouts and the set of fields filled in.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;

import java.util.List;
import java.util.Map;

public class DeductRuleContentAdapter extends ParkingCouponRecordAdapter {

    private boolean isMyRule = false;

    public DeductRuleContentAdapter(Context context,
                                    List<Map<String, Object>> list, boolean isMyRule) {
        super(context, list, null, null);
        this.isMyRule = isMyRule;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView aclpcfdri_tv_rule_name;
        TextView aclpcfdri_tv_rule_content;
        // isMyRule cannot change after construction, so a recycled view was always inflated from
        // the same layout that this branch expects.
        if (isMyRule) {
            if (view == null) {
                view = layoutInflater
                        .inflate(
                                R.layout.activity_car_life_parking_confirm_fee_deduct_rule_1_item,
                                null);
            }
            aclpcfdri_tv_rule_name = (TextView) view
                    .findViewById(R.id.aclpcfdri_tv_rule_name);
            aclpcfdri_tv_rule_content = (TextView) view
                    .findViewById(R.id.aclpcfdri_tv_rule_content);
            TextView aclpcfdri_tv_consume_amt = (TextView)view.findViewById(R.id.aclpcfdri_tv_consume_amt);
            TextView aclpcfdri_tv_deduct_amt= (TextView)view.findViewById(R.id.aclpcfdri_tv_deduct_amt);

            // Each value is converted with toString(), so every key that is read must be present
            // and non-null in the row's map.
            aclpcfdri_tv_rule_name.setText(list.get(position).get("rule_name").toString());
            aclpcfdri_tv_rule_content.setText(list.get(position).get("rule_content").toString());
            aclpcfdri_tv_consume_amt.setText(list.get(position).get("consume_amt").toString());
            aclpcfdri_tv_deduct_amt.setText(list.get(position).get("deduct_amt").toString());
        } else {

            if (view == null) {
                view = layoutInflater
                        .inflate(
                                R.layout.activity_car_life_parking_confirm_fee_deduct_rule_2_item,
                                null);
            }
            aclpcfdri_tv_rule_name = (TextView) view
                    .findViewById(R.id.aclpcfdri_tv_rule_name);
            aclpcfdri_tv_rule_content = (TextView) view
                    .findViewById(R.id.aclpcfdri_tv_rule_content);

            aclpcfdri_tv_rule_name.setText(list.get(position).get("rule_name").toString());
            // In this layout the content view shows the deduct_amt value, not rule_content.
            aclpcfdri_tv_rule_content.setText(list.get(position).get("deduct_amt").toString());
        }

        return view;
    }

}
