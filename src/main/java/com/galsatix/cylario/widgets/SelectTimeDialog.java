/*
 * Shows a full-width dialog with two WheelView columns whose meaning depends on TYPE: a day list
 * plus a day period (ALL, DAY, HOUR), a start hour plus an end hour (ALL_HOUR), or an hour plus a
 * ten-minute step (HOUR_MINUTE_START, HOUR_MINUTE_END). The constructor fills month_day, dayTime
 * and hour_min from the clock. onCreate then binds those arrays to the wheels through setPicker.
 * On submit, onClick checks the selection against the hour captured at construction, reports it
 * through OnTimeSelectListener and dismisses. The position offset and lastPosition let callers
 * trim the day list and bring back the last submitted row.
 */
package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import util.T;
import widget.WheelView.OnWheelScrollListener;
import widget.WheelView.WheelView;
import widget.WheelView.adapters.ArrayWheelAdapter;

/**
 * 时间选择框：第一列为月日(周几)或小时，第二列为时段或分钟
 */
public class SelectTimeDialog extends Dialog implements
        View.OnClickListener {
    /**
     * First column. It is assigned only in setPicker, so the methods that read it need onCreate or
     * setCurrentItem to have run first.
     */
    private WheelView mMonthDayWv;
    private WheelView mHourMinWv;
    private RelativeLayout mSubmitBtn;

    private ArrayWheelAdapter<String> mMonthDayAdapter;
    private ArrayWheelAdapter<String> mHourMinAdapter;

    private TextView mTvSplitHourMinute;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1; Sunday is 1 there, so it maps to "(周日)".
     */
    private String[] WEEK = {"(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)",};
    //全天(07:00-23:00) 上午(07:00-13:00) 下午(11:00-19:00) 晚上(18:00-23:00)
    private String[] hour_min = {"全天(07:00-23:00)", "上午(07:00-13:00)", "下午(11:00-19:00)", "晚上(18:00-23:00)"};

    private int[] hour_number = {0, 1, 2, 3};

    //天
    private String[] month_day;
    /**
     * Runs parallel to month_day and holds the yyyy-MM-dd string for each day row. It is passed as
     * the second callback argument for the ALL, DAY and HOUR types.
     */
    private String[] dayTime;
    //小时
    private String[] startTime = {"07:00", "07:00", "11:00", "18:00"};
    /**
     * Paired by index with startTime and with the period labels in hour_min; selecting label i
     * makes onClick report startTime[i] and endTime[i].
     */
    private String[] endTime = {"23:00", "13:00", "19:00", "23:00"};

    /**
     * First column of the ALL_HOUR type; endHour below fills the second column.
     */
    private String[] startHour = {"07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00"
            , "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00"};
    private String[] endHour = {"07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00"
            , "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00"};

    //时、分
    private String[] startTheHour = {"07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21"};
    /**
     * Goes up to 23 while startTheHour stops at 21; the scroll listeners force the minute wheel to
     * "00" when 23 is selected.
     */
    private String[] endTheHour = {"07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Ten-minute steps used as the second column in both HOUR_MINUTE types.
     */
    private String[] mMinute = {"00", "10", "20", "30", "40", "50",};

    private OnTimeSelectListener timeSelectListener;

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Starts as today's DAY_OF_WEEK, but the constructor loop advances it once per day row. After
     * construction it holds the weekday that follows the last row.
     */
    private int mWeek;
    private int mNumberDay;
    private int mHour;
    private int mMin;

    private TYPE mType;
    /**
     * Number of leading rows cut from month_day by setCurrentItem; wheel index plus position gives
     * the index into the full month_day and dayTime.
     */
    private int position = 0;
    /**
     * Absolute row index of the last submitted selection, or of the last getDayTime call.
     */
    private int lastPosition = 0;

    public enum TYPE {
        ALL, DAY, HOUR, ALL_HOUR, HOUR_MINUTE_START,HOUR_MINUTE_END
    }

    private String mStardDate;
    private String mEndDate;
    /**
     * Label of the chosen end day; the HOUR and ALL_HOUR checks against the current hour apply
     * only while it contains "今天".
     */
    private String mSelectEndData = "今天";   //默认结束日期为今天
    private String mStardHourData;
    private String mEndHourData;
    /**
     * Formatted once with dateFormat, where chars 11-12 are HH. Every hour check therefore uses
     * the time of construction, not the time of the click.
     */
    private String mTimeNowString;
    private Context mContext;
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Parses the labels that getEarlyData and getData build, e.g. "…年12月5日07时00分".
     */
    private DateFormat mLabelDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

    public SelectTimeDialog(Context context, int numberDay, TYPE type) {
        super(context, R.style.dialog_base);
        mContext = context;
        // A count below 1 becomes 1, so month_day always has at least one row.
        if (numberDay < 1) {
            mNumberDay = 1;
        } else {
            mNumberDay = numberDay;
        }

        mType = type;
        Calendar calendar = Calendar.getInstance();  //取完当前系统时间
        mTimeNowString = dateFormat.format(calendar.getTime());
        Log.e("tag","当前系统时间-->mTimeNowString:"+calendar.getTime());
        Log.e("tag", "mTimeNowString截取:" + mTimeNowString.substring(11, 13));

        calendar.setTimeInMillis(System.currentTimeMillis());
        //取当前系统时间
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mWeek = calendar.get(Calendar.DAY_OF_WEEK);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMin = calendar.get(Calendar.MINUTE);

        // Length of the current month; day numbers past it roll into the next month in the loop
        // below.
        int maxDayMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        month_day = new String[mNumberDay];
        dayTime = new String[mNumberDay];
        //起始时间设置
        if (mType == TYPE.HOUR_MINUTE_START) {
            month_day = startTheHour;
            dayTime = new String[6];
            hour_min = mMinute;
        } else if (mType == TYPE.HOUR_MINUTE_END) {
            month_day = endTheHour;
            dayTime = new String[6];
            hour_min = mMinute;
        } else if (mType != TYPE.ALL_HOUR) {
            StringBuilder sb = new StringBuilder();
            StringBuilder dateSb = new StringBuilder();
            int show = mDay;
            int month;
            int day;
            int year;
            for (int i = 0; i < month_day.length; i++) {
                year = mYear;
                month = mMonth;
                day = show;
                // Example with mMonth 4, maxDayMonth 31 and mDay 30: row 0 gives month 5 day 30;
                // row 1 gives month 5 day 31; row 2 has show 32, so it becomes month 6 day 1.
                if (day <= maxDayMonth) {
                    month = month + 1;
                } else {
                    // In December (mMonth 11) month + 1 is 12, so an overflowing day moves to
                    // month 1 of the next year; e.g. show 32 gives year + 1, month 1, day 1.
                    if (month + 1 < 12) {
                        month = month + 2;
                        day = day - maxDayMonth;
                    } else {
                        year += 1;
                        month = 1;
                        day = day - maxDayMonth;
                    }
                }
                // The first three rows use the relative words today, tomorrow and the day after,
                // plus the weekday. Later rows use "M月D日", e.g. "6月1日(周六)".
                if (i == 0) {
                    month_day[i] = sb.append("今天").append(WEEK[mWeek - 1]).append("").toString();
                } else if (i == 1) {
                    month_day[i] = sb.append("明天").append(WEEK[mWeek - 1]).append("").toString();
                } else if (i == 2) {
                    month_day[i] = sb.append("后天").append(WEEK[mWeek - 1]).append("").toString();
                } else {
                    month_day[i] = sb.append(month).append("月").append(day).append("日")
                            .append(WEEK[mWeek - 1]).toString();
                }
                dateSb.append(year);
                dateSb.append("-");
                // Zero-pads month and day so dayTime keeps the yyyy-MM-dd form.
                if (month < 10) {
                    dateSb.append("0");
                    dateSb.append(month);
                    dateSb.append("-");
                } else {
                    dateSb.append(month);
                    dateSb.append("-");
                }
                if (day < 10) {
                    dateSb.append("0");
                    dateSb.append(day);
                } else {
                    dateSb.append(day);
                }
                dayTime[i] = dateSb.toString();
                // Both builders are cleared so the next row starts empty.
                sb.setLength(0);
                dateSb.setLength(0);
                show = show + 1;
                // Advances the weekday for the next row and wraps from Saturday (7) back to Sunday
                // (1).
                mWeek = mWeek + 1;
                if (mWeek == 8) {
                    mWeek = 1;
                }
            }
        } else {
            // ALL_HOUR shows start hours on the left and end hours on the right.
            month_day = startHour;
            hour_min = endHour;

        }
    }

    /**
     * strDate must be in "yyyy-MM-dd HH:mm:ss" form, with the hour at chars 11-12; the begin and
     * end strings must be in "HH:mm:ss" form. Fields are compared numerically with fixed-offset
     * substrings.
     */
    private boolean isInDate(String strDate, String strDateBegin,
                             String strDateEnd) {
        // 截取当前系统时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDateH = strDate.substring(11, 13);
        String strDateM = strDate.substring(14, 16);
        String strDateS = strDate.substring(17, 19);
        // 截取开始时间
        String strDateBeginH = strDateBegin.substring(0, 2);
        String strDateBeginM = strDateBegin.substring(3, 5);
        String strDateBeginS = strDateBegin.substring(6, 8);

        // 截取结束时间
        String strDateEndH = strDateEnd.substring(0, 2);
        String strDateEndM = strDateEnd.substring(3, 5);
        String strDateEndS = strDateEnd.substring(6, 8);

        // 当前时间小时数在开始时间和结束时间小时数之间
        if (Integer.parseInt(strDateH) >= Integer.parseInt(strDateBeginH)
                && Integer.parseInt(strDateH) <= Integer.parseInt(strDateEndH)) {
            // 当前时间小时数大于开始时间小时数，且小于结束时间小时数
            if (Integer.parseInt(strDateH) > Integer.parseInt(strDateBeginH)
                    && Integer.parseInt(strDateH) < Integer
                    .parseInt(strDateEndH)) {
                return true;
            }
            // 当前时间小时数等于开始时间小时数，分钟数在开始和结束之间
            else if (Integer.parseInt(strDateH) == Integer
                    .parseInt(strDateBeginH)
                    && Integer.parseInt(strDateM) >= Integer
                    .parseInt(strDateBeginM)
                    && Integer.parseInt(strDateM) <= Integer
                    .parseInt(strDateEndM)) {
                return true;
            }
            // 当前时间小时分钟数等于开始时间小时分钟数，秒数在开始和结束之间
            else if (Integer.parseInt(strDateH) == Integer
                    .parseInt(strDateBeginH)
                    && Integer.parseInt(strDateM) == Integer
                    .parseInt(strDateBeginM)
                    && Integer.parseInt(strDateS) >= Integer
                    .parseInt(strDateBeginS)
                    && Integer.parseInt(strDateS) <= Integer
                    .parseInt(strDateEndS)) {
                return true;
            }
            // 当前时间小时数大于开始时间小时数，等于结束时间小时数，分钟数小于结束时间分钟数
            else if (Integer.parseInt(strDateH) >= Integer
                    .parseInt(strDateBeginH)
                    && Integer.parseInt(strDateH) == Integer
                    .parseInt(strDateEndH)
                    && Integer.parseInt(strDateM) <= Integer
                    .parseInt(strDateEndM)) {
                return true;
            }
            // 当前时间小时数大于开始时间小时数，等于结束时间小时数，分钟数等于结束时间分钟数，秒数小於结束时间秒数
            else if (Integer.parseInt(strDateH) >= Integer
                    .parseInt(strDateBeginH)
                    && Integer.parseInt(strDateH) == Integer
                    .parseInt(strDateEndH)
                    && Integer.parseInt(strDateM) == Integer
                    .parseInt(strDateEndM)
                    && Integer.parseInt(strDateS) <= Integer
                    .parseInt(strDateEndS)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Only stores the values.
     */
    public void setStartEndData(String startDate, String endDate) {
        this.mStardDate = startDate;
        this.mEndDate = endDate;
    }

    public void setStartEndHourData(String startDate, String endDate) {
        this.mStardHourData = startDate;
        this.mEndHourData = endDate;
    }

    public void setStartData(String startDate) {
        this.mStardDate = startDate;
    }

    public void setEndData(String endDate) {
        this.mEndDate = endDate;
    }

    /**
     * Its value decides whether onClick compares the selection with the current hour.
     */
    public void setSelectEndData(String endData) {
        this.mSelectEndData = endData;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    /**
     * Stores the offset without rebuilding the wheel; onClick and getPosition add it to the wheel
     * index.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Turns the trimmed wheel index back into an index into the full month_day.
     */
    public int getPosition() {
        return mMonthDayWv.getCurrentItem() + position;
    }

    /**
     * Rebinds the first column to month_day from position onward. If the last submitted row is
     * still in range, it is reselected at its trimmed index, e.g. lastPosition 4 and position 2
     * give wheel item 2.
     */
    public void setCurrentItem(int position) {
        this.position = position;
        setPicker(Arrays.copyOfRange(month_day, position, month_day.length), hour_min);
        if (lastPosition >= position) {
            mMonthDayWv.setCurrentItem(lastPosition - position);
        }
    }

    /**
     * Shows the whole list and selects row position, but also stores position as the offset that
     * onClick adds.
     */
    public void setCurrentItems(int position) {
        this.position = position;
        setPicker(month_day, hour_min);
        mMonthDayWv.setCurrentItem(position);
    }

    /**
     * Sets the wheel directly to lastPosition; position is not subtracted.
     */
    public void restoreOriginalPosition() {
        mMonthDayWv.setCurrentItem(lastPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time);
        mSubmitBtn = (RelativeLayout) findViewById(R.id.rl_btn_submit);
        mSubmitBtn.setOnClickListener(this);

        mTvSplitHourMinute = (TextView) findViewById(R.id.tv_split_hour_minute);
        // The hour:minute separator is shown only for the two HOUR_MINUTE types.
        if (mType == TYPE.HOUR_MINUTE_END || mType == TYPE.HOUR_MINUTE_START) {
            mTvSplitHourMinute.setVisibility(View.VISIBLE);
        } else {
            mTvSplitHourMinute.setVisibility(View.GONE);
        }

        // Has to run after setContentView, because setPicker looks the wheels up in the inflated
        // layout.
        setPicker(month_day, hour_min);
        // 设置可以循环滚动 true  	设置不可以循环滚动false
        mMonthDayWv.setCyclic(false);
        mHourMinWv.setCyclic(false);
        //第一列滚动监听
        mMonthDayWv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // In HOUR_MINUTE_END the last hour is "23", and the minute is forced to "00"
                // there, so 23:00 is the latest end.
                if (mType == TYPE.HOUR_MINUTE_END && mMonthDayWv.getCurrentItem() == endTheHour.length - 1) {
                    mHourMinWv.setCurrentItem(0);
                }
            }
        });
        //第二列滚动监听
        mHourMinWv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Repeats the check after the minute wheel moves, so scrolling the minutes at 23
                // also snaps back to "00".
                if (mType == TYPE.HOUR_MINUTE_END && mMonthDayWv.getCurrentItem() == endTheHour.length - 1) {
                    mHourMinWv.setCurrentItem(0);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_btn_submit) {
            // Without a listener nothing is validated or reported; the dialog is simply dismissed.
            if (timeSelectListener != null) {
                String showDate;

                if (mType == TYPE.DAY) {//单独天时
                    // The offset turns the wheel row into the full-list index.
                    showDate = month_day[mMonthDayWv.getCurrentItem() + position];
                } else if (mType == TYPE.HOUR) {//单独小时

                    // Chars 9-10 of a period label are its end hour, e.g. "晚上(18:00-23:00)" gives
                    // 23.
                    showDate = hour_min[mHourMinWv.getCurrentItem()];
                    Log.e("tag", "SelectTimeDialog-->showDate-->" + showDate.substring(4, 5));
                    Log.e("tag", "SelectTimeDialog-->showDate-->" + showDate.substring(9, 11));
                    Integer.parseInt(showDate.substring(4, 5));
                    int time2 = Integer.parseInt(showDate.substring(9, 11));

                    //获取当前小时
                    int nowtime2 = Integer.parseInt(mTimeNowString.substring(11, 13));

                    // When the end hour is not after the current hour on today, a toast is shown
                    // and the return keeps the dialog open. Example: constructed at 23:xx with
                    // "晚上" selected, 23 >= 23 fails.
                    if (nowtime2 >= time2 && mSelectEndData.contains("今天")) {
                        T.showLong(mContext,R.string.toast_error_guest_time_end_earlier_now);
                        return;
                    }

                } else if(mType == TYPE.HOUR_MINUTE_START){///分钟
                    showDate = startTheHour[mMonthDayWv.getCurrentItem()]+":"+mMinute[mHourMinWv.getCurrentItem()];
                }else if(mType == TYPE.HOUR_MINUTE_END){///分钟
                    showDate = endTheHour[mMonthDayWv.getCurrentItem()]+":"+mMinute[mHourMinWv.getCurrentItem()];
                } else if (mType == TYPE.HOUR_MINUTE_END) {
                    showDate = endTheHour[mMonthDayWv.getCurrentItem()]+":"+mMinute[mHourMinWv.getCurrentItem()];
                } else if (mType == TYPE.ALL_HOUR) {
                    // Result looks like "09:00-15:00". The branches below read the two-digit hour,
                    // skipping a leading zero, so "09:00" gives 9 and "15:00" gives 15.
                    showDate = startHour[mMonthDayWv.getCurrentItem()] + "-" + endHour[mHourMinWv.getCurrentItem()];
                    int startTime1 = Integer.parseInt(startHour[mMonthDayWv.getCurrentItem()].substring(0, 1));
                    int endTime2 = Integer.parseInt(endHour[mHourMinWv.getCurrentItem()].substring(0, 1));
                    int nowtime2 = Integer.parseInt(mTimeNowString.substring(11, 13));

                    int stTime1 = 0;
                    int edTime2 = 0;

                    if(startTime1 == 0){
                        stTime1 = Integer.parseInt(startHour[mMonthDayWv.getCurrentItem()].substring(1,2));
                    }else{
                        stTime1 = Integer.parseInt(startHour[mMonthDayWv.getCurrentItem()].substring(0,2));
                    }

                    if(endTime2 == 0){
                        edTime2 = Integer.parseInt(endHour[mHourMinWv.getCurrentItem()].substring(1,2));
                    }else{
                        edTime2 = Integer.parseInt(endHour[mHourMinWv.getCurrentItem()].substring(0,2));
                    }

                    // The end must be strictly after the start; 15 to 09, or 10 to 10, is
                    // rejected.
                    if (stTime1 >= edTime2) {
                        T.showLong(mContext,R.string.toast_error_guest_time_end_earlier_start);
                        return;
                    }

                    if (nowtime2 >= edTime2 && mSelectEndData.contains("今天")) {
                        T.showLong(mContext,R.string.toast_error_guest_time_end_earlier_now);
                        return;
                    }

                } else {
                    // For a "今天" row the day label is 6 chars and a space follows. The period's
                    // start hour therefore sits at chars 10-11 and its end hour at 16-17. E.g.
                    // "今天(周三) 下午(11:00-19:00)" gives end 19.
                    showDate = month_day[mMonthDayWv.getCurrentItem() + position] + " " + hour_min[mHourMinWv.getCurrentItem()];
                    if (showDate.contains("今天")) {
                        //获取选中时段的开始小时
                        Integer.parseInt(showDate.substring(10, 12));
                        //获取选中时段的结束小时
                        int selectTheData = Integer.parseInt(showDate.substring(16, 18));
                        //获取当前小时
                        int nowtime2 = Integer.parseInt(mTimeNowString.substring(11, 13));
                        Log.e("tag", "SelectTimeDialog-->else--showDate-->" + showDate+"---");
                        // Strict comparison: at 19:xx the 11:00-19:00 period still passes, and
                        // from 20:00 on it is rejected.
                        if (nowtime2 > selectTheData) {
                            T.showLong(mContext,R.string.toast_error_guest_time_start_earlier_now);
                            return;
                        }
                    }
                }

                // The listener's second to fourth arguments depend on the type. Hour:minute types
                // pass the hour and then the minute twice; ALL_HOUR passes the start and then the
                // end twice.
                if (mType == TYPE.HOUR_MINUTE_START) {
                    timeSelectListener.onTimeSelect(showDate, startTheHour[mMonthDayWv.getCurrentItem()]
                            , mMinute[mHourMinWv.getCurrentItem()], mMinute[mHourMinWv.getCurrentItem()]);
                    lastPosition = mMonthDayWv.getCurrentItem() + position;
                }else if (mType == TYPE.HOUR_MINUTE_END) {
                    timeSelectListener.onTimeSelect(showDate, endTheHour[mMonthDayWv.getCurrentItem()]
                            , mMinute[mHourMinWv.getCurrentItem()], mMinute[mHourMinWv.getCurrentItem()]);
                    lastPosition = mMonthDayWv.getCurrentItem() + position;
                } else if (mType == TYPE.ALL_HOUR) {
                    timeSelectListener.onTimeSelect(showDate, startHour[mMonthDayWv.getCurrentItem()]
                            , endHour[mHourMinWv.getCurrentItem()], endHour[mHourMinWv.getCurrentItem()]);
                    lastPosition = mMonthDayWv.getCurrentItem() + position;
                } else {
                    // Day types pass the yyyy-MM-dd date and the start and end of the chosen
                    // period, e.g. "11:00" and "19:00" for "下午".
                    timeSelectListener.onTimeSelect(showDate, dayTime[mMonthDayWv.getCurrentItem() + position]
                            , startTime[mHourMinWv.getCurrentItem()], endTime[mHourMinWv.getCurrentItem()]);
                    lastPosition = mMonthDayWv.getCurrentItem() + position;
                }
            }
            // Reached after a successful callback or with no listener; the validation failures
            // above return before it.
            dismiss();
        }
    }

    @Override
    public void show() {
        // The width is set after super.show so that it applies to the shown window; a second call
        // while already showing does nothing.
        if (!isShowing()) {
            super.show();
            //设置充满屏幕宽度
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            getWindow().setLayout(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 选择结果回调
     */
    public interface OnTimeSelectListener {
        /**
         * The meaning of day, start and end depends on the TYPE, as passed in onClick.
         */
        void onTimeSelect(String time, String day, String start, String end);
    }

    /**
     * Creates new adapters over the given arrays on every call. DAY hides the period wheel and
     * HOUR hides the day wheel, but the hidden wheel still holds item 0.
     */
    public void setPicker(String[] month_day, String[] hour_min) {

        mMonthDayWv = (WheelView) findViewById(R.id.month_day);
        mMonthDayAdapter = new ArrayWheelAdapter<String>(mContext, month_day);
        mMonthDayAdapter.setTextSize(16);
        mMonthDayWv.setViewAdapter(mMonthDayAdapter);

        mHourMinWv = (WheelView) findViewById(R.id.hour_min);
        mHourMinAdapter = new ArrayWheelAdapter<String>(mContext, hour_min);
        mHourMinAdapter.setTextSize(16);
        mHourMinWv.setViewAdapter(mHourMinAdapter);

        if (mType == TYPE.DAY) {
            mHourMinWv.setVisibility(View.GONE);
        } else if (mType == TYPE.HOUR) {
            mMonthDayWv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds today's date (not the selected row's date) at the start hour of the selected period
     * and parses it. Chars 3-4 of a period label are the start hour, e.g. "上午(07:00-13:00)" gives
     * "07".
     */
    public Date getEarlyData() {
        StringBuffer sb = new StringBuffer().append(mYear).append("年").append(mMonth + 1).append("月")
                .append(mDay).append("日").append(hour_min[mHourMinWv.getCurrentItem()].substring(3, 5))
                .append("时").append("00").append("分");
        Date date = null;
        try {
            date = mLabelDateFormat.parse(sb.toString());
            // If the parsed month is January while mMonth is 11, the label is rebuilt with mYear +
            // 1 and the raw mMonth value.
            if (date.getMonth() == 0 && mMonth == 11) {
                StringBuffer sbYear = new StringBuffer().append(mYear + 1).append("年").append(mMonth).append("月")
                        .append(mDay).append("日").append(hour_min[mHourMinWv.getCurrentItem()].substring(3, 5))
                        .append("时").append("00").append("分");
                date = mLabelDateFormat.parse(sbYear.toString());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same as getEarlyData but uses chars 9-10, the period's end hour, e.g. "23" for
     * "全天(07:00-23:00)".
     */
    public Date getData() {
        StringBuffer sb = new StringBuffer().append(mYear).append("年").append(mMonth + 1).append("月")
                .append(mDay).append("日").append(hour_min[mHourMinWv.getCurrentItem()].substring(9, 11))
                .append("时").append("00").append("分");
        Date date = null;
        try {
            date = mLabelDateFormat.parse(sb.toString());
            if (date.getMonth() == 0 && mMonth == 11) {
                StringBuffer sbYear = new StringBuffer().append(mYear + 1).append("年").append(mMonth).append("月")
                        .append(mDay).append("日").append(hour_min[mHourMinWv.getCurrentItem()].substring(9, 11))
                        .append("时").append("00").append("分");
                date = mLabelDateFormat.parse(sbYear.toString());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the labels at index 0, i.e. today and the first period, "全天", for the day types.
     */
    public String getTimeNow() {
        if (mType == TYPE.DAY) {
            return month_day[0];
        } else if (mType == TYPE.HOUR) {
            return hour_min[0];
        } else {
            return month_day[0] + " " + hour_min[0];
        }
    }

    /**
     * Reads index 1, so it needs at least two rows in the column it uses (numberDay of 2 or more
     * for non-HOUR types).
     */
    public String getTimeTomorrow() {
        if (mType == TYPE.DAY) {
            return month_day[1];
        } else if (mType == TYPE.HOUR) {
            return hour_min[1];
        } else {
            return month_day[1] + " " + hour_min[1];
        }
    }

    /**
     * Clamps showid into month_day's range, e.g. -3 becomes 0, and always pairs the row with the
     * first period.
     */
    public String getTimeshow(int showid) {
        if (showid < 0) {
            showid = 0;
        } else if (showid > month_day.length - 1) {
            showid = month_day.length - 1;
        }
        if (mType == TYPE.DAY) {
            return month_day[showid];
        } else if (mType == TYPE.HOUR) {
            return hour_min[0];
        } else {
            return month_day[showid] + " " + hour_min[0];
        }
    }

    /**
     * Clamps showid like getTimeshow, records it in lastPosition so setCurrentItem can reselect
     * it, and returns that row's yyyy-MM-dd date.
     */
    public String getDayTime(int showid) {
        if (showid < 0) {
            showid = 0;
        } else if (showid > month_day.length - 1) {
            showid = month_day.length - 1;
        }
        lastPosition = showid;
        return dayTime[showid];
    }

    /**
     * Start and end of the first period, "07:00" and "23:00".
     */
    public String getStartTimeDefault(){
        return startTime[0];
    }
    public String getEndTimeDefault(){
        return endTime[0];
    }
}
