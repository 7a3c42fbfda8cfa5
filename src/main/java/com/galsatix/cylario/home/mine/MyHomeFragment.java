/*
 * Drives a personal home screen that shows the signed-in user's name, signature and photo, a row
 * of shortcut tiles, and a horizontal strip of order-status filters with counts. Profile fields
 * are shown from local storage first and then replaced by the presenter's user-info result, which
 * is cached again for the next visit. Order data arrives in two steps: a per-status count list
 * picks the first status with orders and asks for that status's history, and the newest record
 * fills the service-record panel. Results come back through successAction and failAction keyed by
 * an int code, and event-bus messages trigger further refreshes. Visibility of the tourist and
 * member panels is toggled in several places and decides how some taps behave.
 */
package com.galsatix.cylario.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseEventbusBean;
import base.JSBaseFragment;

import com.blankj.utilcode.util.TimeUtils;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.userinfo.UserInfoNewActivity;
import com.galsatix.cylario.adapter.home.HomeOrderAdapter;
import com.galsatix.cylario.home.IntentStartManager;
import com.galsatix.cylario.http.response.ListOrderHistoryRecordInfo;
import com.galsatix.cylario.http.response.ListOrderHistoryRecordResp;
import com.galsatix.cylario.http.response.OrderStatusGroupListByPersonResp;
import com.galsatix.cylario.http.response.OrderStatusItem;
import com.galsatix.cylario.http.response.OrderStatusItemEnum;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.cylario.http.responseBean.UserInfoResponse;
import com.galsatix.cylario.utils.L;
import com.galsatix.cylario.utils.SecurityUtils;
import com.galsatix.cylario.widgets.HomeCommonUseTabLayout;
import com.galsatix.cylario.widgets.TouristsItemLayout;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import config.UserConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.exception.ResponeThrowable;

import util.GlideTools;
import util.ListUtils;
import util.MainHandler;
import util.PreferencesUtils;
import util.StringUtils;

public class MyHomeFragment extends JSBaseFragment implements View.OnClickListener, HomeMineView {

    /**
     * Request code used when opening the user-info screen; onActivityResult compares against it to
     * know when to reload the profile.
     */
    private static final int REQUEST_CODE = 1009;
    private CircleImageView imgHead;
    private ConstraintLayout clUserInfo;
    private TouristsItemLayout touristsContainer;
    private LinearLayoutCompat vipContainer;
    private AppCompatImageView img_myhome_total;
    private AppCompatTextView tvUserName;
    /**
     * True from onCreate until the first onResume, so only the first resume after creation fetches
     * the full user info; later resumes refresh the order counts instead.
     */
    private boolean firstEntry = false;

    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null for this fragment even
     * though nothing is stored in it.
     */
    public static MyHomeFragment newInstance() {
        MyHomeFragment fragment = new MyHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_my_home;
    }

