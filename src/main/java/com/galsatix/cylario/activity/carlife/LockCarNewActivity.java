/*
 * Drives the lock-protection screen for the user's cars that are currently inside a car park. On
 * start it requests the user's entry records and keeps only the entries that have a park code in
 * mMonthCarList. For the car at mPosition it then fetches park details and, if that park allows
 * locking, the car's current lock status. The button sends a lock or unlock request whose type
 * depends on the static isLock flag, and the result updates the same labels. The next-car link and
 * refreshNessaryData rerun the park and status steps for the car at mPosition.
 */
package com.galsatix.cylario.activity.carlife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.entity.LockCarInfo;
import com.galsatix.cylario.http.Param.CarEntranceStatusRequest;
import com.galsatix.cylario.http.responseBean.LockQueryResponse;
import com.galsatix.cylario.httpLogic.CarLockLogic;
import com.galsatix.cylario.utils.String2BeanUtils;
import com.galsatix.cylario.utils.T;
import com.galsatix.cylario.utils.carlife.ModuleChangeUtils;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;

import common.RefreshNessaryDataInterface;

import config.YouMengEvents;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.httpResponseData.ParkDetailResponse;
import httpClient.publicLogic.ParkPublicLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import util.L;
import util.ListUtils;
import util.NetUtil;
import util.StringUtils;

//锁车保护Activity
public class LockCarNewActivity extends BaseCylaRioActivity  implements RefreshNessaryDataInterface {

    private Button mBtnSure; //按钮
    private RelativeLayout mLayoutCarNoEntry; //没有入场车辆
    private RelativeLayout mLayoutNoMonthCar; //没有月租车辆
    private LinearLayout mLayoutLockCar; //锁车车辆
    private TextView mTvCarNum;
    private TextView mTvParkingName; //停车场名称
    private TextView mTvPrompt;
    private TextView mTvNext; //下一条车牌号
    private TextView mTvCarStateTitle; //锁车状态
    private TextView mTvCarState; //锁车状态
    private TextView mTvUnLock; //解锁标识
    private Double locationLatitude;
    private Double locationLongitude;
    /**
     * Taken from the last park detail parsed and sent with status queries and lock requests; it is
     * a different value from the park code used to fetch the details.
     */
    private String mParkId;
    private String mCarId;
    private String mCarNum;
    private List<LockCarInfo> mCarList;//入场车辆集合
    /**
     * Holds only the entries from mCarList that have a non-empty park code; mPosition indexes into
     * this list.
     */
    private List<LockCarInfo> mMonthCarList;//绑定的月租车辆集合
    /**
     * Index into mMonthCarList of the car on screen; the next-car click advances it and wraps it
     * back to 0.
     */
    private int mPosition = 0; //展示的车辆循环
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * instance. The status query sets it, a successful lock request flips it, and onClick reads it
     * to pick the request type.
     */
    private static boolean isLock; //是否是上锁
    /**
     * Park detail converted from the last successful detail response.
     */
    private JSCarLifeParking parking;

