/*
 * Lets the user type a car plate and pay the parking fee at one selected park. On start it either
 * takes a park handed over by a park detail screen, or asks ParkingPresenter for nearby parks,
 * passing any scanned park code. The presenter answers through successAction or failAction, which
 * fill parkList and make its first entry selectParkItem. A park picked on the list screen arrives
 * as an EventBus event and replaces both. Submitting sends the plate and park code to PayFeeLogic,
 * and dealGenerate routes the returned order to a no-fee, error or confirm-payment screen.
 */
package com.galsatix.cylario.parklife;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.BaseCarNoInputActivityModify;
import com.galsatix.cylario.activity.carlife.ParkingListActivity;
import com.galsatix.cylario.http.responseBean.carResponse.PeripheryResponse;
import com.galsatix.cylario.mvp.parking.ParkingPresenter;
import com.galsatix.cylario.mvp.parking.ParkingView;
import com.galsatix.cylario.utils.ContainViewUtils;
import com.galsatix.cylario.utils.GpsTools;
import com.galsatix.cylario.utils.carlife.ModuleChangeUtils;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.http.logic.PayFeeLogic;
import com.galsatix.jspayfee.http.responseBean.CarNoGenerateResponse;
import com.galsatix.jspayfee.ui.ConfirmPayFeeActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeNoNeedActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeOrderErrorActivity;
import com.galsatix.jspayfee.utils.PayUtils;

import config.UserConfig;
import config.YouMengEvents;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.ResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.L;
import util.ListUtils;
import util.NetUtil;
import util.StringUtils;

/**
 * @desc 输入车牌缴费
 */

public class CarNoPayActivity extends BaseCarNoInputActivityModify implements View.OnTouchListener, ParkingView{

    /**
     * Intent extra keys. A true is_park_item_pay with park_item_info selects the detail-screen
     * entry in initData, and a non-empty Scan_Park_Code selects the scan entry.
     */
    public static final String Scan_Park_Code = "Scan_Park_Code";
    public static final String is_park_item_pay = "is_park_item_pay";
    public static final String park_item_info = "park_item_info";
    public static final int[] noNeedPayFeeOrderArray = {9, 10, 11, 12, 13};//不需要缴费的操作码

