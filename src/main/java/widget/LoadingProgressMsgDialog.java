package widget;

import android.content.Context;

/**
 * Loading dialog that shows a changing message (spinner and text); the app's ProgressDialog-based
 * com.galsatix.cylario.widgets.LoadingProgressDialog under the name the upload client imports.
 */
public class LoadingProgressMsgDialog extends com.galsatix.cylario.widgets.LoadingProgressDialog {

    public LoadingProgressMsgDialog(Context context) {
        super(context);
    }
}
