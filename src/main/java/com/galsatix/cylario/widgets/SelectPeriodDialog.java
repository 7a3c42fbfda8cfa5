/*
 * Dialog of checkboxes for picking weekdays. The choice is kept as a seven-character mask of '0'
 * and '1' in mStringBuffer, running from Monday to Sunday. mPeriodMax is the mask of days that may
 * be chosen. Since setPeriod uses the boxes, initView must run before it, and setPeriod or
 * setPeriodMax should run before the user clicks, because the click logic compares the selection
 * against mPeriodMax. Each weekday click flips that day's position in the mask and keeps the
 * repeat box in step: it turns on when the mask equals mPeriodMax and turns off whenever a day is
 * unchecked. getPeriod returns the mask, and getPeriodShow turns a mask into display text.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatix.cylario.R;

import widget.MyDialog;

public class SelectPeriodDialog extends MyDialog implements
        View.OnClickListener {

    /**
     * Index 0 is the repeat box and indexes 1 to 7 are Monday through Sunday, so mask position i
     * maps to box i + 1.
     */
    private CheckBox[] mCheckBox;
    private CheckBox mRepeatCbx;
    private CheckBox mMondayCbx;
    private CheckBox mTuesdayCbx;
    private CheckBox mWednesdayCbx;
    private CheckBox mThursdayCbx;
    private CheckBox mFridayCbx;
    private CheckBox mSaturdayCbx;
    private CheckBox mSundayCbx;
    /**
     * The current selection mask, with position 0 as Monday and position 6 as Sunday. Until
     * setPeriodMax or setPeriod replaces it, it starts with all seven days selected.
     */
    private StringBuffer mStringBuffer;
    /**
     * The mask of selectable days. setPeriod disables the box of each day marked '0' here.
     */
    private String mPeriodMax;
    private Context mContext;

    public SelectPeriodDialog(Context context) {
        super(context, R.layout.dialog_select_guest_date);
        mStringBuffer = new StringBuffer("1111111");
        mContext = context;
    }


    @Override
    protected void initView() {
        mCheckBox = new CheckBox[8];
        mCheckBox[0] = (CheckBox) getView(R.id.cbx_repeat);
        mCheckBox[1] = (CheckBox) getView(R.id.cbx_monday);
        mCheckBox[2] = (CheckBox) getView(R.id.cbx_tuesday);
        mCheckBox[3] = (CheckBox) getView(R.id.cbx_wednesday);
        mCheckBox[4] = (CheckBox) getView(R.id.cbx_thursday);
        mCheckBox[5] = (CheckBox) getView(R.id.cbx_friday);
        mCheckBox[6] = (CheckBox) getView(R.id.cbx_saturday);
        mCheckBox[7] = (CheckBox) getView(R.id.cbx_sunday);

        for (int i = 0; i < 8; i++) {
            mCheckBox[i].setOnClickListener(this);
        }
        TextView tvSure = (TextView) getView(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button only dismisses the dialog; the caller reads the result
                // afterwards through getPeriod.
                dismiss();
            }
        });
    }

    public String getPeriod() {
        return mStringBuffer.toString();
    }

    /**
     * Returns the same mask as getPeriod.
     */
    public String getPeriodSubmit() {
        return mStringBuffer.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbx_monday:
                // Monday is mask index 0 but box index 1, and each weekday case below uses the
                // same offset. For example, with mPeriodMax "1111100" and mask "0111100", checking
                // Monday gives "1111100", which equals the max, so the repeat box turns on.
                if (mCheckBox[1].isChecked() == true) {
                    mStringBuffer.replace(0, 1, "1");
                    if (mStringBuffer.toString().equals(mPeriodMax)) {
                        mCheckBox[0].setChecked(true);
                    }
                } else {
                    // Unchecking any day always clears the repeat box, even if the remaining days
                    // would still match.
                    mCheckBox[0].setChecked(false);
                    mStringBuffer.replace(0, 1, "0");
                }
                break;
            case R.id.cbx_tuesday:
                if (mCheckBox[2].isChecked() == true) {
                    mStringBuffer.replace(1, 2, "1");
                    if (mStringBuffer.toString().equals(mPeriodMax)) {
                        mCheckBox[0].setChecked(true);
                    }
                } else {
                    mCheckBox[0].setChecked(false);
                    mStringBuffer.replace(1, 2, "0");
                }
                break;
            case R.id.cbx_wednesday:
                if (mCheckBox[3].isChecked() == true) {
                    mStringBuffer.replace(2, 3, "1");
                    if (mStringBuffer.toString().equals(mPeriodMax)) {
                        mCheckBox[0].setChecked(true);
                    }
                } else {
                    mCheckBox[0].setChecked(false);
                    mStringBuffer.replace(2, 3, "0");
                }
                break;
            case R.id.cbx_thursday:
                if (mCheckBox[4].isChecked() == true) {
                    mStringBuffer.replace(3, 4, "1");
                    if (mStringBuffer.toString().equals(mPeriodMax)) {
                        mCheckBox[0].setChecked(true);
                    }
                } else {
                    mCheckBox[0].setChecked(false);
                    mStringBuffer.replace(3, 4, "0");
                }
                break;
            case R.id.cbx_friday:
                if (mCheckBox[5].isChecked() == true) {
                    mStringBuffer.replace(4, 5, "1");
                    if (mStringBuffer.toString().equals(mPeriodMax)) {
                        mCheckBox[0].setChecked(true);
                    }
                } else {
                    mCheckBox[0].setChecked(false);
                    mStringBuffer.replace(4, 5, "0");
                }
                break;
            case R.id.cbx_saturday:
                if (mCheckBox[6].isChecked() == true) {
                    mStringBuffer.replace(5, 6, "1");
                    if (mStringBuffer.toString().equals(mPeriodMax)) {
                        mCheckBox[0].setChecked(true);
                    }
                } else {
                    mCheckBox[0].setChecked(false);
                    mStringBuffer.replace(5, 6, "0");
                }
                break;
            case R.id.cbx_sunday:
                if (mCheckBox[7].isChecked() == true) {
                    mStringBuffer.replace(6, 7, "1");
                    if (mStringBuffer.toString().equals(mPeriodMax)) {
                        mCheckBox[0].setChecked(true);
                    }
                } else {
                    mCheckBox[0].setChecked(false);
                    mStringBuffer.replace(6, 7, "0");
                }
                break;
            case R.id.cbx_repeat:
                // Checking repeat resets the mask to mPeriodMax and ticks every allowed day; boxes
                // for days that are not allowed keep their current state.
                if (mCheckBox[0].isChecked() == true) {
                    mStringBuffer = null;
                    mStringBuffer = new StringBuffer(mPeriodMax);
                    for (int i = 0; i < mPeriodMax.length(); i++) {
                        if (mPeriodMax.substring(i, i + 1).equals("1")) {
                            mCheckBox[i + 1].setChecked(true);
                        }
                    }
                } else {
                    // Unchecking repeat clears every box, including repeat itself, and sets the
                    // mask to all zeros.
                    for (int i = 0; i < 8; i++) {
                        mCheckBox[i].setChecked(false);
                        mStringBuffer.replace(0, 7, "0000000");
                    }

                }
                break;
        }

    }

    /**
     * 显示周期
     *
     * @param mPeriod
     * @return
     */
    public String getPeriodShow(String mPeriod) {
        // A mask equal to mPeriodMax reads as every day, even when the max allows fewer than seven
        // days. An all-zero mask gives an empty string.
        if (mPeriod.equals(mPeriodMax)) {
            return "每天";
        } else if (mPeriod.equals("0000000")) {
            return "";
        } else {
            // Otherwise the chosen days are listed after a weekly prefix, each followed by a
            // separator. For example, "1010000" builds 每周一、三、, and the final deleteCharAt drops
            // the last separator to give 每周一、三.
            StringBuffer periodText = new StringBuffer();
            periodText.append("每周");
            for (int i = 0; i < mPeriod.length(); i++) {
                switch (i) {
                    case 0:
                        if (mPeriod.substring(i, i + 1).equals("1")) {
                            periodText.append("一、");
                        }
                        break;
                    case 1:
                        if (mPeriod.substring(i, i + 1).equals("1")) {
                            periodText.append("二、");
                        }
                        break;
                    case 2:
                        if (mPeriod.substring(i, i + 1).equals("1")) {
                            periodText.append("三、");
                        }
                        break;
                    case 3:
                        if (mPeriod.substring(i, i + 1).equals("1")) {
                            periodText.append("四、");
                        }
                        break;
                    case 4:
                        if (mPeriod.substring(i, i + 1).equals("1")) {
                            periodText.append("五、");
                        }
                        break;
                    case 5:
                        if (mPeriod.substring(i, i + 1).equals("1")) {
                            periodText.append("六、");
                        }
                        break;
                    case 6:
                        if (mPeriod.substring(i, i + 1).equals("1")) {
                            periodText.append("日、");
                        }
                        break;

                }

            }
            periodText.deleteCharAt(periodText.length() - 1);
            return periodText.toString();
        }
    }

    /**
     * 设置可选日期最大范围
     *
     * @param mPeriodMax
     */
    public void setPeriodMax(String mPeriodMax) {
        // Also resets the selection to the full allowed mask, so any earlier selection is lost.
        this.mPeriodMax = mPeriodMax;
        mStringBuffer = null;
        mStringBuffer = new StringBuffer(mPeriodMax);
    }

    /**
     * 设置日期范围
     *
     * @param mPeriod
     * @param mPeriodMax
     */
    public void setPeriod(String mPeriod, String mPeriodMax) {
        // The max is applied first, then the boxes are synced to mPeriod, and finally the enabled
        // state and icons follow the max.
        setPeriodMax(mPeriodMax);
        // A full seven-day selection ticks all eight boxes, including repeat, whatever mPeriodMax
        // is.
        if (mPeriod.equals("1111111")) {
            for (int j = 0; j < 8; j++) {
                mCheckBox[j].setChecked(true);
            }
        } else {
            if (mPeriod.equals(mPeriodMax)) {
                mCheckBox[0].setChecked(true);
            } else {
                mCheckBox[0].setChecked(false);
            }
            for (int i = 0; i < mPeriod.length(); i++) {
                if (mPeriod.substring(i, i + 1).equals("1")) {
                    mCheckBox[i + 1].setChecked(true);
                } else {
                    mCheckBox[i + 1].setChecked(false);
                }
            }
        }
        //定义可常选日期范围
        mStringBuffer = null;
        // The selection becomes mPeriod, replacing the reset that setPeriodMax made.
        mStringBuffer = new StringBuffer(mPeriod);
        // A full max enables every box with the normal check icon. Otherwise each day not allowed
        // is disabled and given the not-selectable icon; for example, max "1111100" disables
        // Saturday and Sunday. In that branch the repeat box keeps its previous enabled state.
        if (mPeriodMax.equals("1111111")) {
            for (int j = 0; j < 8; j++) {
                mCheckBox[j].setEnabled(true);
                mCheckBox[j].setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.check_select_guest_date), null);
            }
        } else {
            for (int i = 0; i < mPeriodMax.length(); i++) {
                if (mPeriodMax.substring(i, i + 1).equals("1")) {
                    mCheckBox[i + 1].setEnabled(true);
                    mCheckBox[i + 1].setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.check_select_guest_date), null);
                } else {
                    mCheckBox[i + 1].setEnabled(false);
                    mCheckBox[i + 1].setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_guest_date_can_not_select), null);
                }
            }

        }
    }
}
