/*
 * Abstract payment-confirmation screen. initView inflates one fixed layout and binds the parking,
 * fee, coupon and payment-method views into protected fields for subclasses to fill. Clicks on the
 * coupon name and on the pay button go to the activity itself as their listener, so the click
 * handling must tell these two views apart. initData is empty, which leaves loading and display to
 * subclasses.
 */
package com.galsatix.jspayfee.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.jspayfee.R;

import ui.BaseActivity;

import widget.MyListView;

/**
 * The fields below stay null until initView has run, so subclasses must not touch them earlier.
 */
public abstract class ConfirmPayBaseActivity extends BaseActivity {

    protected TextView mTvParkDuration; // 停放时长
    protected TextView mTvParkEntryTime; // 入场时间
    protected TextView mTvParkName; // 车场名称
    protected TextView mTvParkCarNo; // 停车车牌号
    protected TextView mTvParkFee; // 停车费用
    protected TextView mTvSrcParkFee; // 停车原始费用
    protected TextView mTvParkCouponName; // 停车优惠券名称
    protected TextView mTvCouponDiscountFee; // 优惠金额
    protected TextView mTvParkGuideInfo; // 引导信息
    protected TextView mTvPayDesc; // 支付优惠券描述
    protected TextView mTvPayType; // 支付方式
    protected Button mBtnPay;
    
    protected MyListView mLvPayMethod;
    
    /**
     * Row that holds the discount amount; the amount itself is mTvCouponDiscountFee, bound from
     * tv_park_discount_fee.
     */
    protected LinearLayout mLlParkDiscountFee;
    protected LinearLayout mLlConfirmContainer;
    protected LinearLayout mLlCouponsDesc;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_confirm_fee_pay);
        // Each cast assumes the view under that ID has the stated type; a mismatch throws
        // ClassCastException when the screen starts.
        mTvSrcParkFee = (TextView) findContentViewById(R.id.tv_src_park_fee);
        mTvParkCarNo = (TextView) findContentViewById(R.id.tv_park_car_no);
        mTvParkDuration = (TextView) findContentViewById(R.id.tv_park_duration);
        mTvParkEntryTime = (TextView) findContentViewById(R.id.tv_park_entry_time);
        mTvParkName = (TextView) findContentViewById(R.id.tv_park_name);
        mTvParkCouponName = (TextView) findContentViewById(R.id.tv_park_coupon_name);
        mTvParkGuideInfo = (TextView) findContentViewById(R.id.tv_park_guide_info);
        mLvPayMethod = (MyListView) findContentViewById(R.id.lv_pay_method);
        mBtnPay = (Button) findContentViewById(R.id.btn_pay);
        mLlConfirmContainer = (LinearLayout) findContentViewById(R.id.ll_confirm_container);
        mLlParkDiscountFee = (LinearLayout) findContentViewById(R.id.ll_park_discount_fee);
        mTvCouponDiscountFee = (TextView) findContentViewById(R.id.tv_park_discount_fee);
        mTvParkFee = (TextView) findContentViewById(R.id.tv_park_fee);
        mTvPayDesc = (TextView) findContentViewById(R.id.text_pay_fee_coupons_desc);
        mTvPayType = (TextView) findContentViewById(R.id.tv_pay_type);
        mLlCouponsDesc = (LinearLayout) findContentViewById(R.id.ly_pay_fee_coupons_desc);

        // Passing this compiles only because the activity is a View.OnClickListener, so both
        // clicks arrive in one shared handler.
        mTvParkCouponName.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
    }

    /**
     * Left empty, so the fields keep whatever text the layout gives them until a subclass fills
     * them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

}
