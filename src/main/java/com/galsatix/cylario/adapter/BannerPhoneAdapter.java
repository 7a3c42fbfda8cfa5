/*
 * Cycles text lines through a banner, one string per page. Each page shows the string and shows
 * the dial icon only when PhoneUtils.isNumeric accepts that text.
 */
package com.galsatix.cylario.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.PhoneUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * textview滚动播放
 */
public class BannerPhoneAdapter extends BannerAdapter<String, BannerPhoneAdapter.BannerPhoneHolder> {
    public BannerPhoneAdapter(List<String> datas) {
        super(datas);
    }


    @Override
    public BannerPhoneHolder onCreateHolder(ViewGroup parent, int viewType) {

        return new BannerPhoneHolder(BannerUtils.getView(parent, R.layout.layout_property_phone_item));
    }

    @Override
    public void onBindView(BannerPhoneHolder holder, String data, int position, int size) {
        holder.phone.setText(data);
        // INVISIBLE rather than GONE keeps the icon's space, so the text stays in place whether or
        // not the page is numeric.
        if (PhoneUtils.isNumeric(data)) {
            holder.imgDialPhone.setVisibility(View.VISIBLE);
        } else {
            holder.imgDialPhone.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. It caches the
     * text and icon views found once in the constructor.
     */
    class BannerPhoneHolder extends RecyclerView.ViewHolder {
        public TextView phone;
        public AppCompatImageView imgDialPhone;

        public BannerPhoneHolder(View view) {
            super(view);
            this.phone = (TextView) view.findViewById(R.id.tv_phone);
            this.imgDialPhone = (AppCompatImageView) view.findViewById(R.id.img_dial_phone);
        }
    }


}
