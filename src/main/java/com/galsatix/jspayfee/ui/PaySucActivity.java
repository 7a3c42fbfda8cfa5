/*
 * Shows the payment success screen for a paid order, with its car number and total, and an
 * optional box to save the car to the user's list. initData reads the order from the
 * PAY_ORDER_INFO extra and posts a coupon-update event when CommonConfig asks for one. It also
 * wires the checkbox colour, the return button and the ad image. Leaving by the return button,
 * doBack or the system back key always ends in gotoMainView. The return button first calls
 * addCarInfo, but only when the box is ticked, a car number exists and the order requested it.
 */
package com.galsatix.jspayfee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.R;

import config.AppConfig;
import config.CommonConfig;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.publicLogic.CarPublicLogic;

import org.greenrobot.eventbus.EventBus;

import ui.BaseActivity;

import util.StringUtils;

public class PaySucActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the paid PayOrderInfo.
     */
    public static final String PAY_ORDER_INFO = "PAY_ORDER_INFO";
    private TextView mTv_car_no;
    private TextView mTv_desc;
    private CheckBox mCb_agreed;
    /**
     * True only when the order's isNeedAdd text equals "1". It controls both the add-car row and
     * whether the return button saves the car.
     */
    private boolean isNeedAdd;
    private String mCarNo;
    private LinearLayout mLayout_car;

    private TextView toatalAuounttv;
    /**
     * Holds the order's total fee text. It stays empty when no order is passed.
     */
    private String totalFree = "";
    private Button backBtn;
    private ImageView adImgView;
    private String titleStr = "支付成功";
    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        setCustomView(R.layout.activity_pay_succ);
        mLayout_car = (LinearLayout)findContentViewById(R.id.layout_car);
        mCb_agreed = (CheckBox)findContentViewById(R.id.cb_agreed);
        mTv_car_no = (TextView)findContentViewById(R.id.tv_car_no);
        mTv_desc = (TextView)findContentViewById(R.id.tv_desc);
        toatalAuounttv = (TextView)findViewById(R.id.pay_suc_total_auount_tv);
        backBtn = (Button) findViewById(R.id.pay_suc_return_btn);
        adImgView = (ImageView) findViewById(R.id.pay_suc_ad_imgview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no order extra, the car number, total and add-car row keep their layout defaults.
        // mCarNo stays null, so the return button never saves a car.
        if(intent!=null){
            PayOrderInfo orderInfo = (PayOrderInfo)intent.getSerializableExtra(PAY_ORDER_INFO);
            if(orderInfo!=null){
                mCarNo = orderInfo.getCarNo();
                mTv_car_no.setText(mCarNo);
                totalFree = orderInfo.getTotalFee();
                // The total is formatted by StringUtils.amountTwoZero and prefixed with the yuan
                // sign.
                toatalAuounttv.setText("¥"+ StringUtils.amountTwoZero(totalFree));
                isNeedAdd = StringUtils.isEquals(orderInfo.getIsNeedAdd(),"1");
                showAddCar(isNeedAdd);
            }
        }
        // The coupon refresh event is posted whether or not an order was passed.
        if (CommonConfig.getSelectCouponNo(PaySucActivity.this)){
            EventBus.getDefault().post(new CommonEvent("UPDATE_MY_COUPON"));
        }
        mCb_agreed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The description colour follows the checkbox: one shade when ticked, another when
                // cleared.
                if (isChecked){
                    mTv_desc.setTextColor(getResources().getColor(R.color.cl_161616));
                }else {
                    mTv_desc.setTextColor(getResources().getColor(R.color.cl_626266));
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The car is saved only when all three conditions hold. gotoMainView runs right
                // after, without waiting for the request.
                if(mCb_agreed.isChecked()){
                    if(StringUtils.isNotEmpty(mCarNo)){
                        if (isNeedAdd){
                            addCarInfo();
                        }
                    }
                }
                gotoMainView();
            }
        });
        adImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Opens the user-cars screen in the package named by AppConfig.appPackageName.
                intent.setClassName(AppConfig.appPackageName, "com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity");
                PaySucActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * When not needed, the car row becomes INVISIBLE, so it keeps its space. The description
     * becomes GONE and is removed from the layout.
     */
    private void showAddCar(boolean isNeedAdd){
         if(isNeedAdd){
             mLayout_car.setVisibility(View.VISIBLE);
             mTv_desc.setVisibility(View.VISIBLE);
         }else {
             mLayout_car.setVisibility(View.INVISIBLE);
             mTv_desc.setVisibility(View.GONE);
         }
    }

    /**
     * Sends only the car number to CarPublicLogic.addUserCarAction. Both callbacks are empty, so
     * the result is not used.
     */
    private void addCarInfo(){
        CarInfo carInfo = new CarInfo();
        carInfo.setCarNo(mCarNo);
        CarPublicLogic.addUserCarAction(this, carInfo, new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse response) {

            }

            @Override
            public void errorEnd(JsHttpException ex) {

            }
        });
    }

    /**
     * Starts the main screen by explicit package and class name. With FLAG_ACTIVITY_CLEAR_TOP, if
     * that screen is already in the task, the activities above it are finished.
     */
    private void gotoMainView(){
        Intent intent = new Intent();
        intent.setClassName("com.galsatix.cylario", "com.galsatix.cylario.activity.common.MainFragmentActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void doBack() {
        // The base back handling runs first, then the main screen is started.
        super.doBack();
        gotoMainView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        gotoMainView();
    }
}
