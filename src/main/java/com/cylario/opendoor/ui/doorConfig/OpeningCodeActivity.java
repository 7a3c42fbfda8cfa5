/*
 * Shows a pass QR code for opening doors and keeps it current. Each resume requests the pass
 * permission. A successful response renders its pass string as a bitmap through the adapter and
 * schedules updateRunnable on mHandler for five minutes later; that runnable repeats the request
 * and reschedules itself, while onPause cancels it. Pull-to-refresh first queries the door device
 * list and then requests the pass permission again. Failed responses switch the adapter to a
 * no-permission, network-error or service-exception state, and every finished or failed request
 * ends by stopping the refresh indicator.
 */
package com.cylario.opendoor.ui.doorConfig;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.entity.QRCodeInfo;
import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.EquipQueryResponse;
import com.cylario.opendoor.logic.QCodeOpenLogic;
import com.cylario.opendoor.logic.RemoteOpenLogic;
import com.cylario.opendoor.tools.LogOpen;
import com.cylario.opendoor.widget.IRecyclerView.IRecyclerView;
import com.cylario.opendoor.widget.IRecyclerView.OnRefreshListener;
import com.cylario.opendoor.widget.OpenDoorQcViewAdapter;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpRequestData.PasspopedomResponse;

import java.util.ArrayList;
import java.util.List;

import ui.BaseActivity;

import util.GeneralUtil;
import util.L;
import util.ListUtils;
import util.ScreenUtils;

public class OpeningCodeActivity extends BaseActivity{

    private IRecyclerView mIRecyclerView;
    private List<CommunityCard> cardList;
    protected List<EquipDevice> deviceList;
    /**
     * Carries both the delayed refresh-indicator reset and the periodic QR update; it is created
     * in initData.
     */
    protected GeneralUtil.MainHandler1 mHandler;
    private String userCardId;

