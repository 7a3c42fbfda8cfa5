/*
 * Lets the user pick weekdays in a dialog fragment and writes the choice back into two TextViews
 * the caller supplies. setTextView must run before the dialog is created, because building it
 * reads mTvMore to restore earlier choices. Every checkbox change rebuilds the result string. On
 * confirm, mTvMore gets the full string and mTextView gets a shortened form.
 */
package com.galsatix.cylario.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galsatix.cylario.R;

import util.L;
import util.StringUtils;

/**
 * @Description 选择访客日期
 */
public class GuestDateSelectDialog extends DialogFragment implements CheckBox.OnCheckedChangeListener {
    private TextView mTextView;
    private TextView mTvMore;
    private String mResult;

    private CheckBox mCbxMonday;
    private CheckBox mCbxTuesday;
    private CheckBox mCbxWednesday;
    private CheckBox mCbxThursday;
    private CheckBox mCbxfriday;
    private CheckBox mCbxSaturday;
    private CheckBox mCbxSunday;
    /**
     * Holds the labels of the checked days joined with no separator, always in Monday-to-Sunday
     * order.
     */
    private StringBuilder result = new StringBuilder();

    /**
     * Indices 1 to 7 stand for Monday to Sunday.
     */
    private String[] mWeekArr = {"每天", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return getCustomDialog();
    }

    public AlertDialog getCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_guest_date, null);

        mCbxMonday = (CheckBox) view.findViewById(R.id.cbx_monday);
        mCbxTuesday = (CheckBox) view.findViewById(R.id.cbx_tuesday);
        mCbxWednesday = (CheckBox) view.findViewById(R.id.cbx_wednesday);
        mCbxThursday = (CheckBox) view.findViewById(R.id.cbx_thursday);
        mCbxfriday = (CheckBox) view.findViewById(R.id.cbx_friday);
        mCbxSaturday = (CheckBox) view.findViewById(R.id.cbx_saturday);
        mCbxSunday = (CheckBox) view.findViewById(R.id.cbx_sunday);


        mCbxMonday.setOnCheckedChangeListener(this);
        mCbxTuesday.setOnCheckedChangeListener(this);
        mCbxWednesday.setOnCheckedChangeListener(this);
        mCbxThursday.setOnCheckedChangeListener(this);
        mCbxfriday.setOnCheckedChangeListener(this);
        mCbxSaturday.setOnCheckedChangeListener(this);
        mCbxSunday.setOnCheckedChangeListener(this);

        // This runs after the listeners are attached, so each box restored to checked fires
        // onCheckedChanged and result is already filled when the dialog opens.
        showCheckedCbx();

        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result1 = result.toString();
                // With nothing selected, both text views keep their old text and the dialog just
                // closes.
                if (!StringUtils.isEmpty(result1)) {
                    mTvMore.setText(result1);
                    String showText = result1;
                    // Each label is two characters long, so one day is shown whole. "周一周三" (length
                    // 4) becomes "周一周...".
                    if (result1.length() > 3) {
                        showText = result1.substring(0, 3) + "...";
                    }
                    L.e("Ble", "显示文本result: " + result);
                    mTextView.setText(showText);
                }
                dismiss();
            }
        });

        builder.setView(view);
        return builder.create();
    }

    /**
     * This must be called before the dialog is shown, because showCheckedCbx reads mTvMore while
     * the dialog is being built.
     */
    public void setTextView(TextView textView, TextView tvMore, String result) {
        this.mTextView = textView;
        this.mTvMore = tvMore;
        this.mResult = result;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The string is rebuilt from every box on each change, so its order does not depend on the
        // order of the clicks.
        result.delete(0, result.length());//每次勾选清空，然后重新添加显示字符串
        if (mCbxMonday.isChecked()) {
            result.append(mWeekArr[1]);
        }
        if (mCbxTuesday.isChecked()) {
            result.append(mWeekArr[2]);
        }
        if (mCbxWednesday.isChecked()) {
            result.append(mWeekArr[3]);
        }
        if (mCbxThursday.isChecked()) {
            result.append(mWeekArr[4]);
        }
        if (mCbxfriday.isChecked()) {
            result.append(mWeekArr[5]);
        }

        if (mCbxSaturday.isChecked()) {
            result.append(mWeekArr[6]);
        }
        if (mCbxSunday.isChecked()) {
            result.append(mWeekArr[7]);
        }


    }

    public void showCheckedCbx() {
        //显示已经勾选的checkbox
        String value = mTvMore.getText().toString();
        if (!StringUtils.isEmpty(value)) {
            for (int i = 0; i < 7; i++) {
                if (value.contains(mWeekArr[1])) {
                    mCbxMonday.setChecked(true);
                }
                if (value.contains(mWeekArr[2])) {
                    mCbxTuesday.setChecked(true);
                }
                if (value.contains(mWeekArr[3])) {
                    mCbxWednesday.setChecked(true);
                }
                if (value.contains(mWeekArr[4])) {
                    mCbxThursday.setChecked(true);
                }
                if (value.contains(mWeekArr[5])) {
                    mCbxfriday.setChecked(true);
                }
                if (value.contains(mWeekArr[6])) {
                    mCbxSaturday.setChecked(true);
                }
                if (value.contains(mWeekArr[7])) {
                    mCbxSunday.setChecked(true);
                }
            }

        }

    }


}
