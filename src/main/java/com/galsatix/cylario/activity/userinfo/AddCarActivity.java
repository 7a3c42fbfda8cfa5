/*
 * Lets the user type a licence plate into the plate-entry cells of the base class and add it to
 * their cars. The save button cannot be clicked until updateBtnBg receives flag true. On save,
 * saveCarInfo checks the length (8 characters when isNewOrangeCar, otherwise 7), builds a CarInfo
 * and sends it with CarPublicLogic.addUserCarAction. Result "0" returns the car to the caller as
 * "newCar" with RESULT_OK. "3045" offers an appeal that opens CarAuthActivity with the same
 * CarInfo. Any other code shows the server message. dispatchTouchEvent hides the plate keyboard
 * when a touch lands outside the plate cells.
 */
package com.galsatix.cylario.activity.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.BaseCarNoInputActivityModify;
import com.galsatix.cylario.utils.ContainViewUtils;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.CommonDialog;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.js.usercar.ui.auth_upload.CarAuthActivity;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.publicLogic.CarPublicLogic;

import util.T;

/**
 * 添加车辆界面
 *
 */
public class AddCarActivity extends BaseCarNoInputActivityModify implements View.OnClickListener {

    /**
     * Full plate string from getInputCarNo(). It is checked for emptiness and length before a
     * request is made.
     */
    private String mCarNumTailValue;
    /**
     * Assigned in initView. Toasts and colours elsewhere rely on initView having run first.
     */
    private Context mContext;
    /**
     * Built in saveCarInfo and reused by the add callback and the appeal dialog, so both see the
     * plate that was submitted.
     */
    private CarInfo carInfo;
    private String mParkId;
    private Button btnSave;
    private RelativeLayout mLayoutRoot;
    private String flagFromPayment;

    @Override
    public String getTitleName() {
        return getString(R.string.title_add_car);
    }

    @Override
    public void handleMsg(ServiceResponseData sr) {

    }

