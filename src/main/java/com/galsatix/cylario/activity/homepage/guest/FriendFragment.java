/*
 * Builds the guest-invite form for friends and family, where the visit time comes from a
 * SelectTimeDialog instead of a fixed window. initChildView wires the time row, builds a hint
 * popup and calls initSelectTimeDialog, which fills the date and time labels from the dialog's
 * current slot and stores a default time JSON. Each later pick in the dialog replaces the labels,
 * the JSON that getTime returns, and the start and end values that getSelectStartTime and
 * getSelectEndTime return. From 23:00 on, the date label, the stored date and the picker's
 * starting item move to the next day.
 */
package com.galsatix.cylario.activity.homepage.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.R;
import com.galsatix.cylario.widgets.SelectTimeDialog;
import com.galsatix.cylario.widgets.ShowHintPopupWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.DateUtil;
import util.StringUtils;
import util.TimeUtils;

public class FriendFragment extends VisitorFragment implements View.OnClickListener {
    private TextView tv_time_start;
    private TextView tv_date_start;
    private SelectTimeDialog mSelectTimeDialog;
    private String mSelectStartTime;
    private String mSelectStartEndTime;
    private String currentWeekStr;
    private int mCurrentWeek;
    private int mCurrentHour;
    private int mCurrentMin;

    private String period;

    private RelativeLayout mTimeLLayout;
    private ShowHintPopupWindow mShowHintPopupWindow;
    /**
     * Read once in initChildView when the popup is built, so it must be set before the view is
     * created.
     */
    private PopupWindow.OnDismissListener mOnDismissListener;

    /**
     * Time-window JSON; it is null from construction until initSelectTimeDialog fills it with the
     * default slot.
     */
    private String time;

    public FriendFragment() {
        time = null;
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
        return 0;
    }

    @Override
    protected View initChildView(Bundle savedInstanceState) {
        //整个视图
        View childView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guest_invite_friend, null);
        childView.findViewById(R.id.llayout_time_start).setOnClickListener(this);
        tv_time_start = (TextView) childView.findViewById(R.id.tv_time_start);
        tv_date_start = childView.findViewById(R.id.tv_date_start);
        mTimeLLayout = (RelativeLayout) childView.findViewById(R.id.llayout_time_start);