    @Override
    public void onBindView(Bundle bundle, View view) {
        // The presenter is created before any view lookup, because listeners wired below and the
        // menu setup call into it.
        regEvent = true;
        homeMinePresenter = new HomeMinePresenter(this);
        mRecyclerView = view.findViewById(R.id.rl_order);
        clUserInfo = view.findViewById(R.id.cl_user_info);
        clUserInfo.setOnClickListener(this);
        img_myhome_total = view.findViewById(R.id.img_myhome_total);
        img_myhome_total.setOnClickListener(this);
        hu_sign = view.findViewById(R.id.hu_sign);
        hu_check_in = view.findViewById(R.id.hu_check_in);
        hu_family_members = view.findViewById(R.id.hu_family_members);
        hu_monthly_card = view.findViewById(R.id.hu_monthly_card);
        hu_pass_record = view.findViewById(R.id.hu_pass_record);
        hu_answering_settings = view.findViewById(R.id.hu_answering_settings);
        hu_call_log = view.findViewById(R.id.hu_call_log);
        hu_answer_voip = view.findViewById(R.id.hu_answer_voip);

        hu_sign.setOnClickListener(this);
        hu_check_in.setOnClickListener(this);
        hu_family_members.setOnClickListener(this);
        hu_monthly_card.setOnClickListener(this);
        hu_pass_record.setOnClickListener(this);
        hu_answering_settings.setOnClickListener(this);
        hu_call_log.setOnClickListener(this);
        hu_answer_voip.setOnClickListener(this);

        tvUserBrief = view.findViewById(R.id.tv_user_brief);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserName.setOnClickListener(this);

        // 订单进展
        tvOrderProcessRun = view.findViewById(R.id.tv_order_process_run);
        tvExpectedTime = view.findViewById(R.id.tv_expected_time);
        tvOrderProcess = view.findViewById(R.id.tv_order_process);
        tvOrderCreateTime = view.findViewById(R.id.tv_order_process_time);
        imgHead = view.findViewById(R.id.img_home_head);

        touristsServiceRecord = view.findViewById(R.id.cl_myhome_tourists_service_record);
        vipServiceRecord = view.findViewById(R.id.cl_myhome_vip_service_record);
        touristsContainer = view.findViewById(R.id.til_myhome_tourists_container);
        vipContainer = view.findViewById(R.id.ll_myhome_vip_container);
        rlSetting = view.findViewById(R.id.rl_setting);
        rlSetting.setOnClickListener(this);

        // Initial state shows the tourist record panel and hides the member record panel until a
        // history record arrives through showOrderProcess.
        touristsServiceRecord.setVisibility(View.VISIBLE);
        vipServiceRecord.setVisibility(View.GONE);
        vipServiceRecord.setOnClickListener(this);
        // The right-side action of the tourist layout opens the same check-in flow as the check-in
        // tile.
        touristsContainer.setOnRightClickListener(new TouristsItemLayout.OnRightClickListener() {
            @Override
            public void onRightClick() {
                IntentStartManager.startCheckIn(getActivity());
            }
        });

        // Called last because it needs mRecyclerView, tvOrderProcess and the presenter, all
        // assigned above.
        initHomeOrderMenu();
    }

    /**
     * Builds a fixed, horizontally scrolling list of nine order-status filters, in the order
     * shown, from the enum's names and codes. The list has no entry for the ALL code, so counts
     * for ALL never get a badge. Tapping a filter sets the progress label to its name and asks the
     * presenter for that status's history; the reply lands in successAction and may replace the
     * record panel.
     */
    private void initHomeOrderMenu() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 设置横向滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        List<OrderStatusItem> itemList = new ArrayList<>();
        OrderStatusItem toAccept = new OrderStatusItem();
        toAccept.setName(OrderStatusItemEnum.TO_ACCEPT.getName());
        toAccept.setNodeStatusCode(OrderStatusItemEnum.TO_ACCEPT.getVal());
        itemList.add(toAccept);

        OrderStatusItem accepted = new OrderStatusItem();
        accepted.setName(OrderStatusItemEnum.ACCEPTED.getName());
        accepted.setNodeStatusCode(OrderStatusItemEnum.ACCEPTED.getVal());
        itemList.add(accepted);


        OrderStatusItem toGrab = new OrderStatusItem();
        toGrab.setName(OrderStatusItemEnum.TO_GRAB.getName());
        toGrab.setNodeStatusCode(OrderStatusItemEnum.TO_GRAB.getVal());
        itemList.add(toGrab);

        OrderStatusItem toHandle = new OrderStatusItem();
        toHandle.setName(OrderStatusItemEnum.TO_HANDLE.getName());
        toHandle.setNodeStatusCode(OrderStatusItemEnum.TO_HANDLE.getVal());
        itemList.add(toHandle);

        OrderStatusItem handling = new OrderStatusItem();
        handling.setName(OrderStatusItemEnum.HANDLING.getName());
        handling.setNodeStatusCode(OrderStatusItemEnum.HANDLING.getVal());
        itemList.add(handling);

        OrderStatusItem toCheckAccept = new OrderStatusItem();
        toCheckAccept.setName(OrderStatusItemEnum.TO_CHECK_ACCEPT.getName());
        toCheckAccept.setNodeStatusCode(OrderStatusItemEnum.TO_CHECK_ACCEPT.getVal());
        itemList.add(toCheckAccept);

        OrderStatusItem toRate = new OrderStatusItem();
        toRate.setName(OrderStatusItemEnum.TO_RATE.getName());
        toRate.setNodeStatusCode(OrderStatusItemEnum.TO_RATE.getVal());
        itemList.add(toRate);

