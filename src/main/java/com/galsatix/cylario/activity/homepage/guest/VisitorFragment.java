/*
 * Abstract fragment that builds and sends one visitor invitation. Subclasses supply the visitor
 * type, a child view for choosing the time, and overrides for the time, date and hint-popup
 * getters, which return empty strings, -1, false or null here. Guests can come from up to six
 * history chips loaded from LitePal, a history list activity, a contacts picker or an add-guest
 * activity, and all of them are merged into mGuestInfoList, which backs the selected-guest list
 * view. Submit validates by type, sets flag and opens a confirm dialog whose send button posts the
 * invite. lazyLoad runs once, after onActivityCreated and once the page is visible.
 */
package com.galsatix.cylario.activity.homepage.guest;

import adapter.MiltilViewListAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.WebViewBaseActivity;
import com.galsatix.cylario.adapter.GuestListViewProvider;
import com.galsatix.cylario.adapter.HistoryGuestAdapter;
import com.galsatix.cylario.http.responseBean.StartInviteResponse;
import com.galsatix.cylario.httpLogic.InviteLogic;
import com.galsatix.cylario.widgets.JSVisitorDialog;
import com.galsatix.cylario.widgets.ShowHintPopupWindow;
import com.galsatix.cylario.widgets.VisitorInfoEditDialog;
import com.galsatix.cylario.widgets.selectContacts.SelectContactsActivity;
import com.galsatix.jslifemodule.entity.GuestInfo;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.module.GuestManage;

import common.CallbackBundle;
import common.IViewProvider;

import config.UserConfig;
import config.YouMengEvents;

import httpClient.Constants;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

import ui.BaseScrollViewFragment;

import util.DateUtil;
import util.L;
import util.ListUtils;
import util.StringUtils;
import util.T;

import widget.MyListView;

