/*
 * Builds one access-record row from a SelfAccessInfo. getItemView gets a holder for the
 * dialog_self_access_record layout and stores the context on the way. convert then writes the
 * access time and device name, and styles a label rotated by -15 degrees and a type icon according
 * to the record's type name. The view fields are overwritten on every bind, so they only ever
 * refer to the row bound most recently.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.RotateTextView;
import com.galsatix.jslifemodule.entity.SelfAccessInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

/**
 * 门禁界面ListItem适配器
 */
public class SelfAccessRecordViewProvider implements IViewProvider<String, Integer> {

    /**
     * Set in getViewHolder and read in convert to resolve colors, so getViewHolder must run first.
     */
    private Context mContext;
    private TextView mTvDeviceName;
    private ImageView mImgSelfAccessType;
    private RotateTextView mRotateTvSelfAccessType;

    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater, Object bean,
                            Integer extras, CallbackBundle<String> callbacks) {
        ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, bean, extras, callbacks, position);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        this.mContext = context;
        return ViewHolder.get(context, convertView, parent, R.layout.dialog_self_access_record,
                position);
    }

    private void convert(ViewHolder holder, Object bean, Integer extras, CallbackBundle<String> callbacks, int position) {
        // The bean must be a SelfAccessInfo, or the cast throws ClassCastException.
        SelfAccessInfo entity = (SelfAccessInfo) bean;
        holder.setText(R.id.tv_self_access_time, entity.getAccessTime());
        mTvDeviceName = holder.getView(R.id.tv_self_access_device_name);
        mTvDeviceName.setText(entity.getEquipName());
        mImgSelfAccessType = holder.getView(R.id.img_self_access_type);
        mRotateTvSelfAccessType = holder.getView(R.id.rotatetv_self_access_type);
        mRotateTvSelfAccessType.setDegrees(-15);
        String typeName = entity.getTypeName();
        // Each known type name sets its own label text, color and icon. "VOIP开门" is displayed as
        // "对讲开门" with icon 07, and any unrecognised name falls back to the same style as "APP开门".
        // A null type name throws NullPointerException in this string switch.
        switch (typeName) {
            case "蓝牙开门":
                mRotateTvSelfAccessType.setText("蓝牙开门");
                mRotateTvSelfAccessType.setTextColor(mContext.getResources().getColor(R.color.cl_f4783b));
                mImgSelfAccessType.setBackgroundResource(R.mipmap.ic_self_access_type_01);
                break;
            case "二维码开门":
                mRotateTvSelfAccessType.setText("二维码开门");
                mRotateTvSelfAccessType.setTextColor(mContext.getResources().getColor(R.color.cl_ffb312));
                mImgSelfAccessType.setBackgroundResource(R.mipmap.ic_self_access_type_02);
                break;
            case "访客车牌开闸":
                mRotateTvSelfAccessType.setText("访客车牌开闸");
                mRotateTvSelfAccessType.setTextColor(mContext.getResources().getColor(R.color.cl_00afd1));
                mImgSelfAccessType.setBackgroundResource(R.mipmap.ic_self_access_type_03);
                break;
            case "APP开门":
                mRotateTvSelfAccessType.setText("APP开门");
                mRotateTvSelfAccessType.setTextColor(mContext.getResources().getColor(R.color.cl_a3d73d));
                mImgSelfAccessType.setBackgroundResource(R.mipmap.ic_self_access_type_04);
                break;
            case "VOIP开门":
                mRotateTvSelfAccessType.setText("对讲开门");
                mRotateTvSelfAccessType.setTextColor(mContext.getResources().getColor(R.color.cl_ff3f56));
                mImgSelfAccessType.setBackgroundResource(R.mipmap.ic_self_access_type_07);
                break;
            default:
                mRotateTvSelfAccessType.setText("APP开门");
                mRotateTvSelfAccessType.setTextColor(mContext.getResources().getColor(R.color.cl_a3d73d));
                mImgSelfAccessType.setBackgroundResource(R.mipmap.ic_self_access_type_04);
                break;
        }

    }

}
