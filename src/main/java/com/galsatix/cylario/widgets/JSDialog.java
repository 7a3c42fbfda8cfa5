/*
 * Builds a styled dialog from values collected on JSDialog.Builder. create() inflates one layout,
 * sizes the window to 90% of the screen width, applies only the options that were set, and hides
 * the title, message, buttons or button bar that have no text. The setters only store values, so
 * they must be called before create(); later calls do not change a dialog already built, except
 * setPositiveBtnText. The message is passed through filterString, and an optional clickText inside
 * it becomes a blue span without an underline; clicking the span dials that text as a phone
 * number.
 */
package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;

import util.PermissionUtil;
import util.StringUtils;

/**
 * 自定义对话框
 */
public class JSDialog extends Dialog implements DialogInterface {

    /**
     * create() uses this constructor with R.style.dialog_base.
     */
    public JSDialog(Context context, int style) {
        super(context, style);
    }

    public JSDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class Builder {

        private Context mContext;
        private String clickText, mDialogTitle, nNeturalBtnText, mNegativeBtnText, mDialogMessage, dialogWarning, mPositiveBtnText;
        private DialogInterface.OnClickListener mPositiveBtnListener, mNegativeBtnListener, mNetrualBtnListener;
        private View contentView;

        /**
         * Colours and sizes left at 0 count as unset, and the layout's own values are kept.
         */
        private int negativeBtnColor, positiveBtnColor;
        private int mTitleColor, mTitleSize, mMessageColor, mMessageSize;
        /**
         * Package-visible and assigned only inside create(), so setPositiveBtnText works only
         * after create() has run.
         */
        Button positivieBtn;
        private View.OnClickListener onClickListener;
        /**
         * Defaults to true; create() changes the dialog's cancel settings only when this is false.
         */
        private Boolean isCancelable = true;
        private DialogInterface.OnCancelListener mCancelListener;
        private DialogInterface.OnDismissListener mDismissListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setTitle(String msg) {
            this.mDialogTitle = msg;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.mTitleColor = color;
            return this;
        }

        /**
         * create() applies the size in scaled pixels (sp).
         */
        public Builder setTitleSize(int size) {
            this.mTitleSize = size;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.mMessageColor = color;
            return this;
        }

        public Builder setMessageSize(int size) {
            this.mMessageSize = size;
            return this;
        }

        /**
         * The text to look for in the message. Its first match becomes a span that dials this text
         * as a phone number when clicked.
         */
        public Builder setClickText(String clickText) {
            this.clickText = clickText;
            return this;
        }

        public String getDialogWarning() {
            return dialogWarning;
        }

        public Builder setDialogWarning(String dialogWarning) {
            this.dialogWarning = dialogWarning;
            return this;
        }

        public Builder setDialogWarning(int msgId) {
            this.dialogWarning = mContext.getString(msgId);
            return this;
        }

        /**
         * The resource overloads resolve the text at call time with the Builder's context.
         */
        public Builder setTitle(int msgId) {
            this.mDialogTitle = mContext.getString(msgId);
            return this;
        }

        public Builder setMessage(String msg) {
            this.mDialogMessage = msg;
            return this;
        }

        public Builder setMessage(int msgId) {
            this.mDialogMessage = mContext.getString(msgId);
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setPositiveBtnColor(int color) {
            this.positiveBtnColor = color;
            return this;
        }

        /**
         * The listener receives the dialog and BUTTON_POSITIVE, and the click does not dismiss the
         * dialog, so the listener must close it if needed. A button with text but no listener is
         * shown yet does nothing.
         */
        public Builder setPositiveButton(String btnText, OnClickListener listener) {
            this.mPositiveBtnText = btnText;
            this.mPositiveBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(int btnTextStrId, OnClickListener listener) {
            this.mPositiveBtnText = mContext.getString(btnTextStrId);
            this.mPositiveBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(String btnText, OnClickListener listener) {
            this.mNegativeBtnText = btnText;
            this.mNegativeBtnListener = listener;
            return this;
        }
        public Builder setNegativeButton(int btnTextStrId, OnClickListener listener) {
            this.mNegativeBtnText = mContext.getString(btnTextStrId);
            this.mNegativeBtnListener = listener;
            return this;
        }

        /**
         * Returns void, so it cannot be chained. It must be called before create() to reach the
         * dialog.
         */
        public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mCancelListener = listener;
        }

        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
        }

        /**
         * Changes the button of the last built dialog directly; before create() the button field
         * is still null.
         */
        public void setPositiveBtnText(String text) {
            positivieBtn.setText(text);
        }

        public JSDialog create() {
            // Each call builds a new dialog and finds its views again, so one Builder can create
            // several dialogs. positivieBtn then points at the newest one.
            final JSDialog dialog = new JSDialog(mContext, R.style.dialog_base);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_cylario, null);
            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // For example, a display 1080 pixels wide gives a dialog 972 pixels wide.
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogWindow.setAttributes(p);

            //标题
            TextView dialogTitle = ((TextView) layout.findViewById(R.id.dialog_title));
            //确定按钮
            positivieBtn = ((Button) layout.findViewById(R.id.btn_positive));
            Button negativeBtn = ((Button) layout.findViewById(R.id.btn_negative));

            TextView dialogMessage = ((TextView) layout.findViewById(R.id.dialog_message));
            // Because zero means unset, a colour whose int value is 0 cannot be chosen through
            // these setters.
            if (positiveBtnColor != 0) {
                positivieBtn.setTextColor(positiveBtnColor);
            }
            if (negativeBtnColor != 0) {
                negativeBtn.setTextColor(positiveBtnColor);
            }

            if (mTitleColor != 0) {
                dialogTitle.setTextColor(mTitleColor);
            }
            if (mTitleSize != 0) {
                dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleSize);
            }

            if (mMessageColor != 0) {
                dialogMessage.setTextColor(mMessageColor);
            }
            if (mMessageSize != 0) {
                dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMessageSize);
            }

