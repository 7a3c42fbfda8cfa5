/*
 * Lets the user queue one or more guest plates and start a parking-fee payment for them. A plate
 * can come from the keypad (inputSure, updateBtnBg), from the three-item history grid, or from the
 * plate returned by HistoryCarNoActivity. Each plate is checked with querySameCarNo. An exact
 * match is appended to mGuestCarPayList and its park code is saved in user preferences under the
 * plate text; otherwise a popup lists the candidates. On submit, one plate goes through
 * queryCarNoGenerate and carPay, and several go through queryVisitorReplacePay. mCarNoStr and
 * isQueryHistoryCarNo must be set before each lookup, because its callback reads them.
 */
package com.galsatix.cylario.activity.homepage;

import adapter.MiltilViewListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.BaseCarNoInputScrollViewActivityModify;
import com.galsatix.cylario.adapter.CarNoProvider;
import com.galsatix.cylario.adapter.GuestCarPayProvider;
import com.galsatix.cylario.adapter.HistoryGuestGridViewProvider;
import com.galsatix.cylario.http.responseBean.HistoryInviteResponse;
import com.galsatix.cylario.http.responseBean.SimilarVehicleResponse;
import com.galsatix.cylario.httpLogic.CarLogic;
import com.galsatix.cylario.httpLogic.InviteLogic;
import com.galsatix.cylario.utils.ContainViewUtils;
import com.galsatix.jslifemodule.entity.GuestInfo;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.entity.ParkingOrderInfo;
import com.galsatix.jslifemodule.entity.SimilarVehicleInfo;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.module.CarLifeManage;
import com.galsatix.jslifemodule.module.DataManage;
import com.galsatix.jslifemodule.module.GuestManage;
import com.galsatix.jspayfee.http.logic.PayFeeLogic;
import com.galsatix.jspayfee.http.responseBean.CarNoGenerateResponse;
import com.galsatix.jspayfee.http.responseBean.VisitorReplacePayResponse;
import com.galsatix.jspayfee.ui.ConfirmPayFeeActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeNoNeedActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeOrderErrorActivity;
import com.galsatix.jspayfee.ui.ParkingMoreCarNoPayFeeActivity;
import com.galsatix.jspayfee.utils.PayUtils;

import common.CallbackBundle;

import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import presenter.BasePresenter;

import util.ListUtils;
import util.NetUtil;
import util.PreferencesUtils;
import util.ScreenUtils;
import util.StringUtils;

import widget.MyGridView;

/**
 * 代客缴费
 */

public class PayForGuestActivity extends BaseCarNoInputScrollViewActivityModify {
    /**
     * Backs the grid of queued plates. The callback passed here receives a position in
     * mGuestCarPayList, and the entry at that position is removed.
     */
    private MiltilViewListAdapter<Integer, Integer> mGuestCarPayAdapter;
    /**
     * Built over mThreeGuestHistoryList, not the full mGuestHistoryList, so only the visible
     * history items are shown.
     */
    private MiltilViewListAdapter<Integer, ArrayList<GuestInfo>> mGuestHistoryAdapter;
    private ArrayList<GuestInfo> mGuestCarPayList;                                   //已选车的列表
    private ArrayList<GuestInfo> mGuestHistoryList;                                  //历史车的列表

    private DataManage mDataManage;
    private LinearLayout mLlGuestMore;                                                              //更多车的点击事件
    private PopupWindow mPopupWindow;
    private ListView listView;

    private CarLifeManage mCarLifeManage;

    private ArrayList<SimilarVehicleInfo> similarVehicleInfoList = null;               //车牌列表集合
    /**
     * Plate of the lookup in flight: the similar-vehicle callbacks compare candidates against it,
     * and carPay forwards it as inputPayNo. queryCarNoPayOrder overwrites it with the first queued
     * plate.
     */
    private String mCarNoStr;
    /**
     * True when the plate came from history (grid tap or returned result), so the lookup callbacks
     * leave the keypad text alone. It is false for typed plates, whose input is cleared after the
     * reply.
     */
    private boolean isQueryHistoryCarNo;
    private MyGridView mGvGuestCarPay;
    private MyGridView mGvHistoryGuest;
    /**
     * Holds at most three of the de-duplicated history entries. They are the same GuestInfo
     * objects added to mGuestHistoryList, so an isSelect change on one is seen through both lists.
     */
    private ArrayList<GuestInfo> mThreeGuestHistoryList;
    private Button mBtnSubmit;
    private View mViewHeight;
    private GuestManage mGuestManage;
    private GuestInviteInfo mGuestInviteInfo;
    private JSCarLifeParking selectParkItem;                                            //停车场

