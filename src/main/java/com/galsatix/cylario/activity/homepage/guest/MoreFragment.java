/*
 * Collects the date, time window and period for a visitor invitation of type 3, and serialises
 * them to JSON for the parent VisitorFragment. initChildView inflates the layout, then
 * initSelectTimeDialog creates the picker dialogs and seeds default values. Picker callbacks write
 * into mStartDate, mStartTime, mEndTime and period. getTime later combines these fields,
 * substituting fixed hours where no time was picked. setOnDismissListener has to be called before
 * the view is built, because initChildView hands mOnDismissListener to both hint popups at that
 * point.
 */
package com.galsatix.cylario.activity.homepage.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.SelectHourDialog;
import com.galsatix.cylario.widgets.SelectPeriodDialog;
import com.galsatix.cylario.widgets.SelectTimeDialog;
import com.galsatix.cylario.widgets.ShowHintPopupWindow;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import util.DateUtil;
import util.StringUtils;
import util.TimeUtils;

public class MoreFragment extends VisitorFragment implements View.OnClickListener{

    private SelectPeriodDialog mSelectPeriodDialog;
    private TextView mTvGuestDate;
    private TextView mTvGuestStartTime;
    private TextView mTvGuestEndTime;
    private String mStartDate;
    private String mStartTime;
    private String mEndTime;
    private String mEndWeek;
    private LinearLayout mDateLLayout;
    private LinearLayout mTimeLLayout;
    private ShowHintPopupWindow mDateShowHintPopupWindow;
    private ShowHintPopupWindow mTimeShowHintPopupWindow;
    /**
     * A seven-character string updated by StringUtils.changePeriod whenever a date is chosen.
     * isPeriodCorrect rejects it when every character is 0.
     */
    private String period = "1111111";
    /**
     * Shared index. The date listener sets it from the date dialog, and opening the start or end
     * time dialog overwrites it with 0 or 16.
     */
    private int position = 0;
    private int sPosition = 0;
    private int positionHour = 0;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private SelectTimeDialog mStartSelectDateDialog;
    private SelectTimeDialog mMoreSelectStartTimeDialog;
    private SelectTimeDialog mMoreSelectEndTimeDialog;
    private SelectHourDialog mStartSelectHourDialog;
    private SelectHourDialog mEndSelectHourDialog;
    private boolean isPeriodChange = true;
    private String time;
    private boolean isStartTimeClick = false;
    private boolean isEndTimeClick = false;