public abstract class VisitorFragment extends BaseScrollViewFragment implements View.OnClickListener, PopupWindow.OnDismissListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Fourth visitor type, after TYPE_FRIEND 0, TYPE_HOMEMAKING 1 and TYPE_EXPRESS 2. Only for
     * this type does showMyDialog offer deletion and does submit run checkOverTime.
     */
    public final static int TYPE_MORE = 3;
    /**
     * 访客类型
     */
    public int mType = 0;
    /**
     * Filled from the USER_ID argument. It scopes every history query, delete and saved row in
     * LitePal, and initData(Bundle) copies it into mGuestInviteInfo.
     */
    private String mUserId = "";
    private String mDefaultCommunityId;
    private MyListView mGuestListView;
    /**
     * Adapter over mGuestInfoList with GuestListViewProvider rows. Its callback receives a row
     * position and either removes that guest or opens the edit dialog for it.
     */
    private MiltilViewListAdapter<Integer, ArrayList<GuestInfo>> mGuestListViewAdapter;
    /**
     * Guests chosen for this invitation, in display order. It is created in initGuestListView
     * during initView, so initView must run before initData(Bundle), addGuests or onActivityResult
     * touch it.
     */
    private ArrayList<GuestInfo> mGuestInfoList;
    /**
     * The request being built. It starts empty and is replaced by the mGuestInviteInfo argument,
     * which can be null, so initData(Bundle) null-checks it before use.
     */
    private GuestInviteInfo mGuestInviteInfo;
    /**
     * First guest of a preloaded express invitation, set before the subclass initData() is called.
     */
    public GuestInfo guestInfoFor3;

    private JSVisitorDialog inviteDialog;
    private GridView mHistoryGuestGridview;
    private HistoryGuestAdapter mGvAdapter;
    private GuestInfo mGuestInfo;

    /**
     * Holds the size of mGuestInfoList after a contacts-picker or history-list result.
     */
    private int number = 0;
    /**
     * Copied from the DATA_GUEST_INVITE_INFO argument and forwarded unchanged as the tag extra of
     * InviteGuestInfoActivity.
     */
    private String tag = "";

    protected Button mSubmitBtn;
    private TextView mTvGuest1;
    private TextView mTvGuest2;
    private TextView mTvGuest3;
    private TextView mTvGuest4;
    private TextView mTvGuest5;
    private TextView mTvGuest6;
    private List<GuestInfo> mList;
    /**
     * Copied into mGuestInfoList in initGuestListView, and reassigned from the history-list result
     * in onActivityResult.
     */
    private List<GuestInfo> mGuestList;
    /**
     * Long-press detail popups, one without the car-number row and one with it. Both reuse
     * mContentView and are created lazily on first use.
     */
    private PopupWindow mNoCarNoPopupWindow;
    private PopupWindow mHaveCarNoPopupWindow;
    private LinearLayout mLlGuestMore;
    protected LinearLayout mLlRootHistoryGuest;
    protected LinearLayout mLlRootAddGuest;
    /**
     * Parallel to mTextViewList: index i holds the view id of chip i. onLongClick maps a clicked
     * id back to its chip index through it.
     */
    private ArrayList<Integer> mIdList;
    /**
     * Chips in screen order. Index i here also indexes mSixGuestList, which is how selection
     * backgrounds and history entries stay matched.
     */
    private ArrayList<TextView> mTextViewList;
    private ShowHintPopupWindow mGuestShowHintPopupWindow;
    private ShowHintPopupWindow mSubmitShowHintPopupWindow;
    private ShowHintPopupWindow mClauseShowHintPopupWindow;

    /**
     * Set only when the host is an InviteFragmentActivity. Otherwise it stays null and
     * initData(Bundle) skips selectItem.
     */
    private InviteFragmentActivity activity;
    private final int TYPE_FRIEND = 0;
    private final int TYPE_HOMEMAKING = 1;
    private final int TYPE_EXPRESS = 2;

    private final int FRIENDGUEST = 100;
    private final int HOUSEGUEST = 101;
    //查看更多
    private final int FRIENDORHOUSEGUEST = 102;
    /**
     * Request code for the contacts picker. onActivityResult compares it against the returned
     * result code.
     */
    private final int RESULT_SELECT_MORE = 10;
    /**
     * Request code for AddGuestActivity. onActivityResult also compares it against the returned
     * result code.
     */
    private final int RESULT_SUBMIT = 30;
    private TextView mTv_phone;
    private TextView mTv_car_no;
    private View mContentView;
    private GuestManage mGuestManage;
    private LinearLayout mLlRootAddGuestList;
    private VisitorInfoEditDialog infoEditDialog;
    private RelativeLayout mLlayoutGuestAddNew;
    /**
     * Formats year, month, day, hour and minute with Chinese unit characters. initCurrentTime
     * formats the current time with it.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
    /**
     * Hour (0-23) and minute from the last initCurrentTime call. Both overtime checks compare the
     * chosen end time against these two values.
     */
    private int mCurrentHour;
    private int mCurrentMin;
    private String inviteInfo;
    /**
     * "今天" plus the weekday label, for example "今天(周三)" on a Wednesday. checkOverTime compares
     * getShowEndWeek against it to tell whether the end falls on today.
     */
    private String currentWeekStr;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    private String[] WEEK = new String[]{"(周日)", "(周一)", "(周二)", "(周三)", "(周四)",
            "(周五)", "(周六)"};
    private int mCurrentWeek;
    /**
     * Reset to false on each submit tap and set to true only when that type's checks pass. tvSend
     * sends only while it is true, so a dialog reached after a failed check closes without
     * sending.
     */
    private boolean flag;
    /**
     * History rows for this user and visitor type, in the order LitePal returns them. Chip i shows
     * entry size - i - 1, so the chips show the list's last entries, the very last one first.
     */
    private List<GuestInfo> mHistoryGuestInfoList = new ArrayList<>();
    /**
     * Up to six history entries shown as chips, in chip order. guestShow rebuilds it through the
     * side effect in subGuestName.
     */
    private List<GuestInfo> mSixGuestList = new ArrayList<>();
    EditText edtName;
    private FrameLayout mFlayoutType;
    /**
     * Three lazy-load gates. isFirst drops after the first load, isVisible follows the
     * user-visible hint, and isPrepared is set in onActivityCreated.
     */
    private boolean isFirst = true;
    protected boolean isVisible;
    private boolean isPrepared;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast is guarded; with any other host, activity stays null and the tab selection in
        // initData(Bundle) is skipped.
        if (context instanceof InviteFragmentActivity) {
            activity = (InviteFragmentActivity) context;
        }
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        setCustomView(R.layout.base_fragment_guest_invite2);
        mSubmitBtn = (Button) findContentViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(this);
        mLlayoutGuestAddNew = (RelativeLayout) findContentViewById(R.id.llayout_guest_add_new);
        mLlRootAddGuestList = (LinearLayout) findContentViewById(R.id.ll_root_add_guest_list);
        mLlayoutGuestAddNew.setOnClickListener(this);
        mLlRootHistoryGuest = (LinearLayout) findContentViewById(R.id.ll_root_history_guest);
        mLlRootAddGuest = (LinearLayout) findContentViewById(R.id.ll_root_add_guest_list);
        // Inflated once and shared by both long-press popups. mTv_phone and mTv_car_no are its
        // rows and are filled again on every show.
        mContentView = View.inflate(getActivity(), R.layout.popup_history_guest, null);
        mTv_phone = (TextView) mContentView.findViewById(R.id.tv_phone);
        mTv_car_no = (TextView) mContentView.findViewById(R.id.tv_car_no);
        mTvGuest1 = (TextView) findContentViewById(R.id.tv_guest1);
        mTvGuest2 = (TextView) findContentViewById(R.id.tv_guest2);
        mTvGuest3 = (TextView) findContentViewById(R.id.tv_guest3);
        mTvGuest4 = (TextView) findContentViewById(R.id.tv_guest4);
        mTvGuest5 = (TextView) findContentViewById(R.id.tv_guest5);
        mTvGuest6 = (TextView) findContentViewById(R.id.tv_guest6);

        // Both lists are built in the same chip order 1-6, so an index found in one is valid in
        // the other.
        mIdList = new ArrayList<>();
        mIdList.add(R.id.tv_guest1);
        mIdList.add(R.id.tv_guest2);
        mIdList.add(R.id.tv_guest3);
        mIdList.add(R.id.tv_guest4);
        mIdList.add(R.id.tv_guest5);
        mIdList.add(R.id.tv_guest6);

        mTextViewList = new ArrayList<>();
        mTextViewList.add(mTvGuest1);
        mTextViewList.add(mTvGuest2);
        mTextViewList.add(mTvGuest3);
        mTextViewList.add(mTvGuest4);
        mTextViewList.add(mTvGuest5);
        mTextViewList.add(mTvGuest6);

        mLlGuestMore = (LinearLayout) findContentViewById(R.id.ll_guest_more);
        mLlGuestMore.setOnClickListener(this);
        mGuestShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.mipmap.ic_view_hint_guest_add);
        mSubmitShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.mipmap.ic_view_hint_guest_submit);
        mClauseShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.mipmap.ic_view_hint_guest_clause);
        // Registering this fragment as the dismiss listener makes onDismiss run whenever any of
        // the three hint popups closes.
        mGuestShowHintPopupWindow.setOnDismissListener(this);
        mSubmitShowHintPopupWindow.setOnDismissListener(this);
        mClauseShowHintPopupWindow.setOnDismissListener(this);
        // Must run before anything touches mGuestInfoList or mGuestListViewAdapter, since both are
        // created there.
        initGuestListView();
        setAddGuestVisiable();
        setHistoryGuestVisiable();
        mFlayoutType = (FrameLayout) findContentViewById(R.id.flayout_type);
        // The subclass view, built from the same saved state, is placed inside flayout_type.
        mFlayoutType.addView(initChildView(savedInstanceState));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // lazyLoad returns early until this flag is set. A visible hint that arrives before the
        // views exist therefore waits for the onResume re-check.
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it. A true hint tries lazyLoad, which still does
        // nothing before onActivityCreated or after the first run.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    protected void setAddGuestVisiable() {
        // Shows or hides the add-new row according to the subclass. lazyLoad later sets it again
        // by visitor type.
        if (isHideAddGuest()) {
            mLlayoutGuestAddNew.setVisibility(View.GONE);
        } else {
            mLlayoutGuestAddNew.setVisibility(View.VISIBLE);
        }
    }

    protected void setHistoryGuestVisiable() {
        // Toggles ll_root_add_guest_list, the selected-guest list container that is also held as
        // mLlRootAddGuest, according to isHideHistoryGuest.
        if (isHideHistoryGuest()) {
            mLlRootAddGuestList.setVisibility(View.GONE);
        } else {
            mLlRootAddGuestList.setVisibility(View.VISIBLE);
        }
    }

    protected abstract boolean isHideAddGuest();

    protected abstract boolean isHideHistoryGuest();

    protected abstract boolean isHideRemark();

    /**
     * Empty hook; nothing here calls it.
     */
    protected void setRemarkVisiable() {
    }

    @Override
    protected void show() {

    }

    protected void lazyLoad() {
        // All three gates must pass: views ready, page visible, and not yet loaded.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        mType = visitorType();
        
        // Type 2 is TYPE_EXPRESS. For it, both the add-new row and the selected-guest list are
        // hidden, whatever the subclass flags say. Any other type shows both.
        if (StringUtils.isEquals(mType + "", "2")) {
            mLlayoutGuestAddNew.setVisibility(View.GONE);
            mLlRootAddGuestList.setVisibility(View.GONE);
        } else {
            mLlayoutGuestAddNew.setVisibility(View.VISIBLE);
            mLlRootAddGuestList.setVisibility(View.VISIBLE);
        }
        // History chips load before the subclass initData(), and isFirst drops only after both.
        showHistoryGuest();
        initData();
        isFirst = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host context captured at creation for later use.
        mContext = getActivity();
    }

    protected Context mContext;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGuestManage = new GuestManage();
        mGuestInviteInfo = new GuestInviteInfo();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getString("USER_ID");
            mDefaultCommunityId = bundle.getString("DEFAULT_COMMUNITY_ID");
            tag = bundle.getString("DATA_GUEST_INVITE_INFO");
            mGuestInviteInfo = (GuestInviteInfo) bundle.getSerializable("mGuestInviteInfo");
        }

        if (mGuestInviteInfo != null && ListUtils.isNotEmpty(mGuestInviteInfo.getGuestInfoList())) {
            mType = visitorType();
            // The screen type and the stored invitation type number these two types differently:
            // screen 1 pairs with stored "2", and screen 2 with stored "1". Types 0 and 3 are the
            // same in both. packInviteGuestRequest applies the same swap.
            String type = mType + "";
            if (StringUtils.isEquals(type, "1")) {
                type = "2";
            } else if (StringUtils.isEquals(type, "2")) {
                type = "1";
            }
            // 只展示与当前邀请界面类型一致的数据
            if (mGuestInviteInfo.getType().equalsIgnoreCase(type)) {
                // The preloaded guests join the list, the adapter refreshes, matching chips are
                // highlighted by phone, and the submit button is re-enabled.
                mGuestInfoList.addAll(mGuestInviteInfo.getGuestInfoList());
                mGuestListViewAdapter.notifyDataSetChanged();
                changeGridviewItemBg();
                showSubmitBtnBg();
                if (mType == TYPE_EXPRESS) {
                    // An express invitation holds one guest. It is stored in guestInfoFor3 before
                    // the subclass initData() is called.
                    guestInfoFor3 = mGuestInviteInfo.getGuestInfoList().get(0);
                    initData();
                }
                if (activity != null) {
                    // Asks the host activity to select the tab for this visitor type.
                    activity.selectItem(mType);
                }
            }
        }
        // When the argument gives no community id, the community saved in UserConfig is used.
        if (StringUtils.isEmpty(mDefaultCommunityId)) {
            mDefaultCommunityId = UserConfig.getSelectCommunityId(getActivity());
        }
        if (mGuestInviteInfo != null) {
            mGuestInviteInfo.setUserId(mUserId);
        }
        showSubmitBtnBg();
        // Chip click, long-press and touch listeners are attached here, after initView has found
        // the chips.
        shortClick();
        longClick();
        // The hour, minute and weekday are captured here; checkInviteFriendOverTime captures them
        // again at the submit tap.
        initCurrentTime();
    }

    /**
     * Enables the submit button with the selected orange background when at least one guest is
     * chosen. With an empty list it disables the button and sets the unselected background. A null
     * list changes nothing.
     */
    private void showSubmitBtnBg() {
        if (mGuestInfoList != null) {
            if (ListUtils.isNotEmpty(mGuestInfoList)) {
                mSubmitBtn.setClickable(true);
                mSubmitBtn.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
            } else {
                mSubmitBtn.setClickable(false);
                mSubmitBtn.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends a true hint on resume. Through lazyLoad's gates, this covers a page that was
        // already visible before onActivityCreated set isPrepared.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Refreshes weekday, hour and minute from the system clock. For example, on a Wednesday
     * DAY_OF_WEEK is 4, so WEEK[3] gives currentWeekStr "今天(周三)".
     */
    private void initCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        String time = dateFormat.format(calendar.getTime());
        calendar.setTimeInMillis(System.currentTimeMillis());
        mCurrentWeek = calendar.get(Calendar.DAY_OF_WEEK); //获取是本周的第几天,注意周日是第一天周一第二天...
        currentWeekStr = "今天" + WEEK[mCurrentWeek - 1];
        mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY); //获取当前小时
        mCurrentMin = calendar.get(Calendar.MINUTE); //获得当前分钟
    }

    private void shortClick() {
        mTvGuest1.setOnClickListener(this);
        mTvGuest2.setOnClickListener(this);
        mTvGuest3.setOnClickListener(this);
        mTvGuest4.setOnClickListener(this);
        mTvGuest5.setOnClickListener(this);
        mTvGuest6.setOnClickListener(this);
    }

    private void longClick() {
        mTvGuest1.setOnLongClickListener(this);
        mTvGuest2.setOnLongClickListener(this);
        mTvGuest3.setOnLongClickListener(this);
        mTvGuest4.setOnLongClickListener(this);
        mTvGuest5.setOnLongClickListener(this);
        mTvGuest6.setOnLongClickListener(this);

        mTvGuest1.setOnTouchListener(this);
        mTvGuest2.setOnTouchListener(this);
        mTvGuest3.setOnTouchListener(this);
        mTvGuest4.setOnTouchListener(this);
        mTvGuest5.setOnTouchListener(this);
        mTvGuest6.setOnTouchListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Finds the chip index i from the view id and reads history entry size - i - 1, the same
        // entry the chip shows. For example, with 8 entries, chip 3 (i = 2) reads entry 5.
        // Returning true consumes the long press.
        for (int i = 0; i < 6; i++) {
            if (v.getId() == mIdList.get(i)) {
                String guestPhone2 = mHistoryGuestInfoList.get(mHistoryGuestInfoList.size() - i - 1).getGuestPhone();
                String guestCarNo2 = mHistoryGuestInfoList.get(mHistoryGuestInfoList.size() - i - 1).getGuestCarNo();
                showPopupWindow(guestPhone2, guestCarNo2, mTextViewList.get(i));
                break;
            }
        }

        return true;
    }

    private void showPopupWindow(String phone, String carNo, View view) {
        // An empty or null car number uses the popup without the car row. Any other value uses the
        // taller popup with the car row shown.
        if (carNo == null || "".equals(carNo)) {
            mTv_car_no.setVisibility(View.GONE);
            if (mNoCarNoPopupWindow == null) {

                // The size is taken from the first anchor and kept for every later chip. The
                // transparent background lets Back dismiss the popup.
                mNoCarNoPopupWindow = new PopupWindow(mContentView, view
                        .getWidth(), view.getHeight());
                mNoCarNoPopupWindow.setFocusable(true);
                // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                mNoCarNoPopupWindow.setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
            }
            mTv_phone.setText(phone);
            // showAsDropDown measures from the anchor's bottom edge. For a 40-pixel chip, an
            // offset of -80 puts the 40-pixel popup directly above the chip.
            mNoCarNoPopupWindow.showAsDropDown(view, 0, -view.getHeight() * 2);

        } else {
            mTv_car_no.setVisibility(View.VISIBLE);
            if (mHaveCarNoPopupWindow == null) {
                mHaveCarNoPopupWindow = new PopupWindow(mContentView, view.getWidth(),
                        WindowManager.LayoutParams.WRAP_CONTENT);
                mHaveCarNoPopupWindow.setFocusable(true);
                // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                mHaveCarNoPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mTv_phone.setText(phone);
            mTv_car_no.setText(carNo);

            // The offset is truncated to an int. A 40-pixel chip gives -100, which leaves room for
            // the taller two-row popup above it.
            mHaveCarNoPopupWindow.showAsDropDown(view, 0, (int) (-(view.getHeight() * 2.5)));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting or moving the finger on a chip closes whichever detail popup is open, so the
        // detail stays only while the press is held. Returning false leaves click and long-click
        // handling to the view.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            switch (v.getId()) {
                case R.id.tv_guest1:
                case R.id.tv_guest2:
                case R.id.tv_guest3:
                case R.id.tv_guest4:
                case R.id.tv_guest5:
                case R.id.tv_guest6:
                    if (mNoCarNoPopupWindow != null) {
                        if (mNoCarNoPopupWindow.isShowing()) {
                            mNoCarNoPopupWindow.dismiss();
                        }
                    }
                    if (mHaveCarNoPopupWindow != null) {
                        if (mHaveCarNoPopupWindow.isShowing()) {
                            mHaveCarNoPopupWindow.dismiss();
                        }
                    }
                    break;


                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 展示六个人
     *
     * @param showTvLateSid
     */
    private void guestShow(int showTvLateSid) {

        // Shows chips 0..showTvLateSid and hides the rest. With 4 history entries, showTvLateSid
        // is 3, so chips 1-4 appear and 5-6 are hidden. The list is cleared first because
        // subGuestName appends one entry per visible chip.
        mSixGuestList.clear();

        for (int i = 0; i < 6; i++) {

            if (i <= showTvLateSid) {
                mTextViewList.get(i).setVisibility(View.VISIBLE);
                mTextViewList.get(i).setText(subGuestName(i));
            } else {
                mTextViewList.get(i).setVisibility(View.GONE);
            }
            // Hides the "more" row; showHistoryGuest shows it again afterwards when there are more
            // than six entries.
            mLlGuestMore.setVisibility(View.GONE);
        }
    }

    private String subGuestName(int i) {
        // Side effect: appends entry size - i - 1 to mSixGuestList. Since chips are filled in
        // order 0..n, list index i matches chip i. The displayed name goes through
        // StringUtils.nameFormatChange.
        mSixGuestList.add(mHistoryGuestInfoList.get(mHistoryGuestInfoList.size() - i - 1));
        return StringUtils.nameFormatChange(mHistoryGuestInfoList.get(mHistoryGuestInfoList.size() - i - 1).getGuestName());
    }

    @Override
    public void handleMsg(ServiceResponseData cd) {
        // 不处理任何服务返回，仅要求 serviceId 非空
        cd.getServiceId().getClass();
    }

    @Override
    public void handleErrorMsg(ServiceResponseData cd) {
        super.handleErrorMsg(cd);
    }

    /**
     * 保存访客信息到数据库
     */
    private void saveHistoryGuest(ArrayList<GuestInfo> mGuestInfoList) {
        // For each guest, first deletes stored rows with the same phone, user and current type,
        // then saves a fresh copy. A phone therefore ends up at most once per user and type, even
        // when the list holds repeats.
        for (int i = 0; i < mGuestInfoList.size(); i++) {
            LitePal.deleteAll(GuestInfo.class, "guestPhone = ? and userId = ? and guestType = ?",
                    mGuestInfoList.get(i).getGuestPhone(), mUserId, mType + "");
            // The mGuestInfo field is reused as the row being saved. The copy is stored as not
            // selected and tagged with the current mType as a string.
            mGuestInfo = new GuestInfo();
            mGuestInfo.setUserId(mUserId);
            mGuestInfo.setGuestCarNo(mGuestInfoList.get(i).getGuestCarNo());
            mGuestInfo.setGuestName(mGuestInfoList.get(i).getGuestName());
            mGuestInfo.setGuestPhone(mGuestInfoList.get(i).getGuestPhone());
            mGuestInfo.setGuestContent(mGuestInfoList.get(i).getGuestContent());
            mGuestInfo.setVirtualCardNo(mGuestInfoList.get(i).getVirtualCardNo());
            mGuestInfo.setHistoryGuestListViewItemSelect(false);
            mGuestInfo.setGuestType(mType + "");
            mGuestInfo.setIdCardType(mGuestInfoList.get(i).getIdCardType());
            mGuestInfo.setIdCardNo(mGuestInfoList.get(i).getIdCardNo());
            mGuestInfo.setRemark(mGuestInfoList.get(i).getRemark());
            mGuestInfo.save();
        }
        LitePal.where("userId = ?", mUserId).find(GuestInfo.class);
    }


    protected void showHistoryGuest() {
        // Reloads history for this user and type. With 0 rows the section is hidden. With 1-6 rows
        // that many chips are shown. With 8 rows, six chips show entries 7 down to 2 and the
        // "more" row appears.
        mHistoryGuestInfoList.clear();
        mSixGuestList.clear();
        mHistoryGuestInfoList.addAll(LitePal.where("userId = ? and guestType = ?", mUserId, mType + "").find(GuestInfo.class));
        mLlGuestMore.setVisibility(View.GONE);
        if (mHistoryGuestInfoList.size() == 0) {
            mLlRootHistoryGuest.setVisibility(View.GONE);
        } else {
            mLlRootHistoryGuest.setVisibility(View.VISIBLE);
            if (mHistoryGuestInfoList.size() <= 6) {
                guestShow(mHistoryGuestInfoList.size() - 1);
            } else {
                guestShow(6 - 1);
                mLlGuestMore.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 提交时，对话框的确定取消
     */
    private void showSubMitDialog() {

        // A new dialog is built on every submit. Its cancel and send views route back to onClick
        // under the tvCancel and tvSend ids.
        inviteDialog = new JSVisitorDialog(getActivity());
        inviteDialog.getTvCancel().setOnClickListener(this);
        inviteDialog.getTvSend().setOnClickListener(this);
        inviteDialog.show();
    }

    /**
     * Both position getters return -1 here, so the start-after-end check in compareToCurrentDay
     * never fails unless a subclass changes them.
     */
    public int getSelectStartPosition() {

        return -1;
    }

    public int getSelectEndtPosition() {

        return -1;
    }

    private boolean compareToCurrentDay() {
        // Used only for TYPE_HOMEMAKING. From 23:00 on, any end time is accepted. Otherwise it
        // takes the year, month and day of getEndDate from offsets 0-4, 5-7 and 8-10, and the hour
        // from the first two characters of getEndTime. It rejects only when the end hour in
        // minutes is earlier than now and the end day count, year*365+month*30+day, is not after
        // today's. For example, end hour 9 on today's date at 14:30 gives 540 < 870 with equal day
        // counts, so it is rejected.
        if (getSelectStartPosition() > getSelectEndtPosition()) {
            T.showShort(getActivity(), "结束服务时间不能早于开始服务时间");
            return false;
        }
        int hour = DateUtil.getHour(new Date());
        if (hour >= 23 && hour < 24) {
            return true;
        }

        int mStarYear = Integer.parseInt(getStartDate().toString().substring(
                0, 4));
        int mStarMonth = Integer.parseInt(getStartDate().toString()
                .substring(5, 7));
        int mStarDate = Integer.parseInt(getStartDate().toString().substring(8,
                10));
        int mEndYear = Integer.parseInt(getEndDate().toString().substring(
                0, 4));
        int mEndMonth = Integer.parseInt(getEndDate().toString().substring(
                5, 7));
        int mEndDate = Integer.parseInt(getEndDate().toString().substring(8,
                10));
        int mEndHour = Integer.parseInt(getEndTime().toString().substring(
                0, 2));
        int mCurrentYear = DateUtil.getYear(new Date());
        int mCurrentMonth = DateUtil.getMonth(new Date());
        int mCurrentDay = DateUtil.getDay(new Date());
        if (!(mEndHour * 60 < DateUtil.getHour(new Date()) * 60 + DateUtil.getMinute(new Date()) && mEndYear * 365 + mEndMonth * 30 + mEndDate <= mCurrentYear * 365 + mCurrentMonth * 30 + mCurrentDay)) {
            return true;
        } else {
            T.showShort(getActivity(),
                    R.string.toast_error_guest_time_end_earlier_now);
            return false;
        }


    }

    /**
     * Empty defaults. compareToCurrentDay takes fixed substrings of these, so it needs ten
     * characters from each date and two from the end time.
     */
    public String getStartDate() {
        return "";
    }

    public String getEndDate() {
        return "";
    }

    public String getEndTime() {
        return "";
    }

    private void addGuests(int position) {
        // Chip position 1-6 maps to history entry size - position, the same entry the chip shows.
        // Selecting toggles the entry flag and the chip background.
        GuestInfo guestInfo = mHistoryGuestInfoList.get(mHistoryGuestInfoList.size() - position);

        boolean isSelectItem = guestInfo.isSelectItem();
        guestInfo.setSelectItem(!isSelectItem);
        if (!isSelectItem) {
            mTextViewList.get(position - 1).setBackgroundResource(R.mipmap.ic_history_guest_item_select);
        } else {
            mTextViewList.get(position - 1).setBackgroundResource(R.mipmap.ic_history_guest_item_no_select);
        }

        int guestNum = mGuestInfoList.size();

        // Removes every entry whose phone equals the chip's phone. The j-- re-reads the index
        // after the list shifts, so adjacent duplicates are all removed.
        if (guestNum != 0) {
            for (int j = 0; j < mGuestInfoList.size(); j++) {
                if (guestInfo.getGuestPhone().equals(mGuestInfoList.get(j).getGuestPhone())) {
                    mGuestInfoList.remove(mGuestInfoList.get(j));
                    j--;
                }

            }
        }

        // Only a newly selected chip is added back, at the end. A deselect leaves it removed.
        if (!isSelectItem) {
            mGuestInfoList.add(guestInfo);
        }


        // The whole list is then reversed. For example, [A] plus chip B becomes [A,B] and then
        // [B,A]; adding C next gives [B,A,C] and then [C,A,B].
        ArrayList<GuestInfo> tempList = new ArrayList<>();

        for (int j = 0; j < mGuestInfoList.size(); j++) {

            tempList.add(mGuestInfoList.get(mGuestInfoList.size() - 1 - j));

        }

        mGuestInfoList.clear();

        mGuestInfoList.addAll(tempList);

        mGuestListViewAdapter.notifyDataSetChanged();

        showSubmitBtnBg();

    }


    //选择邀请大于当前时间
    private boolean checkInviteFriendOverTime() {

        // Applies only when the shown time contains "今天". Any other or empty time, or an empty end
        // time, returns false, meaning not expired.
        String timeShow = getTimeShow();
        String selectEndTime = getSelectEndTime();
        if (StringUtils.isEmpty(timeShow) || !timeShow.contains("今天")) {
            return false;
        }
        if (StringUtils.isEmpty(selectEndTime)) {
            return false;
        }
        // The clock is refreshed here, unlike in checkOverTime.
        initCurrentTime();
        // The end time is read as HH:mm from offsets 0-2 and 3-5. With "18:30", a tap at 18:30 or
        // later returns true and a tap at 18:29 returns false.
        int endHour = Integer.parseInt(selectEndTime.substring(0, 2));
        int endMin = Integer.parseInt(selectEndTime.substring(3, 5));

        if (mCurrentHour > endHour) {
            return true;
        } else if (mCurrentHour == endHour) {
            if (mCurrentMin >= endMin) {
                return true;
            }
        }
        return false;

    }

    /**
     * Empty defaults. With an empty getTime, submit for TYPE_FRIEND and the default branch shows
     * the time-cannot-be-empty toast.
     */
    protected String getTimeShow() {
        return "";
    }

    protected String getTime() {
        return "";
    }

    protected String getSelectEndTime() {
        return "";
    }


    private boolean checkOverTime() {
        // Used only for TYPE_MORE. It returns true, meaning expired, only when the shown end
        // weekday equals today's label and the current time is at or after the HH:mm end time. It
        // does not refresh the clock; it uses the values from the last initCurrentTime call.
        String showEndWeek = getShowEndWeek();
        if (StringUtils.isEmpty(showEndWeek) || StringUtils.isEmpty(getShowEndTime())) {
            return false;
        }
        String showEndTime = getShowEndTime();
        if (currentWeekStr.equals(getShowEndWeek()) && showEndTime.contains(":")) {
            showEndTime.substring(0, 2);
            int endHour = Integer.parseInt(showEndTime.substring(0, 2));
            int endMin = Integer.parseInt(showEndTime.substring(3, 5));
            if (mCurrentHour > endHour) {
                return true;
            } else if (mCurrentHour == endHour) {
                if (mCurrentMin >= endMin) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 日期的显示
     */
    public String getShowEndWeek() {
        return "";
    }

    public String getShowEndTime() {
        return "";
    }

    /**
     * 是否正确的时间
     */
    public boolean isTimeCorrect() {
        return false;
    }

    /**
     * 是否按照默认的生效周期设置
     */
    public boolean isPeriodCorrect() {
        return false;
    }


    /**
     * 渲染未锁定的列表
     */
    private void initGuestListView() {
        // Creates mGuestInfoList, seeds it from mGuestList when that is set, and binds the adapter
        // to it.
        mGuestListView = (MyListView) findContentViewById(R.id.listView_guest);
        mGuestInfoList = new ArrayList<>();
        if (mGuestList != null) {
            for (int i = 0; i < mGuestList.size(); i++) {
                mGuestInfoList.add(mGuestList.get(i));
            }
        }

        providers = new ArrayList<>();
        providers.add(GuestListViewProvider.class);
        mGuestListViewAdapter = new MiltilViewListAdapter<Integer, ArrayList<GuestInfo>>(getActivity(),
                mGuestInfoList,
                providers,
                new CallbackBundle<Integer>() {
                    @Override
                    public void callback(Integer integer) {

                        // Click type 1 removes the row. The chip holding the same phone is
                        // unselected and its background reset, and every history row with that
                        // phone is unselected so the chip can be picked again.
                        if (mGuestInfoList.get(integer).getClickType() == 1) {
                            String guestPhone = mGuestInfoList.get(integer).getGuestPhone();
                            for (int i = 0; i < mSixGuestList.size(); i++) {
                                if (StringUtils.isEquals(guestPhone, mSixGuestList.get(i).getGuestPhone())) {
                                    mSixGuestList.get(i).setSelectItem(false);
                                    mTextViewList.get(i).setBackgroundResource(R.mipmap.ic_history_guest_item_no_select);

                                    GuestInfo tempHistory = mSixGuestList.get(i);
                                    // Besides the chip entry itself, this clears the flag on any
                                    // other history rows that share the phone.
                                    for (int k = 0; k < mHistoryGuestInfoList.size(); k++) {
                                        if (StringUtils.isEquals(mHistoryGuestInfoList.get(k).getGuestPhone(), tempHistory.getGuestPhone())) {
                                            mHistoryGuestInfoList.get(k).setSelectItem(false);
                                        }
                                    }
                                    break;
                                }
                            }
                            // The row is removed only after the chip cleanup, because the cleanup
                            // reads its phone.
                            mGuestInfoList.remove(mGuestInfoList.get(integer));

                            mGuestListViewAdapter.notifyDataSetChanged();
                            showSubmitBtnBg();
                        } else if (mGuestInfoList.get(integer).getClickType() == 0) {
                            // Click type 0 opens the editor for that row.
                            showMyDialog(integer);
                        }
                    }
                });
        mGuestListViewAdapter.setValue(mGuestInfoList);
        mGuestListView.setAdapter(mGuestListViewAdapter);


    }

    private ArrayList<Class<? extends IViewProvider<Integer, ArrayList<GuestInfo>>>> providers;

    private void showMyDialog(int positon) {
        // Only TYPE_MORE offers a delete action in the editor.
        boolean showDelete = mType == TYPE_MORE;
        infoEditDialog = new VisitorInfoEditDialog(getActivity(),
                mGuestInfoList.get(positon), showDelete, new VisitorInfoEditDialog.VisitorInfoEditDialogCallBack() {

            @Override
            public boolean isSameOne(String phoneNum) {
                // Reports a duplicate when any other row, not the one being edited, already holds
                // this phone number.
                for (int i = 0; i < mGuestInfoList.size(); i++) {
                    if (phoneNum.equals(mGuestInfoList.get(i).getGuestPhone())) {
                        if (!(positon == i)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void finishAction(Dialog infoEditDialog1) {
                // After the edit closes, the list redraws and the submit button state is
                // recomputed.
                infoEditDialog1.dismiss();
                mGuestListViewAdapter.notifyDataSetChanged();
                showSubmitBtnBg();
            }
        });

        infoEditDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes the first Back press so the editor cannot be closed with Back. Other
                // keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        infoEditDialog.show();
    }

    protected abstract int visitorType();

    protected abstract View initChildView(Bundle savedInstanceState);

    protected abstract void initData();


    @Override
    public void onClick(View v) {
        // Routes taps from the chips, the submit button, the confirm dialog, the more, contacts
        // and add-new rows, and the agreement link.
        switch (v.getId()) {
            case R.id.btn_submit:
                //友盟事件统计
                YouMengEvents.youMengOnEvent(getActivity(), "visitor_click_07");
                // flag starts false for each submit and is set true only by a passing branch
                // below.
                flag = false;

                switch (mType) {
                    case TYPE_FRIEND:
                        mGuestInviteInfo.setGuestInfoList(mGuestInfoList);
                        if (!TextUtils.isEmpty(getTime())) {
                            mGuestInviteInfo.setTime(getTime());
                        }
                        if (!TextUtils.isEmpty(getTimeShow())) {
                            mGuestInviteInfo.setTimeShow(getTimeShow());
                        }
                        // TYPE_FRIEND shows a toast and breaks instead of returning. flag stays
                        // false, the confirm dialog still opens, and tvSend then sends nothing.
                        if (TextUtils.isEmpty(getTime())) {
                            T.showShort(getActivity(), R.string.toast_invite_time_cannot_null);
                        } else if (mGuestInviteInfo.getGuestInfoList().size() == 0) {
                            T.showShort(getActivity(), R.string.toast_invite_content_cannot_null);
                        } else {
                            // A true result means the chosen end time today has already passed.
                            if (checkInviteFriendOverTime()) {
                                T.showShort(getActivity(), R.string.toast_invite_time_not_correct);
                            } else {
                                flag = true;
                            }

                        }
                        break;
                    case TYPE_HOMEMAKING:
                        mGuestInviteInfo.setGuestInfoList(mGuestInfoList);
                        if (!TextUtils.isEmpty(getTime())) {
                            mGuestInviteInfo.setTime(getTime());
                        }
                        if (!TextUtils.isEmpty(getTimeShow())) {
                            mGuestInviteInfo.setTimeShow(getTimeShow());
                        }

                        // TYPE_HOMEMAKING returns at the first failed check, so no dialog opens.
                        if (!isPeriodCorrect()) {
                            T.showShort(getActivity(), R.string.toast_invite_period_cannot_set);
                            return;
                        }
                        if (mGuestInviteInfo.getGuestInfoList().size() == 0) {
                            T.showShort(getActivity(), R.string.toast_invite_content_cannot_null);
                            return;
                        }
                        flag = true;
                        break;
                    case TYPE_EXPRESS:
                        // The single guest comes from getGuestInfo rather than mGuestInfoList. A
                        // null result ends the tap without a message.
                        if (getGuestInfo() == null) {
                            return;
                        }
                        ArrayList<GuestInfo> guestInfos = new ArrayList<>();
                        guestInfos.add(getGuestInfo());
                        mGuestInviteInfo.setGuestInfoList(guestInfos);
                        if (!TextUtils.isEmpty(getTime())) {
                            mGuestInviteInfo.setTime(getTime());
                        }
                        flag = true;
                        break;
                    case TYPE_MORE:
                        mGuestInviteInfo.setGuestInfoList(mGuestInfoList);
                        if (!TextUtils.isEmpty(getTime())) {
                            mGuestInviteInfo.setTime(getTime());
                        }
                        // TYPE_MORE runs four checks in order, returning at the first failure:
                        // time, period, empty list and end time already passed today.
                        if (isTimeCorrect()) {
                            T.showShort(getActivity(), R.string.toast_invite_time_not_correct);
                            return;
                        }
                        if (!isPeriodCorrect()) {
                            T.showShort(getActivity(), R.string.toast_invite_period_cannot_set);
                            return;
                        }
                        if (mGuestInviteInfo.getGuestInfoList().size() == 0) {
                            T.showShort(getActivity(), R.string.toast_invite_content_cannot_null);
                            return;
                        }
                        if (checkOverTime()) {
                            T.showShort(getActivity(), R.string.toast_invite_time_not_correct);
                            return;
                        }
                        flag = true;
                        break;
                    default:
                        // Any other type follows TYPE_FRIEND without the overtime check: it shows
                        // a toast on failure but does not return.
                        mGuestInviteInfo.setGuestInfoList(mGuestInfoList);
                        if (!TextUtils.isEmpty(getTime())) {
                            mGuestInviteInfo.setTime(getTime());
                        }
                        if (!TextUtils.isEmpty(getTimeShow())) {
                            mGuestInviteInfo.setTimeShow(getTimeShow());
                        }
                        if (TextUtils.isEmpty(getTime())) {
                            T.showShort(getActivity(), R.string.toast_invite_time_cannot_null);
                        } else if (mGuestInviteInfo.getGuestInfoList().size() == 0) {
                            T.showShort(getActivity(), R.string.toast_invite_content_cannot_null);
                        } else {
                            flag = true;
                        }
                        break;
                }
                // Homemaking gets a second date check after its branch passes.
                if (mType == TYPE_HOMEMAKING) {
                    if (!compareToCurrentDay()) {
                        return;
                    }
                }
                // This also stops branches that did not return, when the guest list is empty.
                if (ListUtils.isEmpty(mGuestInviteInfo.getGuestInfoList())) {
                    T.showShort(getActivity(), "请先添加客人");
                    return;
                }

                // Builds the summary text. A single guest whose name is longer than 4 characters
                // shows its first 4 characters plus "...". With several guests, "等N位" is appended,
                // so 3 guests whose first name has 6 characters give the first 4 characters, then
                // "...等3位".
                if (mType == TYPE_EXPRESS) {
                    inviteInfo = mGuestInviteInfo.getGuestInfoList().get(0).getGuestName();
                } else {
                    String name = mGuestInfoList.get(0).getGuestName();
                    if (mGuestInfoList.size() == 1) {
                        if (mGuestInfoList.get(0).getGuestName().length() > 4) {
                            String tempName = name.substring(0, 4);
                            inviteInfo = tempName + "...";
                        } else {
                            inviteInfo = mGuestInfoList.get(0).getGuestName();
                        }
                    } else if (mGuestInfoList.size() > 1) {
                        if (mGuestInfoList.get(0).getGuestName().length() > 4) {
                            String tempName = name.substring(0, 4);
                            inviteInfo = tempName + "..." + "等" + mGuestInfoList.size() + "位";
                        } else {
                            inviteInfo = mGuestInfoList.get(0).getGuestName() + "等" + mGuestInfoList.size() + "位";
                        }
                    }

                }
                showSubMitDialog();
                break;
            case R.id.tv_guest1:
                addGuests(1);
                break;
            case R.id.ll_guest_more:
                //查看更多访客信息
                Intent intent = new Intent(getActivity(), HistoryGuestListActivity.class);
                // Sends the full history and the current selection to the history list. The reply
                // arrives as FRIENDORHOUSEGUEST.
                intent.putExtra("history_guest", (Serializable) mHistoryGuestInfoList);
                intent.putExtra("mGuestInfoList", mGuestInfoList);
                startActivityForResult(intent, FRIENDORHOUSEGUEST);
                break;
            case R.id.tv_guest2:
                addGuests(2);
                break;
            case R.id.tv_guest3:
                addGuests(3);
                break;
            case R.id.tv_guest4:
                addGuests(4);
                break;
            case R.id.tv_guest5:
                addGuests(5);
                break;
            case R.id.tv_guest6:
                addGuests(6);
                break;
            case R.id.llayout_contacts:
                // The contacts picker receives the current selection and code 10. Its reply is
                // matched as RESULT_SELECT_MORE.
                Intent intent2 = new Intent(getActivity(), SelectContactsActivity.class);
                intent2.putExtra("GUEST_LIST", mGuestInfoList);
                intent2.putExtra("code", 10);
                startActivityForResult(intent2, RESULT_SELECT_MORE);
                break;

            case R.id.llayout_guest_add_new:

                // Caps the selected list at 20 rows; at 20 the add screen is not opened.
                if (mGuestListViewAdapter.getCount() < 20) {

                    // 新增访客
                    Intent addGuest2 = new Intent(getActivity(), AddGuestActivity.class);
                    addGuest2.putExtra("GUEST_LIST", mGuestInfoList);
                    if (!ListUtils.isEmpty(mGuestInfoList)) {
                        addGuest2.setFlags(21);
                    }
                    // The add screen is told the visitor type; its reply is matched as
                    // RESULT_SUBMIT.
                    addGuest2.putExtra("ADD_TYPE", mType);
                    startActivityForResult(addGuest2, RESULT_SUBMIT);
                } else {
                    T.showLong(getActivity(), "邀请人数已达上限");
                    return;
                }

                break;

            case R.id.tvCancel:
                if (inviteDialog != null) {
                    inviteDialog.dismiss();
                }
                break;

            case R.id.tvSend:
                // Only a tap whose checks passed sends the request. The dialog closes either way.
                if (flag) {
                    packInviteGuestRequest();
                }
                if (inviteDialog != null) {
                    inviteDialog.dismiss();
                }
                break;

            case R.id.tv_clause:
                // Opens the user agreement page at Constants.USER_PROTOCOL_URL.
                Intent intent2_1 = new Intent(getActivity(), WebViewBaseActivity.class);
                intent2_1.setFlags(39);
                intent2_1.putExtra("WEB_TITLE", "用户使用协议");
                intent2_1.putExtra("WEB_URL", Constants.USER_PROTOCOL_URL);
                startActivity(intent2_1);
                break;


            default:
                break;
        }
    }

    /**
     * Returns a new empty GuestInfo on every call, so the TYPE_EXPRESS null check passes with this
     * default.
     */
    public GuestInfo getGuestInfo() {
        return new GuestInfo();
    }

    /**
     * 设置提交的相关参数，提交数据
     */
    private void packInviteGuestRequest() {
        L.d("XMPP", " packInviteGuestRequest --------------   mType = " + mType);
        // Applies the same 1-to-"2" and 2-to-"1" swap as initData(Bundle) before setting the
        // request type.
        String type = mType + "";
        if (StringUtils.isEquals(type, "1")) {
            type = "2";
        } else if (StringUtils.isEquals(type, "2")) {
            type = "1";
        }

        mGuestInviteInfo.setType(type);

        // The loading dialog opened here is closed in both the success and the error callbacks of
        // sendInviteAction.
        showDefaultLoadingDialog();
        mGuestInviteInfo.setAreaId(mDefaultCommunityId);
        sendInviteAction();
        Log.i("XMPP", "time===w======" + mGuestInviteInfo.getTime());
    }

    /**
     * 发送邀请请求
     */

    private void sendInviteAction() {
        InviteLogic.startInviteAction(getActivity(), mGuestInviteInfo, new QueryLogicCallBack<StartInviteResponse>() {
            @Override
            public void finishEnd(StartInviteResponse data) {
                dismissLoadingDialog();
                // Result code "0" means success. Any other code shows the server message and keeps
                // the screen open.
                if (data.getResultCode().equalsIgnoreCase("0")) {


                    // The server's parsed guest items replace the request's guest list before it
                    // is passed on.
                    ArrayList<GuestInfo> guestInfoList = InviteLogic.praseStartInvite(data.getObj().getDataItems());
                    mGuestManage.setGuestInfos(guestInfoList);
                    mGuestInviteInfo.setGuestInfoList(mGuestManage.getGuestInfos());

                    // History stores the local selection, mGuestInfoList, for friend, homemaking
                    // and TYPE_MORE invitations. Express guests are not stored.
                    if (mType == TYPE_FRIEND || mType == TYPE_HOMEMAKING || mType == TYPE_MORE) {
                        saveHistoryGuest(mGuestInfoList);
                    }

                    Intent intent = new Intent(getActivity(), InviteGuestInfoActivity.class);
                    intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                    intent.putExtra("tag", tag);
                    intent.putExtra("type", mType);
                    startActivity(intent);
                    // After opening the result screen, the host activity is finished.
                    getActivity().finish();

                } else {
                    T.showShort(getActivity(), data.getMessage());
                }

            }

            @Override
            public void errorEnd(JsHttpException error) {
                dismissLoadingDialog();
                T.showShort(getActivity(), error.getMessage());
            }
        });


    }

    /**
     * 点击常用访客，修改背景颜色
     */
    private void changeGridviewItemBg() {
        // First resets all shown chips to the unselected background, then highlights each chip
        // whose phone appears in the selected list. Chip i pairs with mSixGuestList i.
        for (int num = 0; num < mSixGuestList.size(); num++) {
            mTextViewList.get(num).setBackgroundResource(R.mipmap.ic_history_guest_item_no_select);
        }
        for (int j = 0; j < mGuestInfoList.size(); j++) {
            for (int i = 0; i < mSixGuestList.size(); i++) {
                if (StringUtils.isEquals(mGuestInfoList.get(j).getGuestPhone(), mSixGuestList.get(i).getGuestPhone())) {
                    mTextViewList.get(i).setBackgroundResource(R.mipmap.ic_history_guest_item_select);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code the child activity returned, compared against this
        // fragment's constants.
        switch (resultCode) {
            case RESULT_SELECT_MORE:
                if (data.getSerializableExtra("GUEST_LIST") != null) {
                    ArrayList<GuestInfo> guestInfoList = (ArrayList<GuestInfo>) data
                            .getSerializableExtra("GUEST_LIST");
                    // Picked contacts are appended without a phone check.
                    mGuestInfoList.addAll(guestInfoList);
                    changeGridviewItemBg();
                    mGuestListViewAdapter.notifyDataSetChanged();
                    showSubmitBtnBg();
                }

                number = mGuestInfoList.size();

                break;

            case RESULT_SUBMIT:
                ArrayList<GuestInfo> guestInfoList = (ArrayList<GuestInfo>) data.getSerializableExtra("GUEST_LIST");

                // New guests are appended and the whole list reversed. For example, [A,B] plus [C]
                // becomes [C,B,A].
                mGuestInfoList.addAll(guestInfoList);

                Collections.reverse(mGuestInfoList);

                changeGridviewItemBg();

                mGuestListViewAdapter.notifyDataSetChanged();

                showSubmitBtnBg();

                break;

            case FRIENDORHOUSEGUEST:

                mGuestList = (List<GuestInfo>) data.getSerializableExtra("mHistoryGuestList");
                List<GuestInfo> isSelectList = (List<GuestInfo>) data.getSerializableExtra("isSelectList");
                List<GuestInfo> isNoSelectList = (List<GuestInfo>) data.getSerializableExtra("isNoSelectList");

                // With nothing selected yet, the selected list from the history screen is taken as
                // is.
                if (ListUtils.isEmpty(mGuestInfoList)) {
                    mGuestInfoList.addAll(isSelectList);
                } else {
                    // Adds each selected history guest whose phone is not already in the list.
                    for (int m = 0; m < isSelectList.size(); m++) {
                        boolean flag = true;
                        for (int j = 0; j < mGuestInfoList.size(); j++) {
                            if (StringUtils.isEquals(isSelectList.get(m).getGuestPhone(), mGuestInfoList.get(j).getGuestPhone())) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            mGuestInfoList.add(isSelectList.get(m));
                        }

                    }

                    // For each deselected history guest, removes the first entry with that phone.
                    for (int n = 0; n < isNoSelectList.size(); n++) {
                        for (int j = 0; j < mGuestInfoList.size(); j++) {
                            if (StringUtils.isEquals(isNoSelectList.get(n).getGuestPhone(), mGuestInfoList.get(j).getGuestPhone())) {
                                mGuestInfoList.remove(mGuestInfoList.get(j));
                                break;
                            }
                        }
                    }
                }
                changeGridviewItemBg();
                mGuestListViewAdapter.notifyDataSetChanged();
                showSubmitBtnBg();
                number = mGuestInfoList.size();

                break;
        }
    }

    @Override
    public void onDismiss() {
        switch (mType) {

            case TYPE_FRIEND:
                ShowHintPopupWindow popupWindow = getShowHintPopupWindow();
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case TYPE_HOMEMAKING:

                ShowHintPopupWindow datePopupWindow = getDateShowHintPopupWindow();
                ShowHintPopupWindow timePopupWindow = getTimeShowHintPopupWindow();
                if (datePopupWindow != null) {
                    if (datePopupWindow.isShowing()) {
                        datePopupWindow.dismiss();
                    }
                }
                if (timePopupWindow != null) {
                    if (timePopupWindow.isShowing()) {
                        timePopupWindow.dismiss();
                    }
                }
                break;
            case TYPE_EXPRESS:
                ShowHintPopupWindow guestShowHintPopupWindow = getGuestShowHintPopupWindow();
                if (guestShowHintPopupWindow != null) {
                    if (guestShowHintPopupWindow.isShowing()) {
                        guestShowHintPopupWindow.dismiss();
                    }
                }
                break;
            case TYPE_MORE:
                ShowHintPopupWindow dateShowHintPopupWindow = getDateShowHintPopupWindow();
                ShowHintPopupWindow timeShowHintPopupWindow = getTimeShowHintPopupWindow();
                if (dateShowHintPopupWindow != null) {
                    if (dateShowHintPopupWindow.isShowing()) {
                        dateShowHintPopupWindow.dismiss();
                    }
                }
                if (timeShowHintPopupWindow != null) {
                    if (timeShowHintPopupWindow.isShowing()) {
                        timeShowHintPopupWindow.dismiss();
                    }
                }
                break;
            default:
                break;
        }
        if (mGuestShowHintPopupWindow.isShowing()) {
            mGuestShowHintPopupWindow.dismiss();
        }
        if (mSubmitShowHintPopupWindow.isShowing()) {
            mSubmitShowHintPopupWindow.dismiss();
        }
        if (mClauseShowHintPopupWindow.isShowing()) {
            mClauseShowHintPopupWindow.dismiss();
        }
        // Resets the host window alpha to 1.0 so the window is drawn fully opaque.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Null defaults; onDismiss skips any popup a subclass does not supply.
     */
    public ShowHintPopupWindow getShowHintPopupWindow() {
        return null;
    }

    public ShowHintPopupWindow getTimeShowHintPopupWindow() {
        return null;
    }

    public ShowHintPopupWindow getDateShowHintPopupWindow() {
        return null;
    }

    public ShowHintPopupWindow getGuestShowHintPopupWindow() {
        return null;
    }
}
