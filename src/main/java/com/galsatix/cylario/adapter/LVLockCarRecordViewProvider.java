/*
 * Binds one lock-car record row: status icon, car number, park name, lock and unlock times, and,
 * when the record has leave records, a nested MyListView of those records. The nested list uses a
 * MiltilViewListAdapter whose only child provider is LockCarRecordSubViewProvider. getItemView
 * stores the context in mContext before convert runs, because convert needs it to build the nested
 * adapter. All view references are fields overwritten on each bind, so they point at the last row
 * bound.
 */
package com.galsatix.cylario.adapter;

import adapter.MiltilViewListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.LockCarRecord;

import common.CallbackBundle;
import common.IViewProvider;

import java.util.ArrayList;

import util.DateUtil;
import util.ListUtils;
import util.StringUtils;

import widget.MyListView;

public class LVLockCarRecordViewProvider implements IViewProvider<String, Integer> {

    private ImageView ivLockStatus;

    private View viewBottom;
    private TextView tvCarNo;
    private TextView tvParkName;
    private TextView tvLockTime;
    private TextView tvUnLockTime;
    private LinearLayout llUnLockTime;
    private MyListView mListView;
    private RelativeLayout rlLeaveRecord;
    private Context mContext;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object itemdata, Integer callbackParameter,
                            CallbackBundle<String> callbackBundle) {
        // Has to happen before convert, which passes mContext to the nested adapter.
        this.mContext = context;
        common.ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, itemdata, position);
        return holder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.view_lock_car_record_item, position);
    }

    private void convert(common.ViewHolder holder, Object itemdata, final int position) {
        LockCarRecord record = (LockCarRecord) itemdata;
        ivLockStatus = holder.getView(R.id.vclcni_iv_car_status);
        viewBottom = holder.getView(R.id.view_bottom);
        tvCarNo = holder.getView(R.id.vclcni_tv_car_no);
        tvParkName = holder.getView(R.id.vclcni_tv_park_name);
        tvLockTime = holder.getView(R.id.vclcni_tv_lock_time);
        tvUnLockTime = holder.getView(R.id.vclcni_tv_unlock_time);
        llUnLockTime = holder.getView(R.id.vclcni_ll_unlock_time);
        mListView = holder.getView(R.id.vclcri_mlv_record);
        rlLeaveRecord = holder.getView(R.id.vclcri_ll_unlock_out);
        // getStatusId turns the record's status code into an icon resource.
        ivLockStatus.setBackgroundResource(getStatusId(record.getStatus()));
        tvCarNo.setText(record.getCarNo());
        tvParkName.setText(record.getParkName());
        // Reformats "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd HH:mm", dropping seconds. When lock time
        // is empty the text is cleared.
        if (!StringUtils.isEmpty(record.getLockTime())) {
            tvLockTime.setText(DateUtil.format(DateUtil.parseDate(record.getLockTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd HH:mm"));
        } else {
            tvLockTime.setText("");
        }
        // The whole unlock-time row is hidden when there is no unlock time. When one exists it is
        // reformatted the same way as the lock time.
        if (StringUtils.isEmpty(record.getUnlockTime())) {
            llUnLockTime.setVisibility(View.GONE);
        } else {
            llUnLockTime.setVisibility(View.VISIBLE);
            tvUnLockTime.setText(DateUtil.format(DateUtil.parseDate(record.getUnlockTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd HH:mm"));
        }
        //当没有明细的时候，不显示离场信息
        if (ListUtils.isEmpty(record.getLockRecords())) {
            rlLeaveRecord.setVisibility(View.GONE);
            // Exactly one of the leave section and the bottom view is visible in each branch, so a
            // recycled row never shows both.
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            rlLeaveRecord.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.GONE);
            // The list holds provider classes, not instances; with one entry, every nested row is
            // drawn by LockCarRecordSubViewProvider. A new adapter is built on each bind, and it
            // gets no callback.
            ArrayList childViews = new ArrayList<>();
            childViews.add(LockCarRecordSubViewProvider.class);
            MiltilViewListAdapter adapter = new MiltilViewListAdapter<>(mContext, record.getLockRecords(), childViews, null);
            mListView.setAdapter(adapter);
        }

    }

    /**
     * "2", "4" and "5" pick their own icons; "1" and any unknown code fall through to the locked
     * icon. A null status makes the String switch throw NullPointerException.
     */
    private int getStatusId(String status) {
        switch (status) {
            case "2":
                return R.mipmap.icon_lock_car_status_unlock;
            case "4":
                return R.mipmap.icon_lock_car_status_box_unlock;
            case "5":
                return R.mipmap.icon_lock_car_status_unlock_leave;
            case "1":
            default:
                return R.mipmap.icon_lock_car_status_locked;
        }
    }
}