        OrderStatusItem toCheck = new OrderStatusItem();
        toCheck.setName(OrderStatusItemEnum.TO_CHECK.getName());
        toCheck.setNodeStatusCode(OrderStatusItemEnum.TO_CHECK.getVal());
        itemList.add(toCheck);

        OrderStatusItem end = new OrderStatusItem();
        end.setName(OrderStatusItemEnum.END.getName());
        end.setNodeStatusCode(OrderStatusItemEnum.END.getVal());
        itemList.add(end);

        // The adapter is created where its field is declared, so it exists before this runs and
        // can be filled before it is attached to the list.
        adapter.setNewInstance(itemList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnMenuItemClick(new HomeOrderAdapter.OnMenuItemClick() {
            @Override
            public void onItemClick(OrderStatusItem item) {
                tvOrderProcess.setText(item.getName());
                homeMinePresenter.orderListOrderHistoryRecord(getActivity(), item.getNodeStatusCode());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the instance as new so the following onResume takes the full user-info path
        // exactly once.
        firstEntry = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("http>>>>>onResume");
        // Cached profile values are shown first so the header is never empty while the network
        // calls run.
        showUserInfo();
        if (firstEntry) {
            firstEntry = false;
            homeMinePresenter.getUserInfoAction(getActivity());
        } else {
            homeMinePresenter.orderStatusGroupListByPerson(getActivity());
        }
    }

    /**
     * 对用户可见时，如何处理最新刷新
     *
     * @param isVisibleToUser true 用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.e("http>>>>>setUserVisibleHint");
        if (isVisibleToUser) {
            showUserInfo();
            homeMinePresenter.orderStatusGroupListByPerson(getActivity());
        }
    }

    /**
     * 显示本地保存的用户信息
     */
    private void showUserInfo() {
        String userNickName = UserConfig.getUserNickName(getActivity());
        if (StringUtils.isNotEmpty(userNickName)) {
            tvUserName.setText(StringUtils.nameTwentyLength(userNickName));
        } else {
            String userString = PreferencesUtils.getUserString(getActivity(), "USER_NAME");
            if (StringUtils.isNotEmpty(userString)) {
                tvUserName.setText(SecurityUtils.desensitizedPhoneNumber(userString));
            } else {
                tvUserName.setText("");
            }
        }

        String userString = PreferencesUtils.getUserString(getActivity(), "USER_SIGN");
        if (!StringUtils.isEmpty(userString)) {
            tvUserBrief.setText(userString);
        } else {
            tvUserBrief.setText("这个人比较懒，还没有任何签名！");
        }

        String userPhotoUrl = UserConfig.getUserPhotoUrl(getActivity());
        GlideTools.setImgByGlide(getActivity(), userPhotoUrl, R.mipmap.icon_myhome_head,imgHead);
    }

    /**
     * Shows exactly one of the tourist and member containers. The tourist container's visibility
     * is later read by onClick to decide whether the total-records button is allowed.
     */
    private void touristsVipShow(boolean isTourist) {
        if (!isTourist) {
            touristsContainer.setVisibility(View.GONE);
            vipContainer.setVisibility(View.VISIBLE);
        } else {
            touristsContainer.setVisibility(View.VISIBLE);
            vipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; the view id picks the action, and ids with no
        // case are ignored.
        switch (v.getId()) {
            case R.id.cl_user_info:
            case R.id.tv_user_name:
                Intent intentShow = new Intent();
                // CLEAR_TOP plus the three boolean extras are passed to the user-info screen,
                // which is started for a result so onActivityResult can reload the profile on
                // return.
                intentShow.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentShow.putExtra("showLoading", true);
                intentShow.putExtra("setUserInfo", true);
                intentShow.putExtra("setAreaInfo", true);
                intentShow.setClass(getActivity(), UserInfoNewActivity.class);
                startActivityForResult(intentShow, REQUEST_CODE);
                break;
            case R.id.rl_setting:
                startActivity(MyHomeSettingActivity.class);
                break;
            case R.id.img_home_head:
                showUserInfo();
                break;
            case R.id.img_myhome_total:
                // 如果是游客直接弹出提示框
                if (touristsContainer.getVisibility() == View.VISIBLE) {
                    Toast.makeText(getActivity(), "【请先入住登记】", Toast.LENGTH_SHORT).show();
                } else {
                    IntentStartManager.startRepairRecordCheck(getActivity());
                }
                break;
            case R.id.hu_sign:
                IntentStartManager.startCollectSigningUrl(getActivity());
                break;
            case R.id.hu_check_in:
                IntentStartManager.startCheckIn(getActivity());
                break;
            case R.id.hu_family_members:
                IntentStartManager.startFamilyManage(getActivity());
                break;
            case R.id.hu_monthly_card:
                IntentStartManager.startMonthCarFeeCheck(getActivity());
                break;
            case R.id.hu_pass_record:
                IntentStartManager.startTraficRecordCheck(getActivity());
                break;
            case R.id.hu_answering_settings:
                IntentStartManager.startVideoPhoneConfig(getActivity());
                break;
            case R.id.hu_call_log:
                IntentStartManager.startCallRecord(getActivity());
                break;
            case R.id.hu_answer_voip:
                IntentStartManager.startAnswerVoip(getActivity());
                break;
            // Passes the record last stored by showOrderProcess; it is null until a history record
            // has been shown.
            case R.id.cl_myhome_vip_service_record:
                IntentStartManager.startRepairRecordDetail(getActivity(),curListOrderHistoryRecordInfo);
                break;
        }
    }

    /**
     * Applies a per-status count list to the filter strip. Every badge is reset to "0" first, so
     * statuses missing from the reply show zero. The first entry, in server order, with a count
     * above zero becomes the selected filter and triggers its history request; the loop stops
     * there. Example: [{TO_ACCEPT,"0"},{HANDLING,"3"},{ALL,"3"}] selects HANDLING, requests
     * HANDLING history, and leaves badges TO_ACCEPT "0", HANDLING "3", all others "0". A null or
     * empty list shows the tourist record panel.
     */
    private void handleOrderCount(List<OrderStatusGroupListByPersonResp.StatusListBean> statusList) {
        for (OrderStatusItem pendingMenu : adapter.getData()) {
            pendingMenu.setMsgContent("0");
        }
        if (statusList != null && statusList.size() > 0) {
            // 第一个选择内容
            for (OrderStatusGroupListByPersonResp.StatusListBean statusListBean : statusList) {
                // A blank count is treated as "0" before parsing, so an empty field neither throws
                // nor selects the status.
                String counts = StringUtils.isNotEmpty(statusListBean.getCounts()) ? statusListBean.getCounts() : "0";
                if (Integer.parseInt(counts) > 0) {
                    // 该类下有服务订单
                    handleOrderRequest(statusListBean);
                    // 选中对应的菜单
                    for (OrderStatusItem pendingMenu : adapter.getData()) {
                        pendingMenu.setSelected(false);
                        if (pendingMenu.getNodeStatusCode().equals(statusListBean.getNodeStatusCode())) {
                            pendingMenu.setSelected(true);
                        }
                    }
                    break;
                }
            }

            // Second pass over all entries, independent of which one was selected above.
            for (OrderStatusGroupListByPersonResp.StatusListBean statusListBean : statusList) {
                if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.ALL.getVal())) {
                    String allOrderNum = StringUtils.isNotEmpty(statusListBean.getCounts()) ? statusListBean.getCounts() : "0";
                    // An ALL count of zero means the user has no orders, so the member record
                    // panel is hidden in favour of the tourist panel.
                    if (Integer.parseInt(allOrderNum) == 0) {
                        touristsServiceRecord.setVisibility(View.VISIBLE);
                        vipServiceRecord.setVisibility(View.GONE);
                    }
                }

                for (int i = 0; i < adapter.getData().size(); i++) {
                    OrderStatusItem pendingMenu = adapter.getData().get(i);
                    if (pendingMenu.getNodeStatusCode().equals(statusListBean.getNodeStatusCode())) {
                        // Copies the raw count string onto the first menu item whose code matches;
                        // entries with no menu item, such as ALL, change nothing.
                        pendingMenu.setMsgContent(statusListBean.getCounts());
                        break;
                    }
                }
            }
        } else {
            touristsServiceRecord.setVisibility(View.VISIBLE);
            vipServiceRecord.setVisibility(View.GONE);
        }
        // One full refresh after all flag and badge changes, since items were changed in place
        // without per-item notifications.
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps a status code to the same enum entry, sets the progress label to its name and requests
     * that status's history. The nine branches cover the nine menu statuses; a code outside them,
     * such as ALL, matches none and leaves the label and record panel unchanged.
     */
    private void handleOrderRequest(OrderStatusGroupListByPersonResp.StatusListBean statusListBean) {
        if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.TO_ACCEPT.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.TO_ACCEPT.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.TO_ACCEPT.getVal());
        } else if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.ACCEPTED.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.ACCEPTED.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.ACCEPTED.getVal());
        } else if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.TO_GRAB.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.TO_GRAB.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.TO_GRAB.getVal());
        } else if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.TO_HANDLE.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.TO_HANDLE.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.TO_HANDLE.getVal());
        } else if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.HANDLING.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.HANDLING.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.HANDLING.getVal());
        } else if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.TO_CHECK_ACCEPT.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.TO_CHECK_ACCEPT.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.TO_CHECK_ACCEPT.getVal());
        } else if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.TO_RATE.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.TO_RATE.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.TO_RATE.getVal());
        } else if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.TO_CHECK.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.TO_CHECK.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.TO_CHECK.getVal());
        } else if (statusListBean.getNodeStatusCode().equals(OrderStatusItemEnum.END.getVal())) {
            tvOrderProcess.setText(OrderStatusItemEnum.END.getName());
            homeMinePresenter.orderListOrderHistoryRecord(getActivity(), OrderStatusItemEnum.END.getVal());
        }
    }

    /**
     * Fills the member record panel from one history record and makes it the visible panel. The
     * record is also stored in the field, so a later tap on that panel opens its detail.
     */
    private void showOrderProcess(ListOrderHistoryRecordInfo curListOrderHistoryRecordInfo) {
        this.curListOrderHistoryRecordInfo = curListOrderHistoryRecordInfo;
        touristsServiceRecord.setVisibility(View.GONE);
        vipServiceRecord.setVisibility(View.VISIBLE);
        tvOrderCreateTime.setText("提交时间：" + curListOrderHistoryRecordInfo.getCreateTime());
        try {
            // The end time is parsed with the full date-time pattern and reformatted to time only,
            // so "…17:30:00" shows as "17:30:00" after the start time. An empty end time skips
            // parsing and is shown as is.
            String expectedEndTime = curListOrderHistoryRecordInfo.getExpectedEndTime();
            if (StringUtils.isNotEmpty(curListOrderHistoryRecordInfo.getExpectedEndTime())) {
                Date endTimeDate = TimeUtils.string2Date(expectedEndTime, "yyyy-MM-dd HH:mm:ss");
                String expectedEndTimeHour = TimeUtils.date2String(endTimeDate, "HH:mm:ss");
                tvExpectedTime.setText(curListOrderHistoryRecordInfo.getExpectedStartTime() + " ～ " + expectedEndTimeHour);
            } else {
                tvExpectedTime.setText(curListOrderHistoryRecordInfo.getExpectedStartTime() + " ～ " + curListOrderHistoryRecordInfo.getExpectedEndTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvExpectedTime.setText(curListOrderHistoryRecordInfo.getExpectedStartTime() + " ～ " + curListOrderHistoryRecordInfo.getExpectedEndTime());
        }

        String classifyNameLink = curListOrderHistoryRecordInfo.getClassifyNameLink();
        if (StringUtils.isNotEmpty(classifyNameLink)) {
            // Commas become ">" separators, so "a,b,c" displays as "a>b>c"; an empty or null value
            // is set unchanged.
            classifyNameLink = classifyNameLink.replace(",", ">");
            tvOrderProcessRun.setText(classifyNameLink);
        } else {
            tvOrderProcessRun.setText(classifyNameLink);
        }
    }

    /**
     * Tourist and member record panels; the code keeps exactly one of them visible, switching to
     * the member panel only when a history record is shown.
     */
    private ConstraintLayout touristsServiceRecord;
    private ConstraintLayout vipServiceRecord;

    /**
     * Holds the filter items built in initHomeOrderMenu; handleOrderCount updates those same
     * items' counts and selection in place.
     */
    private HomeOrderAdapter adapter = new HomeOrderAdapter();
    private HomeCommonUseTabLayout hu_sign;
    private HomeCommonUseTabLayout hu_check_in;
    private HomeCommonUseTabLayout hu_family_members;
    private HomeCommonUseTabLayout hu_monthly_card;
    private HomeCommonUseTabLayout hu_pass_record;
    private HomeCommonUseTabLayout hu_answering_settings;
    private HomeCommonUseTabLayout hu_call_log;
    private HomeCommonUseTabLayout hu_answer_voip;

    private RecyclerView mRecyclerView;
    private AppCompatTextView tvOrderProcessRun;
    private AppCompatTextView tvExpectedTime;
    private AppCompatTextView tvOrderProcess;
    private AppCompatTextView tvOrderCreateTime;
    private AppCompatTextView tvUserBrief;
    /**
     * Last history record shown in the member panel; null until the first record arrives.
     */
    private ListOrderHistoryRecordInfo curListOrderHistoryRecordInfo;
    private RelativeLayout rlSetting;
    private HomeMinePresenter homeMinePresenter;

    /**
     * Handles presenter results by code. 14 carries per-status counts for the filter strip, 15 a
     * history list whose first element fills the record panel, and 17 the user's profile; any
     * other code is ignored. Each cast assumes the presenter sends the matching response type for
     * its code.
     */
    @Override
    public void successAction(int method, Object result) {
        if (method == 14) {
            OrderStatusGroupListByPersonResp orderStatusGroupListByPersonResp = (OrderStatusGroupListByPersonResp) result;
            List<OrderStatusGroupListByPersonResp.StatusListBean> statusList = orderStatusGroupListByPersonResp.getStatusList();
            handleOrderCount(statusList);
        } else if (method == 15) {
            ListOrderHistoryRecordResp listOrderHistoryRecordResp = (ListOrderHistoryRecordResp) result;
            // An empty or missing history list switches back to the tourist record panel, so a
            // stale record from another status is not left on screen.
            if (listOrderHistoryRecordResp != null && listOrderHistoryRecordResp.getData() != null && listOrderHistoryRecordResp.getData().size() > 0) {
                showOrderProcess(listOrderHistoryRecordResp.getData().get(0));
            } else {
                touristsServiceRecord.setVisibility(View.VISIBLE);
                vipServiceRecord.setVisibility(View.GONE);
            }
        } else if (method == 17) {
            UserInfoResponse userInfoResponse = (UserInfoResponse) result;
            // A null profile leaves every header field as showOfflineInfo set it.
            if (userInfoResponse != null) {
                String nickName = userInfoResponse.getNickName();
                // A non-empty server nickname is shown and saved; otherwise the same three-step
                // fallback as showUserInfo is used, and nothing is saved.
                if (StringUtils.isNotEmpty(nickName)) {
                    tvUserName.setText(StringUtils.nameTwentyLength(nickName));
                    UserConfig.saveUserNickName(getActivity(), nickName);
                } else {
                    String userNickName = UserConfig.getUserNickName(getActivity());
                    if (StringUtils.isNotEmpty(userNickName)) {
                        tvUserName.setText(StringUtils.nameTwentyLength(userNickName));
                    } else {
                        String userString = PreferencesUtils.getUserString(getActivity(), "USER_NAME");
                        if (StringUtils.isNotEmpty(userString)) {
                            tvUserName.setText(SecurityUtils.desensitizedPhoneNumber(userString));
                        } else {
                            tvUserName.setText("");
                        }
                    }
                }

                String personSign = userInfoResponse.getPersonSign();
                // A non-empty server signature is shown and stored under "USER_SIGN", which
                // showUserInfo and the signature event read back later.
                if (!StringUtils.isEmpty(personSign)) {
                    tvUserBrief.setText(personSign);
                    PreferencesUtils.putUserString(getActivity(), "USER_SIGN", personSign);
                } else {
                    String userString = PreferencesUtils.getUserString(getActivity(), "USER_SIGN");
                    if (StringUtils.isNotEmpty(userString)) {
                        tvUserBrief.setText(userString);
                    } else {
                        tvUserBrief.setText("这个人比较懒，还没有任何签名！");
                    }
                }

                String photoUrl = userInfoResponse.getPhotoUrl();
                // An empty server photo keeps the cached URL when there is one, else the bundled
                // default head icon; the cached URL is not overwritten.
                if (StringUtils.isEmpty(photoUrl)) {
                    String userPhotoUrl = UserConfig.getUserPhotoUrl(getActivity());
                    if(StringUtils.isNotEmpty(userPhotoUrl)){
                        GlideTools.loadImage(userPhotoUrl, imgHead);
                    }else{
                        GlideTools.loadImage(R.mipmap.icon_myhome_head, imgHead);
                    }
                } else {
                    // The new URL is saved at once, while the image itself loads only after a 3000
                    // ms delay posted to the main handler.
                    UserConfig.saveUserPhotoUrl(getActivity(), photoUrl);
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GlideTools.setImgByGlide(getActivity(),photoUrl,R.mipmap.icon_myhome_head,imgHead);
                        }
                    },3000);
                }
            }
        }
    }

    /**
     * Only a failed count request is handled: an empty list makes handleOrderCount reset every
     * badge to "0" and show the tourist panel. Other failures change nothing on screen.
     */
    @Override
    public void failAction(int method, ResponeThrowable e) {
        if (method == 14) {
            handleOrderCount(new ArrayList<>());
        }
    }

    @Override
    protected void onEvent(BaseEventbusBean obj) {
        super.onEvent(obj);
        // Each event type is told apart by a string key, and its payload is cast to the type that
        // key implies. The whole body is wrapped in one catch, so a wrong payload type or a null
        // payload is logged and dropped instead of crashing.
        try {
            String type = obj.getType();
            // 接收到小区列表消息通知
            if ("EVENT_BUS_AREA_LIST_KEY".equals(type)) {
                L.d("http MyHomeFragment 接收到小区列表通知");
                UserAreaResponse userAreaResponse = (UserAreaResponse) obj.getObj();
                // Counts are refreshed only when the area list is non-empty; an empty list leaves
                // the filter strip as it is.
                if (ListUtils.isNotEmpty(userAreaResponse.getUserArea())) {
                    homeMinePresenter.orderStatusGroupListByPerson(getActivity());
                }
            } else if ("EVENT_BUS_TOURISTS_SHOW_KEY".equals(type)) {
                L.d("http MyHomeFragment 接收到游客状态显示通知");
                Boolean isTourist = (Boolean) obj.getObj();
                // The Boolean payload is unboxed on the call, so a null payload throws and ends in
                // the catch below.
                touristsVipShow(isTourist);
            } else if ("EVENT_BUS_AREA_CHANGE_KEY".equals(type)) {
                L.d("http PropertyFragment 接收到小区切换通知");
                CommunityInfo communityInfo = (CommunityInfo) obj.getObj();
                // 获取到最新的communityID后执行
                homeMinePresenter.orderStatusGroupListByPerson(getActivity());
            } else if ("EVENT_BUS_SET_NICK_NAME_KEY".equals(type)) {
                L.d("http PropertyFragment 接收到修改昵称通知");
                String nickName = (String) obj.getObj();
                // The new nickname is only displayed here; it is saved when the next user-info
                // result arrives through code 17.
                tvUserName.setText(StringUtils.nameTwentyLength(nickName));
            } else if ("EVENT_BUS_USER_PHOTO_CHANGE_KEY".equals(type)) {
                L.d("http PropertyFragment 接收到修改头像通知");
                // A photo change reloads the full profile instead of using the payload, so the new
                // URL goes through the caching and delayed load in successAction.
                homeMinePresenter.getUserInfoAction(getActivity());
            } else if ("EVENT_BUS_USER_ALIGN_CHANGE_KEY".equals(type)) {
                L.d("http PropertyFragment 接收到修改个性签名通知");
                String userSign = (String) obj.getObj();
                // An empty signature payload falls back to the stored "USER_SIGN" value, then to
                // the placeholder, as in showUserInfo.
                if (!StringUtils.isEmpty(userSign)) {
                    tvUserBrief.setText(userSign);
                } else {
                    String userString = PreferencesUtils.getUserString(getActivity(), "USER_SIGN");
                    if (StringUtils.isNotEmpty(userString)) {
                        tvUserBrief.setText(userString);
                    } else {
                        tvUserBrief.setText("这个人比较懒，还没有任何签名！");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("http PropertyFragment onActivityResult requestCode=" + requestCode);
        // Any return from the user-info screen reloads the profile, whatever the result code, so
        // edits made there appear in the header.
        if (requestCode == REQUEST_CODE) {
            homeMinePresenter.getUserInfoAction(getActivity());
        }
    }
}
