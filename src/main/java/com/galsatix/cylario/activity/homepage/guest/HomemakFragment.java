/*
 * Collects a start date, end date, start time and weekly repeat pattern for a visitor invitation
 * and turns them into JSON for the base VisitorFragment. Two day pickers, an hour picker and a
 * period dialog write into shared date, time and position fields. Each date change, and the
 * initial setup, calls setPeriod, which works out which weekdays the date range covers and limits
 * the period dialog to them. getTime packs the fields into JSON with the period string reversed.
 * Between 23:00 and midnight the default dates move to the next day.
 */
package com.galsatix.cylario.activity.homepage.guest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.SelectPeriodDialog;
import com.galsatix.cylario.widgets.SelectTimeDialog;
import com.galsatix.cylario.widgets.ShowHintPopupWindow;

import java.text.ParseException;
import java.util.Date;

import util.DateUtil;
import util.ObjectUtils;
import util.TimeUtils;

public class HomemakFragment extends VisitorFragment implements View.OnClickListener {

    private TextView mStartDateTv;
    private TextView mEndDateTv;
    private TextView mStartTimeTv, mPeriodTv;
    private SelectTimeDialog mStartSelectDateDialog;
    private SelectTimeDialog mEndSelectDateDialog;
    private SelectTimeDialog mStartSelectTimeDialog;
    private SelectPeriodDialog mSelectPeriodDialog;
    private String time;
    private String mEndDate, mStartDate, mStartTime, mEndTime;
    /**
     * Seven '0'/'1' weekday flags with Monday at index 0. period is the current choice and
     * periodMax holds the weekdays the current date range allows; both start with every day
     * allowed.
     */
    private String period = "1111111";
    private String periodMax = "1111111";
    /**
     * Index into the day pickers' lists, where 1 is the next day as used below; mPosition stays 0
     * for the initial defaults.
     */
    private int mPosition = 0;
    private int mStartPosition = 0;
    private int mEndPosition = 0;
    /**
     * Cleared once the period dialog has been opened, so from then on setPeriod keeps the user's
     * period for ranges of seven days or more instead of resetting it to every day.
     */
    private boolean isPeriodChange = true;
    /**
     * False while start and end dates are equal; the period row then ignores taps.
     */
    private boolean isPeriodCanClick = true;
    private ShowHintPopupWindow mDateShowHintPopupWindow;
    private ShowHintPopupWindow mTimeShowHintPopupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Records whether a date has been picked from each dialog; getSelectEndtPosition reads both
     * flags.
     */
    private boolean isClickStart = false;
    private boolean isClickEnd = false;
    private boolean mIsNotToday;
    private ImageView mIvArrow4;

    @Override
    protected void initData() {

    }

