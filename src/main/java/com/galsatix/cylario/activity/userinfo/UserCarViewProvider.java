/*
 * Fills the item_my_car_info_new list row for one bound car, taken from a CarInfo. It shows the
 * plate number, a badge for blacklisted or signed-up cars, and a monthly card label. It also shows
 * a car picture decoded from a cache file named after the plate. When no such file exists, an http
 * picture URL is passed to the shared HTTP helper along with the cache path and plate.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.galsatix.jslifemodule.enums.FastPayChannelEnum;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import config.AppConfig;

import connective.HttpPostRequestCommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import util.GeneralUtil;

public class UserCarViewProvider implements IViewProvider<String, Boolean> {

    /**
     * One HTTP helper per provider, built on the application context and shared by every row it
     * fills.
     */
    HttpPostRequestCommon http = new HttpPostRequestCommon(GlobalApplication.getContext());
    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object bean, Boolean selectMode,
                            CallbackBundle<String> callbackBundle) {
        ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, bean, selectMode, callbackBundle, position);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, R.layout.item_my_car_info_new,
                position);
    }

    private void convert(ViewHolder holder, Object bean, Boolean selectMode,
                         CallbackBundle<String> callbackBundle, int position) {

        // bean must be a CarInfo. Any other type throws ClassCastException here.
        CarInfo carinfo = (CarInfo) bean;

        holder.setText(R.id.tv_bind_car_no, carinfo.getCarNo());

        View item_car_month_card_car_label = holder.getView(R.id.item_car_month_card_car_label);

        ImageView img_pay_style_logo = (ImageView) holder.getView(R.id.img_pay_style_logo);
        // Blacklist takes precedence over signatory for the badge. A signatory whose channel
        // matches neither JST nor ZFB gets no new background, but the badge is still made visible.
        if (carinfo.isSignatory() || carinfo.isBlacklist()) {
            if (carinfo.isBlacklist()) {
                img_pay_style_logo.setBackgroundResource(R.mipmap.icon_black_name);
            } else if (carinfo.isSignatory()) {
                if(carinfo.getChannelId().equals(FastPayChannelEnum.JST.name())){
                    img_pay_style_logo.setBackgroundResource(R.mipmap.ic_jst_pay_blue_bg);
                }else if(carinfo.getChannelId().equals(FastPayChannelEnum.ZFB.name())){
                    img_pay_style_logo.setBackgroundResource(R.mipmap.ic_zfb_pay_blue_bg);
                }
            }
            img_pay_style_logo.setVisibility(View.VISIBLE);
        } else {
            img_pay_style_logo.setVisibility(View.GONE);
        }

        // Only "1", compared ignoring case, shows the monthly card label.
        if (carinfo.getIsMonthCardCar().equalsIgnoreCase("1")) {
            item_car_month_card_car_label.setVisibility(View.VISIBLE);
        } else {
            item_car_month_card_car_label.setVisibility(View.GONE);
        }


        ImageView carImage = (ImageView) holder.getView(R.id.item_car_img);
        String path = AppConfig.getInstance().getTempPicPath();
        // The cached picture is named by the car number alone. For example, path "/tmp/" and car
        // "A12345" give "/tmp/A12345". An existing file under that name is decoded.
        String fileName = path + carinfo.getCarNo();
        if(new File(fileName).exists()){
            try {
                // The finally block closes the stream whether or not decoding succeeds. An
                // IOException is only printed, and the image is not changed.
                FileInputStream in = new FileInputStream(fileName);
                try {
                    Bitmap bm = BitmapFactory.decodeStream(in);
                    carImage.setImageBitmap(bm);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // With no cache file, only an http URL starts a load. The default car icon serves as
            // both placeholder and error image, and the cache path and plate match the file name
            // checked above.
            if(GeneralUtil.isHttpUrl(carinfo.getCarPicUrl())){
                http.loadImageForSingleWithCache(carImage, carinfo.getCarPicUrl(),
                        R.mipmap.ic_content_car_new, R.mipmap.ic_content_car_new,
                        path, carinfo.getCarNo());
            }
        }

    }

}
