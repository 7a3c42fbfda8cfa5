package widget;

import android.content.Context;

/**
 * The library's modal loading dialog (frame animation, back key cancels it); the same dialog as
 * net.pelrolix.avloading.LoadingProgressDialog, under the name the screens import.
 */
public class LoadingProgressDialog extends net.pelrolix.avloading.LoadingProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
    }
}
