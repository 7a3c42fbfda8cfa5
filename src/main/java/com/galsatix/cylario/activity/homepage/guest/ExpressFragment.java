/*
 * Builds the guest-invite form for the express visitor type: a name field, a phone field and a
 * fixed time window running from now to ninety minutes later, with the parent's add-guest, history
 * and remark sections hidden. initChildView inflates the layout, registers with EventBus, fills
 * the fields through initValue, and freezes the window into a JSON string that getTime hands back
 * unchanged. SelectCallEvent posts that reach onEvent can later overwrite both fields, and
 * getGuestInfo reads them back, cutting the name to ten characters and returning null when the
 * phone check fails. The EventBus registration lasts until onDestroy.
 */
package com.galsatix.cylario.activity.homepage.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.R;
import com.galsatix.cylario.event.SelectCallEvent;
import com.galsatix.cylario.utils.JSUtils;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.ShowHintPopupWindow;
import com.galsatix.jslifemodule.entity.GuestInfo;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.DateUtil;
import util.TimeUtils;

public class ExpressFragment extends VisitorFragment implements View.OnClickListener {
    private Context mContext;
    private EditText mNameEtx, mPhoneEtx;
    private GuestInfo mGuestInfo;
    private TextView mTimeTv;
    private LinearLayout mGuestLLayout;
    private ShowHintPopupWindow mGuestShowHintPopupWindow;
    /**
     * Read only once, when initChildView hands it to the hint popup, so setOnDismissListener has
     * to be called before the view is built to take effect.
     */
    private PopupWindow.OnDismissListener mOnDismissListener;

    private String mStartTime, mEndTime, mStartDate, mEndDate;
    /**
     * Time-window JSON built in initChildView; it stays null until the view exists.
     */
    private String time = null;

    @Override
    protected boolean isHideAddGuest() {
        return true;
    }

    @Override
    protected boolean isHideHistoryGuest() {
        return true;
    }

    @Override
    protected boolean isHideRemark() {
        return true;
    }

    @Override
    protected int visitorType() {
        return 2;
    }