    //子类继承可以替换布局
    @Override
    protected View initChildView(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guest_invite_homemaking, null);
        view.findViewById(R.id.llayout_date_start).setOnClickListener(this);
        view.findViewById(R.id.llayout_date_end).setOnClickListener(this);
        view.findViewById(R.id.llayout_time_start).setOnClickListener(this);
        view.findViewById(R.id.llayout_time_period).setOnClickListener(this);
        mStartDateTv = (TextView) view.findViewById(R.id.tv_date_start);
        mEndDateTv = (TextView) view.findViewById(R.id.tv_date_end);
        mStartTimeTv = (TextView) view.findViewById(R.id.tv_time_start);
        mPeriodTv = (TextView) view.findViewById(R.id.tv_time_period);
        mIvArrow4 = (ImageView) view.findViewById(R.id.iv_arrow4);
        mDateShowHintPopupWindow = new ShowHintPopupWindow(getActivity(),R.mipmap.ic_view_hint_guest_select_time);
        mTimeShowHintPopupWindow = new ShowHintPopupWindow(getActivity(),R.mipmap.ic_view_hint_guest_select_time);
        // The listener is read at this point, so setOnDismissListener must be called before this
        // method runs; a later call does not reach these two popups.
        mDateShowHintPopupWindow.setOnDismissListener(mOnDismissListener);
        mTimeShowHintPopupWindow.setOnDismissListener(mOnDismissListener);
        mSelectPeriodDialog = new SelectPeriodDialog(getActivity());
        // When the period dialog closes, its chosen pattern replaces period and the label text.
        mSelectPeriodDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                period = mSelectPeriodDialog.getPeriod();
                mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
            }
        });

        // Must run before the late-hour block below, which reads the day pickers this creates.
        initSelectTimeDialog();

        //如果是当日23-24，默认显示明天
        int hour = DateUtil.getHour(new Date());
        if (hour >= 23 && hour < 24) {
            // The labels and mStartDate and mEndDate move to position 1, the next day, and the
            // period follows them.
            mIsNotToday = true;
            mStartDateTv.setText("明天" + "(" + DateUtil.getTomorrowWeek() + ")" );
            mEndDateTv.setText("明天" + "(" + DateUtil.getTomorrowWeek() + ")" );
            mStartDate = mStartSelectDateDialog.getDayTime(1);// 201*-**-**
            mEndDate = mEndSelectDateDialog.getDayTime(1);// 201*-**-**
            setPeriod();
        }

        return view;
    }

    @Override
    public int getSelectStartPosition() {
        Log.e("tag", "getSelectStartPosition" + mStartPosition);
        return mStartPosition;
    }

    @Override
    public int getSelectEndtPosition() {
        Log.e("tag", "getSelectEndtPosition" + mEndPosition);
        // Until an end date has been picked after a start date, the end position follows the
        // start. For example, start picked at 3 with no end pick returns 3.
        return isClickStart && !isClickEnd ? mStartPosition : mEndPosition;
    }

    @Override
    public String getStartDate() {
        return mStartDate;
    }

    @Override
    public String getEndDate() {
        return mEndDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    @Override
    public String getEndTime() {
        return mEndTime;
    }

    /**
     * Creates the three pickers and sets the default labels, dates and times from position 0. The
     * hour picker supplies the default start and end times.
     */
    private void initSelectTimeDialog() {
        mStartSelectDateDialog = new SelectTimeDialog(getActivity(), 30, SelectTimeDialog.TYPE.DAY);

        mStartSelectDateDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showDate, String selectDate, String startTime, String endTime) {
                if (showDate != null) {
                    mStartDateTv.setText(showDate);
                }
                mStartDate = selectDate;// 201*-**-**
                mPosition = mStartSelectDateDialog.getPosition();
                mStartPosition = mStartSelectDateDialog.getPosition();
                isClickStart = true;
                Log.e("tag", "mStartPosition-->" + mStartPosition);
                // Zero-padded year-month-day strings compare in date order. If start moves to
                // position 5 while end is still at 2, end is pulled forward to 5 so the range
                // never runs backwards.
                if (mStartDate.compareTo(mEndDate) > 0) {
                    mEndDateTv.setText(mEndSelectDateDialog.getTimeshow(mPosition));
                    mEndDate = mEndSelectDateDialog.getDayTime(mPosition);// 201*-**-**
                    mEndPosition = mPosition;
                }
                // The start picker keeps the label of its own chosen day.
                mStartSelectDateDialog.setStartData(mStartSelectDateDialog.getTimeshow(mStartPosition));
                setPeriod();

            }
        });

        mEndSelectDateDialog = new SelectTimeDialog(getActivity(), 30, SelectTimeDialog.TYPE.DAY);

        mEndSelectDateDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showDate, String selectDate, String startTime, String endTime) {

                if (showDate != null) {
                    mEndDateTv.setText(showDate);
                }
                mEndDate = selectDate;// 201*-**-*
                mEndPosition = mEndSelectDateDialog.getPosition();
                isClickEnd = true;
                Log.e("tag", "mEndPosition-->" + mEndPosition);
                mEndSelectDateDialog.setEndData(mEndSelectDateDialog.getTimeshow(mEndPosition));
                setPeriod();

            }
        });

        mStartSelectTimeDialog = new SelectTimeDialog(getActivity(), 30, SelectTimeDialog.TYPE.HOUR);
        mStartSelectTimeDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showDate, String selectDate, String startTime, String endTime) {
                if (showDate != null) {
                    mStartTimeTv.setText(showDate);
                    Log.e("tag", "HomemakFragment-->showDate:" + showDate);
                }
                // Each time an hour is chosen, the hour picker is given the current start and end
                // day labels.
                mStartSelectTimeDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(mStartPosition),
                        mEndSelectDateDialog.getTimeshow(mEndPosition));
                mStartTime = startTime;
                mEndTime = endTime;
            }
        });
        mStartDateTv.setText(mStartSelectDateDialog.getTimeshow(mPosition));
        mEndDateTv.setText(mEndSelectDateDialog.getTimeshow(mPosition));
        mStartTimeTv.setText(mStartSelectTimeDialog.getTimeNow());

        mStartDate = mStartSelectDateDialog.getDayTime(mPosition);// 201*-**-**
        mEndDate = mEndSelectDateDialog.getDayTime(mPosition);// 201*-**-**
        mStartTime = mStartSelectTimeDialog.getStartTimeDefault();
        mEndTime = mStartSelectTimeDialog.getEndTimeDefault();


        // Both dates are assigned just above, and setPeriod parses them, so this call must stay
        // after those assignments.
        setPeriod();

        mStartSelectTimeDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(mPosition),
                mEndSelectDateDialog.getTimeshow(mPosition));
        mStartSelectDateDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(mPosition),
                mEndSelectDateDialog.getTimeshow(mPosition));
        mEndSelectDateDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(mPosition),
                mEndSelectDateDialog.getTimeshow(mPosition));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llayout_date_start:
                mStartSelectDateDialog.show();
                // The picker is restored to its original position after showing.
                // showCurrentPickerItem then moves it to the next day during the last hour of the
                // day.
                mStartSelectDateDialog.restoreOriginalPosition();
                showCurrentPickerItem(mStartSelectDateDialog);
                break;
            case R.id.llayout_date_end:
                mEndSelectDateDialog.show();
                mEndSelectDateDialog.restoreOriginalPosition();
                showCurrentPickerItem(mEndSelectDateDialog);
                break;
            case R.id.llayout_time_start:
                // The hour picker gets the end date label as shown just before it opens.
                mStartSelectTimeDialog.setSelectEndData(mEndDateTv.getText().toString().trim());
                mStartSelectTimeDialog.show();
                break;
            case R.id.llayout_time_period:
                if (isPeriodCanClick) {
                    mSelectPeriodDialog.show();
                    // The dialog receives the current choice and the allowed weekdays. Opening it
                    // stops setPeriod from later overwriting the choice on long ranges.
                    mSelectPeriodDialog.setPeriod(period, periodMax);
                    isPeriodChange = false;
                }
                break;
        }
    }

    /**
     * 如果是当日23-24，默认设置选择框选中明天
     * @param selectTimeDialog
     */
    private void showCurrentPickerItem(SelectTimeDialog selectTimeDialog) {
        // Repeats the check in initChildView so the wheel opens on the next day, matching the
        // defaults set there.
        int hour = DateUtil.getHour(new Date());
        if (hour >= 23 && hour < 24) {
            selectTimeDialog.setPosition(1);
            selectTimeDialog.setCurrentItem(1);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public String getTime() {
        // If any of the four fields is null, the previously built string is returned, which is
        // null before the first build.
        if (mStartDate != null && mEndDate != null && mStartTime != null && mEndTime != null) {
            // A null submit string becomes empty before it is reversed. For example, "1100000" is
            // sent as "0000011".
            time = getGsonTime(mStartDate, mEndDate, mStartTime, mEndTime,
                    reverseString(ObjectUtils.nullStrToEmpty(mSelectPeriodDialog.getPeriodSubmit())));
        }
        return time;
    }

    /**
     * Builds the reversed copy one char at a time; an empty string gives an empty result, and null
     * throws at toCharArray.
     */
    public static String reverseString(String str) {
        char[] strArr = str.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = strArr.length - 1; i >= 0; i--) {
            stringBuffer.append(strArr[i]);
        }
        return stringBuffer.toString();
    }

    @Override
    public String getTimeShow() {
        StringBuffer s = new StringBuffer();
        // Joins the visible labels as "从<start>到<end>,\n<period> <time>".
        s.append("从").append(mStartDateTv.getText().toString()).append("到").append(mEndDateTv.getText().toString())
                .append(",\n").append(mPeriodTv.getText().toString()).append(" ").append(mStartTimeTv.getText().toString());
        return s.toString();
    }

    public boolean isDateCorrect() {
        return mStartDate.compareTo(mEndDate) > 0 ? true : false;
    }

    @Override
    public boolean isPeriodCorrect() {
        // True unless all seven weekday flags are '0'.
        return !period.equals("0000000") ? true : false;
    }

    public boolean isEndDateEmpty() {
        return mEndDate == null ? true : false;
    }

    public boolean isStartDateEmpty() {
        return mStartDate == null ? true : false;
    }

    public boolean isStartTimeEmpty() {
        return mStartTime == null ? true : false;
    }

    private String getGsonTime(String startDate, String endDate, String startTime, String endTime, String week) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Date and time are joined with seconds appended. For example, a start time of "08:30"
        // makes sd end in " 08:30:00".
        arrayMap.put("sd", startDate + " " + startTime + ":00");
        arrayMap.put("ed", endDate + " " + endTime + ":00");
        arrayMap.put("st", startTime);
        arrayMap.put("et", endTime);
        arrayMap.put("w", week);
        return JSON.toJSONString(arrayMap);
    }

    private void setPeriod() {
        try {
            Date t1 = TimeUtils.stringFormatToDate(mStartDate, TimeUtils.DATE_FORMAT_DATE);
            Date t2 = TimeUtils.stringFormatToDate(mEndDate, TimeUtils.DATE_FORMAT_DATE);
            // Counts the days from t1 to t2. A range shorter than seven days cannot contain every
            // weekday, so only the days it touches are allowed.
            long day = TimeUtils.subtractDateForDay(t2, t1);
            if (day < 7) {
                // 周一为0，周日为6
                int start = TimeUtils.getWeekFromDate(t1) - 2 == -1 ? 6 : TimeUtils.getWeekFromDate(t1) - 2;
                int end = TimeUtils.getWeekFromDate(t2) - 2 == -1 ? 6 : TimeUtils.getWeekFromDate(t2) - 2;
                StringBuffer mStringBuffer = new StringBuffer("0000000");
                // Walks from the start weekday to the end weekday, wrapping from 6 back to 0, and
                // marks each day it passes. The end day is marked after the loop. For example,
                // start 4 and end 0 mark 4, 5 and 6, wrap to 0, and give "1000111".
                while (start != end) {
                    mStringBuffer.replace(start, start + 1, "1");
                    if (start + 1 >= 7) {
                        start = 0;
                    } else {
                        start += 1;
                    }
                }
                mStringBuffer.replace(start, start + 1, "1");
                period = mStringBuffer.toString();
                periodMax = mStringBuffer.toString();
                mSelectPeriodDialog.setPeriodMax(mStringBuffer.toString());
                // A single-day range has no repeat: the label shows "从不", the arrow is hidden and
                // the period row is disabled.
                if (mStartDate.equals(mEndDate)) {
                    mPeriodTv.setText("从不");

                    mIvArrow4.setVisibility(View.INVISIBLE);

                    isPeriodCanClick = false;
                } else {
                    mIvArrow4.setVisibility(View.VISIBLE);
                    mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
                    isPeriodCanClick = true;
                }
            } else {
                // A range of seven days or more allows every weekday. period is reset to all days
                // only if the period dialog has never been opened.
                periodMax = "1111111";
                isPeriodCanClick = true;
                mSelectPeriodDialog.setPeriodMax(periodMax);
                if (isPeriodChange) {
                    period = "1111111";
                }
                mPeriodTv.setText(mSelectPeriodDialog.getPeriodShow(period));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void showPopupWindowHint() {
        // Both hint popups are anchored to the period label.
        mDateShowHintPopupWindow.show(mPeriodTv);
        mTimeShowHintPopupWindow.show(mPeriodTv);
    }

    @Override
    public ShowHintPopupWindow getDateShowHintPopupWindow() {
        return mDateShowHintPopupWindow;
    }

    @Override
    public ShowHintPopupWindow getTimeShowHintPopupWindow() {
        return mTimeShowHintPopupWindow;
    }

    @Override
    public String getTitleName() {
        return "访客邀请(家政服务)";
    }

    @Override
    protected int visitorType() {
        return 1;
    }

    @Override
    protected boolean isHideRemark() {
        return true;
    }


    @Override
    protected boolean isHideHistoryGuest() {
        return false;
    }

    @Override
    protected boolean isHideAddGuest() {
        return false;
    }
}
