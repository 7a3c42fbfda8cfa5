/*
 * Confirms a parking fee before payment: it shows an order passed in by the launching screen, lets
 * the user pick a coupon and a payment type, and sends a prepay request for that choice. The
 * "PAY_STYLE" extra decides how the order is regenerated, either by plate number or by scanned
 * key. This happens after a coupon change or after an expired order is renewed. Each regenerated
 * order passes through checkRetCode, which leaves for another screen on any non-zero return code,
 * and then through showOrderDetail, which normalizes payment types and redraws the fee. Coupons
 * are loaded silently on start and again, with a picker dialog, each time the coupon row is
 * tapped, while fields such as mSelectCouponNo, mSelectPayType and mPayTypeList are shared by the
 * network callbacks and the drawing methods.
 */
package com.galsatix.jspayfee.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.payfee.CouponInfo;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.adapter.ConfirmPayTypeSelectAdapter;
import com.galsatix.jspayfee.common.CouponCallback;
import com.galsatix.jspayfee.http.logic.CouponLogic;
import com.galsatix.jspayfee.http.logic.PayFeeLogic;
import com.galsatix.jspayfee.http.logic.PrePayLogic;
import com.galsatix.jspayfee.http.responseBean.CarNoGenerateResponse;
import com.galsatix.jspayfee.http.responseBean.CouponWorkableResponse;
import com.galsatix.jspayfee.http.responseBean.PrePayResponse;
import com.galsatix.jspayfee.http.responseBean.ScanGenerateResponse;
import com.galsatix.jspayfee.utils.DateUtil;
import com.galsatix.jspayfee.utils.PayUtils;
import com.galsatix.jspayfee.widgets.ConfirmCouponSelectDialog;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.ParkDetailResponse;
import httpClient.publicLogic.ParkPublicLogic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.L;
import util.ListUtils;
import util.ModuleChangeUtils;
import util.ObjectUtils;
import util.StringUtils;
import util.T;

import widget.JSCommonDialog;
import widget.StandardDialog;

/**
 * 确认支付费用界面
 */
public class ConfirmPayFeeActivity extends ConfirmPayBaseActivity {

    /**
     * Values of the "PAY_STYLE" extra; payOrderRequest compares them ignoring case to pick the
     * regeneration request, and doParkPayFee tells the prepay request whether the order is scan
     * style.
     */
    public static final String PAY_STYLE_CAR_NO = "PAY_STYLE_CAR_NO";
    public static final String PAY_STYLE_SCAN = "PAY_STYLE_SCAN";
    private static final String TAG = "TTTT";

    /**
     * Coupon model codes read by getCouponsAmtData: a money amount, a number of hours, or a full
     * waiver.
     */
    private static final String coupon_model_0 = "0";//扣除金额
    private static final String coupon_model_1 = "1";//时长
    private static final String coupon_model_2 = "2";//免费

    /**
     * Coupons from the last workable-coupon query; picker indexes refer to this list, and the
     * picker dialog is built with this same list object, which is refilled with clear and addAll.
     */
    private List<CouponInfo> mCouponsList;
    private List<PayOrderInfo> mOrderList;

    /**
     * Number of the chosen coupon, sent with every order regeneration and prepay request;
     * couponSelect sets it to empty when no coupon is chosen.
     */
    private String mSelectCouponNo = "";

    /**
     * Raised just before payOrderRequest so that call regenerates the order once; payOrderRequest
     * always clears it, so onResume alone sends no request.
     */
    private boolean isUpdataPayOrder;
    private String mPayStyle;
    /**
     * Key passed to queryScanGenerate when the order comes from a scan.
     */
    private String mKeyValue;
    private PayOrderInfo mPayOrderInfo;
    private Dialog dialog;
    /**
     * Plate number from the "inputPayNo" extra after StringUtils.insertCarNo; canNoPay closes the
     * screen when it is empty.
     */
    private String mCarNo;
    private String mCouponsAmt;
    /**
     * Selected coupon or null; showEqualFee and showBusinessCouponFee read it when drawing the
     * fee.
     */
    private CouponInfo mCouponInfo;
    /**
     * Payment types shown in the list view; the adapter holds this same list, so it is changed
     * with clear and addAll followed by notifyDataSetChanged.
     */
    private List<PayTypeInfo> mPayTypeList;
    private ConfirmPayTypeSelectAdapter mPayTypeSelectAdapter;
    private String mSelectPayType = "";
    /**
     * Prepay result code that makes doParkPayFee offer to renew the order.
     */
    public static final String ORDER_OVER_TIME = "3155";        //过了交付时间
    private String mCurrentParkCode;
    private String mPayMinAmt;                                  //当前支付方式的最少支付金额
    /**
     * Set by JKPayTypeMethod when mSelectPayTypeHistory is still among the normalized types;
     * showOrderDetail keeps the previous choice only then.
     */
    private boolean isEqualsHistoryPayType = false;             //是否和之前的支付方式一致
    private String mSelectPayTypeHistory = "";
    private ConfirmCouponSelectDialog mConfirmCouponSelectDialog;
    /**
     * Set by JKPayTypeMethod when a JSJK or JYF type is present; passed to the prepay request.
     */
    private boolean isJSJKorder = false;            //是否为JSJK订单

