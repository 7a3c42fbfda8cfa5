/*
 * Builds a verification-code dialog whose layout holds a code input view, an image, a refresh area
 * and a close area. The Builder inflates the layout, wires the clicks to the
 * VerificationCodeCallback and returns a dialog that can be cancelled. A finished code or an Enter
 * key press passes the typed text and the dialog to the callback's backCode, and refresh clears
 * the input before calling refreshCode. Dismissal clears the typed text.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.jslifelibary.R;

import common.VerificationCodeCallback;

import config.YouMengEvents;

/**
 * 验证码
 */
public class VerificationCodeDialog extends Dialog {

    public VerificationCodeDialog(Context context) {
        super(context);
    }

    public VerificationCodeDialog(Context context, int themeResId){
        super(context, themeResId);
    }

    /**
     * Adds nothing to Dialog's onCreate; the Builder sets the content view before the dialog is
     * shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        private Context context;
        /**
         * Assigned only by onCreate(), so the getters return null until onCreate() has run.
         */
        private VerificationCodeView mVerificationcodeview;
        private ImageView mIvImage;

        /**
         * The click handlers read this field when a click happens, so a callback set after
         * onCreate() still takes effect.
         */
        VerificationCodeCallback mCallback;
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnClickListener(VerificationCodeCallback callback){
            this.mCallback = callback;
            return this;
        }

        public ImageView getIvImage() {
            return mIvImage;
        }

        public VerificationCodeView getVerificationCodeView() {
            return mVerificationcodeview;
        }

        /**
         * Each call inflates a new layout and creates a new dialog, and the getters then point at
         * the views of the latest one.
         */
        public VerificationCodeDialog onCreate() {
            final VerificationCodeDialog dialog = new VerificationCodeDialog(context, R.style.dialog_base);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.view_verification_code, null);
            dialog.setContentView(layout);

            RelativeLayout layoutRefresh = (RelativeLayout) layout.findViewById(R.id.layout_refresh);
            mIvImage = (ImageView) layout.findViewById(R.id.iv_image);
            RelativeLayout layoutClose = (RelativeLayout) layout.findViewById(R.id.layout_close);
            mVerificationcodeview = (VerificationCodeView) layout.findViewById(R.id.verificationcodeview);
            mVerificationcodeview.setmEtTextSize(18f);

            layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the typed code before asking for a new one, so old input is not
                    // checked against the refreshed code.
                    mVerificationcodeview.clearText();
                    if(mCallback != null){
                        mCallback.refreshCode();
                    }
                }
            });

            layoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        // Logs an analytics event only for the close button; back-key and
                        // outside-touch cancels skip it.
                        YouMengEvents.youMengOnEvent(context, "register_login_version2_06");
                        dialog.dismiss();
                    }
                }
            });

            // Completion and the Enter key both call backCode with the same arguments, so the
            // callback cannot tell them apart and decides itself whether to dismiss.
            mVerificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
                @Override
                public void onComplete(String content) {
                    if(mCallback != null){
                        mCallback.backCode(dialog, content);
                    }
                }

                @Override
                public void clickEnterKey(String content) {
                    if(mCallback != null){
                        mCallback.backCode(dialog, content);
                    }
                }
            });

            // Clearing the text on every dismissal means a dialog shown again starts with an empty
            // input.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mVerificationcodeview.clearText();
                }
            });

            //实现点击对话框以外的地方取消对话框显示
            dialog.setCancelable(true);
            // A cancel also ends in dismissal, so the listener above clears the text in that case
            // too.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

}
