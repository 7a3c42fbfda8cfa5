/*
 * Shows the result screen after a parking-fee order fails. All the work happens in initView, which
 * reads the intent extras "isCardPay", "inputPayNo", "errMessage" and "parkPayFeeOrder" once and
 * fills four text views. When an order object is present, its retcode drives the fee text and the
 * hint. Otherwise the error message, or a fixed fallback, is shown. The other lifecycle hooks are
 * empty.
 */
package com.galsatix.jspayfee.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.utils.PayUtils;

import ui.BaseActivity;

import util.ObjectUtils;
import util.StringUtils;

public class ParkingConfirmPayFeeOrderErrorActivity extends BaseActivity {
    private PayOrderInfo parkPayFeeOrder ;
    @Override
    public String getTitleName() {
        return getString(R.string.string_pay_result);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.string_pay_result);
        setCustomView(R.layout.activity_car_life_parking_fee_pay_confirm_order_error);
        TextView tvParkFeeInfo = (TextView)findContentViewById(R.id.aclpfpcoe_tv_park_fee_info);
        TextView tvDesc = (TextView)findContentViewById(R.id.aclpfpcoe_tv_desc);
        TextView tvParkHadCardNo = (TextView)findContentViewById(R.id.aclpfpcoe_tv_park_had_card_no);
        TextView tvParkNoDesc = (TextView)findContentViewById(R.id.aclpfpcoe_tv_park_no_desc);

        Boolean isCardPay = getIntent().getBooleanExtra("isCardPay",false);
        String inputPayNo = getIntent().getStringExtra("inputPayNo");
        // A missing or empty number hides both the label and the number view. The setText calls
        // below still run on the hidden views.
        if (StringUtils.isEmpty(inputPayNo)) {
            tvParkNoDesc.setVisibility(View.GONE);
            tvParkHadCardNo.setVisibility(View.GONE);
        }
        String errMessage = getIntent().getStringExtra("errMessage");

        // Branches on whether the caller attached an order. With no order, only the error message
        // and the entered number are shown.
        if(getIntent().getSerializableExtra("parkPayFeeOrder") != null){
            parkPayFeeOrder = (PayOrderInfo) getIntent().getSerializableExtra("parkPayFeeOrder");
            tvParkFeeInfo.setText(
                    PayUtils.getRetCodeDesc(ObjectUtils.nullIntegerToDefault(parkPayFeeOrder.getRetcode()),parkPayFeeOrder.getSurplusMinute(),parkPayFeeOrder.getFreeMinute())
            );
            // An order with no card number, paid by card, keeps the layout's own label and only
            // fills in the number. Every other case also relabels the field as the plate number.
            if (StringUtils.isEmpty(parkPayFeeOrder.getCardNo()) && isCardPay){
                tvParkHadCardNo.setText(inputPayNo);
            }else {
                tvParkNoDesc.setText("停车车牌号");
                tvParkHadCardNo.setText(inputPayNo);
            }

            //处理提示
            if (StringUtils.isEquals(parkPayFeeOrder.getRetcode(),"30")){
                tvDesc.setText("请到收费处缴费");
            }else {
                tvDesc.setText("请向场内工作人员寻求帮助");
            }

            // For retcodes "5", "21" and "31" the hint chosen above is hidden. Any other code
            // makes it visible again.
            if (StringUtils.isEquals(parkPayFeeOrder.getRetcode(),"5") ||
                    StringUtils.isEquals(parkPayFeeOrder.getRetcode(),"21") ||
                    StringUtils.isEquals(parkPayFeeOrder.getRetcode(),"31")){
                tvDesc.setVisibility(View.GONE);
            }else {
                tvDesc.setVisibility(View.VISIBLE);
            }

        }else {
            // An empty or absent errMessage falls back to the fixed text saying order creation
            // failed.
            if (StringUtils.isEmpty(errMessage)){
                tvParkFeeInfo.setText("前端设备异常，生成订单失败");
            }else {
                tvParkFeeInfo.setText(errMessage);
            }

            if (isCardPay){
                tvParkHadCardNo.setText(inputPayNo);
            }else {
                tvParkNoDesc.setText("停车车牌号");
                tvParkHadCardNo.setText(inputPayNo);
            }

        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void handleMsg(ServiceResponseData serviceResponseData) {

    }
}
