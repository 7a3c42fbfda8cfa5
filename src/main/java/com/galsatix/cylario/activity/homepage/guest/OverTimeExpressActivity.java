/*
 * Screen for extending a guest invitation's end time. The invitation arrives in the launching
 * intent, and a seek bar picks an extension of 30 to 180 minutes in half-hour steps. On submit,
 * that many minutes are added to the end date, the "ed" and "et" keys of the invitation's JSON
 * time string are rewritten, and the old and new values go out through InviteLogic. On success the
 * updated invitation is handed back to the caller with result code 10 and the screen closes.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import util.TimeUtils;

/**
 * 到期续时
 */
public class OverTimeExpressActivity extends BaseCylaRioActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Invitation read from the intent under "GUEST_INVITE_INFO"; it must be set by initData before
     * submit is tapped, and it is updated and returned on success.
     */
    private GuestInviteInfo mGuestInviteInfo;

    private GuestManage mGuestManage;

    private SeekBar mDurationSeekBar;
    private TextView mDurationHourTv, mDurationMinTv;
    /** 新的结束时间 */
    private String mDuration, mEndTime;

    /**
     * Minutes to add; the default 30 matches seek bar bucket 0, so submitting without moving the
     * bar extends by half an hour.
     */
    private int mTime = 30;

    /**
     * Result code the caller receives together with the updated invitation.
     */
    private final int RESULT_REFRESH = 10;
    private TextView mDurationHourUnitTv;
    private TextView mDurationMinUnitTv;

    @Override
    public String getTitleName() {
        return getString(R.string.guest_overtime);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.guest_overtime);
        setCustomView(R.layout.activity_guest_overtime_express);
        findContentViewById(R.id.btn_submit).setOnClickListener(this);//续期
        // When the no-wiring flag from UserConfig is set, the submit button is hidden, so no
        // extension can be sent from this screen.
        boolean isnowiring = UserConfig.getNoWiring(this);
        if (isnowiring) {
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
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
        mGuestManage = new GuestManage();
    }

    @Override
    public void handleMsg(ServiceResponseData response) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit: {
                // The unmodified end date is kept so the request carries both the old and the new
                // end.
                String originEndTime = mGuestInviteInfo.getEndDate();
                // 续时
                String originTime = mGuestInviteInfo.getTime();
                // With no end date, nothing is computed and the request goes out with the current
                // mDuration and the untouched time string.
                if (mGuestInviteInfo.getEndDate() != null) {
                    try {
                        // The end date is parsed with the default format and shifted by mTime; for
                        // example, 18:00 plus 90 minutes gives 19:30, stored as a full date string
                        // in mDuration and as "19:30" in mEndTime.
                        Date endTime = TimeUtils.addMin(TimeUtils.stringFormatToDate(mGuestInviteInfo.getEndDate(), TimeUtils.DEFAULT_DATE_FORMAT), mTime);
                        mDuration = TimeUtils.dateFormatToString(endTime, TimeUtils.DEFAULT_DATE_FORMAT);
                        mEndTime = TimeUtils.dateFormatToString(endTime, new SimpleDateFormat("HH:mm"));
                        // If the time string parses to null, originTime keeps its raw value; any
                        // parse or format exception shows a failure toast and returns before the
                        // loading dialog appears.
                        Map<String, Object> map = JSON.parseObject(mGuestInviteInfo.getTime());
                        if (map != null) {
                            map.put("ed", mDuration);
                            map.put("et", mEndTime);
                            originTime = JSON.toJSONString(map);
                        }
                    } catch (Exception e) {
                        util.T.showShort(mContext, "续时失败");
                        return;
                    }
                }
                // Both callbacks dismiss this dialog, so it closes on success, on server rejection
                // and on network error.
                showDefaultLoadingDialog();
                InviteLogic.extendTimeInviteAction(OverTimeExpressActivity.this, mGuestInviteInfo.getEventId(), originEndTime, mDuration, originTime, new QueryLogicCallBack<DefaultResponse>() {

					@Override
					public void finishEnd(DefaultResponse response) {
						dismissLoadingDialog();
						if(response.isSuccess()) {
							util.T.showLong(mContext, "续时成功");
							// The local invitation is only changed after the server reports
							// success.
							mGuestInviteInfo.setEndDate(mDuration);
                            mGuestInviteInfo.setEndTime(mEndTime);
							Intent intent = new Intent();
							intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
							setResult(RESULT_REFRESH, intent);
							finish();
						} else {
							util.T.showShort(mContext, "续时失败");
						}
					}

					@Override
					public void errorEnd(JsHttpException exception) {
						dismissLoadingDialog();
						// On a network error the screen stays open, so the user can tap submit
						// again.
						util.T.showShort(mContext, exception.getMessage(mContext));
					}
				});
			}
            break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress is grouped in tens; for example, progress 27 gives bucket 2, shown as 1 h 30
        // with mTime 90. Buckets above 5 hit the default branch and keep the previous choice.
        switch (progress / 10) {
            case 0:
                mDurationHourTv.setText("0");
                mDurationMinTv.setText("30");
                mTime = 30;
                break;
            case 1:
                mDurationHourTv.setText("1");
                mDurationMinTv.setText("00");
                mTime = 60;
                break;
            case 2:
                mDurationHourTv.setText("1");
                mDurationMinTv.setText("30");
                mTime = 90;
                break;
            case 3:
                mDurationHourTv.setText("2");
                mDurationMinTv.setText("00");
                mTime = 120;
                break;
            case 4:
                mDurationHourTv.setText("2");
                mDurationMinTv.setText("30");
                mTime = 150;
                break;
            case 5:
                mDurationHourTv.setText("3");
                mDurationMinTv.setText("00");
                mTime = 180;
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
