/*
 * Shows a parking-fee payment failure screen built entirely from intent extras. When a serialized
 * ParkPayFeeOrder is passed, its return code picks the result text, the help hint and whether that
 * hint is shown; otherwise the error-message extra or a fixed fallback text is shown. The entered
 * number is displayed, labelled as a plate number unless it came from a card payment.
 */
package com.galsatix.cylario.activity.carlife;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.jslifemodule.entity.carlife.ParkPayFeeOrder;

import ui.BaseActivity;

import util.StringUtils;

public class ParkingConfirmPayFeeOrderErrorActivity extends BaseActivity {

    /**
     * Set only when the intent carries the order extra; stays null otherwise.
     */
    private ParkPayFeeOrder parkPayFeeOrder;

    @Override
    public String getTitleName() {
        return getString(R.string.string_pay_result);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setCustomTitle(R.string.string_pay_result);
        setCustomView(R.layout.activity_car_life_parking_fee_pay_confirm_order_error);

        TextView tvParkFeeInfo = (TextView) findContentViewById(R.id.aclpfpcoe_tv_park_fee_info);
        TextView tvDesc = (TextView) findContentViewById(R.id.aclpfpcoe_tv_desc);
        TextView tvParkHadCardNo = (TextView) findContentViewById(R.id.aclpfpcoe_tv_park_had_card_no);
        TextView tvParkNoDesc = (TextView) findContentViewById(R.id.aclpfpcoe_tv_park_no_desc);

        // Defaults to false when the caller omits the extra.
        Boolean isCardPay = getIntent().getBooleanExtra("isCardPay", false);
        String inputNo = getIntent().getStringExtra("inputNO");
        // A null or empty number hides both the label and the value; the setText calls below still
        // run on the hidden views.
        if (StringUtils.isEmpty(inputNo)){
            tvParkNoDesc.setVisibility(View.GONE);
            tvParkHadCardNo.setVisibility(View.GONE);
        }
        String errMessage = getIntent().getStringExtra("errMessage");

        if (getIntent().getSerializableExtra("parkPayFeeOrder") != null) {
            parkPayFeeOrder = (ParkPayFeeOrder) getIntent().getSerializableExtra("parkPayFeeOrder");
            tvParkFeeInfo.setText(CarLifeUtils.getRetCodeDesc(parkPayFeeOrder.getRetCode(), parkPayFeeOrder.getSurplusMinue(), parkPayFeeOrder.getFreeMinue()));

            // The layout's default label is kept only for a card payment whose order has no card
            // number; for example, isCardPay false always relabels it as a plate number.
            if (StringUtils.isEmpty(parkPayFeeOrder.getCardNo()) && isCardPay) {
                tvParkHadCardNo.setText(inputNo);
            } else {
                tvParkNoDesc.setText("停车车牌号");
                tvParkHadCardNo.setText(inputNo);
            }
            // Code 30 gets the pay-at-cashier hint; every other code asks staff for help.
            if (parkPayFeeOrder.getRetCode() == 30) {
                tvDesc.setText("请到收费处缴费");
            } else {
                tvDesc.setText("请向场内工作人员寻求帮助");
            }
            // Codes 5, 21 and 31 hide the hint, so the text chosen above is never seen for them.
            if (parkPayFeeOrder.getRetCode() == 5 || parkPayFeeOrder.getRetCode() == 21 || parkPayFeeOrder.getRetCode() == 31) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
            }
        } else {
            // Null or empty messages fall back to the fixed order-failure text.
            if (StringUtils.isEmpty(errMessage)){
                tvParkFeeInfo.setText("前端设备异常，生成订单失败");
            }else{
                tvParkFeeInfo.setText(errMessage);
            }
            // Without an order, only isCardPay decides the label.
            if (isCardPay) {
                tvParkHadCardNo.setText(inputNo);
            } else {
                tvParkNoDesc.setText("停车车牌号");
                tvParkHadCardNo.setText(inputNo);
            }
        }
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {

    }

    @Override
    protected void initListener() {

    }
}
