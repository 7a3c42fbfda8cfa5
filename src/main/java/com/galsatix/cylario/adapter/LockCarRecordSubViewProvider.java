/*
 * Binds one row of the nested leave-record list, showing the exit device, exit time and operator
 * from an UnlockLeftRecord in the view_lock_car_record_sub_item layout.
 * LVLockCarRecordViewProvider registers it as the only provider of its nested list. The view
 * references are fields overwritten on each bind, and the callback arguments go unused.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.UnlockLeftRecord;

import common.CallbackBundle;
import common.IViewProvider;

import util.DateUtil;
import util.StringUtils;

public class LockCarRecordSubViewProvider implements IViewProvider<String, Integer> {

    private TextView tvDevice;
    private TextView tvLeftTime;
    private TextView tvOperator;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object itemdata, Integer callbackParameter,
                            CallbackBundle<String> callbackBundle) {
        common.ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, itemdata, position);
        return holder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.view_lock_car_record_sub_item, position);
    }

    private void convert(common.ViewHolder holder, Object itemdata, final int position) {
        // The item must be an UnlockLeftRecord, or the cast throws ClassCastException.
        UnlockLeftRecord record = (UnlockLeftRecord) itemdata;
        tvDevice = holder.getView(R.id.vlcrsi_tv_device);
        tvLeftTime = holder.getView(R.id.vlcrsi_tv_exit);
        tvOperator = holder.getView(R.id.vlcrsi_tv_operator);
        tvDevice.setText(record.getOutDevice());
        // Reformats "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd HH:mm". When the exit time is empty the
        // text is cleared.
        if (!StringUtils.isEmpty(record.getOutTime())) {
            tvLeftTime.setText(DateUtil.format(DateUtil.parseDate(record.getOutTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd HH:mm"));
        } else {
            tvLeftTime.setText("");
        }
        tvOperator.setText(record.getOutOperator());
    }
}
