/*
 * Renders PreOrderRecord rows showing the park name, address, booking time, entry deadline, plate
 * and an overdue marker. Both times use the pattern yy/MM/dd HH:mm. A record with an old booking
 * id gets an extra icon after the park name. getItemView prepares that icon and then passes the
 * work to getViewHolder and convert.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.carlife.PreOrderRecord;

import common.CallbackBundle;
import common.IViewProvider;

import util.DateUtil;
import util.ScreenUtils;
import util.StringUtils;

public class PreOrderRecordViewProvider implements IViewProvider<String, Integer> {

    private Context mContext;
    private Drawable delayBookingDrawable;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
            LayoutInflater inflater,
            Object itemObject, Integer itemIndex, CallbackBundle<String> callbackBundle) {
        mContext = context;
        // setCompoundDrawables draws a drawable using the bounds already set on it, so setBounds
        // has to run before convert uses the icon. The drawable is loaded again and sized on every
        // bind.
        delayBookingDrawable = context.getResources().getDrawable(R.mipmap.carlife_pre_order_delay);
        // The icon is a square whose side is 20dp converted by ScreenUtils.dip2px.
        int w = ScreenUtils.dip2px(mContext, 20.0F);
        delayBookingDrawable.setBounds(0, 0, w, w);
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, itemObject, position);
        return viewHolder.getConvertView();
    }

    private void convert(common.ViewHolder viewHolder, Object bean, int position) {
        PreOrderRecord preOrderRecord = (PreOrderRecord) bean;
        TextView parkNameTv = (TextView) viewHolder.getView(R.id.aclppoid_tv_park_order_name);
        parkNameTv.setText(preOrderRecord.getParkName());

        // Both branches set the drawables, so a recycled row loses the icon when its new record
        // has no old booking id.
        if (!StringUtils.isEmpty(preOrderRecord.getOldBookId()))
            parkNameTv.setCompoundDrawables(null, null, delayBookingDrawable, null);
        else
            parkNameTv.setCompoundDrawables(null, null, null, null);

        viewHolder.setText(R.id.aclppoid_tv_park_order_address, preOrderRecord.getParkAddress());
        viewHolder.setText(R.id.aclppoid_tv_park_order_time,
                "预订时间：" + DateUtil.format(preOrderRecord.getBookTime(), "yy/MM/dd HH:mm"));
        // The deadline line wraps the formatted overdue time in fixed text.
        viewHolder.setText(R.id.aclppoid_tv_park_order_time_info,
                "请在" + DateUtil.format(preOrderRecord.getOverDueTime(), "yy/MM/dd HH:mm") + "前入场");
        viewHolder.setText(R.id.aclppoid_tv_park_order_car_no, preOrderRecord.getVehicleNo());
        // Visibility is set in both branches so a recycled row does not keep the marker from its
        // previous record.
        if (preOrderRecord.getIsOverdue()) {
            viewHolder.getView(R.id.aclppoid_iv_pre_order_overdue).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.aclppoid_iv_pre_order_overdue).setVisibility(View.GONE);
        }
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent,
                R.layout.activity_car_life_parking_pre_order_item_detail, position);
    }

}