    private boolean isWXAppInstalledAndSupported;
    /**
     * Cleared by both callbacks of doQueryUserCoupons, so only the query started from initData
     * runs without toasts or picker.
     */
    private boolean isFirstQueryCoupons;            // 是否是第一次查询优惠券，第一次查询不弹出提示
    private boolean isQWCoupon = false;             // 是否为JIESHUN类型的优惠券
    /**
     * Payment types of the order as first received; restored when the coupon picker reports no
     * type list of its own.
     */
    private List<PayTypeInfo> mNoSelectCouponPayTypeList;
    /**
     * Minutes shown in the leave hint; getLeaveTime sets it to "5" when the order gives none.
     */
    private String mDepartureTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.pay_fee_title_confirm_pay_fee);
        setCustomImgDoMore(R.drawable.pay_fee_help_icon);
        super.initView(savedInstanceState);
    }

    @Override
    protected void titleBarDoMore(View v) {
        // The help icon opens the park's fee-scale dialog.
        carParkingRuleDialog();
    }

    /**
     * Loads the park detail for the current order's park code and shows its fee scale in a dialog.
     */
    private void carParkingRuleDialog() {
        // The park code comes from the current order, so nothing is requested before one exists.
        if(mPayOrderInfo == null){
            return;
        }
        showDefaultLoadingDialog();
        ParkPublicLogic.queryParkDetail(this,"", mPayOrderInfo.getParkCode(),new QueryLogicCallBack<ParkDetailResponse>() {
            @Override
            public void finishEnd(ParkDetailResponse response) {
                dismissLoadingDialog();
                // The reply is asynchronous; if the screen closed meanwhile, no dialog is built on
                // a finishing activity.
                if(isFinishing()){
                    return;
                }
                // Unsuccessful responses are dropped without a message; only transport errors
                // reach errorEnd, which shows a toast.
                if (response.isSuccess() && response.getObj() != null) {
                    JSCarLifeParking parking = ModuleChangeUtils.CylaRioParking2JSCarLifeParking(response.getObj());
                    StandardDialog standardDialog = new StandardDialog(ConfirmPayFeeActivity.this, true);
                    standardDialog.setOkBtnStr("知道了");
                    standardDialog.setTitleStr("收费标准");
                    String parkRule = "";
                    // Falls back to the parking_pay_rule_nothing string when the park has no
                    // fee-scale text.
                    if (parking != null && StringUtils.isNotEmpty(parking.getParkFeeScale())) {
                        parkRule = parkRule + parking.getParkFeeScale();
                    } else {
                        parkRule = parkRule + getString(R.string.parking_pay_rule_nothing);
                    }
                    standardDialog.setContentStr(parkRule);
                    standardDialog.show();
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                showToast(e.getMessage());
            }
        });
    }

    @Override
    public String getTitleName() {
        return "确认缴费";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here and unregistered in onDestroy; the only subscriber, onEventMainThread,
        // just logs.
        EventBus.getDefault().register(this);

        // Read once; doParkPayFee refuses the WX payment type when this is false.
        isWXAppInstalledAndSupported = PayUtils.isWXAppInstalledAndSupported(this);

        mCouponsList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        mPayTypeList = new ArrayList<>();
        mNoSelectCouponPayTypeList = new ArrayList<>();

        // The adapter shares mPayTypeList, so later edits to that list appear after
        // notifyDataSetChanged.
        mPayTypeSelectAdapter = new ConfirmPayTypeSelectAdapter(this, mPayTypeList);
        //显示可使用的支付方式
        mLvPayMethod.setAdapter(mPayTypeSelectAdapter);
        mLvPayMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ListUtils.isEmpty(mPayTypeList)) {
                    mSelectPayType = mPayTypeList.get(position).getPayType();
                    mPayTypeSelectAdapter.setSelectedPayType(mSelectPayType);
                    mPayTypeSelectAdapter.notifyDataSetChanged();
                    // The choice is kept as history so JKPayTypeMethod preserves it after the
                    // order is regenerated. The fee is redrawn because for GALSATIX coupons the
                    // shown amount depends on the selected type's minimum.
                    mSelectPayTypeHistory = mSelectPayType;

                    //改变布局
                    showOrderFee();
                }
            }
        });

        Intent intent = getIntent();
        mPayStyle = intent.getStringExtra("PAY_STYLE");
        mKeyValue = intent.getStringExtra("KEY_VALUE");
        mCarNo = StringUtils.insertCarNo(intent.getStringExtra("inputPayNo"));
        mPayOrderInfo = (PayOrderInfo) intent.getSerializableExtra("parkPayFeeOrder");
        // Without this extra no order is drawn, and doParkPayFee refuses to pay until a
        // regeneration fills mPayOrderInfo.
        if (mPayOrderInfo != null) {
            mTvParkName.setText(mPayOrderInfo.getParkName());
            mCurrentParkCode = mPayOrderInfo.getParkCode();

            // Two lists of the order's types: mPayTypeList is normalized and may be replaced after
            // a coupon pick, while mNoSelectCouponPayTypeList keeps the original set for the
            // coupon picker and for clearing the coupon.
            mPayTypeList.addAll(mPayOrderInfo.getPayTypeList());

            //不使用优惠券，使用的支付方式
            mNoSelectCouponPayTypeList.addAll(mPayOrderInfo.getPayTypeList());

            for(int i=0;i<mNoSelectCouponPayTypeList.size();i++){
                L.d(TAG," 订单支持的支付方式为： " + mNoSelectCouponPayTypeList.get(i).getPayType());
            }

            showOrderDetail();
        }

        // Marks the startup query as silent: no failure toast and no picker dialog.
        isFirstQueryCoupons = true;
        //查询可用优惠券
        doQueryUserCoupons();


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping the coupon row queries coupons again; once the first query has finished, a
        // non-empty result opens the picker.
        if (view.getId() == R.id.tv_park_coupon_name) {
            doQueryUserCoupons();
        } else if (view.getId() == R.id.btn_pay) {
            doParkPayFee();
        }
    }

    /**
     * Requires an order and at least one payment type, then sends the prepay request with the
     * selected coupon and type.
     */
    private void doParkPayFee() {
        if (mPayOrderInfo == null) {
            T.showShort(this,"订单生成失败,请重新生成订单");
            return;
        }

        if (ListUtils.isEmpty(mPayOrderInfo.getPayTypeList())) {
            T.showShort(this, "当前商户没有开通网上支付方式，请使用线下缴费，谢谢合作");
            return;
        }

        // The WX type needs its app; when it is missing only a toast is shown and no request is
        // sent.
        if (StringUtils.isEquals(mSelectPayType, "WX") && !isWXAppInstalledAndSupported) {
            dismissLoadingDialog();
            T.show(this, R.string.pay_fee_not_installed_WX, Toast.LENGTH_SHORT);
        } else {
            showDefaultLoadingDialog();
            PrePayLogic.queryPrePay(this, mPayOrderInfo.getOrderNo(), mPayOrderInfo.getParkCode(), mPayOrderInfo.getBusinesserCode(),mSelectCouponNo, mSelectPayType,isJSJKorder,PAY_STYLE_SCAN.equalsIgnoreCase(mPayStyle),mPayOrderInfo, new QueryLogicCallBack<PrePayResponse>() {
                @Override
                public void finishEnd(PrePayResponse response) {
                        dismissLoadingDialog();
                        // Only the expired-order code is handled here; the dialog lets the user
                        // regenerate the order or leave.
                        if(StringUtils.isEquals(response.getResultCode(), ORDER_OVER_TIME)){
                            showOverTimeDialog();
                        }

                }

                @Override
                public void errorEnd(JsHttpException e) {
                    dismissLoadingDialog();
                }
            });


        }
    }

    //订单过期
    private void showOverTimeDialog() {

        // "继续缴费" raises isUpdataPayOrder and regenerates the order with the current coupon; "不了"
        // closes the screen.
        new JSCommonDialog.Builder(ConfirmPayFeeActivity.this).setTitle(R.string.order_over_time).setMessage(R.string.order_over_time_content)
                .setPositiveButton("继续缴费", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isUpdataPayOrder = true;
                                payOrderRequest();

                            }
                        }).setNegativeButton("不了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }

                }).create().show();
    }

    /**
     * Applies a picker result: a non-negative index selects that coupon from mCouponsList, a
     * negative one clears the coupon. Both paths raise isUpdataPayOrder and call payOrderRequest,
     * so the order is regenerated with the new mSelectCouponNo and redrawn when the reply arrives.
     */
    private void couponSelect(Integer index) {

        isUpdataPayOrder = true;
        // Reset so a previous GALSATIX choice does not carry into the next fee drawing.
        isQWCoupon = false;
        if (index >= 0) {
            mCouponInfo = mCouponsList.get(index);
            // GALSATIX coupons are deducted on screen by showQWCouponFee; every other type goes to
            // showBusinessCouponFee.
            if(StringUtils.isEquals("GALSATIX",mCouponInfo.getCouponsType())){
                isQWCoupon = true;
            }

            mCouponsAmt = mCouponInfo.getCouponsAmt();
            mTvParkCouponName.setText(PayUtils.getTitleStr(mCouponInfo));
            mSelectCouponNo = mCouponsList.get(index).getCouponsNo();
            payOrderRequest();

        } else {
            mCouponInfo = null;
            // "0" makes showOrderFee take its no-discount branch.
            mCouponsAmt = "0";
            mLlCouponsDesc.setVisibility(View.GONE);

            // The label tells apart no coupons at all from coupons that exist but none chosen.
            if (ListUtils.isEmpty(mCouponsList)) {
                mTvParkCouponName.setText(R.string.not_can_user_coupon);
            } else {
                mTvParkCouponName.setText(R.string.no_select_coupon);
            }
            mSelectCouponNo = "";
            payOrderRequest();

        }
    }

    /**
     * Formats a coupon's value by its model: model "0" with amount "5" gives "¥5", model "1" with
     * "2" gives "2小时", model "2" gives "全免", and any other model leaves "未知".
     */
    public static String getCouponsAmtData(CouponInfo couponInfo) {
        String amt = "未知";
        if (StringUtils.isEquals(coupon_model_0, couponInfo.getModel())){
            amt = "¥" + couponInfo.getCouponsAmt();
        }else if(StringUtils.isEquals(coupon_model_1, couponInfo.getModel())){
            amt = couponInfo.getCouponsAmt() + "小时";
        }else if(StringUtils.isEquals(coupon_model_2, couponInfo.getModel())){
            amt = "全免";
        }

        return amt;
    }

    /**
     * Chooses the regeneration request from mPayStyle; a style matching neither constant sends
     * nothing, and the flag is cleared in every case.
     */
    private void payOrderRequest() {
        if (isUpdataPayOrder) {
            if (PAY_STYLE_CAR_NO.equalsIgnoreCase(mPayStyle)) {
                canNoPay();
            } else if (PAY_STYLE_SCAN.equalsIgnoreCase(mPayStyle)) {
                scanPay();
            }
        }
        isUpdataPayOrder = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG,"onResume -----------");

        // Sends nothing unless a caller raised isUpdataPayOrder beforehand.
        payOrderRequest();

    }

    @Override
    protected void onPause() {
        super.onPause();
        L.d(TAG,"onPause -----------");

    }

    /**
     * Only logs the event; no state changes here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event){
        L.d(TAG,"event -----------" + event.getEvent());
    }

    /**
     * Empty override; the list and click listeners are set up in initData.
     */
    @Override
    protected void initListener() {

    }

    /**
     * 扫码支付
     */
    private void scanPay() {
        // Regenerates the order from the scan key and the selected coupon, with a loading dialog
        // set not cancelable.
        showDefaultLoadingDialog();

        setLoadingDialogCancelable(false);
        PayFeeLogic.queryScanGenerate(this, mKeyValue, mSelectCouponNo,new QueryLogicCallBack<ScanGenerateResponse>() {
            @Override
            public void finishEnd(ScanGenerateResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    mOrderList.clear();
                    mOrderList.addAll(response.getDataOrderList());
                    // Only the first order in the response is used. checkRetCode runs first and
                    // leaves the screen on a non-zero code; with "0" the order replaces
                    // mPayOrderInfo and is redrawn.
                    if (ListUtils.isNotEmpty(mOrderList)) {
                        checkRetCode(mOrderList.get(0));
                        if (StringUtils.isEquals(mOrderList.get(0).getRetcode(), "0")) {
                            mPayOrderInfo = mOrderList.get(0);
                            showOrderDetail();
                            //重新设置按钮的状态
                            mBtnPay.setClickable(true);
                        }
                    } else {
                        T.showShort(ConfirmPayFeeActivity.this,"没有查询到车辆的停车场订单信息");
                    }
                } else {
                    T.showShort(ConfirmPayFeeActivity.this,R.string.string_server_error);
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(ConfirmPayFeeActivity.this,R.string.string_server_error);
            }
        });
    }

    /**
     * Regenerates the order by plate number and current park code with the selected coupon; an
     * empty plate closes the screen.
     */
    private void canNoPay() {
        if (StringUtils.isEmpty(mCarNo)) {
            T.showShort(this,"车牌号为空");
            finish();
            return;
        }

        showDefaultLoadingDialog();

        setLoadingDialogCancelable(false);

        PayFeeLogic.queryCarNoGenerate(this, mCarNo, mCurrentParkCode,mSelectCouponNo, new QueryLogicCallBack<CarNoGenerateResponse>() {
            @Override
            public void finishEnd(CarNoGenerateResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    // Unlike scanPay, the response object replaces mPayOrderInfo before its return
                    // code is checked.
                    mPayOrderInfo = response.getObj();
                    checkRetCode(mPayOrderInfo);
                    if (StringUtils.isEquals(mPayOrderInfo.getRetcode(), "0")) {
                        showOrderDetail();
                        //重新设置按钮的状态
                        mBtnPay.setClickable(true);
                    }
                } else {
                    T.showShort(ConfirmPayFeeActivity.this,R.string.string_server_error);
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(ConfirmPayFeeActivity.this, R.string.string_server_error);

            }
        });


    }

    /**
     * 查询可以使用的优惠券
     */
    private void doQueryUserCoupons() {
        // Skips the request once the screen is closing, since the callbacks update views.
        if (isFinishing()) {
            return;
        }
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);

        // Coupons are filtered by the park code of the order first shown.
        CouponLogic.queryCouponWorkable(this,mCurrentParkCode, new QueryLogicCallBack<CouponWorkableResponse>() {

            @Override
            public void finishEnd(CouponWorkableResponse response) {
                dismissLoadingDialog();
                dealCouponWorkable(response);
                isFirstQueryCoupons = false;
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                // 非第一次查询优惠券时才提示失败
                if (!isFirstQueryCoupons) {
                    T.showShort(ConfirmPayFeeActivity.this,R.string.query_coupon_fail);
                }
                // On a transport error the list is emptied, so showOrderData labels the row as
                // having no coupons.
                mCouponsList.clear();
                mTvParkCouponName.setText(R.string.not_can_user_coupon);
                isFirstQueryCoupons = false;
            }
        });
    }

    /**
     * Refills mCouponsList from the response. A successful non-empty result marks the coupon whose
     * number equals mSelectCouponNo as selected and, except on the silent first query, opens the
     * picker. Empty or failed results set the not_can_user_coupon label and toast only after the
     * first query.
     */
    private void dealCouponWorkable(CouponWorkableResponse response) {
        mCouponsList.clear();

        if (response.isSuccess()) {
            if (response.isDataEmpty()) {
                mTvParkCouponName.setText(R.string.not_can_user_coupon);
                if (!isFirstQueryCoupons) {
                    T.showShort(this,R.string.no_user_coupon);
                }
            } else {
                //选择优惠券
                if (mCouponInfo == null) {
                    //未选择优惠券
                    mTvParkCouponName.setText(R.string.no_select_coupon);
                }
                mCouponsList.addAll(response.getDataCouponList());
                for (int i = 0; i < mCouponsList.size(); i++) {
                    if (StringUtils.isEquals(mSelectCouponNo, mCouponsList.get(i).getCouponsNo())) {
                        mCouponsList.get(i).setSelect(true);
                    } else {
                        mCouponsList.get(i).setSelect(false);
                    }
                }

                if (!isFirstQueryCoupons) {
                    showSelectCouponDialog();
                }
            }
        } else {
            mTvParkCouponName.setText(R.string.not_can_user_coupon);
            if (!isFirstQueryCoupons) {
                T.showShort(this,R.string.query_coupon_fail);
            }
        }
    }

    /**
     * The picker is built once and reused; later calls only call notifyDataChanged before showing
     * it, so it keeps working on the same mCouponsList and mNoSelectCouponPayTypeList objects.
     */
    private void showSelectCouponDialog() {

        if (dialog == null) {
            mConfirmCouponSelectDialog = new ConfirmCouponSelectDialog(ConfirmPayFeeActivity.this, mCouponsList, mNoSelectCouponPayTypeList,new CouponCallback() {
                @Override
                public void callback(int position, List<PayTypeInfo> list) {
                    // A coupon may come with its own payment types; with none, the order's
                    // original types return.
                    if(ListUtils.isNotEmpty(list)){
                        mPayTypeList.clear();
                        mPayTypeList.addAll(list);
                    }else{
                        mPayTypeList.clear();
                        mPayTypeList.addAll(mNoSelectCouponPayTypeList);
                    }
                    // The first type becomes both selection and history, so showOrderDetail keeps
                    // it if it survives normalization after the order is regenerated.
                    mSelectPayType = mPayTypeList.get(0).getPayType();
                    mPayTypeSelectAdapter.setSelectedPayType(mSelectPayType);
                    mPayTypeSelectAdapter.notifyDataSetChanged();
                    mSelectPayTypeHistory = mSelectPayType;

                    for(int i=0;i<mPayTypeList.size();i++){
                        PayTypeInfo info = mPayTypeList.get(i);
                        L.d("TTTT",i + " 支付方式 = " + info.getPayType() + "，最低金额 = " + info.getPayMinAmt());

                    }
                    //选择优惠券，因为修改了支付方式，所以请求订单接口
                    couponSelect(position);
                }
            });

            // Stored so the next call takes the refresh branch.
            dialog = mConfirmCouponSelectDialog.initDialog();

        } else {
            mConfirmCouponSelectDialog.notifyDataChanged();
        }
        dialog.show();
    }


    /**
     * 处理（根据返回值）下单失败的情况
     */
    private void checkRetCode(PayOrderInfo orderInfo) {
        // Null orders are ignored.
        if (orderInfo == null) {
            return;
        }
        //终端返回码,0为正常
        if (StringUtils.isEquals("0",orderInfo.getRetcode())) {
            return;
        } else {
            //不是正常情况,一律不显示订单详情和缴费按钮
            mLlConfirmContainer.setVisibility(View.GONE);
            mBtnPay.setClickable(false);
        }

        // Codes in PayUtils.noNeedPayFeeOrderRetCodeArray, compared ignoring case, mark an order
        // that needs no payment; every other non-zero code goes to the error screen.
        boolean noNeedPayFeeOrder = false;
        for (int i = 0; i < PayUtils.noNeedPayFeeOrderRetCodeArray.length; i++) {
            if (PayUtils.noNeedPayFeeOrderRetCodeArray[i].equalsIgnoreCase(orderInfo.getRetcode())) {
                noNeedPayFeeOrder = true;
                break;
            }
        }
        //不用缴费的
        if (noNeedPayFeeOrder) {
            //不是正常的情况，但是是不用缴费的订单
            mLlConfirmContainer.setVisibility(View.VISIBLE);
        }
        // Either way the next screen receives the order and this one finishes; the callers redraw
        // only when the code is "0".
        Intent intent = new Intent();
        if (noNeedPayFeeOrder) {
            intent.setClass(this, ParkingConfirmPayFeeNoNeedActivity.class);
            //扫码支付时传入标记
            if (PAY_STYLE_SCAN.equalsIgnoreCase(mPayStyle)) {
                intent.putExtra("isScanCodePay", true);
            }
            // Forwards the order that was checked.
            intent.putExtra("parkPayFeeOrder", orderInfo);
        } else {
            intent.setClass(this, ParkingConfirmPayFeeOrderErrorActivity.class);
            intent.putExtra("parkPayFeeOrder", orderInfo);
            // The error screen also gets the plate number as stored after insertCarNo.
            intent.putExtra("inputPayNo", mCarNo);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 订单详情
     */
    private void showOrderDetail() {
        //给予不同的支付方式
        JKPayTypeMethod(mPayTypeList);

        // After JKPayTypeMethod normalizes mPayTypeList, the previous choice stays only if still
        // present; otherwise the first type becomes selected. Example: history "ZFB" with list
        // [JYF, WX] selects "JYF". With an empty list the old selection is left as it was.
        if (!isEqualsHistoryPayType && ListUtils.isNotEmpty(mPayTypeList)) {
            mSelectPayType = mPayTypeList.get(0).getPayType();
        }

        mPayTypeSelectAdapter.setSelectedPayType(mSelectPayType);
        mPayTypeSelectAdapter.notifyDataSetChanged();
        mSelectPayTypeHistory = mSelectPayType;


        //显示订单数据
        showOrderData();
    }

    /**
     * Any positive coupon amount goes to showQWCouponFee for GALSATIX coupons or to
     * showBusinessCouponFee for others; otherwise the plain total is shown and the discount rows
     * hidden.
     */
    private void showOrderFee() {
        String totalFeeStr = mPayOrderInfo.getTotalFee();                                      // 总停车费
        double totalFee = ObjectUtils.nullDoubleToDefault(totalFeeStr);
        double mCouponsAmount = ObjectUtils.nullDoubleToDefault(mCouponsAmt);               //优惠金额

        if (mCouponsAmount > 0) {
            if (isQWCoupon) {
                showQWCouponFee(totalFee,mCouponsAmount);
            } else {
                showBusinessCouponFee();
            }
        } else {
            mTvParkFee.setText("¥" + StringUtils.amountTwoZero(totalFeeStr));
            mLlParkDiscountFee.setVisibility(View.GONE);
            mTvSrcParkFee.setVisibility(View.GONE);
        }
    }

    /**
     * 商家优惠券的显示：支付金额为总停车费，划线显示服务费
     */
    private void showBusinessCouponFee() {
        // The payable amount stays the order's total fee; the coupon value is only listed, and the
        // order's service fee is shown struck through.
        mTvParkFee.setText("¥" + StringUtils.amountTwoZero(mPayOrderInfo.getTotalFee()));
        mLlParkDiscountFee.setVisibility(View.VISIBLE);
        if(mCouponInfo != null){
            mTvCouponDiscountFee.setText("¥" + StringUtils.amountTwoZero(mCouponInfo.getCouponsAmt()));
        }

        mTvSrcParkFee.setVisibility(View.VISIBLE);
        String srcFee = StringUtils.amountTwoZero("" + mPayOrderInfo.getServiceFee());
        SpannableString spannableString = new SpannableString(srcFee);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, srcFee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSrcParkFee.setText(spannableString);
    }

    /**
     * 停车费用等于或者小于优惠券金额，需判断支付方式的最低低消
     *
     */
    private void showEqualFee() {
        // Starts by showing the minimum-payment note and ¥0.00; only a GALSATIX coupon keeps the
        // note, and then the selected type's payMinAmt decides. Example: selected "ZFB" with
        // minimum "0.01" shows that amount as the fee with the ZFB label, while a zero minimum
        // hides the note and leaves ¥0.00.
        mLlCouponsDesc.setVisibility(View.VISIBLE);
        mTvParkFee.setText("¥0.00");
        //JIESHUN类型的优惠券才显示文案
        if (mCouponInfo != null) {
            if(StringUtils.isEquals("GALSATIX",mCouponInfo.getCouponsType())){
                mLlCouponsDesc.setVisibility(View.VISIBLE);
                //按当前选中的支付方式取最低支付额度
                for (int i = 0; i < mPayTypeList.size(); i++) {
                    L.d(TAG, "展示支付不低于限制的额度 支付方式 = " + mSelectPayType + " ; " + mPayTypeList.get(i).getPayType() + " ; " + mPayTypeList.get(i).getPayMinAmt());
                    //选中的支付方式
                    if (StringUtils.isEquals(mSelectPayType, mPayTypeList.get(i).getPayType())) {
                        mPayMinAmt = mPayTypeList.get(i).getPayMinAmt();

                        //如果支付额度为0元，隐藏提示布局
                        if(StringUtils.isZeroAmount(mPayMinAmt)){
                            mLlCouponsDesc.setVisibility(View.GONE);
                        }else{
                            mTvPayDesc.setText("¥" + mPayMinAmt);

                            // Types other than WX, ZFB and JYF keep whatever label mTvPayType
                            // already had.
                            if (StringUtils.isEquals(mSelectPayType, "WX")) {
                                mTvPayType.setText(R.string.WX_pay);
                            } else if (StringUtils.isEquals(mSelectPayType, "ZFB")) {
                                mTvPayType.setText(R.string.ZFB_pay);
                            } else if (StringUtils.isEquals(mSelectPayType, "JYF")) {
                                mTvPayType.setText(R.string.JYF_pay);
                            }
                            mTvParkFee.setText("¥" + StringUtils.amountTwoZero(mPayMinAmt));
                        }

                    }
                }
            }else{
                mLlCouponsDesc.setVisibility(View.GONE);
            }
        } else {
            mLlCouponsDesc.setVisibility(View.GONE);
        }
    }

    /**
     * JIESHUN类型优惠券的展示
     * @param totalFee
     * @param mCouponsAmount
     */
    private void showQWCouponFee(double totalFee,double mCouponsAmount) {
        // The discount is applied on screen. Example: total 12.5 with coupon 5 shows the 7.5
        // difference; total 4 with coupon 5 goes to showEqualFee.
        if (totalFee > mCouponsAmount) {
            //可以直接减免，支付费用大于优惠券金额时候显示减免后的金额
            mTvParkFee.setText("¥" + StringUtils.amountTwoZero("" + (totalFee - mCouponsAmount)));
            mLlCouponsDesc.setVisibility(View.GONE);
        } else {
            //停车费用等于或者小于优惠券金额，需判断支付方式的最低低消
            showEqualFee();
        }

        // The discount row and the struck-through original total appear whenever the coupon amount
        // is non-zero; mCouponsAmt is displayed as received, without amountTwoZero.
        if (StringUtils.isZeroAmount(mCouponsAmt)) {
            mLlParkDiscountFee.setVisibility(View.GONE);
            mTvSrcParkFee.setVisibility(View.GONE);
        } else {
            mLlParkDiscountFee.setVisibility(View.VISIBLE);
            mTvCouponDiscountFee.setText("¥" + mCouponsAmt);
            mTvSrcParkFee.setVisibility(View.VISIBLE);
            String srcFee = StringUtils.amountTwoZero("" + totalFee);
            SpannableString spannableString = new SpannableString(srcFee);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, srcFee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSrcParkFee.setText(spannableString);
        }
    }

    /**
     * Draws the fee first, then the duration from getServiceTime through cvtMinuts2SpecFormat, the
     * entry time parsed with the "yyyy-MM-dd HH:mm:ss" pattern, the plate and the leave hint.
     */
    private void showOrderData() {

        //显示订单金额
        showOrderFee();

        mTvParkDuration.setText(PayUtils.cvtMinuts2SpecFormat(mPayOrderInfo.getServiceTime()));

        Date startTime = DateUtil.parseDate(mPayOrderInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        mTvParkEntryTime.setText(DateUtil.getDateTimeString2(startTime));
        mTvParkCarNo.setText(mPayOrderInfo.getCarNo());

        mTvParkGuideInfo.setText(getLeaveTime(mPayOrderInfo.getFreeMinute()));

        // The coupon label is looked up by mSelectCouponNo in the current mCouponsList, so a
        // coupon missing from the last query result falls back to the generic labels.
        CouponInfo couponInfo = null;
        for (CouponInfo coupon : mCouponsList) {
            if (mSelectCouponNo.equals(coupon.getCouponsNo())) {
                couponInfo = coupon;
                break;
            }
        }
        if (couponInfo != null) {
            mTvParkCouponName.setText(PayUtils.getTitleStr(couponInfo));
        } else {
            if (ListUtils.isEmpty(mCouponsList)) {
                mTvParkCouponName.setText(R.string.not_can_user_coupon);
            } else {
                mTvParkCouponName.setText(R.string.no_select_coupon);
            }
        }
    }

    /**
     * 出场时长的提示文字
     *
     * @param originDeparture 出场时长
     * @return 提示的文字内容
     */
    private SpannableString getLeaveTime(String originDeparture) {
        // Colors the minute count and "分钟". The prefix "缴费后请在" has five characters, so the span
        // starts at index 5 and ends before length + 7: with "5" it covers indexes 5 to 7, "5分钟",
        // and with "15" it covers "15分钟".
        L.d("xmppd", "remark================> " + originDeparture);

        if (StringUtils.isEmpty(originDeparture)) {
            mDepartureTime = "5";
        } else {
            mDepartureTime = originDeparture;
        }

        SpannableString spannable = SpannableString.valueOf("缴费后请在" + mDepartureTime + "分钟内离场，超时将重新计算");
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7B12")), 5, mDepartureTime.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 整理支付方式：JSJK统一为JYF，只保留JYF、WX、ZFB，JSJK订单把JYF排在第一位
     *
     * @param list
     */
    private void JKPayTypeMethod(List<PayTypeInfo> list) {
        // Rewrites the list in place. JSJK entries are renamed JYF on the existing objects. Then
        // only JYF, WX and ZFB entries are copied into new PayTypeInfo objects that keep
        // payMinAmt, and any other type is dropped. Example: [WX, JSJK, ZFB, XYZ] becomes [JYF,
        // WX, ZFB] after the swap below.
        isJSJKorder = false;
        if (ListUtils.isNotEmpty(list)) {
            //JSJK或JYF的订单统一为JYF
            for (PayTypeInfo info : list) {
                if (info.getPayType().equals("JSJK")  ||info.getPayType().equals("JYF") ) {
                    info.setPayType("JYF");
                    isJSJKorder = true;
                }
            }
            List<PayTypeInfo> arrangeList = new ArrayList<>();
            //之前选中的支付方式是否仍在列表中
            isEqualsHistoryPayType = false;
            for (int i = 0; i < list.size(); i++) {
                if (StringUtils.isEquals(mSelectPayTypeHistory, list.get(i).getPayType())) {
                    isEqualsHistoryPayType = true;
                }
                if (StringUtils.isEquals("JYF", list.get(i).getPayType())) {
                    PayTypeInfo typeInfo = new PayTypeInfo();
                    typeInfo.setPayMinAmt(list.get(i).getPayMinAmt());
                    typeInfo.setPayType("JYF");
                    arrangeList.add(typeInfo);
                } else if (StringUtils.isEquals("WX", list.get(i).getPayType())) {
                    PayTypeInfo typeInfo = new PayTypeInfo();
                    typeInfo.setPayMinAmt(list.get(i).getPayMinAmt());
                    typeInfo.setPayType("WX");
                    arrangeList.add(typeInfo);
                } else if (StringUtils.isEquals("ZFB", list.get(i).getPayType())) {
                    PayTypeInfo typeInfo = new PayTypeInfo();
                    typeInfo.setPayMinAmt(list.get(i).getPayMinAmt());
                    typeInfo.setPayType("ZFB");
                    arrangeList.add(typeInfo);
                }
            }

            // Swaps each JYF entry with the head: a single JYF at index 1 moves to index 0, and
            // the old head takes index 1.
            if (isJSJKorder) {
                for (int i = 0; i < arrangeList.size(); i++) {
                    String payType = arrangeList.get(i).getPayType();
                    if (StringUtils.isEquals("JYF", payType)) {
                        PayTypeInfo first = arrangeList.get(i);
                        PayTypeInfo second = arrangeList.get(0);
                        arrangeList.set(0, first);
                        arrangeList.set(i, second);
                    }
                }
            }
            // The caller's list object is kept, since mPayTypeList is shared with the adapter.
            list.clear();
            list.addAll(arrangeList);

        }
    }

    private void oldDeal(List<PayTypeInfo> list) {
        String[] defaultPayTypes = {"JYF", "WX", "ZFB"};
        if (isJSJKorder) {
            if (mCouponInfo != null) {
                List<PayTypeInfo> arrangeList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtils.isEquals("JSJK", list.get(i).getPayType())) {
                        PayTypeInfo typeInfo = new PayTypeInfo();
                        typeInfo.setPayMinAmt(list.get(i).getPayMinAmt());
                        typeInfo.setPayType("JYF");
                        arrangeList.add(typeInfo);
                    } else if (StringUtils.isEquals("WX", list.get(i).getPayType())) {
                        PayTypeInfo typeInfo = new PayTypeInfo();
                        typeInfo.setPayMinAmt(list.get(i).getPayMinAmt());
                        typeInfo.setPayType("WX");
                        arrangeList.add(typeInfo);
                    } else if (StringUtils.isEquals("ZFB", list.get(i).getPayType())) {
                        PayTypeInfo typeInfo = new PayTypeInfo();
                        typeInfo.setPayMinAmt(list.get(i).getPayMinAmt());
                        typeInfo.setPayType("ZFB");
                        arrangeList.add(typeInfo);
                    }
                }
                list.clear();
                list.addAll(arrangeList);
            } else {
                list.clear();
                for (int i = 0; i < defaultPayTypes.length; i++) {
                    PayTypeInfo typeInfo = new PayTypeInfo();
                    typeInfo.setPayType(defaultPayTypes[i]);
                    list.add(typeInfo);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
