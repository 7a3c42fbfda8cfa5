package com.galsatix.cylario.widgets;

import android.content.Context;

/**
 * The app's common alert dialog (title, message, two buttons): the same dialog and Builder as
 * CylaRioCommonDialogIcon, under the name the add-car screen uses.
 */
public class CommonDialog extends CylaRioCommonDialogIcon {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder extends CylaRioCommonDialogIcon.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
