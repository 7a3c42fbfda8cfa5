/*
 * Extends a guest invitation by a number of days chosen on a SeekBar, then returns the updated
 * invitation to the caller. The seek bar sets mDay. Submitting adds mDay to the invitation's end
 * date, writes the new date into the "ed" field of its time JSON, and sends both through
 * InviteLogic.extendTimeInviteAction. On success the new end date is stored on the
 * GuestInviteInfo, which goes back with result code 10 before the screen finishes.
 */
package com.galsatix.cylario.activity.homepage.guest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.httpLogic.InviteLogic;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.module.GuestManage;

import config.UserConfig;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.util.Date;
import java.util.Map;

import util.T;
import util.TimeUtils;

public class OverTimeActivity extends BaseCylaRioActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private GuestInviteInfo mGuestInviteInfo;
    private String mDuration;
    /**
     * Days to add. It starts at 1, matching a seek bar at progress 0.
     */
    private int mDay = 1;
    private SeekBar mDurationSeekBar;
    private TextView mDurationHourTv;
    private GuestManage mGuestManage;
    private TextView mDurationMinTv;
    private TextView mDurationHourUnitTv;
    private TextView mDurationMinUnitTv;
    /**
     * Result code returned with the updated invitation so the caller can refresh.
     */
    private final int RESULT_REFRESH = 10;

    @Override
    public String getTitleName() {
        return getString(R.string.guest_overtime);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //标题
        setCustomTitle(R.string.guest_overtime);

        //内容区域
        setCustomView(R.layout.activity_guest_overtime);

        //设置监听事件
        findContentViewById(R.id.btn_submit).setOnClickListener(this);

        // The submit button is hidden when UserConfig.getNoWiring returns true, which leaves no
        // way to submit from this screen.
        if (UserConfig.getNoWiring(this)) {
            findContentViewById(R.id.btn_submit).setVisibility(View.GONE);
        }

        mDurationSeekBar = (SeekBar) findContentViewById(R.id.seekBar_duration);
        mDurationSeekBar.setOnSeekBarChangeListener(this);
        mDurationHourTv = (TextView) findContentViewById(R.id.tv_duration_hour);
        mDurationHourUnitTv = (TextView) findContentViewById(R.id.tv_duration_hour_unit);
        mDurationMinTv = (TextView) findContentViewById(R.id.tv_duration_min);
        mDurationMinUnitTv = (TextView) findContentViewById(R.id.tv_duration_min_unit);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
        mGuestManage = new GuestManage();
    }


    @Override
    public void handleMsg(ServiceResponseData msg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // The current end date is sent as the new period's start date.
                String startDate = mGuestInviteInfo.getEndDate();
                String time = mGuestInviteInfo.getTime();

                // With no end date, no new date is computed, so mDuration stays null and the time
                // JSON is sent unchanged.
                if (mGuestInviteInfo.getEndDate() != null) {
                    try {
                        // Parses the end date, adds mDay days and formats the result back with the
                        // same DEFAULT_DATE_FORMAT pattern.
                        Date date = TimeUtils.stringFormatToDate(mGuestInviteInfo.getEndDate(), TimeUtils.DEFAULT_DATE_FORMAT);
                        Date endDate = TimeUtils.addDate(date, mDay);
                        mDuration = TimeUtils.dateFormatToString(endDate, TimeUtils.DEFAULT_DATE_FORMAT);

                        Map<String, Object> map =JSON.parseObject(mGuestInviteInfo.getTime());
                        // Only the "ed" key of the time JSON is replaced with the new date. All
                        // other keys are kept. If parseObject returns null, the original time
                        // string is sent.
                        if(map != null){
                            map.put("ed",mDuration);
                            time = JSON.toJSONString(map);
                        }
                    } catch (Exception e) {
                        T.showShort(mContext, "续时失败");
                        return;
                    }
                }

                showDefaultLoadingDialog();

                InviteLogic.extendTimeInviteAction(this, mGuestInviteInfo.getEventId(), startDate, mDuration, time, new QueryLogicCallBack<DefaultResponse>() {

                    @Override
                    public void finishEnd(DefaultResponse result) {
                        dismissLoadingDialog();
                        if (result.isSuccess()) {
                            T.showLong(mContext, "续时成功");
                            // The local copy is updated only after the server reports success, so
                            // a failed request leaves the invitation unchanged.
                            mGuestInviteInfo.setEndDate(mDuration);

                            Intent intent = new Intent();
                            intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                            setResult(RESULT_REFRESH, intent);
                            finish();
                        } else {
                            T.showShort(mContext, "续时失败");
                        }
                    }

                    @Override
                    public void errorEnd(JsHttpException e) {
                        // The loading dialog is dismissed on both the success and the error path.
                        dismissLoadingDialog();
                        T.showShort(mContext, e.getMessage(mContext));
                    }
                });
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each 10 progress steps add one day, and the base is 1. For example, progress 0 to 9
        // gives 1 day and progress 25 gives 25/10+1 = 3 days.
        if (progress != 0) {
            progress = progress / 10;
        }
        mDay = progress + 1;
        mDurationHourTv.setText(mDay + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
