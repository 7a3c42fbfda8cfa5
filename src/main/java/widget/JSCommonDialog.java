package widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The library's common alert dialog: optional title, prompt, message, an extra content view and up
 * to two buttons. Built with JSCommonDialog.Builder; the buttons call their listeners and leave
 * closing the dialog to them.
 */
public class JSCommonDialog extends Dialog {

    public JSCommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mPromote;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        private View mContentView;
        private boolean mCancelable = true;
        private int mMessageGravity = Gravity.CENTER;
        private int mMessageColor;
        private int mMessageSize;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTitle(int resId) {
            return setTitle(mContext.getString(resId));
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(mContext.getString(resId));
        }

        /**
         * A short bold line under the title (used alone for simple questions).
         */
        public Builder setPromote(String promote) {
            this.mPromote = promote;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.mMessageGravity = gravity;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.mMessageColor = color;
            return this;
        }

        /** size in sp */
        public Builder setMessageSize(int size) {
            this.mMessageSize = size;
            return this;
        }

        public Builder setContentView(View view) {
            this.mContentView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getString(resId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(resId), listener);
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }

        private TextView addText(LinearLayout parent, String text, float sp, boolean bold) {
            TextView tv = new TextView(mContext);
            tv.setText(text);
            tv.setTextColor(0xff333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setGravity(Gravity.CENTER);
            if (bold) {
                tv.getPaint().setFakeBoldText(true);
            }
            tv.setPadding(dp(20), dp(10), dp(20), dp(10));
            parent.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return tv;
        }

        private Button addButton(LinearLayout bar, final JSCommonDialog dialog, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(mContext);
            button.setText(text);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(which == DialogInterface.BUTTON_POSITIVE ? 0xff2a82e4 : 0xff666666);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(0, dp(48), 1));
            return button;
        }

        public JSCommonDialog create() {
            final JSCommonDialog dialog = new JSCommonDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            root.setBackground(background);
            root.setPadding(0, dp(10), 0, 0);

            if (!TextUtils.isEmpty(mTitle)) {
                addText(root, mTitle, 17, true);
            }
            if (!TextUtils.isEmpty(mPromote)) {
                addText(root, mPromote, 16, true);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = addText(root, mMessage, 14, false);
                message.setGravity(mMessageGravity);
                if (mMessageColor != 0) {
                    message.setTextColor(mMessageColor);
                }
                if (mMessageSize != 0) {
                    message.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMessageSize);
                }
            }
            if (mContentView != null) {
                if (mContentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                }
                root.addView(mContentView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (mPositiveText != null || mNegativeText != null) {
                View line = new View(mContext);
                line.setBackgroundColor(0xffe5e5e5);
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout bar = new LinearLayout(mContext);
                bar.setOrientation(LinearLayout.HORIZONTAL);
                if (mNegativeText != null) {
                    addButton(bar, dialog, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
                }
                if (mPositiveText != null) {
                    addButton(bar, dialog, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
                }
                root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new GradientDrawable());
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
                window.setAttributes(lp);
            }
            return dialog;
        }

        public JSCommonDialog show() {
            JSCommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
