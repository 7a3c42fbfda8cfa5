/*
 * Shows one guest invitation's details (type, status, dates, time window, repeat days, invited
 * guests) and lets the user cancel it, pay, invite again or extend it. The invitation comes either
 * serialized in the launching intent or is fetched by record id through refreshData, and both
 * paths end in initGuestDetail, which fills the views and picks which action buttons appear.
 * Cancelling and extending change the shown status in place and set isOverTime. When the screen is
 * left with that flag set, both back paths return RESULT_REFRESH with the list position and the
 * updated invitation so the caller can redraw its row.
 */
package com.galsatix.cylario.activity.homepage.guest;

import adapter.MiltilViewListAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.activity.homepage.PayForGuestActivity;
import com.galsatix.cylario.adapter.GuestListForShareProvider;
import com.galsatix.cylario.http.responseBean.HistoryInviteResponse;
import com.galsatix.cylario.httpLogic.InviteLogic;
import com.galsatix.cylario.utils.carlife.ListViewUtils;
import com.galsatix.cylario.widgets.SharePopupWindow;
import com.galsatix.jslifemodule.entity.GuestInfo;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.galsatix.jslifemodule.entity.ShareInfo;
import com.galsatix.jslifemodule.module.GuestManage;

import common.CallbackBundle;
import common.RefreshNessaryDataInterface;

import config.UserConfig;

import httpClient.Constants;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import presenter.BasePresenter;

import util.StringUtils;
import util.T;
import util.TimeUtils;

import widget.JSCommonDialog;

/**
 * Also implements RefreshNessaryDataInterface so that a retry from the base class reloads the
 * invitation by recordId.
 */
public class GuestDetailActivity extends BaseCylaRioScrollViewActivity implements RefreshNessaryDataInterface {

    @Override
    public String getTitleName() {
        return getString(R.string.title_guest_detail);
    }

    /**
     * The invitation being shown; it is replaced by the fetched or returned object and read again
     * by every action.
     */
    private GuestInviteInfo mGuestInviteInfo;
    private ArrayList<GuestInfo> mGuestInfoList;
    private TextView mTypeTv;
    private TextView mStatusTv;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private TextView mDurationTypeTv;
    private TextView mPeriodTv;

    private RelativeLayout mDurationLLyout;
    private RelativeLayout mPeriodLLayout;

    private Button mCancelBtn;
    private Button mPaymentBtn;
    private Button mInviteBtn;
    private Button mOverTimeBtn;
    private ListView mGuestLv;
    private MiltilViewListAdapter<Integer, Integer> mGuestLvAdapter;
    /**
     * Index of this invitation in the caller's list, echoed back in the result; -1 when the intent
     * carries none.
     */
    private int mPosition;
    /**
     * Used both as the request code for the overtime screens and as the result code this screen
     * and those screens return on a change.
     */
    private final int RESULT_REFRESH = 10;
    /**
     * Set once the invitation has changed here, by a returned overtime result or a successful
     * cancel; only then does leaving the screen send RESULT_REFRESH.
     */
    private boolean isOverTime = false;
    /**
     * Opaque value from the launching intent, passed on unchanged under "DATA_GUEST_INVITE_INFO"
     * when inviting again.
     */
    private String tag = "";


