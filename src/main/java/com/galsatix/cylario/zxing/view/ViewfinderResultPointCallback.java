/*
 * Receives candidate result points from ZXing while it decodes; it keeps an image view, but its
 * callback body is empty, so each point is ignored.
 */
package com.galsatix.cylario.zxing.view;

import android.widget.ImageView;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ImageView viewfinderView;

    public ViewfinderResultPointCallback(ImageView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
    }

}