    @Override
    protected View initChildView(Bundle savedInstanceState) {
        View childView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guest_invite_express, null);
        // This registration is paired with the unregister in onDestroy, so a rebuilt view keeps the
        // existing registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Application context, later passed to the submit-button helper and to the phone check in
        // getGuestInfo.
        mContext = getActivity().getApplicationContext();
        mTimeTv = (TextView) childView.findViewById(R.id.tv_time);
        mNameEtx = (EditText) childView.findViewById(R.id.etx_name);
        mPhoneEtx = (EditText) childView.findViewById(R.id.etx_phone);
        mGuestLLayout = (LinearLayout) childView.findViewById(R.id.llayout_guset);
        mGuestShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.mipmap.ic_view_hint_guest_add);
        mGuestShowHintPopupWindow.setOnDismissListener(mOnDismissListener);
        // Runs after the EditTexts are found, since it writes the cached guest into them.
        initValue();

        mStartTime = TimeUtils.getTime(System.currentTimeMillis(), new SimpleDateFormat("HH:mm"));
        // The end is fixed at now plus 90 minutes; for example a start of 22:45 gives an end of
        // 00:15.
        mEndTime = TimeUtils.getTime(System.currentTimeMillis() + 90 * 60 * 1000, new SimpleDateFormat("HH:mm"));
        mStartDate = TimeUtils.getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
        mTimeTv.setText(mStartTime + "-" + mEndTime);

        Map<String, String> mapTime = new ArrayMap<>();
        // The end string is split into its hour part with the colon and its minute part, so 01:29
        // becomes 01: and 29.
        String sonTime = mEndTime.substring(0, 3);
        String monTime = mEndTime.substring(3);
        int monTime_i = Integer.valueOf(monTime);
        //当截至时间在 00:00 - 01:30 期间，就切换到第二天
        if (sonTime.equals("00:") || (sonTime.equals("01:") && monTime_i >= 0 && monTime_i < 30)) {
            // The end can only wrap past midnight when the start is 22:30 or later, which gives an
            // end between 00:00 and 01:29, so every wrap lands here; for example a start of 23:59
            // ends at 01:29 and is dated tomorrow by adding 24 hours to now.
            mEndDate = TimeUtils.getTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000, new SimpleDateFormat("yyyy-MM-dd"));
        } else {
            mEndDate = mStartDate;
        }

        // Dates use yyyy-MM-dd, so sd and ed become full yyyy-MM-dd HH:mm:ss stamps, while st and
        // et stay HH:mm.
        mapTime.put("ed", mEndDate + " " + mEndTime + ":00");
        mapTime.put("sd", mStartDate + " " + mStartTime + ":00");
        mapTime.put("st", mStartTime);
        mapTime.put("et", mEndTime);
        mapTime.put("w", getWeekString());
        // Computed once here, so getTime returns the window as it was when the view was created,
        // not when the form is submitted.
        time = JSON.toJSONString(mapTime);
        mLlRootHistoryGuest.setVisibility(View.GONE);
        mLlRootAddGuest.setVisibility(View.GONE);

        ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, mSubmitBtn, new EditText[]{
                mNameEtx,
                mPhoneEtx,
        });

        return childView;
    }

    /**
     * Maps today's weekday name from DateUtil to a seven-character flag string with a single 1:
     * Monday is the last position, each later day moves one place left, and Sunday is the first. A
     * name outside the seven cases leaves the result empty.
     */
    private String getWeekString() {
        String week = DateUtil.getWeek();
        String ret = "";
        switch (week) {
            case "周一":
                ret = "0000001";
                break;
            case "周二":
                ret = "0000010";
                break;
            case "周三":
                ret = "0000100";
                break;
            case "周四":
                ret = "0001000";
                break;
            case "周五":
                ret = "0010000";
                break;
            case "周六":
                ret = "0100000";
                break;
            case "周日":
                ret = "1000000";
                break;
        }
        return ret;
    }

    @Override
    public String getTitleName() {
        return "访客邀请(外卖快递)";
    }

    @Override
    protected void initData() {
        if (!isAdded())
            return;
        initValue();
    }

    private void initValue() {
        // Starts from the inherited guestInfoFor3 and creates an empty GuestInfo when that is
        // null, so getGuestInfo has an object to write into.
        mGuestInfo = guestInfoFor3;
        if (mGuestInfo == null) {
            mGuestInfo = new GuestInfo();
        } else {
            if (mGuestInfo.getGuestName() != null) {
                // 防止缓存数据大于10个汉字
                String name = mGuestInfo.getGuestName();
                if (name.length() > 10) {
                    name = name.substring(0, 10);
                }
                mNameEtx.setText(name);
            }
            if (mGuestInfo.getGuestPhone() != null) {
                mPhoneEtx.setText(mGuestInfo.getGuestPhone());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectCallEvent event) {
        Intent intent = event.getEvent();
        if (intent == null)
            return;
        if (intent.getStringExtra("activity").equals("selectCallActivity")) {
            GuestInfo guestInfo = (GuestInfo) intent.getSerializableExtra("guestInfo");
            if (guestInfo != null) {
                mNameEtx.setText(guestInfo.getGuestName());
                mPhoneEtx.setText(guestInfo.getGuestPhone());
            }
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public String getTime() {
        return time;
    }

    public void setGuestInfo(GuestInfo guestInfo) {
        this.mGuestInfo = guestInfo;
    }

    @Override
    public GuestInfo getGuestInfo() {
        // Works on the held mGuestInfo in place, and the trimmed name is written before the phone
        // check, so even a null return leaves the new name stored.
        String etx = mNameEtx.getText().toString().trim();
        // 防止缓存数据大于10个汉字
        if (etx.length() > 10) {
            etx = etx.substring(0, 10);
        }
        mGuestInfo.setGuestName(etx);
        String phoneStr = mPhoneEtx.getText().toString().trim();
        phoneStr = phoneStr.replaceAll(" ", "");
        boolean isTrue = JSUtils.isCellPhoneNumberTrue(mContext, phoneStr);
        if (isTrue) {
            mGuestInfo.setGuestPhone(phoneStr);
        } else {
            // An invalid phone makes the method return null, and the previous phone stays in
            // mGuestInfo.
            return null;
        }
        return mGuestInfo;
    }

    /**
     * 判断手机号码号时候为空为空：true,不为空：false
     **/
    public boolean isPhoneEmpty() {
        // Checks the raw text without trimming, so a field that holds only spaces counts as not
        // empty.
        String etxPho = mPhoneEtx.getText().toString();
        if (!TextUtils.isEmpty(etxPho))
            return false;
        return true;
    }

    public void showPopupWindowHint() {
        mGuestShowHintPopupWindow.show(mGuestLLayout);
    }

    @Override
    public ShowHintPopupWindow getGuestShowHintPopupWindow() {
        return mGuestShowHintPopupWindow;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initChildView, so no SelectCallEvent reaches this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