    private int[] noNeedPayFeeOrderArray = {
            9, 10, 11, 12, 13
    };//无需缴费数组

    private LinearLayout mLlPayForGuestRoot;                                              //输入车牌的布局
    /**
     * History item last tapped; a lookup that returns its exact plate marks it selected.
     */
    private GuestInfo mSelectThreeGuestInfo;
    private RelativeLayout mRlAddVisitor;
    /**
     * Plate editor; hidden at start and shown by showEditCarNo when there is no history or "add
     * visitor" is tapped.
     */
    private View mIlEditCarNo;
    private LinearLayout mLlRootHistoryGuest;
    private List<ParkingOrderInfo> mParkingOrderInfoList;
    /**
     * Used for both the title bar text and getTitleName.
     */
    private String titleStr = "代客缴费";

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        setCustomView(R.layout.activity_community_pay_for_guests);
        setCustomImgDoMore(R.mipmap.ic_guest_pay_scan);
        super.initView(savedInstanceState);

        mIlEditCarNo = findContentViewById(R.id.il_edit_car_no);
        mIlEditCarNo.setVisibility(View.GONE);

        mViewHeight = findContentViewById(R.id.view);
        mLlPayForGuestRoot = (LinearLayout) findContentViewById(R.id.ll_pay_for_guest_root);
        mRlAddVisitor = (RelativeLayout) findContentViewById(R.id.rl_add_visitor);
        mRlAddVisitor.setOnClickListener(this);
        mBtnSubmit = (Button) findContentViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mGvGuestCarPay = (MyGridView) findContentViewById(R.id.gv_guest_car_pay);
        mLlGuestMore = (LinearLayout) findContentViewById(R.id.ll_guest_more);
        mLlGuestMore.setOnClickListener(this);

        mGvHistoryGuest = (MyGridView) findContentViewById(R.id.gv_history_guest);
        mLlRootHistoryGuest = (LinearLayout) findContentViewById(R.id.ll_root_history_guest);
        // These lists are changed in place from here on, followed by notifyDataSetChanged on the
        // matching adapter.
        mGuestCarPayList = new ArrayList<>();
        mGuestHistoryList = new ArrayList<>();
        mThreeGuestHistoryList = new ArrayList<>();
        ArrayList carPayProviders = new ArrayList<>();
        carPayProviders.add(GuestCarPayProvider.class);
        mGuestCarPayAdapter = new MiltilViewListAdapter<>(this, mGuestCarPayList, carPayProviders, new CallbackBundle<Integer>() {
            @Override
            public void callback(Integer args) {
                // Removing a queued plate also clears the selected mark on the history item with
                // the same plate text. The next tap on that item then runs a new lookup instead of
                // deselecting it.
                GuestInfo info = mGuestCarPayList.get(args);
                mGuestCarPayList.remove(info);
                mGuestCarPayAdapter.notifyDataSetChanged();

                // The spacer shows only while the queue is empty.
                if (ListUtils.isEmpty(mGuestCarPayList)) {
                    mViewHeight.setVisibility(View.VISIBLE);
                } else {
                    mViewHeight.setVisibility(View.GONE);
                }

                for (int i = 0; i < mThreeGuestHistoryList.size(); i++) {
                    if (StringUtils.isEquals(info.getGuestCarNo(), mThreeGuestHistoryList.get(i).getGuestCarNo())) {
                        mThreeGuestHistoryList.get(i).setSelect(false);
                        mGuestHistoryAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                showBtnSubmitBg();
            }
        }, 6);
        mGvGuestCarPay.setAdapter(mGuestCarPayAdapter);

        ArrayList historyGuestProviders = new ArrayList<>();
        historyGuestProviders.add(HistoryGuestGridViewProvider.class);
        mGuestHistoryAdapter = new MiltilViewListAdapter<>(this, mThreeGuestHistoryList, historyGuestProviders, 7);  //历史车辆
        mGvHistoryGuest.setAdapter(mGuestHistoryAdapter);

        // Toggles a history item. A selected item is deselected and its plate removed from the
        // queue. An unselected item starts a lookup, and only an exact match in the reply marks it
        // selected.
        mGvHistoryGuest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YouMengEvents.youMengOnEvent(PayForGuestActivity.this, "replace_pay_click_02");
                mSelectThreeGuestInfo = mThreeGuestHistoryList.get(position);

                if (mSelectThreeGuestInfo.isSelect()) {
                    mSelectThreeGuestInfo.setSelect(false);
                    for (int i = 0; i < mGuestCarPayList.size(); i++) {
                        if (StringUtils.isEquals(mSelectThreeGuestInfo.getGuestCarNo(), mGuestCarPayList.get(i).getGuestCarNo())) {
                            mGuestCarPayList.remove(mGuestCarPayList.get(i));
                            mGuestCarPayAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    mGuestHistoryAdapter.notifyDataSetChanged();
                } else {
                    // Set before the lookup so the reply does not clear whatever is typed on the
                    // keypad.
                    isQueryHistoryCarNo = true;
                    mCarNoStr = mSelectThreeGuestInfo.getGuestCarNo();
                    querySameCarNo(mCarNoStr);
                }

                // Runs at once, before the asynchronous lookup returns; when the lookup adds a
                // plate, updateGuestCarNo refreshes the button again.
                showBtnSubmitBg();
            }
        });
    }