    @Override
    public String getTitleName() {
        return getString(R.string.title_lock_car_protect);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_lock_car_new);
        setCustomTitle(R.string.title_lock_car_protect);
        setCustomImgDoMore(R.mipmap.ic_title_bar_list_01);
        setIsOpenPromptView(true, false,this, "网络开小差了");
        mTvCarNum = (TextView) findViewById(R.id.tv_car_num);
        mTvNext = (TextView) findViewById(R.id.tv_next_car);
        mTvCarStateTitle = (TextView) findViewById(R.id.tv_car_state_title);
        mTvCarState = (TextView) findViewById(R.id.tv_car_state);
        mTvParkingName = (TextView) findViewById(R.id.tv_parking_name);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mTvUnLock = (TextView) findViewById(R.id.tv_unlock_prompt);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        // Both the next-car link and the button use this activity as their listener, and onClick
        // tells them apart by view id.
        mTvNext.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mLayoutCarNoEntry = (RelativeLayout) findViewById(R.id.layout_car_no_entry);
        mLayoutNoMonthCar = (RelativeLayout) findViewById(R.id.layout_no_monthcar);
        mLayoutLockCar = (LinearLayout) findViewById(R.id.layout_lock_car);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists are created before queryVehicleEntry runs, because its response handler adds
        // to them.
        mCarList = new ArrayList<>();
        mMonthCarList = new ArrayList<>();
        locationLatitude = mContext.getLocationLatitude();
        locationLongitude = mContext.getLocationLongtitude();
        queryVehicleEntry();
    }

    @Override
    protected void titleBarDoMore(View v) {
        // The extra title-bar button logs an analytics event and opens the lock record screen.
        super.titleBarDoMore(v);
        YouMengEvents.youMengOnEvent(this,"lock_car_click_02");
        Intent in = new Intent();
        in.setClass(this, LockCarRecordActivity.class);
        startActivity(in);
    }

    /**
     * 1、查询车辆入场记录
     * 2、根据车辆是否处于入场状态来确定展示无车辆入场/无绑定车辆/带锁车功能的车辆列表
     * 3、根据车辆对应的停车场id请求处于活动地图的停车场详情
     * 4、根据停车场详情指定车辆是否可锁车
     * 5、根据车辆对应的停车场id及车辆id查询车辆的锁车状态
     * 6、根据车辆对应的停车场id、车辆id、车辆的锁车状态进行解锁、上锁
     * 7、切换下一辆车之后4-6步骤重复
     */

    private void queryVehicleEntry() {
        showDefaultLoadingDialog();
        CarEntranceStatusRequest carEntranceStatusRequest = new CarEntranceStatusRequest();
        carEntranceStatusRequest.userId = mContext.getUserId_2();
        // The request carries only the user id. On success the raw JSON text goes to
        // paseVehicleEntryData; on failure the error view is shown.
        BaseProtocol.postConnection(this,carEntranceStatusRequest, new HttpCallBack() {
            /**
             * 数据接收，进行解析
             * @param object
             */
            @Override
            public void SuccessAction(JSONObject object) {
                dismissLoadingDialog();
                L.e("TAG","查询入场记录结果: " + object.toString());
                paseVehicleEntryData(object.toString());
            }

            /**
             * 连接失败
             * @param e
             */
            @Override
            public void failAction(JsHttpException e) {
                dismissLoadingDialog();
                setErrorVisiable(true);
            }
        });
    }

    /**
     * 解析入场记录接口数据
     * @param result
     */
    private void paseVehicleEntryData(String result) {
        mCarList.addAll(String2BeanUtils.Json2LockCarList(result));
        L.e("TAG","入场记录集合:mCarList.size()   " + mCarList.size());
        // There are three outcomes: no entries shows layout_no_monthcar; entries with no park code
        // shows layout_car_no_entry; otherwise the lock layout is shown for the first car that has
        // a park code.
        if (ListUtils.isEmpty(mCarList)) { //无车辆入场
            mLayoutCarNoEntry.setVisibility(View.GONE);
            mLayoutLockCar.setVisibility(View.GONE);
            mLayoutNoMonthCar.setVisibility(View.VISIBLE);
        } else { //车辆在场

            //循环入场记录中的车辆列表，只保留月租车辆
            for (LockCarInfo carInfo : mCarList) {
                // An entry is kept only when its park code is non-empty, because that code is what
                // queryParkingInfo needs.
                if (!StringUtils.isEmpty(carInfo.getParkCode())) {

                    mMonthCarList.add(carInfo);
                }
            }
            if (ListUtils.isEmpty(mMonthCarList)) { //无可锁车辆，展示页面2
                mLayoutNoMonthCar.setVisibility(View.GONE);
                mLayoutLockCar.setVisibility(View.GONE);
                mLayoutCarNoEntry.setVisibility(View.VISIBLE);
            } else { //月租车辆有入场
                //展示页面3，并取第一辆车的车牌号
                mLayoutNoMonthCar.setVisibility(View.GONE);
                mLayoutLockCar.setVisibility(View.VISIBLE);
                mLayoutCarNoEntry.setVisibility(View.GONE);
                // The next-car link appears only when there are at least two cars; with a single
                // car it is hidden.
                if (mMonthCarList.size() > 1) {
                    mTvNext.setVisibility(View.VISIBLE);
                } else {
                    mTvNext.setVisibility(View.GONE);
                }
                // Shows the first kept car's plate and fetches that car's park; mPosition starts
                // at 0, so the later steps address the same car.
                mTvCarNum.setText(mMonthCarList.get(0).getCarNo());
                //根据车辆对应的停车场id请求处于活动地图的停车场详情
                queryParkingInfo(mMonthCarList.get(0).getParkCode());
            }
        }
    }

    /**
     * 根据车辆对应的停车场id请求处于活动地图的停车场详情
     */

    private void queryParkingInfo( String pkCode) {
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        ParkPublicLogic.queryParkDetail(this,"",pkCode,new QueryLogicCallBack<ParkDetailResponse>(){
            @Override
            public void finishEnd(ParkDetailResponse response) {
                dismissLoadingDialog();
                // mIsInit is inherited. On the first response the error view is hidden and the
                // content is shown, and clearing the flag leaves those views alone on later
                // responses.
                if (mIsInit) {
                    setErrorVisiable(false);
                    setContentVisiable(true);
                    mIsInit = false;
                }
                // A result code of "0" counts as success. Any other code hides the lock button and
                // shows a short toast, and the rest of the screen stays as it was.
                if (StringUtils.isEquals("0",response.getResultCode())) {
                    // If the code is success but there is no park object, the error view is shown
                    // and the method stops, so no lock status is queried.
                    if (response.getObj() == null) {
                        L.d(getClass(),"没有查询到停车场详情信息=====");
                        setErrorVisiable(true);
                        return;
                    }
                    CylaRioParking cylaRioParking = response.getObj();
                    // The response type is converted because paseParkingData takes a
                    // JSCarLifeParking and reads the name, park id and lock flag from it.
                    parking = ModuleChangeUtils.CylaRioParking2JSCarLifeParking(cylaRioParking);
                     paseParkingData(parking);
                }else {
                    mBtnSure.setVisibility(View.GONE);
                    T.showShort(mContext, "未查询到该停车场详情");
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                // On a request error only the error view is shown; the labels and isLock stay as
                // they were.
                setErrorVisiable(true);
            }
        });
    }


    /**
     * 根据判断isOpenLock的状态来展示车辆状态
     * @param info
     */
    private void paseParkingData(JSCarLifeParking info) {
        //设置停车场名称
        mTvParkingName.setText(info.getName());
        L.e("TAG","停车场详情：info：" + info.toString());
        // Stored before the lock check, so mParkId changes even when the park does not allow
        // locking.
        mParkId = info.getParkId();
        // When the park disallows locking, the unlock prompt is the only lock-related view left
        // visible and no status request is made, so isLock keeps its previous value.
        if (!info.isOpenLock()) { //不支持锁车
            //隐藏锁车相关文字，展示本停车场不支持锁车
            mTvCarStateTitle.setVisibility(View.GONE);
            mTvCarState.setVisibility(View.GONE);
            mTvUnLock.setVisibility(View.VISIBLE);
            mBtnSure.setVisibility(View.GONE);
            mTvPrompt.setVisibility(View.GONE);
        } else { //支持锁车
            //根据停车场id查询车的状态
            mTvCarStateTitle.setVisibility(View.VISIBLE);
            mTvCarState.setVisibility(View.VISIBLE);
            mTvUnLock.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.VISIBLE);
            mTvPrompt.setVisibility(View.VISIBLE);
            L.e("TAG","支持锁车，根据停车场id查询车的状态： mPosition: " + mPosition + "      车牌号:" +
                    String.valueOf(mMonthCarList.get(mPosition)) + "      车场id：" + mParkId);
            //根据停车场id查询车辆的锁车状态
            queryCarLockStatu(mMonthCarList.get(mPosition).getCarNo(),mParkId);
        }
    }

    /**
     * 根据车牌号及停车场id查询车辆的锁车状态
     * @param carId
     * @param parkId
     */
    private void queryCarLockStatu(String carId ,String parkId) {
        showDefaultLoadingDialog();
        CarLockLogic.lockQueryByCarNoAction(this, carId, parkId, new QueryLogicCallBack<LockQueryResponse>() {
            @Override
            public void finishEnd(LockQueryResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    // The car number is also refreshed from mPosition when the status query
                    // succeeds.
                    mTvCarNum.setText(mMonthCarList.get(mPosition).getCarNo());
                    // A non-empty record list in the response means the car is locked; an empty or
                    // missing list means it is unlocked. The flag and the three texts are set
                    // together, so the button label matches the request onClick will send.
                    if (ListUtils.isNotEmpty(response.getObj())) {
                        isLock = true;
                        L.e("TAG","锁车状态：已上锁, isLock: " + isLock);
                        mTvCarState.setText("保护已开启");
                        mTvPrompt.setText("如要出场，请先关闭锁车保护！");
                        mBtnSure.setText("关闭锁车保护");
                    } else {
                        isLock = false;
                        L.e("TAG","record == null");
                        L.e("TAG","锁车状态：未上锁, isLock: " + isLock);
                        mTvCarState.setText("保护未开启");
                        mTvPrompt.setText("开启锁车保护后，车辆禁止出车场！");
                        mBtnSure.setText("开启锁车保护");
                    }
                } else {
                    // A response that is not a success shows the error view and leaves the labels
                    // and isLock unchanged.
                    setErrorVisiable(true);
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                // On a request error, showErrorFinish receives the exception's code.
                showErrorFinish(exception.getCode());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_next_car: //下一辆
                // Worked example: with 3 cars and mPosition 2, the increment gives 3, which equals
                // the size, so mPosition wraps to 0.
                mPosition = mPosition + 1;
                if (mMonthCarList.size() == mPosition) mPosition = 0;
                mTvCarNum.setText(mMonthCarList.get(mPosition).getCarNo());
                //根据车辆对应的停车场id请求处于活动地图的停车场详情
                queryParkingInfo(mMonthCarList.get(mPosition).getParkCode());
                break;
            case R.id.btn_sure:
                YouMengEvents.youMengOnEvent(this,"lock_car_click_01");
                L.e("TAG", "onClick(), isLock: " + isLock);
                // With no network connection only a toast appears and no request is sent.
                if (!NetUtil.isNetWorkConnected(mContext)) {
                    T.showShort(mContext, R.string.please_open_net);
                    return;
                }
                // A locked car gets record type "1" and an unlocked car gets "0". doLockCar reads
                // the same flag again in its callback to decide which result to report.
                if (isLock) {
                    doLockCar(mPosition,"1");
                }else {
                    doLockCar(mPosition,"0");
                }
                break;
        }
    }

    /**
     * 根据isLock的值进行变更车辆的状态
     */
    private void doLockCar( int position,String recordType) {
        L.e("TAG","doLockCar(), isLock: " + recordType);
        showDefaultLoadingDialog();
        // Sends the plate at position, mParkId from the last detail response, the inherited
        // mUserId and the record type.
        CarLockLogic.lockCarAction(this, mMonthCarList.get(position).getCarNo(), mParkId,mUserId, recordType, new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    // The callback reads isLock when the response arrives, not the recordType that
                    // was sent. A success flips the flag and swaps the labels; for example, isLock
                    // false becomes true and the button shows the close text.
                    if (!isLock) { //操作：上锁
                        isLock = true;
                        L.e("TAG","操作：上锁, isLock: " + isLock);
                        T.show(mContext,"开启成功",0);
                        mTvCarState.setText("保护已开启");
                        mTvPrompt.setText("如要出场，请先关闭锁车保护！");
                        mBtnSure.setText("关闭锁车保护");
                    } else { //操作：解锁
                        isLock = false;
                        L.e("TAG","操作：解锁, isLock: " + isLock);
                        T.show(mContext,"关闭成功",0);
                        mTvCarState.setText("保护未开启");
                        mTvPrompt.setText("开启锁车保护后，车辆禁止出车场！");
                        mBtnSure.setText("开启锁车保护");
                    }
                } else {
                    // On a failed response the flag is given its current value again, so the state
                    // and labels stay as they were and only a failure toast appears.
                    String toastContent = "";
                    if (!isLock) { //操作：上锁
                        toastContent = "开启失败";
                        isLock = false;
                    } else { //操作：解锁
                        toastContent = "关闭失败";
                        isLock = true;
                    }
                    T.show(mContext,toastContent,0);
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                // On a request error a toast shows the exception's message, and the flag and
                // labels stay unchanged.
                T.showShort(LockCarNewActivity.this,exception.getMessage(LockCarNewActivity.this));
            }
        });
    }


    @Override
    public void handleMsg(ServiceResponseData responseData) {
        super.handleMsg(responseData);
        // Runs after the base handling and throws NullPointerException if the response has no
        // service id.
        Objects.requireNonNull(responseData.getServiceId());
    }

    @Override
    public void handleErrorMsg(ServiceResponseData responseData) {
        // Toasting is turned off and the service id is null-checked before the base error
        // handling, so a null id throws before super is reached.
        isCanToast = false;
        Objects.requireNonNull(responseData.getServiceId());
        super.handleErrorMsg(responseData);
    }

    @Override
    public void finallyDo(ServiceResponseData responseData) {
        super.finallyDo(responseData);
        // The loading dialog is dismissed after the base method's final step for every response
        // that reaches here.
        dismissLoadingDialog();
    }

    @Override
    public void refreshNessaryData() {
        //先判断搜索列表是否为空，如果为空就重新搜索,否则重新查询该车位状态
        if (ListUtils.isEmpty(mMonthCarList)) {
            queryVehicleEntry();
        } else {
            // Restarts at the park detail step for the current car, which also queries its lock
            // status again if the park allows locking.
            queryParkingInfo( mMonthCarList.get(mPosition).getParkCode());
        }
    }
}
