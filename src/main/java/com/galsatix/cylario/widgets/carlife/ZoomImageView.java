package com.galsatix.cylario.widgets.carlife;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import imgUpLoad.localPicTools.widgets.PhotoViewAttacher;

/**
 * Picture that can be zoomed (pinch, double tap) and dragged, e.g. a parking entry photo.
 */
public class ZoomImageView extends AppCompatImageView {

    private PhotoViewAttacher mAttacher;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
