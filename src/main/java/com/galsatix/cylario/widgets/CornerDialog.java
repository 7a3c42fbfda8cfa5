package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Dialog in the given (rounded-corner) style showing one view, e.g. the user's QR code; a tap
 * outside closes it.
 */
public class CornerDialog extends Dialog {

    public CornerDialog(Context context, int theme, View contentView) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }
}
