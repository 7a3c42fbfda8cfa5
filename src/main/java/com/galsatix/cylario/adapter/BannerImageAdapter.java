/*
 * Shows banner images in a carousel. Each page is a full-size, center-cropped ImageView that
 * displays a bundled drawable resource or, when none is set, an image loaded from the bean's URL
 * through GlideTools. A tap passes the page's bean to the callback bundle, and updateData replaces
 * the whole list in place.
 */
package com.galsatix.cylario.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.entity.BannerImageDataBean;
import com.youth.banner.adapter.BannerAdapter;

import common.CallbackBundle;

import java.util.List;

import util.GlideTools;

public class BannerImageAdapter extends BannerAdapter<BannerImageDataBean, BannerImageHolder> {
    public BannerImageAdapter(List<BannerImageDataBean> datas) {
        super(datas);
    }

    //更新数据
    public void updateData(List<BannerImageDataBean> data) {
        // Clears and refills the adapter's list, then notifies so the banner redraws. The argument
        // must not be that same list, since clearing first would leave nothing to copy back.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerImageDataBean data, int position, int size) {
        // imageRes takes priority; the URL is used only when no resource id is set.
        if (data.imageRes == null) {
            GlideTools.loadImage(data.imageUrl, holder.imageView);
        } else {
            holder.imageView.setImageResource(data.imageRes);
        }
        // A new listener replaces the old one on every bind. The callback field is read at tap
        // time, so a callback set after binding still takes effect, and a null callback makes taps
        // do nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackBundle != null) {
                    callbackBundle.callback(data);
                }
            }
        });

    }

    public CallbackBundle callbackBundle;

    public void setCallbackBundle(CallbackBundle callbackBundle) {
        this.callbackBundle = callbackBundle;
    }
}
