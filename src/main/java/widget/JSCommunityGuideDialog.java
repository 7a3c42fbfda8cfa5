package widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user that no community service is open yet for them. Built with
 * JSCommunityGuideDialog.Builder; its button cancels the dialog.
 */
public class JSCommunityGuideDialog {

    public static class Builder {
        private Context mContext;
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mCancelListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.mCancelListener = listener;
            return this;
        }

        public Dialog create() {
            final JSCommonDialog dialog = new JSCommonDialog.Builder(mContext)
                    .setTitle("开通小区")
                    .setMessage("您还没有开通小区服务，请联系小区物业管理处开通后使用")
                    .setCancelable(mCancelable)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.cancel();
                        }
                    })
                    .create();
            if (mCancelListener != null) {
                dialog.setOnCancelListener(mCancelListener);
            }
            return dialog;
        }

        public Dialog show() {
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
