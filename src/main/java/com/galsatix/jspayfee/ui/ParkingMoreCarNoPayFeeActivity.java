/*
 * Confirms payment for an order that may cover several cars, then starts the prepay request.
 * initData must run before any click, because doParkPayFee and the list listener rely on
 * mPayOrderInfo and mPayTypeList being set. initData shows the total amount and the plate numbers.
 * It copies the order's pay types into mPayTypeList, replaces them with a fixed set for JSJK
 * orders, and preselects the first type. The submit button passes the chosen type and the JSJK
 * flag to PrePayLogic.queryPrePay. A loading dialog stays up until a callback or handleErrorMsg
 * closes it.
 */
package com.galsatix.jspayfee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.entity.PayParaInfo;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jslifemodule.module.CarLifeManage;
import com.galsatix.jslifemodule.module.DataManage;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.adapter.ConfirmPayTypeSelectAdapter;
import com.galsatix.jspayfee.http.logic.PrePayLogic;
import com.galsatix.jspayfee.http.responseBean.PrePayResponse;
import com.galsatix.jspayfee.utils.PayUtils;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.BaseScrollViewActivity;

import util.ListUtils;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

import widget.MyListView;

public class ParkingMoreCarNoPayFeeActivity extends BaseScrollViewActivity{
    private TextView mTvAmount;
    private TextView mTvCarNo;
    /**
     * The code of the selected pay type, matched against "WX" before submit and sent to the prepay
     * request. It stays null when the order has no pay types.
     */
    private String mSelectPayType;// 选中的支付方式
    private List<Map<String, Object>> mPayTypeMapList;
    private ConfirmPayTypeSelectAdapter mPayTypeSelectAdapter;
    private MyListView lvPayMethod;
    private List<PayTypeInfo> mPayTypeList;
    private Button mBtnSubmit;
    private CarLifeManage mCarLifeManage;
    private GuestInviteInfo mGuestInviteInfo;
    private String mPayCarNo = "";
    private PayParaInfo mPayParaInfoa;
    private DataManage mDataManage  ;
    private PayOrderInfo mPayOrderInfo;
    private boolean isWXAppInstalledAndSupported;
    private StringBuffer sb;
    /**
     * Set by tidyPayTypeMethod when any offered type is "JSJK". It is passed on to queryPrePay, so
     * the request knows the list was replaced.
     */
    private boolean isJSJKorder = false;
    private String phoneNumber;

    @Override
    public String getTitleName() {
        return getString(R.string.title_confirm_pay_fee);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.title_confirm_pay_fee);
        setCustomView(R.layout.activity_more_car_pay);
        mTvAmount = (TextView)findContentViewById(R.id.tv_amount);
        mTvCarNo = (TextView)findContentViewById(R.id.tv_car_no);
        lvPayMethod = (MyListView)findContentViewById(R.id.aclpfpc_lv_pay_method);
        mBtnSubmit = (Button)findContentViewById(R.id.btn_submit);
        // Every tap starts a new prepay attempt. Nothing here blocks a second tap, except the
        // loading dialog that doParkPayFee shows.
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doParkPayFee();

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isWXAppInstalledAndSupported = PayUtils.isWXAppInstalledAndSupported(this);
        phoneNumber = PreferencesUtils.getUserString(ParkingMoreCarNoPayFeeActivity.this, "USER_NAME");
        mPayTypeList = new ArrayList<>();
        mDataManage = new DataManage();
        mCarLifeManage = new CarLifeManage();
        Intent intent = getIntent();
        mPayOrderInfo = (PayOrderInfo) intent.getSerializableExtra("parkPayFeeOrder");
        mGuestInviteInfo = (GuestInviteInfo)intent.getSerializableExtra("GUEST_INVITE_INFO");
        mPayTypeList = new ArrayList<PayTypeInfo>();
        //处理显示逻辑
        String amountStr = StringUtils.amountTwoZero(mPayOrderInfo.getTotalFee());
        mTvAmount.setText(amountStr);

        mPayCarNo = mPayOrderInfo.getCarNo();
        // The car numbers come joined by "|" and are shown one per line. For example "A1|B2" is
        // shown as "A1" above "B2".
        mPayCarNo = mPayCarNo.replace("|","\n");
        mTvCarNo.setText(mPayCarNo);