    private GuestManage mGuestManage;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_guest_detail);
        setCustomTitle(R.string.title_guest_detail);
        mTypeTv = (TextView) findContentViewById(R.id.tv_type);
        mStatusTv = (TextView) findContentViewById(R.id.tv_status);
        mStartTimeTv = (TextView) findContentViewById(R.id.tv_startTime);
        mEndTimeTv = (TextView) findContentViewById(R.id.tv_endTime);
        mDurationTypeTv = (TextView) findContentViewById(R.id.tv_durationType);
        mPeriodTv = (TextView) findContentViewById(R.id.tv_period);

        mDurationLLyout = (RelativeLayout) findContentViewById(R.id.llayout_durationType);
        mPeriodLLayout = (RelativeLayout) findContentViewById(R.id.llayout_period);
        mCancelBtn = (Button) findContentViewById(R.id.btn_cancel);
        mPaymentBtn = (Button) findContentViewById(R.id.btn_payment);
        mInviteBtn = (Button) findContentViewById(R.id.btn_invite_again);
        mOverTimeBtn = (Button) findContentViewById(R.id.btn_overtime);
        mCancelBtn.setOnClickListener(this);
        mPaymentBtn.setOnClickListener(this);
        mInviteBtn.setOnClickListener(this);
        mOverTimeBtn.setOnClickListener(this);
        mGuestLv = (ListView) findContentViewById(R.id.lv_guest);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result packaging as onKeyDown, so the toolbar back button and the hardware
                // back key behave alike.
                if (isOverTime) {
                    Intent intent = new Intent();
                    intent.putExtra("position", mPosition);
                    intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                    GuestDetailActivity.this.setResult(RESULT_REFRESH, intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGuestManage = new GuestManage();
        // Three launch forms are handled: a full serialized invitation, a PushInfo carrying a
        // record id, or flags equal to 103 with a "RecordId" extra. The last check is independent
        // of the first two, so it can start a second fetch.
        mPosition = getIntent().getIntExtra("position", -1);
        tag = getIntent().getStringExtra("tag");
        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
        if (mGuestInviteInfo != null) {
            initGuestDetail();
        } else {
            PushInfo pushInfo = (PushInfo) getIntent().getSerializableExtra("pushInfo");
            if (pushInfo != null) {
                recordId = pushInfo.getRecordId();
                refreshData();
            }
        }
        Intent intent = getIntent();
        if (intent.getFlags() == 103) {
            recordId = intent.getStringExtra("RecordId");
            if (!StringUtils.isEmpty(recordId)) {
                showDefaultLoadingDialog();
                refreshData();
            }
        }
    }

    /**
     * Server record id used by refreshData; stays null when the invitation arrived serialized,
     * which makes refreshData do nothing.
     */
    private String recordId;

    /**
     * Fills every view from mGuestInviteInfo and builds the guest list. It runs on each successful
     * fetch, so it must be called only after mGuestInviteInfo is non-null.
     */
    private void initGuestDetail() {
        mGuestInfoList = mGuestInviteInfo.getGuestInfoList();
        // Reformats the stored date string from DEFAULT_DATE_FORMAT to DATE_FORMAT_DATE; on a
        // parse failure the trace is printed and the view keeps its old text.
        if (!TextUtils.isEmpty(mGuestInviteInfo.getStartDate())) {
            try {
                mStartTimeTv.setText(TimeUtils.dateFormatToString
                        (TimeUtils.stringFormatToDate(mGuestInviteInfo.getStartDate(),
                                TimeUtils.DEFAULT_DATE_FORMAT), TimeUtils.DATE_FORMAT_DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mGuestInviteInfo.getEndDate())) {
            try {
                mEndTimeTv.setText(TimeUtils.dateFormatToString
                        (TimeUtils.stringFormatToDate(mGuestInviteInfo.getEndDate(),
                                TimeUtils.DEFAULT_DATE_FORMAT), TimeUtils.DATE_FORMAT_DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String durationTime = "";
        // For type "1" the window comes from characters 11 to 15 of both dates, the HH:mm part of
        // a "yyyy-MM-dd HH:mm..." string, so these strings must be at least 16 characters long.
        // Other types join the separate start and end times, or leave the text empty if either is
        // missing.
        if (StringUtils.isEquals("" + mGuestInviteInfo.getType(), "1")) {
            durationTime = mGuestInviteInfo.getStartDate().substring(11, 16) + "-" + mGuestInviteInfo.getEndDate().substring(11, 16);
        } else if (!TextUtils.isEmpty(mGuestInviteInfo.getStartTime()) && !TextUtils.isEmpty(mGuestInviteInfo.getEndTime())) {
            durationTime = mGuestInviteInfo.getStartTime() + "-" + mGuestInviteInfo.getEndTime();
        }
        mDurationTypeTv.setText(durationTime);

        // Status "0" or any unknown value shows as not yet visited with the cancel button, "1" as
        // visiting with pay and overtime, and "2" as ended with invite again. When
        // UserConfig.getNoWiring is true, cancel and overtime stay hidden.
        switch (mGuestInviteInfo.getStatus()) {
            case "0":
                mStatusTv.setText("未到访");
                if (UserConfig.getNoWiring(this)) {
                    mCancelBtn.setVisibility(View.GONE);
                } else {
                    mCancelBtn.setVisibility(View.VISIBLE);
                }
                break;
            case "1":
                mStatusTv.setText("访问中");
                mPaymentBtn.setVisibility(View.VISIBLE);
                if (UserConfig.getNoWiring(this)) {
                    mOverTimeBtn.setVisibility(View.GONE);
                } else {
                    mOverTimeBtn.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                mStatusTv.setText("访问结束");
                mInviteBtn.setVisibility(View.VISIBLE);
                break;
            default:
                mStatusTv.setText("未到访");
                if (UserConfig.getNoWiring(this)) {
                    mCancelBtn.setVisibility(View.GONE);
                } else {
                    mCancelBtn.setVisibility(View.VISIBLE);
                }
        }
        // This switch runs after the status switch so that type "1" can hide the pay button the
        // "1" status just showed.
        switch (mGuestInviteInfo.getType()) {
            case "0":
                mTypeTv.setText("亲朋好友");
                mPeriodLLayout.setVisibility(View.GONE);
                break;
            case "1":
                mTypeTv.setText("外卖快递");
                mPeriodLLayout.setVisibility(View.GONE);
                mPaymentBtn.setVisibility(View.GONE);
                break;
            case "2":
                mTypeTv.setText("家政服务");
                // Identical start and end dates mean a one-off visit, shown as never repeating;
                // otherwise the weekday mask is rendered.
                if (mGuestInviteInfo.getStartDate().equals(mGuestInviteInfo.getEndDate())) {
                    mPeriodTv.setText("从不");
                } else {
                    mPeriodTv.setText(getPeriodString());
                }
                break;
            case "3":
                mTypeTv.setText("其他访客");
                mPeriodLLayout.setVisibility(View.GONE);
                if (mGuestInviteInfo.getStartDate().equals(mGuestInviteInfo.getEndDate())) {
                    mPeriodTv.setText("从不");
                } else {
                    mPeriodTv.setText(getPeriodString());
                }
                break;
        }

        ArrayList<Class<?>> listModues = new ArrayList<Class<?>>();
        listModues.add(GuestListForShareProvider.class);
        // Each row's callback receives its position and opens a share popup for that guest's
        // invite text.
        mGuestLvAdapter = new MiltilViewListAdapter<Integer, Integer>(mContext, mGuestInfoList, listModues,
                new CallbackBundle<Integer>() {
                    @Override
                    public void callback(Integer position) {
                        GuestInfo guestInfo = mGuestInfoList.get(position);
                        ShareInfo shareInfo = new ShareInfo();

                        String text = "";
                        // A null or empty guest content becomes "", so the matcher below always
                        // gets a non-null string.
                        if (TextUtils.isEmpty(guestInfo.getGuestContent())) {
                            text = "";
                        } else {
                            text = guestInfo.getGuestContent();
                        }
                        shareInfo.setShareText(text);
                        shareInfo.setShareTitle("收到一个邀请函");
                        // The share link is the last 【...】 block of the invite text, if any
                        String downLoadAppUrl = Constants.APP_DOWNLOAD_URL;
                        Pattern p = Pattern.compile("【.*?】");
                        Matcher m = p.matcher(text);
                        // Each find overwrites the URL, so the last bracketed block wins. For
                        // "code 【abc】 link 【xyz】" the loop ends with "【xyz】", and the brackets are
                        // stripped on the next line to give "xyz". With no match the download URL
                        // constant is used.
                        while (m.find()) {
                            downLoadAppUrl = m.group().replaceAll("【】", "");
                        }
                        shareInfo.setShareUrl(downLoadAppUrl.replace("【", "").replace("】", ""));
                        SharePopupWindow sharePopupWindow = new SharePopupWindow(GuestDetailActivity.this, shareInfo, 1);
                        sharePopupWindow.show(mContentView);
                    }
                }, 4);
        mGuestLvAdapter.setValue(2);
        mGuestLv.setAdapter(mGuestLvAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(mGuestLv);
    }

    void showShare(ShareInfo shareInfo) {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, shareInfo);
        sharePopupWindow.show(mContentView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The cancel button asks for confirmation first; the request is sent only from the
            // dialog's positive button.
            case R.id.btn_cancel:
                showDialog();
                break;
            case R.id.btn_payment:
                Intent i = new Intent(GuestDetailActivity.this, PayForGuestActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing PayForGuestActivity in the task is
                // brought forward and the activities above it are cleared, instead of stacking
                // another copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case R.id.btn_invite_again:
                // Inviting again passes the current invitation and tag on, then finishes this
                // screen so going back does not return to the old invitation.
                Intent intent = new Intent(this, InviteFragmentActivity.class);
                intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                intent.putExtra("DATA_GUEST_INVITE_INFO", tag);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_overtime:
                // Delivery invitations (type "1") are extended by OverTimeExpressActivity and
                // every other type by OverTimeActivity. Both report back through onActivityResult
                // with RESULT_REFRESH.
                if (mGuestInviteInfo.getType().equals("1")) {
                    intent = new Intent(this, OverTimeExpressActivity.class);
                    intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                    startActivityForResult(intent, RESULT_REFRESH);
                } else {
                    intent = new Intent(this, OverTimeActivity.class);
                    intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                    startActivityForResult(intent, RESULT_REFRESH);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overtime screen must return RESULT_REFRESH with a "GUEST_INVITE_INFO" extra; other
        // result codes are ignored. The returned invitation replaces the current one and is forced
        // to status "1". Its dates are shown raw, not reformatted as initGuestDetail does.
        if (resultCode == RESULT_REFRESH) {
            mGuestInviteInfo = (GuestInviteInfo) data.getSerializableExtra("GUEST_INVITE_INFO");
            mGuestInviteInfo.setStatus("1");
            mStatusTv.setText("访问中");
            if (!TextUtils.isEmpty(mGuestInviteInfo.getStartDate())) {
                mStartTimeTv.setText(mGuestInviteInfo.getStartDate());
            }
            if (!TextUtils.isEmpty(mGuestInviteInfo.getEndDate())) {
                mEndTimeTv.setText(mGuestInviteInfo.getEndDate());
            }
            if (!TextUtils.isEmpty(mGuestInviteInfo.getStartTime()) && !TextUtils.isEmpty(mGuestInviteInfo.getEndTime())) {
                mDurationTypeTv.setText(mGuestInviteInfo.getStartTime() + "-" + mGuestInviteInfo.getEndTime());
            }
            // Marks the change so that leaving the screen reports the updated invitation back to
            // the caller.
            isOverTime = true;
            mInviteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the result can be set before finish; every other key
        // goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (isOverTime) {
                Intent intent = new Intent();
                intent.putExtra("position", mPosition);
                intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                this.setResult(RESULT_REFRESH, intent);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Turns the seven-character weekday mask, index 0 for Monday through index 6 for Sunday, into
     * a label. "1111111" gives the every-day label. For "1010000" the loop appends "一、" and "三、",
     * and the last "、" is then deleted, giving "每周一、三". A null mask gives "".
     */
    private String getPeriodString() {
        StringBuffer sb = new StringBuffer();
        if (mGuestInviteInfo.getPeriod() != null) {
            if (mGuestInviteInfo.getPeriod().equals("1111111")) {
                sb.append("每天");
            } else {
                sb.append("每周");
                char[] period = mGuestInviteInfo.getPeriod().toCharArray();
                String name = "";
                for (int i = 0; i < period.length; i++) {
                    if (period[i] == '1') {
                        switch (i) {
                            case 0:
                                name = "一、";
                                break;
                            case 1:
                                name = "二、";
                                break;
                            case 2:
                                name = "三、";
                                break;
                            case 3:
                                name = "四、";
                                break;
                            case 4:
                                name = "五、";
                                break;
                            case 5:
                                name = "六、";
                                break;
                            case 6:
                                name = "日、";
                                break;
                            default:
                                name = "";
                                break;
                        }
                        sb.append(name);
                    }
                }
                // Removes the trailing separator left by the last appended day name.
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    @Override
    public void handleMsg(ServiceResponseData msg) {

    }

    /**
     * Negative button only closes the dialog; positive closes it and sends the cancel request.
     */
    private void showDialog() {
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(this);
        builder.setMessage("确定取消邀请?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelInviteAction();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the cancel request for the invitation's event id with a loading dialog; every outcome
     * dismisses the loading dialog.
     */
    private void cancelInviteAction() {
        showDefaultLoadingDialog();
        InviteLogic.cancelInviteAction(this, mGuestInviteInfo.getEventId(), new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse response) {
                dismissLoadingDialog();
                // Result code "0" means success. The invitation is then shown as ended, cancel is
                // swapped for invite again, and isOverTime is set so the caller's list refreshes.
                // Any other code just shows the server message.
                if (response.getResultCode().equalsIgnoreCase("0")) {
                    T.showShort(mContext, "取消成功");
                    mGuestInviteInfo.setStatus("2");
                    mStatusTv.setText("访问结束");
                    mCancelBtn.setVisibility(View.GONE);
                    mInviteBtn.setVisibility(View.VISIBLE);
                    isOverTime = true;
                } else {
                    T.showShort(mContext, response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(mContext, e.getMessage());
            }
        });
    }

    @Override
    public void finallyDo(ServiceResponseData msg) {
        super.finallyDo(msg);
    }

    @Override
    public void refreshNessaryData() {
        refreshData();
    }

    /**
     * Fetches the invitation by recordId, asking for page 1 with up to 10 entries, and shows the
     * first entry through initGuestDetail. An empty result leaves the views untouched. A null or
     * empty recordId sends no request at all.
     */
    private void refreshData() {
        if (!StringUtils.isEmpty(recordId)) {
            setIsOpenPromptView(true, true,this,"没有访客信息");
            InviteLogic.historyInviteAction(this, 1, 10, "", recordId, new QueryLogicCallBack<HistoryInviteResponse>() {
                @Override
                public void finishEnd(HistoryInviteResponse response) {
                    // The loading dialog is dismissed here on both paths because the callers may
                    // show it before calling refreshData.
                    dismissLoadingDialog();
                    setContentVisiable(true);
                    if (response.getResultCode().equalsIgnoreCase("0")) {
                        ArrayList<GuestInviteInfo> data = InviteLogic.preaseQueryGuestHistroy(response);
                        if (data.size() > 0) {
                            mGuestInviteInfo = data.get(0);
                            initGuestDetail();
                        }
                    } else {
                        T.showShort(mContext, response.getMessage());
                    }
                }

                @Override
                public void errorEnd(JsHttpException e) {
                    dismissLoadingDialog();
                    // A network failure is handed to showErrorFinish with the exception's code
                    // rather than shown as a toast.
                    showErrorFinish(e.getCode());
                }
            });
        }

    }
}
