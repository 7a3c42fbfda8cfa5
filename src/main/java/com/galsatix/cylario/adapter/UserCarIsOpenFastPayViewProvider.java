/*
 * Binds one car row in the quick-pay car list: plate number, car image, a payment-channel logo and
 * an action button. A blacklisted car gets the blacklist logo, an orange button and a visible
 * notice. Otherwise the notice is hidden, the logo follows the channel id (JST or ZFB) and the
 * button is blue. A tap on the button reports the row position to the callback, which decides what
 * to do with it.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.widgets.ImageUtils;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.galsatix.jslifemodule.enums.FastPayChannelEnum;

import common.CallbackBundle;
import common.IViewProvider;

import connective.HttpPostRequestCommon;

/**
 * 查询小车是否开通快速支付Adapter
 */
public class UserCarIsOpenFastPayViewProvider implements IViewProvider<Integer, Integer> {
    HttpPostRequestCommon http = new HttpPostRequestCommon(GlobalApplication.getContext());

    @Override
    public View getItemView(Context context, final int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater, Object item,
                            Integer choosePosition, final CallbackBundle<Integer> callbackBundle) {
        common.ViewHolder holder = getViewHolder(context, position, convertView, parent);
        convert(holder, item, choosePosition, callbackBundle, position);
        return holder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position,
                                     View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_is_open_fast_pay_car, position);
    }

    private void convert(common.ViewHolder holder, Object item, Integer choosePosition,
                         final CallbackBundle<Integer> callbackBundle, final int position) {
        final CarInfo carInfo = (CarInfo) item;
        holder.setText(R.id.tv_bind_car_no, carInfo.getCarNo());
        final ImageView item_car_img = (ImageView) holder.getView(R.id.item_car_img);
        ImageView img_pay_style_logo = (ImageView) holder.getView(R.id.img_pay_style_logo);
        TextView tv_open_or_remove_car = (TextView) holder.getView(R.id.tv_open_or_remove_car);
        TextView tvRecordFailFee = (TextView) holder.getView(R.id.tv_record_fail_fee);
        ImageUtils.showCarsImage(item_car_img, carInfo);
        // The blacklist check comes before the channel check, so a blacklisted car never shows a
        // channel logo.
        if (carInfo.isBlacklist()) {
            img_pay_style_logo.setBackgroundResource(R.mipmap.icon_black_name);
            tv_open_or_remove_car.setText(R.string.btn_buckle_up);
            tvRecordFailFee.setVisibility(View.VISIBLE);
            tvRecordFailFee.setText(R.string.record_fail_fee);
            tv_open_or_remove_car.setBackgroundResource(R.drawable.item_open_or_remove_car_orange);
        } else {
            tvRecordFailFee.setVisibility(View.GONE);
            //判断类型
            if (carInfo.getChannelId().equals(FastPayChannelEnum.JST.name())) {
                img_pay_style_logo.setBackgroundResource(R.mipmap.ic_jst_pay_blue_bg);
            } else if (carInfo.getChannelId().equals(FastPayChannelEnum.ZFB.name())) {
                img_pay_style_logo.setBackgroundResource(R.mipmap.ic_zfb_pay_blue_bg);
            }
            tv_open_or_remove_car.setText(R.string.btn_surrender);
            tv_open_or_remove_car.setBackgroundResource(R.drawable.item_open_or_remove_car_blue);
        }
        // The listener is replaced on every bind, so a recycled view reports its current position
        // and not the one it was first created for.
        tv_open_or_remove_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackBundle.callback(position);
            }
        });
    }
}