    /**
     * Builds every picker and installs its listener. It then shows the date at position 0 and
     * takes the default hours from the hour dialogs. It must run after the TextViews are found,
     * because it writes to mTvGuestDate.
     */
    private void initSelectTimeDialog() {
        mMoreSelectStartTimeDialog = new SelectTimeDialog(getActivity(),15, SelectTimeDialog.TYPE.HOUR_MINUTE_START);
        mMoreSelectStartTimeDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showTime, String value, String dateValue, String timeValue) {
                // Only picks from this dialog or the end-time dialog set these flags. Without
                // them, getTime replaces the times with fixed defaults.
                isStartTimeClick = true;
                if(showTime != null){
                    mTvGuestStartTime.setText(showTime);
                }
                mStartTime = showTime;
            }
        });
        mMoreSelectEndTimeDialog = new SelectTimeDialog(getActivity(),17, SelectTimeDialog.TYPE.HOUR_MINUTE_END);
        mMoreSelectEndTimeDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showTime, String value, String dateValue, String timeValue) {
                isEndTimeClick = true;
                if(showTime != null){
                    mTvGuestEndTime.setText(showTime);
                }
                mEndTime = showTime;
            }
        });
        mStartSelectDateDialog = new SelectTimeDialog(getActivity(),7, SelectTimeDialog.TYPE.DAY);
        mStartSelectDateDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String showTime, String value, String dateValue, String timeValue) {
                if(showTime != null) {
                    mTvGuestDate.setText(showTime);
                    // The period is recomputed from the new date label on each date pick, starting
                    // from its current value.
                    period = StringUtils.changePeriod(showTime,period);
                }
                mStartDate = value;
                position = mStartSelectDateDialog.getPosition();
                sPosition = mStartSelectDateDialog.getPosition();
                // The picked item becomes the date dialog's new start data, so the next opening
                // starts from it.
                mStartSelectDateDialog.setStartData(mStartSelectDateDialog.getTimeshow(sPosition));
            }
        });
        mStartSelectHourDialog = new SelectHourDialog(getActivity(),SelectHourDialog.TYPE.START);
        mStartSelectHourDialog.setOnTimeSelectListener(new SelectHourDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                mStartTime = time;
                // The end time is read at the previously stored positionHour before positionHour
                // moves to the new start selection, so the end lags one pick behind.
                mEndTime = mEndSelectHourDialog.getHour(positionHour);
                positionHour = mStartSelectHourDialog.getPosition();
            }
        });
        mEndSelectHourDialog = new SelectHourDialog(getActivity(),SelectHourDialog.TYPE.END);
        mEndSelectHourDialog.setOnTimeSelectListener(new SelectHourDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                mEndTime = time;
            }
        });

        String startDate = mStartSelectDateDialog.getTimeshow(position);
        mTvGuestDate.setText(startDate);
        period = StringUtils.changePeriod(startDate,period);
        mStartDate = mStartSelectDateDialog.getDayTime(position);
        mStartTime = mStartSelectHourDialog.getHoureDefault();
        mEndTime = mEndSelectHourDialog.getHoureDefault();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getCurrentTimeInLong());
        int hour= calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Maps the current clock time to a half-hour slot index. For example, 14:20 gives 14*2+1 =
        // 29, and 14:40 rounds the hour up to 15 and gives 15*2 = 30.
        if(minute<30)
        {
            positionHour= hour*2+1;
        }else {
            hour = hour + 1;
            positionHour = hour * 2;
        }
        mStartSelectDateDialog.setStartEndData(mStartSelectDateDialog.getTimeshow(position),mStartSelectDateDialog.getTimeshow(position));
    }

    @Override
    protected void initData() {
        isStartTimeClick = false;
        isEndTimeClick = false;
    }

    @Override
    protected View initChildView(Bundle savedInstanceState) {
        View mChildView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guest_invite_more, null);
        mChildView.findViewById(R.id.rl_guest_date).setOnClickListener(this);
        mChildView.findViewById(R.id.rl_guest_start_time).setOnClickListener(this);
        mChildView.findViewById(R.id.rl_guest_end_time).setOnClickListener(this);
        mTvGuestDate = (TextView) mChildView.findViewById(R.id.tv_guest_date);
        mTvGuestStartTime = (TextView) mChildView.findViewById(R.id.tv_guest_start_time);
        mTvGuestEndTime = (TextView) mChildView.findViewById(R.id.tv_guest_end_time);
        mDateLLayout = (LinearLayout) mChildView.findViewById(R.id.rl_guest_date);
        mTimeLLayout = (LinearLayout) mChildView.findViewById(R.id.rl_guest_start_time);
        mDateShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.mipmap.ic_view_hint_guest_select_time);
        mTimeShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.mipmap.ic_view_hint_guest_repeat_time);
        mDateShowHintPopupWindow.setOnDismissListener(mOnDismissListener);
        mTimeShowHintPopupWindow.setOnDismissListener(mOnDismissListener);
        mSelectPeriodDialog = new SelectPeriodDialog(getActivity());
        initSelectTimeDialog();

        // From 23:00 the default date switches to tomorrow: the label is built from
        // DateUtil.getTomorrowWeek and mStartDate comes from item 1 of the date dialog.
        int hourOfDay = DateUtil.getHour(new Date());

        if(hourOfDay>=23&&hourOfDay<24){
            String showTime = "明天(" + DateUtil.getTomorrowWeek() + ")";
            mTvGuestDate.setText(showTime);
            period = StringUtils.changePeriod(showTime,period);
            mStartDate = mStartSelectDateDialog.getDayTime(1);
        }

        // The text views get the same handler as their containers, so tapping either one opens the
        // same dialog.
        mTvGuestDate.setOnClickListener(this);
        mTvGuestStartTime.setOnClickListener(this);
        mTvGuestEndTime.setOnClickListener(this);

        return mChildView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_guest_date:
            case R.id.tv_guest_date:
                mStartSelectDateDialog.show();

                    int hourOfDay = DateUtil.getHour(new Date());
                    // After 23:00 the date dialog opens on item 1, matching the tomorrow default
                    // set in initChildView.
                    if(hourOfDay>=23&&hourOfDay<24) {
                        mStartSelectDateDialog.setPosition(1);
                        mStartSelectDateDialog.setCurrentItem(1);
                    }

                break;
            case R.id.rl_guest_start_time:
            case R.id.tv_guest_start_time:
                mMoreSelectStartTimeDialog.show();
                position = 0;
                mMoreSelectStartTimeDialog.setPosition(position);
                mMoreSelectStartTimeDialog.setCurrentItem(position);
                break;
            case R.id.rl_guest_end_time:
            case R.id.tv_guest_end_time:
                mMoreSelectEndTimeDialog.show();
                // The end-time dialog always opens on item 16 and the start-time dialog on item 0,
                // regardless of what was picked earlier.
                position = 16;
                mMoreSelectEndTimeDialog.setPosition(position);
                mMoreSelectEndTimeDialog.setCurrentItems(position);
                break;
            default:
                break;
        }
    }
    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        mOnDismissListener = listener;
    }
    @Override
    public String getTime() {
        if(!isStartTimeClick){
            mStartTime = "07:00";
        }
        if(!isEndTimeClick){
            mEndTime = "23:00";
        }
        if(mStartDate != null && mStartTime != null && mEndTime != null){
            // The same start date is passed as both start and end date, so sd and ed fall on one
            // day.
            time = getGsonTime(mStartDate,mStartDate,mStartTime,mEndTime,period);
        }
        return time;
    }

    @Override
    public String getShowEndWeek() {
       return mEndWeek;
    }

    @Override
    public String getShowEndTime() {
        return mEndTime;
    }

    /**
     * 生成请求Gson
     * */
    private String getGsonTime(final String StartDate, final String EndDate, final String DayTimeStart, final String DayTimeEnd,final String period){
        Map<String, Object> map = new ArrayMap<>();
        map.put("sd", StartDate+" "+DayTimeStart+":00");
        map.put("ed", EndDate+" "+DayTimeEnd+":00");
        map.put("st",DayTimeStart);
        map.put("et",DayTimeEnd);
        map.put("w",period);
        return JSON.toJSONString(map);
    }
    @Override
    public boolean isTimeCorrect() {
        // The comparison is lexicographic, so it orders correctly only for zero-padded HH:mm
        // strings. "18:00" against "09:00" is positive, and the method returns true when the start
        // is after the end.
        if (mStartTime.compareTo(mEndTime) > 0) {
            //比较结束时间早于开始时间，异常
            return true;
        }
        return false;
    }

    @Override
    public boolean isPeriodCorrect() {
        // An all-zero period means no day is selected, and it is reported as incorrect.
        if(period.equals("0000000"))
        {
            return false;
        }
        return true;
    }

    public boolean isStartDateEmpty() {
        if(mStartDate == null){
            return true;
        }
        return false;
    }

    public boolean isStartTimeEmpty() {
        if(mStartTime == null){
            return true;
        }
        return false;
    }

    public boolean isEndTimeEmpty() {
        if(mEndTime == null){
            return true;
        }
        return false;
    }

    /**
     * Shows both hint popups, anchored on the date row and on the start-time row.
     */
    public void showPopupWindowHint() {
        mDateShowHintPopupWindow.show(mDateLLayout);
        mTimeShowHintPopupWindow.show(mTimeLLayout);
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
        return "访客邀请(其他访客)";
    }

    @Override
    protected boolean isHideAddGuest() {
        return false;
    }

    @Override
    protected boolean isHideHistoryGuest() {
        return false;
    }

    @Override
    protected boolean isHideRemark() {
        return true;
    }

    @Override
    protected int visitorType() {
        return 3;
    }

}
