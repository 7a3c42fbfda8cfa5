/*
 * Tells the user to pay again after the free parking time has run out, and shows the details of
 * the existing order. initView does all the work. The intent flags choose which number rows stay
 * visible and which retry prompt is shown. The "parkPayFeeOrder" extra fills the entry time,
 * numbers and parked duration. The order's retcode then picks which extra views appear. The other
 * lifecycle hooks are empty.
 */
package com.galsatix.jspayfee.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.utils.PayUtils;

import ui.BaseActivity;

import util.ObjectUtils;
import util.ScreenUtils;

public class ParkingReNeedPayFeeActivity extends BaseActivity {
    private PayOrderInfo parkPayFeeOrder ;
    private String titleStr = "确认缴费";
    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title comes from titleStr, so getTitleName and the bar show the same text.
        setCustomTitle(titleStr);
        setCustomView(R.layout.activity_car_life_parking_fee_pay_confirm_no_need);
        LinearLayout llParkDiscountFee = (LinearLayout) findContentViewById(R.id.aclpfpcnn_ll_park_discount_fee);
        TextView tvTimeInfo = (TextView)findContentViewById(R.id.aclpfpcnn_tv_time_info);
        // tvTimeInfo and tvParkFeeInfo start hidden. Only the retcode switch below shows them
        // again.
        tvTimeInfo.setVisibility(View.GONE);
        TextView tvParkHadCardNo = (TextView)findContentViewById(R.id.aclpfpcnn_tv_park_had_card_no);
        TextView tvParkHadCarNo = (TextView)findContentViewById(R.id.aclpfpcnn_tv_park_had_car_no);
        TextView tvFreeLeftTime = (TextView)findContentViewById(R.id.aclpfpcnn_tv_free_left_time);

        Boolean isScanCodePay = getIntent().getBooleanExtra("isScanCodePay",false);
        Boolean isCardPay = getIntent().getBooleanExtra("isCardPay",false);

        LinearLayout llParkHadCardNoInfo = (LinearLayout)findContentViewById(R.id.aclpfpcnn_ll_park_had_card_no_info);
        LinearLayout llParkHadCarNoInfo = (LinearLayout)findContentViewById(R.id.aclpfpcnn_ll_park_had_car_no_info);
        // A scan-code payment shows both the card row and the car row and asks for a rescan.
        // Otherwise a card payment shows only the card row and asks for the card number again. Any
        // other payment shows only the car row and asks for the plate again.
        if (isScanCodePay){
            tvFreeLeftTime.setText("请重新扫码缴费");
            llParkHadCardNoInfo.setVisibility(View.VISIBLE);
            llParkHadCarNoInfo.setVisibility(View.VISIBLE);
        }else {
            if (isCardPay){
                tvFreeLeftTime.setText("请重新输入卡号缴费");
                llParkHadCardNoInfo.setVisibility(View.VISIBLE);
            }else {
                tvFreeLeftTime.setText("请重新输入车牌缴费");
                llParkHadCarNoInfo.setVisibility(View.VISIBLE);
            }
        }

        TextView tvFreeLeftTimeInfo = (TextView)findContentViewById(R.id.aclpfpcnn_tv_free_left_time_info);
        tvFreeLeftTimeInfo.setVisibility(View.VISIBLE);
        tvFreeLeftTimeInfo.setText("您的免费停车时间已结束");