    @Override
    protected void titleBarDoMore(View view) {
        // The title bar's extra icon opens ScanPayActivity.
        Intent intent = new Intent();
        intent.setClass(this, ScanPayActivity.class);
        startActivity(intent);
    }

    /**
     * Makes replace_pay_click_01 fire only on the first keypad input of this activity instance.
     */
    private boolean isFirstInput = true;

    @Override
    public void inputActionLintener(int type) {
        if (isFirstInput) {
            YouMengEvents.youMengOnEvent(this, "replace_pay_click_01");
            isFirstInput = false;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mGuestManage = new GuestManage();
        mDataManage = new DataManage();
        mGuestInviteInfo = new GuestInviteInfo();
        mCarLifeManage = new CarLifeManage();
        // The plate keyboard starts hidden; it is shown when "add visitor" is tapped.
        mRlayoutKeybord.setVisibility(View.GONE);            //键盘
        similarVehicleInfoList = new ArrayList<>();        //车牌数据集合对象
        mParkingOrderInfoList = new ArrayList<>();
        // The queue is still empty here, so the submit button starts greyed out and unclickable.
        showBtnSubmitBg();
        // Loads invite history, which decides whether the history grid or the plate editor is
        // shown.
        queryIsVisitingRecordData();
    }


    //点击文本框之外的区域，自动收回键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, finds the view under the touch inside the root layout. The keyboard
        // is hidden unless that view is one of the seven plate cells, the abbreviation cell or the
        // keyboard itself. Exceptions from the lookup are printed and ignored, and the event
        // always continues to super.dispatchTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                View v = ContainViewUtils.findViewFocus(mLlPayForGuestRoot, ev);
                if ((v != null && v == mRlayoutCarNo1) || (v != null && v == mRlayoutCarNo2) ||
                        (v != null && v == mRlayoutCarNo3) || (v != null && v == mRlayoutCarNo4) ||
                        (v != null && v == mRlayoutCarNo5) || (v != null && v == mRlayoutCarNo6) ||
                        (v != null && v == mRlayoutCarNo7) || (v != null && v == mRlayoutCarNoAbbre) ||
                        (v != null && v == mRlayoutKeybord)) {
                } else {
                    mRlayoutKeybord.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateBtnBg(boolean isFilled, boolean isNewOrangeCar) {
        // The event is reported on every call, whether or not the plate is complete.
        YouMengEvents.youMengOnEvent(this, "replace_pay_click_03");

        // A lookup starts automatically only once every cell is filled; it follows the same path
        // as inputSure.
        if (isFilled == true) {
            mCarNoStr = getInputCarNo();
            isQueryHistoryCarNo = false;
            querySameCarNo(mCarNoStr);
        }
    }


    @Override
    protected void inputSure() {
        // The confirm key looks up the typed plate as a keypad entry, so its text is cleared when
        // the reply arrives.
        mCarNoStr = getInputCarNo();
        isQueryHistoryCarNo = false;
        querySameCarNo(mCarNoStr);
    }

    @Override
    protected String firstCarNo() {
        // The first plate character comes from the province saved under
        // HOME_PAGE_CURRENT_PROVINCE.
        String cityName = PreferencesUtils.getAppString(mContext, "HOME_PAGE_CURRENT_PROVINCE");
        return StringUtils.locationProvinceCarNo(cityName);
    }

    /**
     * Replaces the "add visitor" row with the editor and scrolls to the bottom so the editor is
     * visible. updateKeyBoard(mCurrentIndex) brings back the keyboard for the current cell.
     */
    private void showEditCarNo() {
        mIlEditCarNo.setVisibility(View.VISIBLE);
        mRlAddVisitor.setVisibility(View.GONE);
        scrollView.fullScroll(View.FOCUS_DOWN);
        updateKeyBoard(mCurrentIndex);
        showBtnSubmitBg();
    }

    /**
     * Reverse of showEditCarNo: hides the editor and shows the "add visitor" row again.
     */
    private void showAddVisitor() {
        mIlEditCarNo.setVisibility(View.GONE);
        mRlAddVisitor.setVisibility(View.VISIBLE);
        scrollView.fullScroll(View.FOCUS_DOWN);
        showBtnSubmitBg();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, and the ids below are handled after it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                YouMengEvents.youMengOnEvent(this, "replace_pay_click_04");
                // Without a network connection no order request is sent and only a toast is shown.
                if (NetUtil.isNetWorkConnected(mContext)) {
                    payParkingConfirmFee();
                } else {
                    util.T.showShort(mContext, R.string.toast_network_anomaly);
                }
                break;
            case R.id.rl_add_visitor:
                mRlayoutKeybord.setVisibility(View.VISIBLE);
                showEditCarNo();
                break;
            case R.id.ll_guest_more:
                // Passes the queue and the full history. A chosen plate comes back with resultCode
                // 101 and is handled in onActivityResult.
                Intent intent = new Intent(this, HistoryCarNoActivity.class);
                intent.putExtra("SELECT_HISTORY", mGuestCarPayList);
                intent.putExtra("GUEST_HISTORY", mGuestHistoryList);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    private void payParkingConfirmFee() {
        // Collapses the editor before the order request is sent.
        showAddVisitor();
        // The value stored under the last queued plate is the park code saved by querySameCarNo
        // or the popup.
        String recordId = mGuestCarPayList.isEmpty() ? null
                : PreferencesUtils.getUserString(this, mGuestCarPayList.get(mGuestCarPayList.size() - 1).getGuestCarNo());
        // One queued plate takes the single-order path; two or more take the combined path. An
        // empty queue does nothing, and showBtnSubmitBg keeps the button unclickable in that case.
        // Example: queue [A, B] gives recordId = the park code stored under B, and
        // VisitorReplacePay is called.
        if (mGuestCarPayList.size() == 1) {
            queryCarNoPayOrder(recordId);
        } else if (mGuestCarPayList.size() > 1) {
            VisitorReplacePay(recordId);
        }

    }

    private void VisitorReplacePay(String recordId) {
        // The queue is put on mGuestInviteInfo so the same object can be handed to
        // ParkingMoreCarNoPayFeeActivity.
        mGuestInviteInfo.setGuestInfoList(mGuestCarPayList);
        showDefaultLoadingDialog();

        ArrayList<GuestInfo> mGuestInfoList = mGuestInviteInfo.getGuestInfoList();
        // Joins the plates with "|", skipping null entries and empty plates. Example: A, "", B
        // gives "A|B|", and the trailing separator is trimmed below to "A|B".
        StringBuffer carNoList = new StringBuffer();

        if (mGuestInfoList != null) {
            for (int i = 0; i < mGuestInfoList.size(); i++) {
                if (null != mGuestInfoList.get(i)) {
                    String strCarNo = mGuestInfoList.get(i).getGuestCarNo();
                    if (StringUtils.isNotEmpty(strCarNo)) {
                        carNoList.append(strCarNo);
                        carNoList.append("|");
                    }
                }
            }
        }

        //删除最后一个字符"|"
        if (!StringUtils.isEmpty(carNoList)) {
            // Runs only when at least one plate was appended, so the last character is always the
            // separator.
            carNoList.deleteCharAt(carNoList.length() - 1);
        }
        showDefaultLoadingDialog();
        PayFeeLogic.queryVisitorReplacePay(this, carNoList.toString(), recordId, new QueryLogicCallBack<VisitorReplacePayResponse>() {
            @Override
            public void finishEnd(VisitorReplacePayResponse visitorReplacePayResponse) {
                dismissLoadingDialog();
                // Success with no data, or a first order whose total formats to "0.00", only shows
                // a "no fee" toast. Otherwise the first order in the list opens the multi-plate
                // pay screen. Any other reply, or a transport error, reports that the order could
                // not be created.
                if (visitorReplacePayResponse.isSuccess()) {
                    if (visitorReplacePayResponse.dataIsEmpty()) {
                        util.T.showShort(PayForGuestActivity.this, "无需缴费");
                    } else {
                        PayOrderInfo payOrderInfo = (PayOrderInfo) visitorReplacePayResponse.getDataOrderList().get(0);
                        if (StringUtils.isEquals(StringUtils.amountTwoZero(payOrderInfo.getTotalFee()), "0.00")) {
                            util.T.showShort(PayForGuestActivity.this, "无需缴费");
                        } else {
                            Intent intent = new Intent(PayForGuestActivity.this, ParkingMoreCarNoPayFeeActivity.class);
                            intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                            intent.putExtra("parkPayFeeOrder", payOrderInfo);
                            startActivity(intent);
                        }
                    }
                } else {
                    util.T.showShort(PayForGuestActivity.this, "生成缴费订单失败");
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                util.T.showShort(PayForGuestActivity.this, "生成缴费订单失败");
            }
        });
    }

    public void queryCarNoPayOrder(String recordId) {
        showDefaultLoadingDialog();
        // Uses the first queued plate, which is the only one when called from
        // payParkingConfirmFee. The queue must not be empty, because get(0) is used.
        mCarNoStr = mGuestCarPayList.get(0).getGuestCarNo();
        PayFeeLogic.queryCarNoGenerate(this, mCarNoStr, recordId, "", new QueryLogicCallBack<CarNoGenerateResponse>() {
            @Override
            public void finishEnd(CarNoGenerateResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    PayOrderInfo payOrderInfo = response.getObj();

                    //订单为9或是10
                    if ((payOrderInfo.getRetcode().equalsIgnoreCase("9") || payOrderInfo.getRetcode().equalsIgnoreCase("10"))
                            && !isFinishing()) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ParkingConfirmPayFeeNoNeedActivity.class);
                        intent.putExtra("isCardPay", true);
                        intent.putExtra("isScanCodePay", false);
                        intent.putExtra("parkPayFeeOrder", payOrderInfo);
                        startActivity(intent);
                        return;
                    }
                    carPay(payOrderInfo);
                } else {
                    // Any non-success reply is reported as the car not being in the current car
                    // park.
                    util.T.showShort(PayForGuestActivity.this, "车辆不在当前停车场,请确认车牌或停车场");
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                util.T.showShort(PayForGuestActivity.this, e.getMessage());
            }
        });
    }

    /**
     * The loading dialog cannot be cancelled, so the user cannot act while the lookup runs. The
     * candidate list is replaced in place, and the popup adapter is built over that same list. The
     * first candidate equal to mCarNoStr is queued through updateGuestCarNo. If there is no exact
     * match, the candidates are shown in the popup.
     */
    private void querySameCarNo(String carNo) {
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        CarLogic.querySimilarVehicle(this, carNo, new QueryLogicCallBack<SimilarVehicleResponse>() {
            @Override
            public void finishEnd(SimilarVehicleResponse similarVehicleResponse) {
                dismissLoadingDialog();
                if (similarVehicleResponse.isSuccess()) {
                    if (!isQueryHistoryCarNo) {
                        clearAllText();
                    }
                    similarVehicleInfoList.clear();
                    if (!ListUtils.isEmpty(similarVehicleResponse.getObj().getCarList())) {
                        similarVehicleInfoList.addAll(similarVehicleResponse.getObj().getCarList());

                        boolean hasSetted = false;
                        for (int i = 0; i < similarVehicleInfoList.size(); i++) {
                            String carlistNo = similarVehicleInfoList.get(i).getCarNo();
                            // Example: typing X where the reply has X and X1 queues X at once; a
                            // reply with only X1 and X2 opens the popup.
                            if (StringUtils.isEquals(carlistNo, mCarNoStr)) {
                                updateGuestCarNo(carlistNo);
                                // The park code is saved under the plate even when
                                // updateGuestCarNo finds the plate already queued;
                                // payParkingConfirmFee reads it back with this key.
                                PreferencesUtils.putUserString(PayForGuestActivity.this, mCarNoStr, similarVehicleInfoList.get(i).getParkCode());

                                hasSetted = true;
                                // Only the last-tapped history item is marked, and only when its
                                // plate equals the match, so typed plates leave the history marks
                                // unchanged.
                                if (null != mSelectThreeGuestInfo && StringUtils.isEquals(mSelectThreeGuestInfo.getGuestCarNo(), carlistNo)) {
                                    mSelectThreeGuestInfo.setSelect(true);
                                    mGuestHistoryAdapter.notifyDataSetChanged();
                                }

                                break;
                            }

                        }

                        if (!hasSetted) {
                            showPopupWindow();
                        }

                    } else {
                        util.T.showShort(mContext, R.string.toast_park_no_car_or_error);
                    }
                } else {
                    if (!isQueryHistoryCarNo) {
                        clearAllText();
                    }
                    util.T.showShort(mContext, R.string.toast_park_no_car_or_error);
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                if (!isQueryHistoryCarNo) {
                    clearAllText();
                }
                util.T.showShort(mContext, e.getMessage());
            }
        });

    }

    @Override
    public void handleMsg(ServiceResponseData response) {
        // Handles the same similar-vehicle result when it arrives as a service message for
        // JSCSP_BASE_SIMILARVEHICLE. mCarLifeManage parses the data items, and result code 0 means
        // success. Unlike querySameCarNo, typed text is cleared only on success. Other service ids
        // are ignored.
        String serviceId = response.getServiceId();
        switch (serviceId) {
            case "JSCSP_BASE_SIMILARVEHICLE":
                dismissLoadingDialog();
                if (0 == response.getResultCode()) {    //模糊查询才停车场接口，成功
                    if (!isQueryHistoryCarNo) {
                        clearAllText();
                    }
                    mCarLifeManage.receiveQuerySimilarVehicle(response.getDataItems());
                    similarVehicleInfoList.clear();
                    if (!ListUtils.isEmpty(mCarLifeManage.getSimilarVehicleInfoList())) {
                        similarVehicleInfoList.addAll(mCarLifeManage.getSimilarVehicleInfoList());

                        boolean hasSetted = false;
                        for (int i = 0; i < similarVehicleInfoList.size(); i++) {
                            String carNo = similarVehicleInfoList.get(i).getCarNo();
                            if (StringUtils.isEquals(carNo, mCarNoStr)) {
                                updateGuestCarNo(carNo);
                                PreferencesUtils.putUserString(PayForGuestActivity.this, mCarNoStr, similarVehicleInfoList.get(i).getParkCode());

                                hasSetted = true;
                                if (null != mSelectThreeGuestInfo && StringUtils.isEquals(mSelectThreeGuestInfo.getGuestCarNo(), carNo)) {
                                    mSelectThreeGuestInfo.setSelect(true);
                                    mGuestHistoryAdapter.notifyDataSetChanged();
                                }
                                break;
                            }

                        }

                        if (!hasSetted) {
                            showPopupWindow();
                        }

                    } else {
                        util.T.showShort(mContext, R.string.toast_park_no_car_or_error);
                    }
                } else {
                    util.T.showShort(mContext, R.string.toast_park_no_car_or_error);
                }
                break;

        }
    }


    /**
     * A null order is ignored. A return code other than "0" opens the no-need screen if the code
     * is in PayUtils.noNeedPayFeeOrderRetCodeArray, and the order-error screen (with the plate)
     * otherwise. Code "0" with a zero total opens the no-need screen. Any other "0" order opens
     * ConfirmPayFeeActivity with PAY_STYLE_CAR_NO.
     */
    private void carPay(PayOrderInfo payOrderInfo) {
        if (payOrderInfo != null) {
            if (!"0".equalsIgnoreCase(payOrderInfo.getRetcode())) {
                Boolean isNoNeedPay = false;
                for (int i = 0; i < PayUtils.noNeedPayFeeOrderRetCodeArray.length; i++) {
                    if (PayUtils.noNeedPayFeeOrderRetCodeArray[i].equalsIgnoreCase(payOrderInfo.getRetcode())) {
                        isNoNeedPay = true;
                        break;
                    }
                }

                android.content.Intent intent = new android.content.Intent();
                if (isNoNeedPay) {
                    intent.setClass(mContext, ParkingConfirmPayFeeNoNeedActivity.class);
                    intent.putExtra("isCardPay", true);
                    intent.putExtra("isScanCodePay", false);
                    intent.putExtra("parkPayFeeOrder", payOrderInfo);
                } else {
                    intent.setClass(mContext, ParkingConfirmPayFeeOrderErrorActivity.class);
                    intent.putExtra("parkPayFeeOrder", payOrderInfo);
                    intent.putExtra("isCardPay", true);
                    intent.putExtra("inputPayNo", mCarNoStr);
                }
                startActivity(intent);
            } else {

                if (StringUtils.isZeroAmount(payOrderInfo.getTotalFee())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ParkingConfirmPayFeeNoNeedActivity.class);
                    intent.putExtra("isCardPay", true);
                    intent.putExtra("isScanCodePay", false);
                    intent.putExtra("parkPayFeeOrder", payOrderInfo);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ConfirmPayFeeActivity.class);
                    intent.putExtra("inputPayNo", mCarNoStr);
                    intent.putExtra("parkPayFeeOrder", payOrderInfo);
                    intent.putExtra("PAY_STYLE", "PAY_STYLE_CAR_NO");
                    startActivity(intent);
                }
            }
        }
    }


    protected void queryIsVisitingRecordData() {
        // Collects the plates from every returned invite and drops the empty ones. It then removes
        // repeated plates, keeping the first of each, and shows up to three of them in the grid. A
        // failed result code, no invites or no usable plates shows the plate editor instead. On a
        // transport error only the dialog is closed.
        InviteLogic.historyInviteAction(this, 1, 100, "1", null, new QueryLogicCallBack<HistoryInviteResponse>() {

            @Override
            public void errorEnd(JsHttpException arg0) {
                dismissLoadingDialog();
            }

            @Override
            public void finishEnd(HistoryInviteResponse response) {
                dismissLoadingDialog();
                // The history section stays hidden unless at least one plate survives the
                // filtering below.
                mLlRootHistoryGuest.setVisibility(View.GONE);
                if (response.getResultCode().equalsIgnoreCase("0")) {
                    ArrayList<GuestInviteInfo> mInviteInfoList = InviteLogic.preaseQueryGuestHistroy(response);
                    ArrayList<GuestInfo> mGuestInfoList = new ArrayList<>();
                    if (ListUtils.isNotEmpty(mInviteInfoList)) {

                        for (int i = 0; i < mInviteInfoList.size(); i++) {
                            mGuestInfoList.addAll(mInviteInfoList.get(i).getGuestInfoList());
                        }

                        for (int i = 0; i < mGuestInfoList.size(); i++) {
                            String strCar = mGuestInfoList.get(i).getGuestCarNo();
                            if (StringUtils.isEmpty(strCar)) {
                                mGuestInfoList.remove(mGuestInfoList.get(i));
                                // Steps back after a removal so the item that moved into this
                                // index is checked too.
                                i--;
                            }
                        }

                        //判断历史记录的车牌重复
                        if (mGuestInfoList.size() > 1) {
                            // Plates seen so far are kept as a comma-terminated string, and an
                            // item is dropped when that string already contains its plate plus
                            // ",". Example: A, B, A builds "A," then "A,B,", and the second A is
                            // removed.
                            StringBuffer strCarList = new StringBuffer();
                            strCarList.append(mGuestInfoList.get(0).getGuestCarNo() + ",");
                            for (int i = 1; i < mGuestInfoList.size(); i++) {
                                String strCar = mGuestInfoList.get(i).getGuestCarNo() + ",";
                                if (strCarList.toString().contains(strCar)) {
                                    mGuestInfoList.remove(mGuestInfoList.get(i));
                                    i--;
                                    continue;
                                }
                                strCarList.append(strCar);
                            }
                        }

                        if (ListUtils.isNotEmpty(mGuestInfoList)) {


                            mGuestHistoryList.addAll(mGuestInfoList);
                            mLlRootHistoryGuest.setVisibility(View.VISIBLE);
                            // Three or fewer plates all go into the grid. With more, only the
                            // first three are added and the "more" link is shown; it opens
                            // HistoryCarNoActivity with the full list.
                            if (mGuestInfoList.size() <= 3) {
                                mThreeGuestHistoryList.addAll(mGuestInfoList);
                                mLlGuestMore.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < 3; i++) {
                                    mThreeGuestHistoryList.add(mGuestInfoList.get(i));
                                    mLlGuestMore.setVisibility(View.VISIBLE);
                                }
                            }
                            mGuestHistoryAdapter.notifyDataSetChanged();
                        } else {
                            showEditCarNo();
                        }
                    } else {
                        showEditCarNo();
                    }
                } else {
                    showEditCarNo();
                }
            }
        });

    }

