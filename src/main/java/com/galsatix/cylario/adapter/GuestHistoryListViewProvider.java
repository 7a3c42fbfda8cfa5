/*
 * Binds one guest-invitation record to a history list row, showing its creation date as year,
 * month and day headers, a summary of guest names, a visit time range, a type label and a status
 * label. Date headers are grouped by comparing each row's creation date with the previous row's in
 * the list, so rows with the same date must be adjacent for the grouping to look right. The widget
 * references and parsed dates are instance fields that every call overwrites, so one provider
 * instance serves all rows in turn. When the status is "1", every bind also saves a new GuestInfo
 * for each guest that has a car number. Last, a vertical line view is sized to the measured height
 * of the row content, plus the year header when it is visible.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.GuestInfo;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import util.ListUtils;
import util.StringUtils;
import util.TimeUtils;

public class GuestHistoryListViewProvider implements IViewProvider<Bundle, ArrayList<GuestInviteInfo>> {
    private LinearLayout mYearLLayout;
    private LinearLayout mDayLLayout;
    private TextView mYearTv;
    private TextView mMonthTv;
    private TextView mDayTv;
    private TextView mNameTv;
    private TextView mTimeTv;
    private TextView mTypeTv;
    private TextView mStatusTv;
    /**
     * Parsed values for the row being bound; if any one of the four parses fails, all four are
     * reset to null together.
     */
    private Date startDate, endDate, startTime, endTime;

    private View lineView;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object data, ArrayList<GuestInviteInfo> list, final CallbackBundle<Bundle> callbackBundle) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_listview_guset_history, position);
        GuestInviteInfo inviteInfo = (GuestInviteInfo) data;

        mYearLLayout = holder.getView(R.id.llayout_year);
        mDayLLayout = holder.getView(R.id.llayout_day);
        mYearTv = holder.getView(R.id.tv_year);
        mMonthTv = holder.getView(R.id.tv_month);
        mDayTv = holder.getView(R.id.tv_day);
        mNameTv = holder.getView(R.id.tv_names);
        mTimeTv = holder.getView(R.id.tv_time);
        mTypeTv = holder.getView(R.id.tv_type);
        mStatusTv = holder.getView(R.id.tv_status);
        lineView = holder.getView(R.id.item_listview_guset_history_line);
        try {
            // A ParseException here skips every header update below, so the header texts and
            // visibility stay as the reused view had them.
            Date nowDate = TimeUtils.stringFormatToDate(inviteInfo.getCreateTime(), TimeUtils.DEFAULT_DATE_FORMAT);
            // Date.getYear counts years since 1900 and getMonth is zero based, hence the +1900 and
            // +1; a creation date of 2023-03-05 gives "2023", "3月" and "05".
            String year = String.valueOf(nowDate.getYear()+1900);
            String month = String.valueOf(nowDate.getMonth()+1)+"月";
            // Pads single-digit days to two characters, so 5 becomes "05" while 12 stays "12".
            String day = nowDate.getDate()<10?"0"+String.valueOf(nowDate.getDate()):String.valueOf(nowDate.getDate());
            mYearTv.setText(year);
            mMonthTv.setText(month);
            mDayTv.setText(day);
            // After the first row, the previous row's creation date decides the headers: the same
            // year hides the year header, and a different year shows both headers; the first row
            // always shows both.
            if (position>0) {
                Date upDate = TimeUtils.stringFormatToDate(list.get(position - 1).getCreateTime(), TimeUtils.DEFAULT_DATE_FORMAT);
                if (nowDate.getYear()==upDate.getYear()) {
                    mYearLLayout.setVisibility(View.GONE);
                    // Within the same year, the day header shows only when the month or day
                    // changes.
                    if (nowDate.getMonth() != upDate.getMonth() || nowDate.getDate() != upDate.getDate()) {
                        mDayLLayout.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the header's space, so rows in the same
                        // day stay aligned with the rows above them.
                        mDayLLayout.setVisibility(View.INVISIBLE);
                    }
                }else {
                    mYearLLayout.setVisibility(View.VISIBLE);
                    mDayLLayout.setVisibility(View.VISIBLE);
                }
            }else{
                mYearLLayout.setVisibility(View.VISIBLE);
                mDayLLayout.setVisibility(View.VISIBLE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        //姓名字段

        ArrayList<GuestInfo> guestInfoList = inviteInfo.getGuestInfoList();
        // Joins up to three non-empty names with commas, then adds the total count when names are
        // missing or cut off: 5 guests with 4 named gives "A,B,C等5人", 2 named guests gives "A,B",
        // and no named guests gives only the count followed by "人".
        StringBuffer datas = new StringBuffer();
        int count = 0;
        for (int index = 0; index < guestInfoList.size(); index++) {
            if (guestInfoList.get(index).getGuestName()!=null && !TextUtils.isEmpty(guestInfoList.get(index).getGuestName())) {
                if(count != 0){
                    datas.append(",");
                }
                datas.append(guestInfoList.get(index).getGuestName());
                count ++;
                // Stops after the third name, so at most three names are shown.
                if(count >= 3){
                    break;
                }
            }
        }
        if(count == 0){
            datas.append(guestInfoList.size());
            datas.append("人");
        }else if(count < guestInfoList.size()){
            datas.append("等");
            datas.append(guestInfoList.size());
            datas.append("人");
        }

        mNameTv.setText(datas.toString());
        //时间段字段
        ////设置日期格式
        try {
            // Dates use the default format and times use "HH:mm"; any failure nulls all four
            // values, which leaves the time empty in the non-type-"1" branch.
            startDate = TimeUtils.stringFormatToDate(inviteInfo.getStartDate(),TimeUtils.DEFAULT_DATE_FORMAT);
            endDate = TimeUtils.stringFormatToDate(inviteInfo.getEndDate(),TimeUtils.DEFAULT_DATE_FORMAT);
            startTime = TimeUtils.stringFormatToDate(inviteInfo.getStartTime(),new SimpleDateFormat("HH:mm"));
            endTime = TimeUtils.stringFormatToDate(inviteInfo.getEndTime(),new SimpleDateFormat("HH:mm"));
        }catch (Exception e){
            startDate = endDate = startTime = endTime = null;
        }
        StringBuffer time = new StringBuffer();
        // The type is turned into a string by concatenation, so a null type becomes "null" and
        // does not match "1".
        if(StringUtils.isEquals(inviteInfo.getType() +"","1")){
            ///对于快递的时间设置
            String startTimeStr = inviteInfo.getStartDate();
            String endTimeStr = inviteInfo.getEndDate();

            if(startTimeStr.length() > 16){
                String yearStart = startTimeStr.substring(0,4);
                String yearEnd = endTimeStr.substring(0,4);
                String monthStart = startTimeStr.substring(5,7);
                String monthEnd = endTimeStr.substring(5,7);
                String dayStart = startTimeStr.substring(7,10);
                String dayEnd = endTimeStr.substring(7,10);
                String hourStart = startTimeStr.substring(10,16);
                String hourEnd = endTimeStr.substring(10,16);
                boolean sameYear = StringUtils.isEquals(yearStart,yearEnd);
                if(sameYear){
                    boolean sameMonth = StringUtils.isEquals(monthStart,monthEnd);
                    boolean sameDay = StringUtils.isEquals(dayStart,dayEnd);
                    // When the month and day slices match, the end side shows only its hour slice;
                    // otherwise it shows the end month, day and hour slices.
                    if(sameMonth && sameDay){
                        time.append(monthStart).append(dayStart).append(hourStart).append(" 至 ").append(hourEnd);

                    }else{
                        time.append(monthStart).append(dayStart).append(hourStart).append(" 至 ").append(monthEnd).append(dayEnd).append(hourEnd);
                    }
                    ///检测monthStart 和 monthEnd dayStart和 dayEnd  两组月和日是否一致 来进行是否显示这些数据
                }else{
                    // Even when the years differ, no year is shown.
                    time.append(monthStart).append(dayStart).append(hourStart).append(" 至 ").append(monthEnd).append(dayEnd).append(hourEnd);
                }
            }else{
                time.append(startTimeStr).append(" 至 ").append(endTimeStr);
            }

        }else{
            // All four parsed values must be present, or the time stays empty. For the same year,
            // start 2023-03-05 09:00 and end 2023-03-05 18:00 give "03-05 09:00 至 18:00", and the
            // end date is added only if the month or day differs. Different years show the full
            // yyyy-MM-dd on both sides.
            if (startDate != null && endDate != null && startTime != null && endTime != null) {                if (startDate.getYear() == endDate.getYear()) {
                    time.append(TimeUtils.dateFormatToString(startDate, new SimpleDateFormat("MM-dd ")));
                    time.append(TimeUtils.dateFormatToString(startTime, new SimpleDateFormat("HH:mm")));
                    time.append(" 至 ");
                    if (startDate.getMonth() != endDate.getMonth() || startDate.getDate() != endDate.getDate()) {
                        time.append(TimeUtils.dateFormatToString(endDate, new SimpleDateFormat("MM-dd ")));
                        time.append(TimeUtils.dateFormatToString(endTime, new SimpleDateFormat("HH:mm")));

                    } else {
                        time.append(TimeUtils.dateFormatToString(endTime, new SimpleDateFormat("HH:mm")));

                    }
                } else {
                    time.append(TimeUtils.dateFormatToString(startDate, new SimpleDateFormat("yyyy-MM-dd ")));
                    time.append(TimeUtils.dateFormatToString(startTime, new SimpleDateFormat("HH:mm")));
                    time.append(" 至 ");
                    time.append(TimeUtils.dateFormatToString(endDate, new SimpleDateFormat("yyyy-MM-dd ")));
                    time.append(TimeUtils.dateFormatToString(endTime, new SimpleDateFormat("HH:mm")));
                }
            }
        }
        mTimeTv.setText(time);

        // Type codes "0" to "3" map to labels; a null type or any other code leaves whatever text
        // the reused view held.
        if (inviteInfo.getType() != null) {
            switch (inviteInfo.getType()) {
                case "0":
                    mTypeTv.setText("亲朋好友");
                    break;
                case "1":
                    mTypeTv.setText("外卖快递");
                    break;
                case "2":
                    mTypeTv.setText("家政服务");
                    break;
                case "3":
                    mTypeTv.setText("其他访客");
                    break;
                default:
                    break;
            }
        }
        // Status codes "0" to "2" map to labels; a null status or any other code leaves the
        // earlier text in place.
        if (inviteInfo.getStatus() != null) {
            switch (inviteInfo.getStatus()) {
                case "0":
                    mStatusTv.setText("未到访");
                    break;
                case "1":
                    mStatusTv.setText("访问中");
                    //当访客已经到中,将访客车牌号存入数据库
                    if (ListUtils.isNotEmpty(inviteInfo.getGuestInfoList())) {
                        for (GuestInfo guestInfo : inviteInfo.getGuestInfoList()) {
                            if (StringUtils.isNotEmpty(guestInfo.getGuestCarNo())) {
                                GuestInfo model = new GuestInfo();
                                model.setGuestCarNo(guestInfo.getGuestCarNo());
                                model.setGuestName(guestInfo.getGuestName());
                                model.setGuestPhone(guestInfo.getGuestPhone());
                                model.setUserId(guestInfo.getUserId());
                                model.save();
                            }
                        }
                    }
                    break;
                case "2":
                    mStatusTv.setText("访问结束");
                    break;
                default:
                    break;
            }
        }
        // measure(0,0) passes an UNSPECIFIED spec with size 0, so getMeasuredHeight returns the
        // view's natural height.
        holder.getView(R.id.item_listview_guset_history_contentView).measure(0,0);
        int lineHeight = 0;

        // The line height is the content height plus the year header height when that header is
        // visible, e.g. 120 + 40 = 160 px; the day header is never added.
        if(mYearLLayout.getVisibility() == View.VISIBLE){
            holder.getView(R.id.llayout_year).measure(0,0);
            lineHeight = holder.getView(R.id.item_listview_guset_history_contentView).getMeasuredHeight()+holder.getView(R.id.llayout_year).getMeasuredHeight();
        }else{
            lineHeight = holder.getView(R.id.item_listview_guset_history_contentView).getMeasuredHeight();        }

        lineView.getLayoutParams().height = lineHeight ;

        return holder.getConvertView();
    }
}