    @Override
    public void inputActionLintener(int flag) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_add_car_new);
        setCustomTitle(R.string.title_add_car);
        // Called after setCustomView, so the layout is in place when the base initialisation runs.
        super.initView(savedInstanceState);
        btnSave = (Button) findViewById(R.id.btn_sure);
        btnSave.setOnClickListener(this);

        mContext = this;
        //获取根布局
        mLayoutRoot = (RelativeLayout) findContentViewById(R.id.layout_root);

        flagFromPayment = getIntent().getStringExtra("InputCarNoForSimilarCarActivity");
        mParkId = getIntent().getStringExtra("PARK_ID");

        //设置按钮不可点击
        btnSave.setClickable(false);
        // Starts disabled, with the same white text and unselected background as the false branch
        // of updateBtnBg.
        btnSave.setTextColor(mContext.getResources().getColor(R.color.white));
        btnSave.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. The event is always passed to super afterwards, so normal
        // touch handling still happens.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            try {
                // findViewFocus picks the view under the touch inside mLayoutRoot. A touch on any
                // of the seven cells, the abbreviation cell or the keyboard leaves the keyboard
                // alone. Any other result, including null, hides it.
                View view = ContainViewUtils.findViewFocus(mLayoutRoot, ev);

                if (view != null && view == mRlayoutCarNo1) {

                } else if (view != null && view == mRlayoutCarNo2) {

                } else if (view != null && view == mRlayoutCarNo3) {

                } else if (view != null && view == mRlayoutCarNo4) {

                } else if (view != null && view == mRlayoutCarNo5) {

                } else if (view != null && view == mRlayoutCarNo6) {

                } else if (view != null && view == mRlayoutCarNo7) {

                }  else if (view != null && view == mRlayoutCarNoAbbre) {

                } else if (view != null && view == mRlayoutKeybord) {

                } else {
                    //点击车牌输入区域以外时隐藏键盘
                    mRlayoutKeybord.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // The exception is only logged, so touch dispatch below still runs.
                e.printStackTrace();
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                //保存车辆
                saveCarInfo();
                    break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * isNewOrangeCar chooses which edit text (mEdtCarNoS1 or mEdtCarNoS2) is bound to the save
     * button. flag alone decides whether it is clickable and which background it shows. The text
     * stays white either way.
     */
    @Override
    public void updateBtnBg(boolean flag, boolean isNewOrangeCar) {

        if (isNewOrangeCar) {
            ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, btnSave, mEdtCarNoS1);
        } else {
            ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, btnSave, mEdtCarNoS2);
        }

        if (flag) {
            //可点击
            btnSave.setClickable(true);
            btnSave.setTextColor(mContext.getResources().getColor(R.color.cl_ffffff));
            btnSave.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
        } else {
            //设置按钮不可点击
            btnSave.setClickable(false);
            btnSave.setTextColor(mContext.getResources().getColor(R.color.cl_ffffff));
            btnSave.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request code 100 is passed straight back to this screen's caller as
        // PLATE_NUMBER, and this screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            String carNo = data.getStringExtra("PLATE_NUMBER");
            Intent intent = new Intent();
            intent.putExtra("PLATE_NUMBER", carNo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 保存车辆
     */
    private void saveCarInfo() {
        mCarNumTailValue = getInputCarNo();
        if (TextUtils.isEmpty(mCarNumTailValue)) {
            T.showShort(mContext, "车牌号为空");
            return;
        }

        StringBuffer carnoBuff = new StringBuffer(mCarNumTailValue);
        mCarNumTailValue = carnoBuff.toString();
        // Example: when isNewOrangeCar, a 7-character plate fails and 8 is needed. Otherwise 7 is
        // needed. Longer strings pass both checks.
        if (isNewOrangeCar && mCarNumTailValue.length() < 8) {
            T.showShort(mContext, "请输入八位车牌号");
            return;
        }
        if (!isNewOrangeCar && mCarNumTailValue.length() < 7) {
            T.showShort(mContext, "请输入七位车牌号");
            return;
        }

        //请求后台
        carInfo = new CarInfo();
        carInfo.setCarNo(mCarNumTailValue);
        // New cars are always sent with IsMonthCardCar "0".
        carInfo.setIsMonthCardCar("0");
        addCarInfo();
    }

    private void addCarInfo(){
        // The dialog cannot be cancelled, so it stays up until finishEnd or errorEnd dismisses it.
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        CarPublicLogic.addUserCarAction(this, carInfo, new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse response) {
                dismissLoadingDialog();
                // The result code is compared case-insensitively. On "0" the launching Intent
                // itself gets the newCar extra and is returned as the result.
                if (response.getResultCode().equalsIgnoreCase("0")) {
                    T.showShort(mContext, "添加成功");
                    Intent intent = getIntent();
                    intent.putExtra("newCar", carInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if(response.getResultCode().equalsIgnoreCase("3045")){//车辆已被添加，提示发起申诉
                    // The server message is shown in the appeal dialog, followed by the appeal
                    // question.
                    String msg = response.getMessage() + " 您要发起申诉吗?";
                    showPromptyTelephoneDialog(msg);
                }else {
                    T.showShort(mContext, response.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                // Transport errors show the exception message and keep the screen open for another
                // try.
                T.showShort(mContext, e.getMessage());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so a loading dialog still showing when the screen goes
        // away is removed.
        dismissLoadingDialog();
    }

    /**
     * The dialog cannot be cancelled. Cancel only closes it and leaves the plate in place for
     * editing. Appeal opens CarAuthActivity with RECOGNITION_TYPE "1" and the submitted carInfo.
     */
    private void showPromptyTelephoneDialog(String message) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(message)
                .setTitle("车辆已被添加")
                .setTitleSize(18)
                .setCancelable(false)
                .setPositiveButton("发起申诉",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent();
                                intent.setClass(AddCarActivity.this, CarAuthActivity.class);
                                intent.putExtra("RECOGNITION_TYPE", "1");
                                intent.putExtra("CAR_INFO", carInfo);
                                AddCarActivity.this.startActivity(intent);
                                dialog.dismiss();
                                // Closes without setResult, so unless a result was set earlier the
                                // caller gets RESULT_CANCELED rather than a new car.
                                finish();

                            }
                        }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
