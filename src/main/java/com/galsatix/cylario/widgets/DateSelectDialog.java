package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Date picker dialog with a title, "取消" and "确定"; the OK listener reads the picked date with
 * getDataTimeStr() ("yyyy-MM-dd") and closes the dialog itself.
 */
public class DateSelectDialog extends Dialog {

    private final TextView mTitle;
    private final DatePicker mDatePicker;
    private final Button mOkButton;

    public DateSelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(0xff333333);
        mTitle.setPadding(padding, padding, padding, padding);
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDatePicker = new DatePicker(context);
        mDatePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        root.addView(mDatePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setBackgroundColor(Color.TRANSPARENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOkButton = new Button(context);
        mOkButton.setText("确定");
        mOkButton.setBackgroundColor(Color.TRANSPARENT);
        mOkButton.setTextColor(0xffff955b);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mOkButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    public void setTitleStr(String title) {
        mTitle.setText(title);
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    /**
     * month is zero-based, as in DatePicker.
     */
    public void setInitData(int year, int month, int day) {
        mDatePicker.updateDate(year, month, day);
    }

    public void setDatePickerListener(View.OnClickListener listener) {
        mOkButton.setOnClickListener(listener);
    }

    public void clearFocus() {
        mDatePicker.clearFocus();
    }

    public String getDataTimeStr() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", mDatePicker.getYear(),
                mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
    }
}
