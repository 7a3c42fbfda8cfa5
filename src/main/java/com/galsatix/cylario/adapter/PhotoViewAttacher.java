package com.galsatix.cylario.adapter;

import android.widget.ImageView;

/**
 * The zoom helper for pictures (pinch, double tap, drag, photo tap) of
 * imgUpLoad.localPicTools.widgets.PhotoViewAttacher, under the name the app's popup imports.
 */
public class PhotoViewAttacher extends imgUpLoad.localPicTools.widgets.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