        //制作支付方式
        mPayTypeList.clear();
        // mPayTypeList is a separate ArrayList, so the clearing done by tidyPayTypeMethod leaves
        // the order's own pay type list unchanged. doParkPayFee still checks that original list.
        mPayTypeList.addAll(mPayOrderInfo.getPayTypeList());
        tidyPayTypeMethod(mPayTypeList);
        // Passing null picks the first entry of the tidied list as the default selection.
        selectPayType(null);
    }

    /**
     * Works on the given list in place. If any entry's type is "JSJK", the whole list is replaced
     * by three new entries "JYF", "WX" and "ZFB", in that order. Only the type code is set on
     * each. An empty list is left untouched, and isJSJKorder stays false.
     */
    private void tidyPayTypeMethod(List<PayTypeInfo> payTypeList){
        if (ListUtils.isNotEmpty(payTypeList)) {
            for(PayTypeInfo payType : payTypeList){
                if(payType.getPayType().equals("JSJK")){
                    isJSJKorder = true;
                }
            }
            String[] payTypes = {"JYF", "WX", "ZFB"};
            if (isJSJKorder) {// JSJK 订单使用固定的支付方式
                payTypeList.clear();
                // The bound of 3 matches the length of payTypes. Adding a type to the array also
                // needs this bound changed.
                for (int i = 0; i < 3; i++) {
                    PayTypeInfo payTypeInfo = new PayTypeInfo();
                    payTypeInfo.setPayType(payTypes[i]);
                    payTypeList.add(payTypeInfo);
                }
            }
        }
    }

    /**
     * 选择支付方式
     * @param payType 支付方式
     */
    private void selectPayType(String payType) {
        // An empty payType resets the selection to the first entry. A non-empty one is taken only
        // if nothing is selected yet. The item click handler assigns mSelectPayType before calling
        // here, so that branch leaves the tapped value as it is.
        if (ListUtils.isNotEmpty(mPayTypeList)){
            if (StringUtils.isEmpty(payType)) {
                mSelectPayType = mPayTypeList.get(0).getPayType();
            }else {
                if (StringUtils.isEmpty(mSelectPayType)) {
                    mSelectPayType = payType;
                }
            }
        }

        // The adapter is built once, on the first call. Later calls only push the new selection
        // and refresh the list.
        if (mPayTypeSelectAdapter==null){
            mPayTypeSelectAdapter = new ConfirmPayTypeSelectAdapter(this,mPayTypeList);
            mPayTypeSelectAdapter.setSelectedPayType(mSelectPayType);
            lvPayMethod.setAdapter(mPayTypeSelectAdapter);
        }else {
            mPayTypeSelectAdapter.setSelectedPayType(mSelectPayType);
            mPayTypeSelectAdapter.notifyDataSetChanged();
        }

        // The listener is set again on every call, replacing the previous one. The handler reads
        // the tapped position from mPayTypeList.
        lvPayMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ListUtils.isEmpty(mPayTypeList)) {
                    mSelectPayType  = mPayTypeList.get(position).getPayType();
                    selectPayType(mSelectPayType);
                }

            }
        });
    }

    private void doParkPayFee(){
        // Checks the order's original pay type list, not the tidied copy. If the order offered no
        // types, the user is told to pay offline and no request is sent.
        if (ListUtils.isEmpty(mPayOrderInfo.getPayTypeList())){
            T.showShort(ParkingMoreCarNoPayFeeActivity.this,"当前商户没有开通网上支付方式，请使用线下缴费，谢谢合作");
            return;
        }

        // Choosing WeChat when PayUtils reported it missing or unsupported stops here with a
        // toast, before any dialog or request.
        if (StringUtils.isEquals(mSelectPayType,"WX") && !isWXAppInstalledAndSupported){
            T.show(this, R.string.not_installed_WX, Toast.LENGTH_SHORT);
            return;
        }
        // The dialog shown here is dismissed by both callbacks below. handleErrorMsg also
        // dismisses it.
        showDefaultLoadingDialog();
        PrePayLogic.queryPrePay(ParkingMoreCarNoPayFeeActivity.this, mPayOrderInfo.getOrderNo(), mPayOrderInfo.getParkCode(),mPayOrderInfo.getBusinesserCode(),"", mSelectPayType,isJSJKorder,false,mPayOrderInfo,
                new QueryLogicCallBack<PrePayResponse>() {
            @Override
            public void finishEnd(PrePayResponse response) {
                dismissLoadingDialog();
            }

            @Override
            public void errorEnd(JsHttpException ex) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void handleMsg(ServiceResponseData serviceResponseData) {
        super.handleMsg(serviceResponseData);

    }

    /**
     * Error messages also close the loading dialog, so a failed request does not leave it on
     * screen.
     */
    @Override
    public void handleErrorMsg(ServiceResponseData serviceResponseData) {
        super.handleErrorMsg(serviceResponseData);
        dismissLoadingDialog();
    }

    @Override
    public void finallyDo(ServiceResponseData serviceResponseData) {

    }

}
