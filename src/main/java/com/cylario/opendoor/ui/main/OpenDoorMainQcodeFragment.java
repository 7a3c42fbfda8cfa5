/*
 * Shows a pass QR code inside a refreshable recycler list and keeps it current. onResume, when the
 * QR view is active (isShowDeviceList false), devices are known and the user config allows QR
 * opening, calls queryPasspopedom. A successful response is copied into a single QRCodeInfo, drawn
 * as a square bitmap and handed to qcViewAdapter, and the periodic update is armed. updateRunnable
 * and updateQRCodeThreadStart form a loop on mHandler: each run queries again and reposts itself
 * five minutes later, and every call first cancels the pending run so only one is queued.
 * Pull-to-refresh goes to queryAllDoorDevice rather than to the QR query.
 */
package com.cylario.opendoor.ui.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.entity.QRCodeInfo;
import com.cylario.opendoor.R;
import com.cylario.opendoor.logic.QCodeOpenLogic;
import com.cylario.opendoor.tools.LogOpen;
import com.cylario.opendoor.widget.IRecyclerView.IRecyclerView;
import com.cylario.opendoor.widget.IRecyclerView.OnRefreshListener;
import com.cylario.opendoor.widget.OpenDoorQcViewAdapter;

import config.UserConfig;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpRequestData.PasspopedomResponse;

import java.util.ArrayList;
import java.util.List;

import util.GeneralUtil;
import util.L;
import util.ListUtils;
import util.ScreenUtils;

public abstract   class OpenDoorMainQcodeFragment extends OpenDoorMainFragmentBase{