    private String mCarNo = "";
    private String mParkCode = "";//停车场编码
    /**
     * Made clickable only by setSubmitBtnStatus and the ButtonClickableOnEditText helper, and kept
     * disabled while no park is known.
     */
    private Button mBtnSubmit;
    //扫码入口进入 扫出的停车场编码
    private String mScanParkCode = "";
    //是否是第一次输入车牌
    private boolean isFirstInput = true;
    //是否是从停车场详情过来
    private boolean isComeFromParkItemDetail;
    //停车场详情选中的停车场
    private JSCarLifeParking selectParkItem;
    //周边可缴费停车场集合
    private List<CylaRioParking> parkList;
    /**
     * Shows the selected park's name or a status message, and opens the park list when tapped.
     */
    private TextView mTvQueryParkingName;
    private ProgressBar mProgressParkingName;
    //记录定位失败的提示
    private boolean historyStatusIsNetOrGPSEerror = false;
    private RelativeLayout mLayoutRoot;
    private ImageView refreshImagView,arrowIconImageView;
    /**
     * Its queryPeripheryPark answers through successAction or failAction with request code
     * HTTP_GET_PARKING.
     */
    private ParkingPresenter mParkingPresenter;
    /**
     * Remembers the showDialog argument of the last queryPeripheryPark call, so the asynchronous
     * success path can pass it on to initViewStatus.
     */
    private boolean showGpsDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it is already set if the base class's startup runs
        // initData, which can call queryPeripheryPark.
        mParkingPresenter = new ParkingPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getTitleName() {
        return getString(R.string.main_item_07);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sets the content layout before the base initView runs, so the findContentViewById
        // lookups below can resolve views from that layout.
        setCustomView(R.layout.activity_car_no_pay);
        setCustomTitle(getString(R.string.main_item_07));
        super.initView(savedInstanceState);
        mBtnSubmit = (Button) findContentViewById(R.id.btn_submit);
        refreshImagView = findViewById(R.id.iv_park_refresh_img);
        arrowIconImageView = findViewById(R.id.iv_park_arrow_img);
        mBtnSubmit.setOnClickListener(this);
        mTvQueryParkingName = (TextView) findContentViewById(R.id.tv_query_parking_name);
        mTvQueryParkingName.setOnClickListener(this);
        //定位进度条
        mProgressParkingName = (ProgressBar) findContentViewById(R.id.progress_parking_name);
        //点击键盘以外区域时隐藏键盘
        mLayoutRoot = (RelativeLayout) findContentViewById(R.id.layout_root);
        mLayoutRoot.setOnTouchListener(this);
        // The refresh icon and the whole park-name row both forward to the park-name text's click
        // handler, so all three take the same path in onClick.
        refreshImagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvQueryParkingName.performClick();
            }
        });

        findViewById(R.id.layout_park_name_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvQueryParkingName.performClick();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Built before EventBus registration, so an event_parking_select event delivered right
        // after registering finds a list to clear and fill.
        parkList =  new ArrayList<>();
        EventBus.getDefault().register(this);
        super.initData(savedInstanceState);
        ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, mBtnSubmit, mEdtCarNoS2);
        Intent intent = getIntent();
        /*
            停车场缴费入口 参数为停车场信息
         */
        if (intent != null && intent.getBooleanExtra(is_park_item_pay, false)) {
            isComeFromParkItemDetail = true;
            selectParkItem = (JSCarLifeParking) intent.getSerializableExtra(park_item_info);
            parkList.add(ModuleChangeUtils.JSCarLifeParking2CylaRioParking(selectParkItem));
            setParkingName(selectParkItem.getName());
            isShowRefreshView(false);
        }
        /*
            扫码入口缴费  参数为扫码出来的停车场编码
         */
        else if(intent != null && StringUtils.isNotEmpty(intent.getStringExtra(Scan_Park_Code))){
            mScanParkCode = intent.getStringExtra(Scan_Park_Code);
            L.d("resultString", "mScanParkCode --> " + mScanParkCode);
            //调用周边停车场
            queryPeripheryPark(false);
        }else{
            // Default entry: location query only when GPS, permission and network are available;
            // otherwise initAllowQueryParkList shows the error, with the GPS settings dialog
            // allowed.
            if(initAllowQueryParkList(true)){
                queryPeripheryPark(false);
            }
        }
        // The keyboard actions run 100 ms later, after this setup step has finished.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEidtBoardAction02();
                showBoradEndAction();
            }
        },100);
    }

    private void showGpsSetDialog(){
            GpsTools.openGPSSettings(this);
    }
    private void setParkingName(String name) {
        mTvQueryParkingName.setText(name);
    }
    /**
     * Only clickability and background change; the text colour is white in both states.
     */
    private void setSubmitBtnStatus(boolean clickBool){
        if(clickBool){
            mBtnSubmit.setClickable(true);
            mBtnSubmit.setTextColor(mContext.getResources().getColor(R.color.cl_ffffff));
            mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
        }else{
            mBtnSubmit.setClickable(false);
            mBtnSubmit.setTextColor(mContext.getResources().getColor(R.color.cl_ffffff));
            mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        }
    }
    /**
     * 事件监听
     */
    @Override
    public void inputActionLintener(int position) {
        // Logs an analytics event on the first input only, since the flag is never set back to
        // true.
        if (isFirstInput) {
            YouMengEvents.youMengOnEvent(this, "car_pay_click_01");
            isFirstInput = false;
        }
    }

    @Override
    public void updateBtnBg(boolean flag, boolean isNewOrangeCar) {

        YouMengEvents.youMengOnEvent(this, "car_pay_click_03");
        // isNewOrangeCar decides whether the button follows the mEdtCarNoS2 or the mEdtCarNoS1
        // input group.
        if (isNewOrangeCar) {
            ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, mBtnSubmit, mEdtCarNoS2);
        } else {
            ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, mBtnSubmit, mEdtCarNoS1);
        }
        //如果车牌输入完成,但没有查询到停车场,则按钮一直是不点亮状态
        if(flag && ListUtils.isEmpty(parkList)) {
            return;
        }
        setSubmitBtnStatus(flag);
    };
    /**
     * 调用周边停车场服务
     */
    private void queryPeripheryPark(boolean showDialog) {
        this.showGpsDialog = showDialog;

        // Shows the spinner and a loading label until successAction or failAction replaces them.
        mProgressParkingName.setVisibility(View.VISIBLE);
        refreshImagView.setVisibility(View.GONE);
        setParkingName("正在加载...");
        // Stays 0 when no location is stored. A stored value that is not numeric makes
        // Double.valueOf throw NumberFormatException.
        double logtitude = 0d;
        double latitude = 0d;
        if(!StringUtils.isEmpty(UserConfig.getLocationLongitude(this))){
            logtitude = Double.valueOf(UserConfig.getLocationLongitude(this)).doubleValue();
        }
        if(!StringUtils.isEmpty(UserConfig.getLocationLatitude(this))){
            latitude = Double.valueOf(UserConfig.getLocationLatitude(this)).doubleValue();
        }
        // mScanParkCode is empty unless the activity was opened from the scan entry. The fixed 10
        // and 1 go to the presenter unchanged.
        mParkingPresenter.queryPeripheryPark(this,mScanParkCode, String.valueOf(logtitude),
                String.valueOf(latitude),
                10l,
                1l);

    }

    /**
     * 初始化显示类型
     */
    private void isShowRefreshView(boolean isGPSOrNetError){
        // Always hides the spinner. On true the refresh icon replaces the arrow as the tap target;
        // on false the arrow shows.
        mProgressParkingName.setVisibility(View.GONE);
        if(isGPSOrNetError){
            refreshImagView.setVisibility(View.VISIBLE);
            arrowIconImageView.setVisibility(View.GONE);
        }else{
            refreshImagView.setVisibility(View.GONE);
            arrowIconImageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called after a successful nearby-park query. GPS and network are checked again because they
     * may have changed while the request ran. When they fail, initAllowQueryParkList has already
     * set the error text and disabled the button.
     */
    private void initViewStatus(boolean showDialog){
        mProgressParkingName.setVisibility(View.GONE);
        if(!initAllowQueryParkList(showDialog)){
            return;
        }
        historyStatusIsNetOrGPSEerror = false;
        // Nothing found nearby: the user must pick a park by hand, so submit stays off.
        if(ListUtils.isEmpty(parkList)){
            setParkingName("定位不到停车场，请手动指定");
            isShowRefreshView(false);
            setSubmitBtnStatus(false);
        }else{
            isShowRefreshView(false);
            // The first nearby park becomes the selection. Its fields are copied into a new
            // JSCarLifeParking because the list holds CylaRioParking.
            CylaRioParking parking = parkList.get(0);
            selectParkItem = new JSCarLifeParking();
            selectParkItem.setParkCode(parking.getParkCode());
            selectParkItem.setBussinessserCode(parking.getBusinesserCode());
            selectParkItem.setName(parking.getParkName());
            selectParkItem.setParkId(parking.getParkId());
            setParkingName(selectParkItem.getName());
        }

    }

    /**
     * Returns true only when GPS is on, location permission is granted and the network is
     * connected. On failure it shows the refresh icon, an error text and a disabled button, and
     * sets historyStatusIsNetOrGPSEerror. Only the GPS case may open the settings dialog.
     */
    private boolean initAllowQueryParkList(boolean showDialog){
        if (!GpsTools.checkGPSIsOpen(this)  || !GpsTools.checkWarrantPermission(this)) {
            isShowRefreshView(true);
            if(showDialog){
                showGpsSetDialog();
            }
            historyStatusIsNetOrGPSEerror = true;
            setParkingName("定位不到停车场，请打开手机定位");
            //如果车牌输入完成,但没有查询到停车场,则按钮一直是不点亮状态
            setSubmitBtnStatus(false);
            return false;
        }

        if(!NetUtil.isNetWorkConnected(this)){
            isShowRefreshView(true);
            historyStatusIsNetOrGPSEerror = true;
            setParkingName("定位不到停车场，请检查网络状态");
            //如果车牌输入完成,但没有查询到停车场,则按钮一直是不点亮状态
            setSubmitBtnStatus(false);
            return false;
        }
        return true;
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                YouMengEvents.youMengOnEvent(this, "car_pay_click_04");
                // The plate is read here, before queryCarNoPayOrder calls clearAllText, so mCarNo
                // still holds what was typed.
                mCarNo = getInputCarNo();
                queryCarNoPayOrder();
                break;
            case R.id.tv_query_parking_name:
                YouMengEvents.youMengOnEvent(this, "car_pay_click_02");
                //判断定位和网络是否可用
                if(!initAllowQueryParkList(true)) {
                    parkList.clear();
                    selectParkItem = null;
                    return;
                }
                // If the label still shows an old GPS or network error, it is reset to the
                // manual-pick prompt before the list opens.
                if(historyStatusIsNetOrGPSEerror){
                    historyStatusIsNetOrGPSEerror = false;
                    setParkingName("定位不到停车场，请手动指定");
                    isShowRefreshView(false);
                }
                Intent intent = new Intent(this, ParkingListActivity.class);
                // The current park goes to the list screen only for the detail entry; the pick
                // comes back as an event_parking_select event.
                if(isComeFromParkItemDetail){
                    intent.putExtra(park_item_info, selectParkItem);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 实行停车场缴费接口
     */
    public void queryCarNoPayOrder() {
        // Without a selected park no order is requested. The loading dialog is not shown, and the
        // typed text is not cleared.
        if(selectParkItem == null){
            showToast("请选择停车场");
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Clears the input and opens a loading dialog the user cannot cancel; each callback below
        // dismisses it.
        clearAllText();
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        PayFeeLogic.queryCarNoGenerate(this, mCarNo, selectParkItem.getParkCode(), "", new QueryLogicCallBack<CarNoGenerateResponse>() {
            @Override
            public void finishEnd(CarNoGenerateResponse carNoGenerateResponse) {
                dismissLoadingDialog();
                // An unsuccessful response always gets the same "car not in this park" toast,
                // whatever the server reported.
                if(carNoGenerateResponse.isSuccess()){
                    PayOrderInfo parkPayFeeOrder = carNoGenerateResponse.getObj();
                    dealGenerate(parkPayFeeOrder);
                }else{
                    util.T.showShort(CarNoPayActivity.this,"车辆不在当前停车场,请确认车牌或停车场");
                }
                // The first completed response switches the base screen from its error view to the
                // content view.
                if (mIsInit) {
                    setErrorVisiable(false);
                    setContentVisiable(true);
                    mIsInit = false;
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                util.T.showShort(CarNoPayActivity.this,e.getMessage());
            }
        });
    }



    /**
     * 处理返回数据
     *
     * @param parkPayFeeOrder
     */
    private  void dealGenerate(PayOrderInfo parkPayFeeOrder) {
        if (parkPayFeeOrder == null) {
            return;
        }
        if (!StringUtils.isEquals(parkPayFeeOrder.getRetcode(), "0")) {
            Boolean isNoNeedPay = false;
            for (int i = 0; i < PayUtils.noNeedPayFeeOrderRetCodeArray.length; i++) {
                if (PayUtils.noNeedPayFeeOrderRetCodeArray[i].equalsIgnoreCase(parkPayFeeOrder.getRetcode() + "")) {
                    isNoNeedPay = true;
                    break;
                }
            }
            Intent intent = new Intent();
            if (isNoNeedPay) {//不需要缴费
                intent.setClass(mContext, ParkingConfirmPayFeeNoNeedActivity.class);
                intent.putExtra("isCardPay", true);
                intent.putExtra("isScanCodePay", false);
                intent.putExtra("parkPayFeeOrder", parkPayFeeOrder);
            } else {
                intent.setClass(mContext, ParkingConfirmPayFeeOrderErrorActivity.class);
                intent.putExtra("parkPayFeeOrder", parkPayFeeOrder);
                intent.putExtra("isCardPay", true);
                intent.putExtra("inputPayNo", mCarNo);
            }
            startActivity(intent);
            return;

        }
        // Zero-amount orders skip payment and show the same no-fee page as the listed retcodes.
        if (StringUtils.isZeroAmount(parkPayFeeOrder.getTotalFee())) {
            Intent intent = new Intent();
            intent.setClass(mContext, ParkingConfirmPayFeeNoNeedActivity.class);
            intent.putExtra("isCardPay", true);
            intent.putExtra("isScanCodePay", false);
            intent.putExtra("parkPayFeeOrder", parkPayFeeOrder);
            startActivity(intent);

        } else {//确认缴费
            //跳转缴费页面
            Intent intent = new Intent(mContext, ConfirmPayFeeActivity.class);
            intent.putExtra("inputPayNo", mCarNo);
            intent.putExtra("parkPayFeeOrder", parkPayFeeOrder);
            // Marks the payment as made by plate number on the confirm page, which also receives
            // the typed plate.
            intent.putExtra("PAY_STYLE", "PAY_STYLE_CAR_NO");
            startActivity(intent);
        }
    }

    @Override
    public void handleErrorMsg(ServiceResponseData data) {
        if (isFinishing()) {
            return;
        }
        // The loading dialog is dismissed for any service error, but a toast appears only for the
        // plate order service.
        dismissLoadingDialog();
        if (data.getServiceId().equalsIgnoreCase("JSCSP_ORDER_CARNOGENERATE")) {
            showToast(data.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        switch (event.getEvent()) {
            case "event_parking_select":
                // A picked park becomes both the selection and the only list entry, so updateBtnBg
                // can enable the button again once the plate is complete.
                JSCarLifeParking select = event.getJSCarLifeParking();
                if(select !=null){
                    mTvQueryParkingName.setText(select.getName());
                    selectParkItem = select;
                    parkList.clear();
                    parkList.add(ModuleChangeUtils.JSCarLifeParking2CylaRioParking(select));
                }
                break;

            case "event_query_parking_location":
                // Asks again for nearby parks, this time allowing the GPS settings dialog.
                queryPeripheryPark(true);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touch-down is handled. A touch on any plate box or on the keyboard leaves it open;
        // a touch anywhere else hides it. Returning false lets the event continue to other
        // handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                View focusView = ContainViewUtils.findViewFocus(mLayoutRoot, event);
                if (focusView != null && focusView == mRlayoutCarNo1) {

                } else if (focusView != null && focusView == mRlayoutCarNo2) {

                } else if (focusView != null && focusView == mRlayoutCarNo3) {

                } else if (focusView != null && focusView == mRlayoutCarNo4) {

                } else if (focusView != null && focusView == mRlayoutCarNo5) {

                } else if (focusView != null && focusView == mRlayoutCarNo6) {

                } else if (focusView != null && focusView == mRlayoutCarNo7) {

                } else if (focusView != null && focusView == mRlayoutCarNoAbbre) {

                }else if (focusView != null && focusView == mRlayoutKeybord) {

                }else {
                    mRlayoutKeybord.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, pairing the register call in initData.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void successAction(int requestCode, ResponseBase response) {
        if (requestCode == ParkingPresenter.HTTP_GET_PARKING) {
            // The cast holds only for this request code, which queryPeripheryPark's request
            // answers with.
            PeripheryResponse data = (PeripheryResponse) response;
            getParkSuccess(data);
        }
    }

    @Override
    public void handleMsg(ServiceResponseData data) {

    }

    @Override
    public void failAction(int requestCode, JsHttpException e) {
        if (requestCode == ParkingPresenter.HTTP_GET_PARKING) {
            // A failed query leaves parkList and selectParkItem as they were, but shows the
            // manual-pick prompt and disables submit.
            mProgressParkingName.setVisibility(View.GONE);
            setParkingName("定位不到停车场，请手动指定");
            isShowRefreshView(false);
            setSubmitBtnStatus(false);

        }
    }

    private void getParkSuccess(PeripheryResponse respone) {
        // The previous list is replaced by the server result before initViewStatus picks its first
        // entry.
        parkList.clear();
        parkList.addAll(respone.getParkList());
        initViewStatus(showGpsDialog);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
