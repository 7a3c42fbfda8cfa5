/*
 * Supplies the banner library with page holders, each wrapping a new ImageView that fills its
 * parent and center-crops its image; the class is abstract, so subclasses supply the per-page
 * binding.
 */
package com.galsatix.cylario.adapter.home;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class BannerImageAdapter<T> extends BannerAdapter<T, com.youth.banner.holder.BannerImageHolder> {

    public BannerImageAdapter(List<T> mDatas) {
        super(mDatas);
    }

    @Override
    public com.youth.banner.holder.BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The holder is named in full because this package has its own class called
        // BannerImageHolder.
        return new com.youth.banner.holder.BannerImageHolder(imageView);
    }
}
