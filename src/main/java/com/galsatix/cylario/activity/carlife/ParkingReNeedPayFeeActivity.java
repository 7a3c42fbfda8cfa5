/*
 * Shows a confirmation screen saying the user must pay again, for example after the free parking
 * time has run out. Two intent flags pick the prompt text and which identifier rows appear:
 * scan-code pay shows both the card and car rows, card pay shows the card row, and otherwise the
 * car row is shown. If a ParkPayFeeOrder extra is present, its entry time, card number and car
 * number are filled in. Its retCode then selects among the exit-time message, the free-time
 * message, a discount fee or a plain description. Without the order extra the screen keeps only
 * the prompt and the fixed free-time text.
 */
package com.galsatix.cylario.activity.carlife;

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
import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.jslifemodule.entity.carlife.ParkPayFeeOrder;

import ui.BaseActivity;

import util.ScreenUtils;

/**
 *标题: 停车缴费免费或无需缴费提示界面
 */
public class ParkingReNeedPayFeeActivity extends BaseActivity {

    private String titleStr = "确认缴费";//标题名称
    //停车订单
    private ParkPayFeeOrder parkPayFeeOrder;

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        setCustomView(R.layout.activity_car_life_parking_fee_pay_confirm_no_need);

        LinearLayout ll_park_discount_fee = (LinearLayout) findContentViewById(R.id.aclpfpcnn_ll_park_discount_fee);
        TextView tv_time_info = (TextView) findContentViewById(R.id.aclpfpcnn_tv_time_info);
        // Hidden by default and shown again only for retCode 11 to 13 and the default case.
        tv_time_info.setVisibility(View.GONE);
        TextView tv_park_had_card_no = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_had_card_no);
        TextView tv_park_had_car_no = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_had_car_no);
        TextView tv_free_left_time = (TextView) findContentViewById(R.id.aclpfpcnn_tv_free_left_time);
        // Both extras default to false when absent; scan-code pay is checked first, so it wins
        // when both flags are true.
        Boolean isScanCodePay = getIntent().getBooleanExtra("isScanCodePay", false);
        Boolean isCardPay = getIntent().getBooleanExtra("isCardPay", false);
        LinearLayout ll_park_no_info = (LinearLayout) findContentViewById(R.id.aclpfpcnn_ll_park_had_card_no_info);
        LinearLayout ll_free_left_time_no_info = (LinearLayout) findContentViewById(R.id.aclpfpcnn_ll_park_had_car_no_info);
        if (isScanCodePay) {
            tv_free_left_time.setText("请重新扫码缴费");
            ll_park_no_info.setVisibility(View.VISIBLE);
            ll_free_left_time_no_info.setVisibility(View.VISIBLE);
        } else if (isCardPay) {
            tv_free_left_time.setText("请重新输入卡号缴费");
            ll_park_no_info.setVisibility(View.VISIBLE);
        } else {
            tv_free_left_time.setText("请重新输入车牌缴费");
            ll_free_left_time_no_info.setVisibility(View.VISIBLE);
        }

        //停车订单信息
        final TextView tv_free_left_time_info = (TextView) findContentViewById(R.id.aclpfpcnn_tv_free_left_time_info);
        tv_free_left_time_info.setVisibility(View.VISIBLE);

        tv_free_left_time_info.setText("您的免费停车时间已结束");

        final TextView tv_park_discount_fee = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_discount_fee);
        final TextView tv_park_had_duration = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_had_duration);
        final TextView tv_park_had_entry_time = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_had_entry_time);
        //费用说明
        final TextView tv_park_fee_info = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_fee_info);
        tv_park_fee_info.setVisibility(View.GONE);
        // Without an order the method returns here, leaving entry time, card number, car number
        // and duration empty.
        if (getIntent().getSerializableExtra("parkPayFeeOrder") == null)
            return;
        parkPayFeeOrder = (ParkPayFeeOrder) getIntent().getSerializableExtra("parkPayFeeOrder");
        tv_park_had_entry_time.setText(parkPayFeeOrder.getStartTime());
        tv_park_had_card_no.setText(parkPayFeeOrder.getCardNo());
        tv_park_had_car_no.setText(parkPayFeeOrder.getCarNo());

        // The service time string is parsed and divided by 60 with truncation, so "150" gives 2; a
        // null or non-numeric value makes Double.valueOf throw.
        int useTiem = (int) (Double.valueOf(parkPayFeeOrder.getServiceTime()) / 60);

        switch (parkPayFeeOrder.getRetCode()) {

            // For retCode 9 the text "已缴费，请在15分钟内出场" with SurplusMinue "15" gets a colour span and
            // a 14 dp size span over characters 6 to 8, which cover the minutes.
            case 9:
            {//请在SurplusMinue分钟内出场
                tv_free_left_time.setVisibility(View.VISIBLE);
                tv_free_left_time_info.setVisibility(View.VISIBLE);
                String fullText = "已缴费，请在" + parkPayFeeOrder.getSurplusMinue() + "分钟内出场";
                SpannableString spannableString = SpannableString.valueOf(fullText);
                //6是字符串“已缴费，请在”的长度
                int endIndex = 6 + parkPayFeeOrder.getSurplusMinue().length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06BD04")), 6, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(ParkingReNeedPayFeeActivity.this, 14)), 6, endIndex, 0);

                // Duration is the truncated service value plus the remaining minutes, for example
                // 2 + 15 gives "17"; a non-integer SurplusMinue makes Integer.valueOf throw.
                tv_park_had_duration.setText((useTiem + Integer.valueOf(parkPayFeeOrder.getSurplusMinue())) + "");
            }
            break;
            // For retCode 10 with FreeMinue "30" the spans cover characters 2 to 4 of "进场30分钟内免费",
            // and the duration becomes 2 + 30 = "32".
            case 10:
            {    //免费时间:进场FreeMinue分钟内免费
                tv_free_left_time.setVisibility(View.VISIBLE);
                tv_free_left_time_info.setVisibility(View.VISIBLE);
                String fullText = "进场" + parkPayFeeOrder.getFreeMinue() + "分钟内免费";
                SpannableString spannableString = SpannableString.valueOf(fullText);
                //2是字符串“进场”的长度
                int endIndex = 2 + parkPayFeeOrder.getFreeMinue().length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06BD04")), 2, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(ParkingReNeedPayFeeActivity.this, 14)), 2, endIndex, 0);
                tv_park_had_duration.setText((useTiem + Integer.valueOf(parkPayFeeOrder.getFreeMinue())) + "");
            }
            break;
            // These three codes also show the discount row, with the fee followed by the yuan
            // sign, for example "5元".
            case 11:
            case 12:
            case 13:
                tv_time_info.setVisibility(View.VISIBLE);
                ll_park_discount_fee.setVisibility(View.VISIBLE);
                tv_park_discount_fee.setText(parkPayFeeOrder.getDiscountFee() + "元");
                tv_park_fee_info.setText(CarLifeUtils.getRetCodeDesc(parkPayFeeOrder.getRetCode(), parkPayFeeOrder.getSurplusMinue(), parkPayFeeOrder.getFreeMinue()));
                break;
            // Any other code gets the description from CarLifeUtils.getRetCodeDesc but no discount
            // row.
            default:
                tv_time_info.setVisibility(View.VISIBLE);
                tv_park_fee_info.setText(CarLifeUtils.getRetCodeDesc(parkPayFeeOrder.getRetCode(), parkPayFeeOrder.getSurplusMinue(), parkPayFeeOrder.getFreeMinue()));
                break;
        }

    }

    @Override
    public void handleMsg(ServiceResponseData msgObj) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

}
