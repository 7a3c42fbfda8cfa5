package widget;

import android.content.Context;

import com.galsatix.cylario.widgets.CylaRioCommonDialogIcon;

/**
 * The app's common dialog (title, message, two buttons) without an icon: the same dialog and
 * Builder as CylaRioCommonDialogIcon, under the name the screens import.
 */
public class CylaRioCommonDialog extends CylaRioCommonDialogIcon {

    public CylaRioCommonDialog(Context context) {
        super(context);
    }

    public static class Builder extends CylaRioCommonDialogIcon.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
