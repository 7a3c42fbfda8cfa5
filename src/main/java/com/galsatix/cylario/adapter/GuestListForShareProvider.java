/*
 * Binds one GuestInfo to a shareable guest row showing a shortened name, phone, optional car
 * number, masked ID number and optional remark, with a share button that reports the row position
 * through the callback. Fields with no value are cleared or hidden, so reused views do not show an
 * earlier row's data. The divider is hidden on the first row.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.GuestInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import util.StringUtils;

public class GuestListForShareProvider implements IViewProvider<Integer, Integer> {
    @Override
    public View getItemView(Context context, final int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object data, Integer inData, final CallbackBundle<Integer> callbackBundle) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_listview_guest_for_share, position);
        final GuestInfo guestInfo = (GuestInfo) data;
        // A null or empty name shows " -".
        if (TextUtils.isEmpty(guestInfo.getGuestName())) {

            holder.setText(R.id.tv_name, " -");
        } else {
            /**访客姓名过长时截断显示**/
            String guestName = guestInfo.getGuestName();
            // Names longer than four characters keep their first four characters plus "...", so a
            // six-character name shows as four characters followed by "...".
            if(guestName.length() > 4){
                String shortName = null;
                shortName = guestName.substring(0,4)+"...";
                holder.setText(R.id.tv_name, shortName);
            }else{
                holder.setText(R.id.tv_name, guestName);
            }

        }
        // The phone is cleared when empty, so the reused view does not keep its earlier
        // text.
        if (!TextUtils.isEmpty(guestInfo.getGuestPhone())) {
            holder.setText(R.id.tv_phone, guestInfo.getGuestPhone());
        } else {
            holder.setText(R.id.tv_phone, "");
        }
        TextView carNoTv = holder.getView(R.id.tv_car_no);
        // The car number view is removed from the layout (GONE) when there is no car number.
        if (!TextUtils.isEmpty(guestInfo.getGuestCarNo())) {
            carNoTv.setText(guestInfo.getGuestCarNo());
            carNoTv.setVisibility(View.VISIBLE);
        } else {
            carNoTv.setVisibility(View.GONE);
        }
        // The underline is hidden only on position 0, so dividers appear only between rows.
        if (position == 0) {
            holder.getView(R.id.view_underline).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_underline).setVisibility(View.VISIBLE);
        }
        TextView tv_identity_no = holder.getView(R.id.tv_identity_no);
        ///设置身份证
        String idCardNo = guestInfo.getIdCardNo();
        if(StringUtils.isEmpty(idCardNo)){
            tv_identity_no.setVisibility(View.GONE);
        }else{
            // Only 18-character IDs are masked: the first 6 and last 4 characters are kept and the
            // middle 8 become eight asterisks, so the length stays 18. IDs of any other length are
            // shown unchanged.
            if(idCardNo.length() == 18){
                StringBuffer stringBuffer = new StringBuffer();
                ///只显示身份证前6位和后4位
                stringBuffer.append(idCardNo.substring(0,6)).append("********").append(idCardNo.substring(14,idCardNo.length()));
                idCardNo  = stringBuffer.toString();
            }
            tv_identity_no.setText(idCardNo);
            tv_identity_no.setVisibility(View.VISIBLE);
        }
        TextView tv_meno_Tv = holder.getView(R.id.tv_meno_Tv);
        // A non-empty remark gets a label prefix; an empty one is cleared and hidden.
        if (StringUtils.isEmpty(guestInfo.getRemark())) {
            tv_meno_Tv.setText("");
            tv_meno_Tv.setVisibility(View.GONE);
        } else {
            tv_meno_Tv.setText("备注："+guestInfo.getRemark());
            tv_meno_Tv.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind and captures this bind's position, so a reused view
        // reports its current row.
        holder.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackBundle.callback(position);
            }
        });
        return holder.getConvertView();
    }
}