    @Override
    public void handleErrorMsg(ServiceResponseData error) {
        // isCanToast is set before the base error handler runs, and the loading dialog is closed
        // after it.
        isCanToast = true;
        super.handleErrorMsg(error);
        dismissLoadingDialog();
    }

    /**
     * Builds a new popup on every call, listing similarVehicleInfoList. Tapping a candidate that
     * is already queued closes the popup and shows a toast. Otherwise a new GuestInfo is queued
     * directly, without going through updateGuestCarNo.
     */
    private void initCarNoPopupWindow() {
        View parkParkingView = LayoutInflater.from(this).inflate(R.layout.item_car_no_popup_window, null);
        listView = (ListView) parkParkingView.findViewById(R.id.lv_car_no);

        ArrayList mProviders = new ArrayList<>();
        mProviders.add(CarNoProvider.class);
        MiltilViewListAdapter parkParkingAdapter = new MiltilViewListAdapter<>(PayForGuestActivity.this, similarVehicleInfoList, mProviders);
        listView.setAdapter(parkParkingAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YouMengEvents.youMengOnEvent(PayForGuestActivity.this, "replace_pay_click_02");
                String strNewCarNo = similarVehicleInfoList.get(position).getCarNo();
                for (int i = 0; i < mGuestCarPayList.size(); i++) {
                    if (StringUtils.isEquals(mGuestCarPayList.get(i).getGuestCarNo(), strNewCarNo)) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        util.T.showShort(mContext, "车牌号为" + strNewCarNo + "已经添加，请输入其它车辆！");
                        return;
                    }
                }


                GuestInfo info = new GuestInfo();
                info.setGuestCarNo(strNewCarNo);
                mGuestCarPayList.add(info);
                mGuestCarPayAdapter.notifyDataSetChanged();

                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                // The park code is stored under the chosen plate, the key that
                // payParkingConfirmFee reads.
                PreferencesUtils.putUserString(PayForGuestActivity.this, strNewCarNo, similarVehicleInfoList.get(position).getParkCode());
                showBtnSubmitBg();
            }
        });

        // The fourth constructor argument makes the popup focusable. Together with the transparent
        // background set below, setOutsideTouchable lets a touch outside the popup close it.
        mPopupWindow = new PopupWindow(parkParkingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false hands each touch on to the popup's normal handling.
                return false;
            }
        });

        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        mPopupWindow.setAnimationStyle(R.style.guest_car_no_style);
        // Dims the activity window to half opacity as the popup is built, just before it is shown.
        // The dismiss listener restores opacity 1.0 and clears the dim flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });
    }


    private void showPopupWindow() {
        // A popup that is already open is closed instead of rebuilt, so a second lookup without a
        // match while it is showing only closes it. Otherwise the popup is rebuilt, the list is
        // sized from its rows, and the popup is shown at the bottom of the root layout.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        } else {
            initCarNoPopupWindow();
            ScreenUtils.setListViewHeightBasedOnChildren(listView);
            mPopupWindow.showAtLocation(mLlPayForGuestRoot, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Duplicates are found by plate text and only get a toast. A new plate is appended, and the
     * keypad is reset to its first cell with the abbreviation selected. The view then scrolls down
     * and the submit button is refreshed.
     */
    private void updateGuestCarNo(String newCarNo) {
        boolean hasCarNo = false;
        for (int i = 0; i < mGuestCarPayList.size(); i++) {
            if (StringUtils.isEquals(mGuestCarPayList.get(i).getGuestCarNo(), newCarNo)) {
                util.T.showShort(mContext, "车牌号为" + newCarNo + "已经添加，请输入其它车辆！");
                hasCarNo = true;
            }
        }

        if (!hasCarNo) {
            GuestInfo info = new GuestInfo();
            info.setGuestCarNo(newCarNo);
            mGuestCarPayList.add(info);
            mGuestCarPayAdapter.notifyDataSetChanged();

            clearAllText();
            clickCarNoAbbre();
            updateTvBg(0);
            scrollView.fullScroll(View.FOCUS_DOWN);
            showBtnSubmitBg();
        }

    }

    /**
     * Enables submit from the queue size: an empty queue gives the unselected background, no
     * clicks and a visible spacer; anything else gives the reverse.
     */
    private void showBtnSubmitBg() {
        if (mGuestCarPayList.size() == 0) {
            mViewHeight.setVisibility(View.VISIBLE);
            mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
            mBtnSubmit.setClickable(false);
        } else {
            mViewHeight.setVisibility(View.GONE);
            mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
            mBtnSubmit.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 carries the plate chosen in HistoryCarNoActivity. It is looked up as a
        // history plate, so the keypad text is kept. The request code is not checked, and data is
        // read without a null check.
        if (resultCode == 101) {
            String strCarNo = data.getStringExtra("SELECT_HISTORY_CAR_NO");
            isQueryHistoryCarNo = true;
            mCarNoStr = strCarNo;
            querySameCarNo(strCarNo);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go through the static logic classes with their own
        // callbacks.
        return null;
    }

    @Override
    protected void initListener() {

    }
}