            // Only a false value is applied, and it blocks both back-key cancelling and cancelling
            // by touches outside. When it is true the dialog keeps its defaults.
            if (!isCancelable) {
                dialog.setCancelable(isCancelable);
                dialog.setCanceledOnTouchOutside(isCancelable);
            }
            // TextUtils.isEmpty treats null and "" alike, so an unset or empty title hides the
            // whole title row.
            if (!TextUtils.isEmpty(this.mDialogTitle)) {
                layout.findViewById(R.id.ll_dialog_title).setVisibility(View.VISIBLE);
                dialogTitle.setVisibility(View.VISIBLE);
                dialogTitle.setText(this.mDialogTitle);
            } else {
                // if no title is set the title layout is hidden
                layout.findViewById(R.id.ll_dialog_title).setVisibility(View.GONE);
                dialogTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.mPositiveBtnText)) {
                positivieBtn.setText(this.mPositiveBtnText);
                if (this.mPositiveBtnListener != null) {
                    positivieBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Builder.this.mPositiveBtnListener.onClick(dialog, BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                positivieBtn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.mNegativeBtnText)) {
                negativeBtn.setText(this.mNegativeBtnText);
                if (this.mNegativeBtnListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            Builder.this.mNegativeBtnListener.onClick(dialog, BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                negativeBtn.setVisibility(View.GONE);
            }

            // This check tests for null, not emptiness: a button text of "" hides that button
            // above but leaves the bottom bar visible.
            if (this.mPositiveBtnText == null && this.nNeturalBtnText
                    == null && this.mNegativeBtnText == null) {
                layout.findViewById(R.id.ll_dialog_bottom).setVisibility(View.GONE);
            }
            // set the dialog message
            if (!TextUtils.isEmpty(this.mDialogMessage)) {
                // filterString runs before the search, but clickText itself is not converted, so a
                // clickText with full-width characters finds no match.
                mDialogMessage = filterString(mDialogMessage);
                // Without clickText, the filtered message is shown as plain text.
                if (!StringUtils.isEmpty(clickText)){
                    // Only the first occurrence becomes clickable. If clickText is absent, indexOf
                    // returns -1 and no span is added.
                    int start = mDialogMessage.indexOf(clickText);
                    int end = start+clickText.length();
                    SpannableStringBuilder spanText=new SpannableStringBuilder(mDialogMessage);
                    if (start >= 0) {
                        spanText.setSpan(new URLSpanNoUnderline(clickText,mContext), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    dialogMessage.setText(spanText);
                    // LinkMovementMethod is what lets the TextView pass taps to the clickable
                    // span.
                    dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }else {
                    dialogMessage.setText(this.mDialogMessage);
                }

            } else {
                // An unset or empty message hides the message TextView.
                dialogMessage.setVisibility(View.GONE);
            }

            // A custom view goes into the dialog_content container at full width and wrapped
            // height.
            if (contentView != null) {
                LinearLayout content = (LinearLayout) layout.findViewById(R.id.dialog_content);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                content.addView(contentView, params);
            }
//            set the onCancelListener
            if (mCancelListener != null) {
                dialog.setOnCancelListener(mCancelListener);
            }

//            set the onDismissListener
            if (mDismissListener != null) {
                dialog.setOnDismissListener(mDismissListener);
            }


            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * 过滤特殊符号
     *
     * @param str
     * @return
     */
    public static String filterString(String str) {
        // Turns the ideographic space U+3000 into an ASCII space. Full-width forms U+FF01 to
        // U+FF5E become their ASCII counterparts by subtracting 0xFEE0, so U+FF21 becomes U+0041
        // 'A'. Other characters are kept, and str must not be null.
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 0x3000) {
                c[i] = ' ';
            } else if (c[i] > 0xFF00 && c[i] < 0xFF5F) {
                c[i] -= 0xFEE0;
            }
        }
        return new String(c);
    }

    /**
     * A click starts an ACTION_CALL intent for "tel:" followed by the stored text.
     */
    public static class URLSpanNoUnderline extends ClickableSpan {
        private final String mURL;
        private Context mContext;

        public URLSpanNoUnderline(String Url,Context context) {
            super();
            this.mURL=Url;
            this.mContext=context;
        }

        public String getURL(){
            return mURL;
        }

        @Override
        public void onClick(View view) {
            // If PermissionUtil reports that call permission is missing, the click does nothing.
            if (!PermissionUtil.checkCallPhonePermission(mContext)) {
                return;
            }
            Intent sdIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:"+mURL));
            mContext.startActivity(sdIntent);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link text in blue, RGB (0, 102, 255), without an underline.
            ds.setColor(Color.rgb(0, 102, 255));
            ds.setUnderlineText(false);
        }
    }
}
