/*
 * Shows one unpaid parking order for back payment and starts paying it. initData reads the order
 * number and park code from the intent and loads the order. An order with status "100" goes
 * straight to the success screen; otherwise the park's supported pay types fill the list with the
 * first one selected. Pressing pay checks the order, the selection and, for "WX", that the app is
 * installed, then requests prepay data and passes it to PrePayLogic.dealPay. The isJSJKorder flag
 * is set while pay types load and is passed to both the prepay request and dealPay.
 */
package com.galsatix.cylario.activity.userinfo.usercars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galsatix.cylario.R;
import com.galsatix.cylario.http.responseBean.PayTypeResponse;
import com.galsatix.cylario.httpLogic.SupportPayTypeLogic;
import com.galsatix.cylario.utils.T;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jspayfee.adapter.ConfirmPayTypeSelectAdapter;
import com.galsatix.jspayfee.http.logic.PayFeeLogic;
import com.galsatix.jspayfee.http.logic.PrePayLogic;
import com.galsatix.jspayfee.http.responseBean.OrderDetailResponse;
import com.galsatix.jspayfee.http.responseBean.PrePayResponse;
import com.galsatix.jspayfee.ui.ConfirmPayBaseActivity;
import com.galsatix.jspayfee.ui.PaySucActivity;
import com.galsatix.jspayfee.utils.DateUtil;
import com.galsatix.jspayfee.utils.PayUtils;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class ConfirmPayBuckleUpActivity extends ConfirmPayBaseActivity {
    /**
     * Intent extra keys that callers must set; the order request and the prepay request both use
     * the order number and park code.
     */
    public static final String ConfirmPayBuckleUpActivity_orderNo = "ConfirmPayBuckleUpActivity_orderNo";
    public static final String ConfirmPayBuckleUpActivity_parkCode = "ConfirmPayBuckleUpActivity_parkCode";
    private PayOrderInfo orderInfo;
    private String orderNo;
    private String parkCode;
    private List<PayTypeInfo> mPayTypeList;
    /**
     * Starts empty, so gotoPayAction refuses to pay until a type is chosen or set by default.
     */
    private String mSelectPayType ="";
    private ConfirmPayTypeSelectAdapter mPayTypeSelectAdapter;
    /**
     * True when the park offers "JSJK" or "JYF"; it is worked out again each time pay types load.
     */
    private boolean isJSJKorder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle("补缴停车费");
        super.initView(savedInstanceState);
        // Back payment has no coupon step, so the coupon row, its two dividers and the guide text
        // are hidden.
        findContentViewById(R.id.pay_fee_item_coupon_view).setVisibility(View.GONE);
        findContentViewById(R.id.pay_fee_item_coupon_view_line01).setVisibility(View.GONE);
        findContentViewById(R.id.pay_fee_item_coupon_view_line02).setVisibility(View.GONE);
        mTvParkGuideInfo.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        orderNo = getIntent().getStringExtra(ConfirmPayBuckleUpActivity_orderNo);
        parkCode = getIntent().getStringExtra(ConfirmPayBuckleUpActivity_parkCode);
        mPayTypeList = new ArrayList<>();
        mPayTypeSelectAdapter = new ConfirmPayTypeSelectAdapter(this, mPayTypeList);
        mLvPayMethod.setAdapter(mPayTypeSelectAdapter);
        mLvPayMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that arrive before the list has loaded are ignored.
                if (!ListUtils.isEmpty(mPayTypeList)){
                    mSelectPayType = mPayTypeList.get(position).getPayType();
                    mPayTypeSelectAdapter.setSelectedPayType(mSelectPayType);
                    mPayTypeSelectAdapter.notifyDataSetChanged();
                }
            }
        });

        getOrderDetail();
    }

    /**
     * 获取指定停车场下单信息
     */
    private void getOrderDetail() {
        // On the normal path the loading dialog stays up across both requests: this callback
        // closes it only on failure, and otherwise the pay-type callback closes it.
        showDefaultLoadingDialog();
        PayFeeLogic.queryOrderDetail(this, orderNo, parkCode, new QueryLogicCallBack<OrderDetailResponse>() {
            @Override
            public void finishEnd(OrderDetailResponse response) {
                // Needs success plus both nested objects; any other result shows the server
                // message.
                if (response.isSuccess() && response.getObj() != null && response.getObj().getOrderInfo() != null) {
                    orderInfo = response.getObj().getOrderInfo();
                    showViewData();
                    // Status "100" opens the success screen with the order and closes this one
                    // without loading pay types.
                    if (response.getObj().getOrderInfo().getOrderStatus().equalsIgnoreCase("100")) {
                        gotoSucAction(response.getObj().getOrderInfo());

                    } else {
                        getParkSupportPayWays();
                    }
                } else {
                    dismissLoadingDialog();
                    T.showShort(ConfirmPayBuckleUpActivity.this, response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException jhe) {
                dismissLoadingDialog();
                T.showShort(ConfirmPayBuckleUpActivity.this, jhe.getMessage(ConfirmPayBuckleUpActivity.this));
            }
        });
    }

    private void showViewData() {
        if (orderInfo == null) {
            return;
        }

        mTvParkFee.setText("¥" + StringUtils.amountTwoZero(orderInfo.getTotalFee()));

        mTvParkCarNo.setText(orderInfo.getCarNo());
        mTvParkDuration.setText(PayUtils.cvtMinuts2SpecFormat(orderInfo.getServiceTime()));
        // The start time arrives as "yyyy-MM-dd HH:mm:ss" text and is parsed, then formatted again
        // for display.
        Date date = DateUtil.parseDate(orderInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        mTvParkEntryTime.setText(DateUtil.getDateTimeString2(date));
        mTvParkName.setText(orderInfo.getParkName());

    }

    /**
     * 获取当前停车场可以支持的缴费方式
     */
    private void getParkSupportPayWays() {
        SupportPayTypeLogic.querySupportPayType(this, parkCode, new QueryLogicCallBack<PayTypeResponse>() {

            @Override
            public void finishEnd(PayTypeResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess() && ListUtils.isNotEmpty(response.getPayTypeList())) {
                    mPayTypeList.clear();
                    mPayTypeList.addAll(response.getPayTypeList());
                    // Must run before the default is picked, so the default already uses the
                    // changed code. For example, [WX, JSJK] becomes [WX, JYF] with isJSJKorder
                    // true and WX selected.
                    JKPayTypeMethod();
                    // 默认选中第一种支付方式
                    mSelectPayType = mPayTypeList.get(0).getPayType();
                    mPayTypeSelectAdapter.setSelectedPayType(mSelectPayType);
                    mPayTypeSelectAdapter.notifyDataSetChanged();
                } else {
                    // An empty list is handled like a failure, and the list and selection stay as
                    // they were.
                    T.showShort(ConfirmPayBuckleUpActivity.this, response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException jhe) {
                dismissLoadingDialog();
                T.showShort(ConfirmPayBuckleUpActivity.this, jhe.getMessage(ConfirmPayBuckleUpActivity.this));
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles its own clicks first; only the pay button is added here.
        if (view.getId() == R.id.btn_pay) {
            gotoPayAction();
        }
    }

    /**
     * 进入支付界面
     */
    private void gotoPayAction() {
        if (orderInfo == null) {
            T.showShort(ConfirmPayBuckleUpActivity.this, "订单生成失败,请重新生成订单");
            return;
        }

        if (StringUtils.isEmpty(mSelectPayType)) {
            T.showShort(ConfirmPayBuckleUpActivity.this, "请选择支付方式");
            return;
        }

        // The install check blocks payment only when "WX" is selected; other types skip it.
        boolean is_wx_installed = PayUtils.isWXAppInstalledAndSupported(this);
        if (StringUtils.isEquals(mSelectPayType, "WX") && !is_wx_installed) {
            dismissLoadingDialog();
            T.show(ConfirmPayBuckleUpActivity.this, R.string.pay_fee_not_installed_WX, Toast.LENGTH_SHORT);
            return;
        }

        showDefaultLoadingDialog();
        // Sends the order number, park code, chosen type and the JSJK flag; the result goes to
        // dealPay together with the same type, flag and loaded order.
        PrePayLogic.queryPrePayForBuckUp(ConfirmPayBuckleUpActivity.this, orderNo, parkCode, mSelectPayType, isJSJKorder,
                new QueryLogicCallBack<PrePayResponse>() {
                    @Override
                    public void finishEnd(PrePayResponse response) {
                        dismissLoadingDialog();
                        if (response.isSuccess()) {
                            PrePayLogic.dealPay(ConfirmPayBuckleUpActivity.this, response.getObj(), isJSJKorder,
                                    mSelectPayType, orderInfo);
                        } else {
                            T.showShort(ConfirmPayBuckleUpActivity.this, response.getMessage());
                        }
                    }

                    @Override
                    public void errorEnd(JsHttpException jhe) {
                        dismissLoadingDialog();
                        T.showShort(ConfirmPayBuckleUpActivity.this, jhe.getMessage(ConfirmPayBuckleUpActivity.this));
                    }
                });
    }

    /**
     * Changes any "JSJK" entry to "JYF" in place, so the adapter and selection only see "JYF", and
     * sets isJSJKorder if either code appears. Resetting the flag first means a reload without
     * these codes clears it.
     */
    private void JKPayTypeMethod() {
        isJSJKorder = false;
        if (ListUtils.isNotEmpty(mPayTypeList)) {
            for (PayTypeInfo payTypeInfo : mPayTypeList) {
                if (payTypeInfo.getPayType().equals("JSJK") || payTypeInfo.getPayType().equals("JYF")) {
                    payTypeInfo.setPayType("JYF");
                    isJSJKorder = true;
                }
            }
        }
    }

    /**
     * Passes the order under "PAY_ORDER_INFO" and calls finish, so Back from the success screen
     * does not return here.
     */
    private void gotoSucAction(PayOrderInfo orderInfo) {
        Intent intent = new Intent(this, PaySucActivity.class);
        intent.putExtra("PAY_ORDER_INFO", orderInfo);
        startActivity(intent);
        finish();
    }

    /**
     * Left empty; the pay button is handled in onClick.
     */
    @Override
    protected void initListener() {

    }

    @Override
    public String getTitleName() {
        // Returns the same title that initView sets.
        return "补缴停车费";
    }
}
