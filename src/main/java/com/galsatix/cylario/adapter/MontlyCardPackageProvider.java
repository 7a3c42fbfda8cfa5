/*
 * Renders one monthly-card package cell in the item_montly_card_package layout from a PackageInfo.
 * getItemView gets a recycled or new holder, then convert fills it. The Integer argument is the
 * selected position: it is compared with the row's position to pick the selected or the normal
 * background. getItemView stores the context in mContext before convert runs, and convert reads
 * the currency-sign string through it.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.PackageInfo;

import common.CallbackBundle;
import common.IViewProvider;

import util.StringUtils;

public class MontlyCardPackageProvider implements IViewProvider<String,Integer> {
    /**
     * Overwritten on every getItemView call, so convert always sees the context of the current
     * bind.
     */
    private Context mContext;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object object, Integer s, CallbackBundle<String> callback) {
        mContext = context;
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, object, s, callback,position);
        return viewHolder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_montly_card_package, position);
    }

    private void convert(common.ViewHolder viewHolder, Object object, Integer selectedPos, CallbackBundle<String> callback, int position) {
        PackageInfo pInfo = (PackageInfo) object;
        // Unboxes selectedPos to compare it with the int position, so a null selection would throw
        // NullPointerException here. Exactly one row, the one whose position matches, gets the
        // selected background.
        if(selectedPos==position){
            viewHolder.getView(R.id.rlayout_montly_card_package).setBackgroundResource(R.drawable.ic_bg_gv_item_select);
        }else{
            viewHolder.getView(R.id.rlayout_montly_card_package).setBackgroundResource(R.drawable.ic_bg_gv_item);
        }
        // The month count is followed by the "个月" suffix, e.g. 3 shows "3个月".
        viewHolder.setText(R.id.tv_delay_month_count, pInfo.getMonthlyNumber()+"个月");
        String fee = pInfo.getPackageMoney();
        // 金额过长时截断显示
        if(!StringUtils.isEmpty(fee)&&fee.length()>6){
            // Keeps the first 6 characters and appends an ellipsis, e.g. "1234.567" (8 chars)
            // becomes "1234.5...". A value of 6 or fewer characters, or an empty one, is shown
            // unchanged.
            fee=fee.substring(0,6)+"...";
        }
        viewHolder.setText(R.id.tv_delay_total_fee, mContext.getString(R.string.rmb_flag)+fee);
    }
}
