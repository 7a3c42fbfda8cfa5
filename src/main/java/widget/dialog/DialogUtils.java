/*
 * Tracks dialogs opened through a singleton so that only the most recently shown one stays open.
 * Each show method first dismisses and forgets every tracked dialog, then builds, shows, wires up
 * and records a new one.
 */
package widget.dialog;

import androidx.fragment.app.FragmentActivity;

import com.example.jslifelibary.R;

import java.util.ArrayList;

public class DialogUtils {

    /**
     * Static, so the tracked list is shared by every caller, whichever activity opened the dialog.
     */
    private static final ArrayList<BaseDialog> BASE_DIALOGS = new ArrayList<>();

    public static DialogUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class defers creating the instance until getInstance is first called, relying on
     * the JVM initializing a class only once.
     */
    private static class Holder {
        private static final DialogUtils INSTANCE = new DialogUtils();
    }

    public void showPayCostDialog(FragmentActivity activity,
                                   String type,
                                   PayCostDialog.OnCheckListener listener) {
        dismissDialog();
        BaseDialog dialog = PayCostDialog.newInstance(type, null)
                .setMargin(60)
                .setOutCancel(false)
                .show(activity.getSupportFragmentManager());
        ((PayCostDialog) dialog).setOnCheckListener(listener);
        BASE_DIALOGS.add(dialog);
    }

    public void showAreaCodeDialog(FragmentActivity activity,
                                   String area,
                                   AreaCodeDialog.OnSelectListener listener) {
        dismissDialog();
        BaseDialog dialog = AreaCodeDialog.newInstance(area)
                .setOutCancel(true)
                .setShowBottom(true)
                .setAnimStyle(R.style.area_code_animStyle)
                .show(activity.getSupportFragmentManager());
        ((AreaCodeDialog) dialog).setOnSelectListener(listener);
        BASE_DIALOGS.add(dialog);
    }

    public void dismissDialog() {
        if (BASE_DIALOGS != null && BASE_DIALOGS.size() > 0) {
            for (BaseDialog dialog : BASE_DIALOGS) {
                dialog.dismiss();
            }
            // Clearing after the loop avoids changing the list while iterating over it, and drops
            // the references to the dismissed dialogs.
            BASE_DIALOGS.clear();
        }
    }

}