        TextView tvParkDiscountFee = (TextView)findContentViewById(R.id.aclpfpcnn_tv_park_discount_fee);
        TextView tvParkHadDuration = (TextView)findContentViewById(R.id.aclpfpcnn_tv_park_had_duration);
        TextView tvParkHadEntryTime = (TextView)findContentViewById(R.id.aclpfpcnn_tv_park_had_entry_time);
        TextView tvParkFeeInfo = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_fee_info);
        tvParkFeeInfo.setVisibility(View.GONE);
        // Without an order extra, only the prompts set above are shown. The number, entry time and
        // duration views keep their layout text.
        if(getIntent().getSerializableExtra("parkPayFeeOrder") != null){
            parkPayFeeOrder = (PayOrderInfo) getIntent().getSerializableExtra("parkPayFeeOrder");
            tvParkHadEntryTime.setText(parkPayFeeOrder.getStartTime());
            tvParkHadCardNo.setText(parkPayFeeOrder.getCardNo());
            tvParkHadCarNo.setText(parkPayFeeOrder.getCarNo());

            // serviceTime is parsed as a double, divided by 60 and truncated to whole minutes. For
            // example "150" gives 2.5, which becomes 2. Text that is not a number throws
            // NumberFormatException.
            int parkedMinutes = (int)(Double.valueOf(parkPayFeeOrder.getServiceTime()) / 60);

            // A String switch on the retcode text. Codes "9" and "10" compute the shown duration.
            // Codes "11", "12" and "13" also show the discount row. Any other code shows only the
            // time info and the retcode description.
            switch (parkPayFeeOrder.getRetcode()){
                case "9":
                    tvFreeLeftTime.setVisibility(View.VISIBLE);
                    tvFreeLeftTimeInfo.setVisibility(View.VISIBLE);
                    SpannableString spannableString1 = SpannableString.valueOf("已缴费，请在" + parkPayFeeOrder.getSurplusMinute() + "分钟内出场");
                    int len1 =  parkPayFeeOrder.getSurplusMinute().length() + 6;
                    spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#06BD04")), 6, len1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(this,14)),6,len1 , 0);
                    // surplusMinute must be integer text, otherwise Integer.valueOf throws. For
                    // example, "15" with parkedMinutes = 2 shows 17.
                    int allTime2 = Integer.valueOf(parkPayFeeOrder.getSurplusMinute()) + parkedMinutes;
                    tvParkHadDuration.setText(allTime2 + "");
                    break;
                case "10":
                    tvFreeLeftTime.setVisibility(View.VISIBLE);
                    tvFreeLeftTimeInfo.setVisibility(View.VISIBLE);
                    SpannableString spannableString = SpannableString.valueOf("进场" + parkPayFeeOrder.getFreeMinute() + "分钟内免费");
                    int len =  parkPayFeeOrder.getFreeMinute().length() + 2;
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06BD04")), 2, len,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(this,14)),2,len , 0);
                    // freeMinute must be integer text. For example, "30" with parkedMinutes = 2 shows 32.
                    int allTime = Integer.valueOf(parkPayFeeOrder.getFreeMinute()) + parkedMinutes;
                    tvParkHadDuration.setText(allTime + "");
                    break;
                case "11":
                case "12":
                case "13":
                    tvTimeInfo.setVisibility(View.VISIBLE);
                    llParkDiscountFee.setVisibility(View.VISIBLE);
                    // The discount is shown as given, with the yuan suffix added. No formatting is
                    // applied to the amount.
                    tvParkDiscountFee.setText(parkPayFeeOrder.getDiscountFee()+"元");
                    // The description text is built by PayUtils from the retcode together with the
                    // surplus and free minutes.
                    tvParkFeeInfo.setText(
                            PayUtils.getRetCodeDesc(ObjectUtils.nullIntegerToDefault(parkPayFeeOrder.getRetcode()),parkPayFeeOrder.getSurplusMinute(),parkPayFeeOrder.getFreeMinute())
                    );
                    break;
                // Shows the time info row and the PayUtils description, but not the discount row.
                default:
                    tvTimeInfo.setVisibility(View.VISIBLE);
                    tvParkFeeInfo.setText(
                            PayUtils.getRetCodeDesc(ObjectUtils.nullIntegerToDefault(parkPayFeeOrder.getRetcode()),parkPayFeeOrder.getSurplusMinute(),parkPayFeeOrder.getFreeMinute())
                    );
                    break;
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
