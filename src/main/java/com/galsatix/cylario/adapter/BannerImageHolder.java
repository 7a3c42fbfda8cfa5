/*
 * Wraps a banner page whose root view is itself the ImageView, so the constructor just casts it;
 * any other view type throws ClassCastException.
 */
package com.galsatix.cylario.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BannerImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public BannerImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