    private OpenDoorQcViewAdapter qcViewAdapter;
    //返回二维码检查结果
    private ArrayList<QRCodeInfo> mQRCodeInfoList;
    /* 多时间差Runnable */
    private Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            L.d("http","查询通行二维码权限 4444 ");
            queryPasspopedom(false);
            updateQRCodeThreadStart(true);//开启下次线程
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.open_door_mainfragment_view02);
        setCustomTitle(getString(R.string.scan_open_door));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cardList = new ArrayList<>();
        mQRCodeInfoList = new ArrayList<>();
        mHandler = new GeneralUtil.MainHandler1(this);

        initQrCodeView();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the code is requested directly, without first querying devices and without a
        // loading dialog.
        queryPasspopedom(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending update, so no requests run while the screen is paused; onResume
        // restarts the cycle through a fresh request.
        updateQRCodeThreadStart(false);
    }

    public void initQrCodeView() {
        mIRecyclerView = findContentViewById(R.id.iRecyclerView);
        // Only pull-to-refresh is enabled; paging is off because the list shows a single code.
        mIRecyclerView.setLoadMoreEnabled(false);
        mIRecyclerView.setRefreshEnabled(true);
        mIRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        qcViewAdapter = new OpenDoorQcViewAdapter(this, new OpenDoorQcViewAdapter.OpenDoorQcViewAdapterCallBack() {
            @Override
            public void refreshAction() {

            }

            @Override
            public void bleClickAction(ImageView iv) {

            }

            @Override
            public void QcodeBitmapLoadFinish() {
                // Raises screen brightness each time the adapter reports that the code bitmap has
                // loaded.
                changeBrightness();
            }
        });
        mIRecyclerView.setIAdapter(qcViewAdapter);
        mIRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                L.d("http","  查询门禁设备mac地址 7777 ");
                // Pull-to-refresh runs the full chain: device list first, then the pass code.
                queryAllDoorDevice(false);
            }
        });
    }

    public void changeBrightness() {
        try {
            ScreenUtils.changeAppBrightness(this, 204);//亮度提高到80%
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询门禁数据
     *
     * @param showLoadingDialog 控制显示请求loading
     */
    public synchronized void queryAllDoorDevice(final boolean showLoadingDialog) {
        if (showLoadingDialog) {
            showDefaultLoadingDialog();
        }
        if (qcViewAdapter != null) {
            // Clears the old code bitmap; the adapter is redrawn here only when the loading dialog
            // is shown.
            qcViewAdapter.setQcodeImgbitmap(null);
            if (showLoadingDialog) {
                qcViewAdapter.notifyDataSetChanged();
            }
        }
        L.d("http","门禁设备查询 111 ");
        RemoteOpenLogic.queryAllDoorDevice(this, new QueryLogicCallBack<EquipQueryResponse>() {
            @Override
            public void finishEnd(EquipQueryResponse resultCache) {
                dismissLoadingDialog();
                setContentVisiable(true);
                // On success it stores the device list and moves on to the pass request, whose
                // callback stops the refresh indicator. On failure the indicator is stopped here.
                if (resultCache.isSuccess()) {
                    deviceList = resultCache.getObj().getData();
                    L.d("cxd","门禁设备查询 deviceList.size = " + deviceList.size());
                    checkDeviceList(showLoadingDialog);
                } else {
                    refreshUpFinish();
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                setContentVisiable(true);
                refreshUpFinish();
            }
        });
    }

    /**
     * 控制下一步骤，是否需要查询通行二维码，一般在列表查询后直接进行下一步查询
     */
    private void checkDeviceList(boolean showLoadingDialog) {
        queryPasspopedom(showLoadingDialog);
    }

    public void queryPasspopedom(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            showDefaultLoadingDialog();
        }
        QCodeOpenLogic.passpopedomRequestAction(OpeningCodeActivity.this, new QueryLogicCallBack<PasspopedomResponse>() {
            @Override
            public void finishEnd(PasspopedomResponse resultCache) {
                dismissLoadingDialog();
                refreshUpFinish();
                // Only result code "0" with a non-null payload counts as success. Any other code,
                // including "3043", clears the bitmap and shows the no-permission view.
                if (resultCache.getResultCode().equalsIgnoreCase("0") && resultCache.getObj() != null) {
                    if (qcViewAdapter != null) {
                        qcViewAdapter.setErrerViewStatus(false);
                    }

                    PasspopedomResponse.PassPopeDomData passpopedomData = resultCache.getObj();
                    QRCodeInfo qrCodeInfo = new QRCodeInfo();
                    qrCodeInfo.setPersonId(passpopedomData.getPersonId());//人员ID(随开随关需要)
                    qrCodeInfo.setUserId(passpopedomData.getUserId());//用户账号(随开随关需要)
                    qrCodeInfo.setPassPopedom(passpopedomData.getPassPopeDom());//通行权限
                    mQRCodeInfoList.clear();
                    mQRCodeInfoList.add(qrCodeInfo);
                    if (ListUtils.isEmpty(mQRCodeInfoList)) {
                        if (qcViewAdapter != null) {
                            qcViewAdapter.showServiceException();
                        }
                    } else {
                        // The pass string of the single entry becomes the QR payload. After
                        // drawing it, the next update is scheduled five minutes out.
                        final String passPopedom = mQRCodeInfoList.get(0).getPassPopedom();
                        showQRCode(passPopedom);
                        updateQRCodeThreadStart(true);
                    }
                } else {
                    if (resultCache.getResultCode().equalsIgnoreCase("3043")) {
                        if (qcViewAdapter != null) {
                            qcViewAdapter.setQcodeImgbitmap(null);
                            qcViewAdapter.showQCodeNoPrimiss();
                        }
                    } else {
                        if (qcViewAdapter != null) {
                            qcViewAdapter.setQcodeImgbitmap(null);
                            qcViewAdapter.showQCodeNoPrimiss();
                        }
                    }
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                qcViewAdapter.setQcodeImgbitmap(null);
                dismissLoadingDialog();
                refreshUpFinish();
                // A true result from isNetConnected selects the network-error view; a false one
                // selects the service-exception view.
                if (exception.isNetConnected(OpeningCodeActivity.this)) {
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

    public void refreshUpFinish() {
        // Stops the refresh spinner after a 100 ms delay on mHandler. The null check covers calls
        // made before initQrCodeView has set the view.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIRecyclerView != null) {
                    mIRecyclerView.setRefreshing(false);
                }
            }
        }, 100);
    }

    private void showQRCode(final String str) {
        // The code is drawn square, 250 dp on each side, converted to pixels for this screen.
        int qrWidthHeight = ScreenUtils.dip2px(this, 250.0f);
        Bitmap bitmap = GeneralUtil.createImage(str, qrWidthHeight, qrWidthHeight);
        try {
            if (qcViewAdapter != null) {
                qcViewAdapter.setQcodeImgbitmap(bitmap);
                qcViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If updating the adapter throws, the empty view is shown instead.
            setEmptyVisiable(true);
        }
    }

    /**
     * 二维码刷新线程开启
     * 二维码刷新任务开启与关闭方法
     */
    public synchronized void updateQRCodeThreadStart(boolean isNeedStart) {
        LogOpen.i("是否开启二维码更新---> " + isNeedStart);
        // Removing the runnable first keeps at most one update pending. Both the runnable and each
        // successful response call this with true.
        mHandler.removeCallbacks(updateRunnable);
        if (isNeedStart) {
            // 5 * 60 * 1000 = 300000 ms, which is five minutes between updates.
            mHandler.postDelayed(updateRunnable, 5 * 60 * 1000);
        }
    }

    @Override
    public String getTitleName() {
        return null;
    }
}
