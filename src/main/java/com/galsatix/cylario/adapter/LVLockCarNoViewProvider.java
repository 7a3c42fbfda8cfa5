/*
 * Binds one row of a car number list, showing the plate from a UserLockCarRecord and an icon for
 * its lock status; tapping the icon reports the row position through the callback bundle.
 * getItemView stores the bundle in a field before convert runs, so every click listener reads
 * whichever bundle was passed most recently. The icon view is also a field that each bind
 * overwrites.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.carlife.UserLockCarRecord;

import common.CallbackBundle;
import common.IViewProvider;

public class LVLockCarNoViewProvider implements IViewProvider<Integer, Integer> {

    private ImageView ivLockStatus;

    private CallbackBundle callbackBundle;

    @Override
    public View getItemView(Context context, final int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object itemdata, Integer callbackParameter,
                            CallbackBundle<Integer> callbackBundle) {
        // Must run before convert, since the click listener reads this field rather than the
        // parameter.
        this.callbackBundle = callbackBundle;

        common.ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, itemdata, position);
        return holder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.view_car_life_lock_car_no_item, position);
    }

    private void convert(common.ViewHolder holder, Object itemdata, final int position) {
        UserLockCarRecord record = (UserLockCarRecord) itemdata;
        holder.setText(R.id.vcllcni_tv_car_no, record.getCarNo());
        ivLockStatus = holder.getView(R.id.vcllcni_iv_car_no_select);
        ivLockStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per bind, while callbackBundle is read from the field at
                // click time.
                callbackBundle.callback(position);
            }
        });
        //根据锁车状态切换图标
        if (record.getLockStatus() == 1) {
            ivLockStatus.setBackgroundResource(R.mipmap.icon_lock_car_protect_unlock);
        } else {
            ivLockStatus.setBackgroundResource(R.mipmap.icon_lock_car_protect_lock);
        }
    }

}
