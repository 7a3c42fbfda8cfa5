/*
 * RecyclerView holder whose root view must itself be an ImageView; the constructor casts it and
 * exposes it as imageView.
 */
package com.galsatix.cylario.adapter.home;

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
