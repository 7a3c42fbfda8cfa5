/*
 * Fills one special-merchant row from the JSTStore at the given position of the whole list it is
 * passed. Empty hours, name, address and phone show a placeholder text, an empty discount hides
 * its view, and the range is turned into a meters or kilometers label. Tapping a phone number
 * sends it, with hyphens removed, to the callback bundle. The photo is loaded by Universal Image
 * Loader from Constants.FTP_PIC_URL plus the store's photo path, using the display options the
 * caller passes in.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.LimitTextView;
import com.galsatix.jslifemodule.entity.JSTStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.CallbackBundle;
import common.ViewProvider;

import httpClient.Constants;

import java.util.List;

import util.L;
import util.StringUtils;

/**
 * Description：特约商户viewProvider
 */

public class JSTMerchantProvider implements ViewProvider<String, DisplayImageOptions> {

    @Override
    public View getItemView(Context context, int position, View convertView,
                            ViewGroup parent, LayoutInflater inflater,
                            final List<?> itemdata, DisplayImageOptions storeOptions,
                            final CallbackBundle<String> callbackBundle) {
        common.ViewHolder holder = common.ViewHolder.get(context, convertView, parent, R.layout.item_jst_merchant, position);
        TextView tv_busniess_hours = (TextView) holder.getView(R.id.tv_busniess_hours);
        LimitTextView tv_merchant_name = (LimitTextView) holder.getView(R.id.tv_merchant_name);
        TextView tv_address = (TextView) holder.getView(R.id.tv_address);
        TextView tv_discount_desc = (TextView) holder.getView(R.id.tv_discount_desc);
        TextView tv_merchant_mobile = (TextView) holder.getView(R.id.tv_merchant_mobile);//手机号
        ImageView iv_merchant_img = (ImageView) holder.getView(R.id.iv_merchant_img);
        TextView tv_range = (TextView) holder.getView(R.id.tv_range);
        // This provider gets the full list rather than one item and picks the row's store by
        // position itself.
        final JSTStore item = (JSTStore) itemdata.get(position);
        if (!StringUtils.isEmpty(item.getBussinessHours())) {
            tv_busniess_hours.setText(item.getBussinessHours());
        } else {
            tv_busniess_hours.setText("暂未设定");
        }
        if (!StringUtils.isEmpty(item.getName())) {
            tv_merchant_name.setLimitText(item.getName());
        } else {
            // An empty name goes through plain setText, not setLimitText.
            tv_merchant_name.setText("暂未设定");
        }
        if (!StringUtils.isEmpty(item.getAddress())) {
            tv_address.setText(item.getAddress());
        } else {
            tv_address.setText("暂未设定");
        }
        // Visibility is set in both branches because holder views are recycled and may still be
        // hidden from an earlier row.
        if (StringUtils.isEmpty(item.getDiscountDesc())) {
            tv_discount_desc.setVisibility(View.GONE);
        } else {
            tv_discount_desc.setVisibility(View.VISIBLE);
            tv_discount_desc.setText(item.getDiscountDesc());
        }
        //距离远近
        if (StringUtils.isEmpty(item.getRange())) {
            tv_range.setText("未知");
        } else {
            // The range is cut at the first '.', if it has one. For example,
            // "1234.56" gives 1234 and is shown as "1.234km", 850 as "850m", and 5000 or more as
            // ">5.0km".
            String rangeText = item.getRange().toString();
            int dotIndex = rangeText.indexOf('.');
            int l = Integer.valueOf(dotIndex >= 0 ? rangeText.substring(0, dotIndex) : rangeText);
            // At the boundaries, 999 shows "999m" and exactly 1000 shows "1.0km", since l / 1000.0
            // is a double.
            if(l<1000){
                tv_range.setText(l+"m");
            }else if(l>=1000&&l<5000){
                tv_range.setText(l/1000.0+"km");
            }else{
                tv_range.setText(">5.0km");
            }

        }
        //手机号
        L.e("tag", "手机号" + item.getTelephone());
        if (!StringUtils.isEmpty(item.getTelephone())) {
            tv_merchant_mobile.setText(item.getTelephone());
            // A new listener is attached on every bind so the click reads this row's store; rows
            // without a phone clear it so a recycled view does not dial another merchant.
            tv_merchant_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hyphens are stripped before the callback, so "010-123" is passed on as
                    // "010123".
                    String telphone=item.getTelephone().toString().replace("-","");
                    callbackBundle.callback(telphone);
                }
            });
        } else {
            tv_merchant_mobile.setText("暂未设定");
            tv_merchant_mobile.setOnClickListener(null);
        }

        //图片加载
        L.e("tag", "特约商户图片地址Constants.FTP_PIC_URLitem-->" + Constants.FTP_PIC_URL + item);
        // When there is no photo path the default image is set, which also replaces any picture
        // left in a recycled row.
        if (!StringUtils.isEmpty(item.getPhotoUrl())) {
            ImageLoader.getInstance().displayImage(Constants.FTP_PIC_URL + item.getPhotoUrl(), iv_merchant_img, storeOptions);
        } else {
            iv_merchant_img.setImageResource(R.mipmap.ic_photo_loading_default);
        }
        return holder.getConvertView();
    }
}