    private List<CommunityCard> cardList;
    private String userCardId;
    private ArrayList<QRCodeInfo> mQRCodeInfoList;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        cardList = new ArrayList<>();
        mQRCodeInfoList = new ArrayList<>();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Queries only in QR mode with a non-empty device list, and only for users whose config
        // allows opening by QR code.
        if (!isShowDeviceList && ListUtils.isNotEmpty(deviceList)) {
            if (UserConfig.isHaveOpenDoorByQCode(getActivity())){
                L.d("http","查询通行二维码权限 3333 ");
                queryPasspopedom(false);
            }
        }
    }

    @Override
    public void initQrCodeView() {
        mIRecyclerView = findContentViewById(R.id.iRecyclerView);
        mIRecyclerView.setLoadMoreEnabled(false);
        mIRecyclerView.setRefreshEnabled(true);
        mIRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter's callbacks route back into this fragment: its refresh action reloads the
        // needed data, the Bluetooth icon triggers blueClickAction, and a finished bitmap load may
        // raise screen brightness.
        qcViewAdapter = new OpenDoorQcViewAdapter(getActivity(), new OpenDoorQcViewAdapter.OpenDoorQcViewAdapterCallBack() {
            @Override
            public void refreshAction() {
                refreshNessaryData();
            }

            @Override
            public void bleClickAction(ImageView view) {
                blueClickAction();
            }

            @Override
            public void QcodeBitmapLoadFinish() {

                // Brightness changes only when the QR view is active and callBack reports this
                // page selected, so a bitmap finishing while another page or the device list is
                // showing leaves the screen alone.
                if (!isShowDeviceList && callBack != null && callBack.isSelect()) {
                    changeBrightness();
                }
            }
        });
        mIRecyclerView.setIAdapter(qcViewAdapter);
        mIRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                L.d("http", "  查询门禁设备mac地址 7777 ");
                queryAllDoorDevice(false);
            }
        });

    }

    @Override
    public void queryPasspopedom(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            showDefaultLoadingDialog();
        }
        // Result mapping: code "0" with a body shows the QR code and restarts the refresh timer;
        // "3043" clears the image and shows the no-permission view; any other code clears it and
        // shows the service error.
        QCodeOpenLogic.passpopedomRequestAction(getActivity(), new QueryLogicCallBack<PasspopedomResponse>() {
            @Override
            public void finishEnd(PasspopedomResponse response) {
                // Dialog and refresh indicator are closed before branching, so every result code
                // leaves the list out of its loading state.
                dismissLoadingDialog();
                refreshUpFinish();
                if (response.getResultCode().equalsIgnoreCase("0") && response.getObj() != null) {
                    if (qcViewAdapter != null) {
                        qcViewAdapter.setErrerViewStatus(false);
                    }
                    PasspopedomResponse.PassPopeDomData passPopeDomData = response.getObj();
                    QRCodeInfo qrCodeInfo = new QRCodeInfo();
                    qrCodeInfo.setPersonId(passPopeDomData.getPersonId());
                    qrCodeInfo.setUserId(passPopeDomData.getUserId());
                    qrCodeInfo.setPassPopedom(passPopeDomData.getPassPopeDom());
                    // The list is cleared before adding, so it holds only the latest code and
                    // index 0 below is the fresh payload.
                    mQRCodeInfoList.clear();
                    mQRCodeInfoList.add(qrCodeInfo);
                    if (ListUtils.isEmpty(mQRCodeInfoList)) {
                        if (qcViewAdapter != null) {
                            qcViewAdapter.showServiceException();
                        }
                    } else {
                        String qrcode = mQRCodeInfoList.get(0).getPassPopedom();
                        showQRCode(qrcode);
                        // Rescheduling after each success restarts the five-minute countdown from
                        // now.
                        updateQRCodeThreadStart(true);
                        showOpenGuideImg();
                    }
                } else if (response.getResultCode().equalsIgnoreCase("3043")) {
                    if (qcViewAdapter != null) {
                        qcViewAdapter.setQcodeImgbitmap(null);
                        qcViewAdapter.showQCodeNoPrimiss();
                    }
                } else if (qcViewAdapter != null) {
                    qcViewAdapter.setQcodeImgbitmap(null);
                    qcViewAdapter.showServiceException();
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                qcViewAdapter.setQcodeImgbitmap(null);
                dismissLoadingDialog();
                refreshUpFinish();
                // When the exception reports a live connection the net-error view is shown;
                // otherwise the service-exception view.
                if (e.isNetConnected(getActivity())) {
                    if (qcViewAdapter != null) {
                        qcViewAdapter.showNetErrorView();
                    }
                } else {
                    if (qcViewAdapter != null) {
                        qcViewAdapter.showServiceException();
                    }
                }

            }
        });
    }

    private void showQRCode(String qcode) {
        // Returns early once the fragment is detached, because the size conversion and adapter
        // both rely on the hosting activity.
        if (!isAdded()) return;
        //    显示二维码
        int width = ScreenUtils.dip2px(getActivity(), 250);
        Bitmap bitmap = GeneralUtil.createImage(qcode, width, width);
        try {
            if (qcViewAdapter != null) {
                qcViewAdapter.setQcodeImgbitmap(bitmap);
                qcViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setEmptyVisiable(true);
        }
    }

    /**
     * Self-rescheduling task: each run re-queries the code and then reposts itself, so the refresh
     * repeats every five minutes until updateQRCodeThreadStart(false) or device-list mode stops
     * it.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            L.d("http", "查询通行二维码权限 4444 ");
            queryPasspopedom(false);

            // Rescheduling does not wait for the query, so the next run is timed from when this
            // one started, whatever the response.
            updateQRCodeThreadStart(true);
        }
    };

    @Override
    public synchronized void updateQRCodeThreadStart(boolean isStart) {
        LogOpen.i("是否开启二维码更新---> " + isStart);
        // Removing first keeps at most one pending updateRunnable; otherwise each success plus
        // each timer run would stack another five-minute loop.
        mHandler.removeCallbacks(updateRunnable);
        if (isStart && !isShowDeviceList){
            // 5 * 60 * 1000 = 300000 ms, i.e. five minutes. Passing false, or being in device-list
            // mode, leaves nothing scheduled.
            mHandler.postDelayed(updateRunnable, 5 * 60 * 1000);
        }
    }

}