        //提示浮窗
        mShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.mipmap.ic_view_hint_guest_select_time);
        //初始化 "选择时间" dialog
        initSelectTimeDialog(childView);

        // if 时间在 23:00:00 - 23:59:59 ，显示 明天 (周二)
        int currentHour = DateUtil.getHour(new Date());
        // Runs after initSelectTimeDialog, so this tomorrow label replaces the date label that
        // method wrote.
        if (currentHour >= 23 && currentHour < 24) {
            tv_date_start.setText("明天" + "(" + DateUtil.getTomorrowWeek() + ")");
        }

        mShowHintPopupWindow.setOnDismissListener(mOnDismissListener);

        return childView;
    }

    @Override
    public String getTitleName() {
        return "访客邀请(亲朋好友)";
    }

    /**
     * Nothing to reload here, because all time state is set up while the view is built.
     */
    @Override
    protected void initData() {

    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public String getTimeShow() {
        return tv_time_start.getText().toString();
    }

    @Override
    public String getTime() {
        return time;
    }

    public DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

    /**
     * Both this value and the end value stay null until the first pick, since only the dialog
     * listener assigns them.
     */
    public String getSelectStartTime() {
        return mSelectStartTime;
    }

    @Override
    public String getSelectEndTime() {
        return mSelectStartEndTime;
    }

    private void initSelectTimeDialog(View childView) {
        // The listener only fires on a pick; the initial labels and JSON further down come from
        // getTimeNow and the dialog's default times instead.
        mSelectTimeDialog = new SelectTimeDialog(getActivity(), 7, SelectTimeDialog.TYPE.ALL);
        //监听时间变化
        mSelectTimeDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time, String date, String beginTime, String endTime) {

                // date is already the day of the chosen label, also after 23:00 when the list
                // starts at tomorrow.
                String _afterDate = date;

                if (time != null) {
                    // Splits the dialog label at its first closing parenthesis: the part up to and
                    // including it goes to the date label and the rest goes to the time label, so
                    // A(B)C gives A(B) and C. If there is no closing parenthesis, the date label
                    // becomes empty and the whole string goes to the time label.
                    String currentTime = time.substring(0, time.indexOf(")") + 1);
                    tv_date_start.setText(currentTime);
                    String currentDate = time.substring(time.indexOf(")") + 1, time.length());
                    tv_time_start.setText(currentDate);
                }
                // The previous period is passed in along with the label, and the result is what
                // getGsonTime stores under w.
                period = StringUtils.changePeriod(time, period);
                // Start and end are both built from the same date, so sd and ed always fall on the
                // same day.
                FriendFragment.this.time = getGsonTime(_afterDate, _afterDate, beginTime, endTime, period);
                mSelectStartTime = beginTime;
                mSelectStartEndTime = endTime;
                // Hands the dialog the label of its current position as both the start and the
                // end.
                mSelectTimeDialog.setStartEndData(mSelectTimeDialog.getTimeshow(mSelectTimeDialog.getPosition()), mSelectTimeDialog.getTimeshow(mSelectTimeDialog.getPosition()));
            }
        });

        String timeNow = mSelectTimeDialog.getTimeNow();
        //设置进入应用显示时间
        String currentTime = timeNow.substring(0, timeNow.indexOf(")") + 1);
        tv_date_start.setText(currentTime);
        String currentDate = timeNow.substring(timeNow.indexOf(")") + 1, timeNow.length());
        tv_time_start.setText(currentDate);

        period = StringUtils.changePeriod(mSelectTimeDialog.getTimeNow(), period);
        String date = mSelectTimeDialog.getDayTime(0);

        // if 时间在 23:00:00 - 23:59:59 ，将明天日期做累加
        String _afterDate = buildAfter23(date);

        // The default slot uses the dialog's default start and end times, which puts sd and ed on
        // the same date after the 23:00 shift.
        time = getGsonTime(_afterDate, _afterDate, mSelectTimeDialog.getStartTimeDefault(), mSelectTimeDialog.getEndTimeDefault(), period);
        mSelectTimeDialog.setStartEndData(mSelectTimeDialog.getTimeNow(), mSelectTimeDialog.getTimeNow());
    }

    private String buildAfter23(String date) {
        // if 时间在 23:00:00 - 23:59:59 ，将明天日期做累加
        String _afterDate = date;
        // For example, at 23:20 the date goes through TimeUtils.getSpecifiedDayAfter, while at
        // 22:59 it is returned unchanged.
        int currentHour = DateUtil.getHour(new Date());
        if (currentHour >= 23 && currentHour < 24) {
            _afterDate = TimeUtils.getSpecifiedDayAfter(date);
        }
        return _afterDate;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llayout_time_start:
                mSelectTimeDialog.show();
                // Runs after show(), and only changes the picker's item from 23:00 on.
                showCurrentPickerItem(mSelectTimeDialog);
                break;

            default:
                break;
        }
    }

    //当时间大于等于23时候，显示在日期选择器上item显示在明天的位置
    private void showCurrentPickerItem(SelectTimeDialog mSelectTimeDialog) {
        int currentHour = DateUtil.getHour(new Date());
        if (currentHour >= 23 && currentHour < 24) {
            mSelectTimeDialog.setPosition(1);
            mSelectTimeDialog.setCurrentItem(1);
        }
    }

    private String[] WEEK = {"(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)"};

    /**
     * Builds the same keys as the express form's window: date D with 09:00 to 11:00 gives sd D
     * 09:00:00, ed D 11:00:00, st 09:00, et 11:00, and w set to the given period.
     */
    private String getGsonTime(String dataStart, String dataEnd, String timeStart, String timeEnd, String period) {
        ArrayMap<String, String> mapTime = new ArrayMap<>();
        mapTime.put("sd", dataStart + " " + timeStart + ":00");
        mapTime.put("ed", dataEnd + " " + timeEnd + ":00");
        mapTime.put("st", timeStart);
        mapTime.put("et", timeEnd);
        mapTime.put("w", period);
        return JSON.toJSONString(mapTime);
    }

    public void showPopupWindowHint() {
        mShowHintPopupWindow.show(mTimeLLayout);
    }

    @Override
    public ShowHintPopupWindow getShowHintPopupWindow() {
        return mShowHintPopupWindow;
    }
}
