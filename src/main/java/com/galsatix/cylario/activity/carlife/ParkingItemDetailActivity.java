/*
 * Shows the detail screen for one parking lot. initData reads the lot id from the launching
 * intent, queryParkingDetailById fetches the record, and showPark fills the name, distance, free
 * spaces, address, fee text, image pager and payment options from the converted JSCarLifeParking
 * kept in mJSCarLifeParking. Collect and cancel-collect requests go through ParkingPresenter,
 * whose results come back in successAction or failAction, while handleMsg handles the same two
 * actions when they arrive as service responses; both paths flip the attention flag and icon and
 * set isDelOrColletPark. Tapping a pager image opens a zoomable dialog that a local broadcast can
 * close. Leaving through doBack reports any collect change with result code 101 and an EventBus
 * event.
 */
package com.galsatix.cylario.activity.carlife;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.MyCarLifePagerAdapter;
import com.galsatix.cylario.http.responseBean.carResponse.CollectResponse;
import com.galsatix.cylario.mvp.parking.ParkingPresenter;
import com.galsatix.cylario.mvp.parking.ParkingView;
import com.galsatix.cylario.parklife.CarNoPayActivity;
import com.galsatix.cylario.parklife.ParkNavi;
import com.galsatix.cylario.utils.carlife.CarLifeUtils;
import com.galsatix.cylario.utils.carlife.ModuleChangeUtils;
import com.galsatix.cylario.widgets.carlife.ZoomImageView;
import com.galsatix.jslifemodule.entity.OpenFunction;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;
import com.galsatix.jslifemodule.module.CarLifeManage;

import common.RefreshNessaryDataInterface;

import config.AppConfig;
import config.YouMengEvents;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.ResponseBase;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.httpResponseData.ParkDetailResponse;
import httpClient.publicLogic.ParkPublicLogic;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import util.BitmapUtil;
import util.L;
import util.ListUtils;
import util.MD5Utils;
import util.NetUtil;
import util.StringUtils;
import util.T;

/**
 * 停车场详情界面
 */
public class ParkingItemDetailActivity extends BaseCylaRioActivity implements RefreshNessaryDataInterface, ParkingView {
    private static final String TAG = "ParkingItemDetailActivity";

    private CarLifeManage mCarLifeManage;
    private TextView tvParkName;
    private TextView tvParkDistance;
    private TextView tvAvailTitle, tvAvailNumber;
    private TextView tvAddress, tvFeeInfo;
    private TextView tvAttention;
    private ImageView ivAttention;
    private RelativeLayout mLayoutBtnPay;
    private TextView mTvPayByPhone;
    private TextView mTvPayByAuto;
    /**
     * Current lot as converted from the detail response; null until the first successful load, and
     * onClick ignores taps while it is null. Collect results change its attention flag and id in
     * place.
     */
    private JSCarLifeParking mJSCarLifeParking;


    private ViewPager parkItemViewPager;
    /**
     * One inflated page per non-blank image URL, built by showParkImage and handed to the pager
     * adapter; its size also decides how many dots showGroupView creates.
     */
    private ArrayList<View> mParkImageList;
    /**
     * Page indicator dots, index-aligned with mParkImageList; onPageSelected highlights the dot at
     * the selected page position.
     */
    private ImageView[] dotImageViews = null;
    private ImageView dotImageView = null;

    /**
     * Raw comma-separated image URL string from the lot record; when empty, the pager shows a
     * single map image centred on the lot instead.
     */
    private String parkImgUrl = null;
    /**
     * Set by any successful collect or cancel, on either result path, and read only in doBack to
     * decide whether to report the change.
     */
    boolean isDelOrColletPark = false;//是否取消或者收藏了停车场
    private String titleStr = "车场详情";

    //自定义图片查看框
    private Dialog imgDialog;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Lot id taken from the CYLARIO_PARKING_ID extra; stays null when the intent carries no
     * extras, and is still sent to the detail query.
     */
    private String mParkId;
    private String mParkName;
    private ParkingPresenter mParkingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the field is already set when the base class's creation
        // work runs.
        mParkingPresenter = new ParkingPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        setCustomView(R.layout.activity_car_life_parking_item_detail);
        // Passes this activity as the RefreshNessaryDataInterface, whose refreshNessaryData
        // re-runs the detail query.
        setIsOpenPromptView(true, true, this, "");

        //初始化车场解释控件id
        tvParkName = (TextView) findContentViewById(R.id.aclpid_tv_park_name);
        tvParkDistance = (TextView) findContentViewById(R.id.tv_park_distance);

        tvAvailTitle = (TextView) findContentViewById(R.id.aclpid_tv_carpark_site_total_number);
        tvAvailNumber = (TextView) findContentViewById(R.id.aclpid_tv_carpark_site_number);

        tvAddress = (TextView) findContentViewById(R.id.aclpid_tv_carpark_address);
        tvFeeInfo = (TextView) findContentViewById(R.id.aclpid_tv_carpark_feeinfo);

        tvAttention = (TextView) findContentViewById(R.id.aclpid_tv_carpark_attention);
        ivAttention = (ImageView) findContentViewById(R.id.aclpid_tv_carpark_attention_icon);
        mLayoutBtnPay = (RelativeLayout) findContentViewById(R.id.layout_btn_pay);
        mTvPayByPhone = (TextView) findContentViewById(R.id.tv_pay_by_phone);
        mTvPayByAuto = (TextView) findContentViewById(R.id.tv_pay_by_auto);

        findContentViewById(R.id.aclpid_iv_park_go).setOnClickListener(this);
        //获取底部控件和布局id
        findContentViewById(R.id.aclpid_rl_center).setOnClickListener(this);
        findContentViewById(R.id.layout_collect).setOnClickListener(this);
        findContentViewById(R.id.btn_pay).setOnClickListener(this);

        parkItemViewPager = (ViewPager) findContentViewById(R.id.aclpid_vp_parking_list);

        // Listens for the local CLOSE_PARK_DETAIL_IMG_DIALOG broadcast so the enlarged image
        // dialog can be dismissed from elsewhere; onDestroy unregisters the same receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("CLOSE_PARK_DETAIL_IMG_DIALOG");
        localBroadcastManager.registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mParkImageList must exist before showPark appends image pages to it, so it is created
        // here ahead of the query.
        mCarLifeManage = new CarLifeManage();
        mParkImageList = new ArrayList<>();
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            mParkId = bun.getString("CYLARIO_PARKING_ID");
        }
        setToast(false);

        queryParkingDetailById();
    }

    /**
     * 展示停车场信息
     *
     * @param _jsCarLifeParking
     */
    private void showPark(JSCarLifeParking _jsCarLifeParking) {
        // The distance is shown as a number made from the int-truncated distance, followed by a
        // unit chosen from the full double value.
        mParkName = _jsCarLifeParking.getName();
        tvParkName.setText(_jsCarLifeParking.getName());
        StringBuffer str = new StringBuffer();
        str.append(CarLifeUtils.changeDistanceDisplay((int) _jsCarLifeParking.getDistance()));
        str.append(CarLifeUtils.changeDistanceUnion(Double.valueOf(_jsCarLifeParking.getDistance())));
        tvParkDistance.setText(str.toString());

        //获取可用车位信息
        int availNumber = _jsCarLifeParking.getAvailableNumbers();
        // Zero or negative availability replaces the title with the no-space string in orange and
        // leaves the number field untouched; a positive count such as 12 is written as the text
        // "12".
        if (availNumber <= 0) {
            tvAvailTitle.setText(getText(R.string.no_parking_postion));
            tvAvailTitle.setTextColor(Color.parseColor("#ff955b"));
        } else {
            tvAvailNumber.setText("" + availNumber);
        }
        // A null address leaves the layout's existing text in place.
        if(_jsCarLifeParking.getAddress() != null){
            tvAddress.setText(_jsCarLifeParking.getAddress());
        }
        L.d(TAG,"mJSCarLifeParking.getAttentionId() = "+mJSCarLifeParking.getAttentionId());
        L.d(TAG, "停车场详情图片：" + mJSCarLifeParking.getImageUrl());
        tvFeeInfo.setText(mJSCarLifeParking.getParkFeeScale());
        //图片
        parkImgUrl = mJSCarLifeParking.getImageUrl();
        // parkImgUrl must be stored before this call, because getParkImgArray and showParkImage
        // read that field rather than the argument.
        initImageViews(_jsCarLifeParking);

        switchAttentionIcon(_jsCarLifeParking);

        //代缴，无感 ，在线缴费
        initOpenFunction(_jsCarLifeParking.openfunctionList);
    }

    /**
     * Sets the collect label and icon purely from the lot's current attention flag, so callers
     * update the flag first and then call this to redraw.
     */
    private void switchAttentionIcon(JSCarLifeParking _jsCarLifeParking) {
        //判断是否有关注
        if (_jsCarLifeParking.getIsAttention()) {
            tvAttention.setText(R.string.already_collect);
            ivAttention.setBackgroundResource(R.mipmap.ic_collect);

        } else {
            tvAttention.setText(R.string.string_collect);
            ivAttention.setBackgroundResource(R.mipmap.ic_uncollect);
        }
    }

    /**
     * 停车场详情接口
     */
    private void queryParkingDetailById() {
        // A non-cancelable loading dialog blocks the screen until the callback dismisses it on
        // either success or error.
        showDefaultLoadingDialog();
        setLoadingDialogCancelable(false);
        ParkPublicLogic.queryParkDetail(this, mParkId, "", new QueryLogicCallBack<ParkDetailResponse>() {
            @Override
            public void finishEnd(ParkDetailResponse response) {
                dismissLoadingDialog();
                // Only result code "0" with a non-null object shows the lot; any other code or a
                // null object switches to the empty view.
                if (StringUtils.isEquals("0", response.getResultCode())) {
                    if (response.getObj() == null) {
                        setEmptyVisiable(true);
                    } else {
                        CylaRioParking obj = response.getObj();
                        mJSCarLifeParking = ModuleChangeUtils.CylaRioParking2JSCarLifeParking(obj);
                        showPark(mJSCarLifeParking);
                    }
                } else {
                    setEmptyVisiable(true);
                }
                // On the first completed response, hides the error view and shows the content,
                // then clears mIsInit so later refreshes skip this step.
                if (mIsInit) {
                    setErrorVisiable(false);
                    setContentVisiable(true);
                    mIsInit = false;
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                // Errors go to the base error display with the exception's code instead of the
                // empty view.
                showErrorFinish(exception.getCode());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, before the network and data checks below.
        super.onClick(v);
        // Without a network connection every action is refused with a prompt; with one, clicks are
        // still ignored until the lot detail has loaded.
        if (!NetUtil.isNetWorkConnected(mContext)) {
            T.showShort(this, R.string.please_open_net);
            return;
        }
        if (mJSCarLifeParking == null) {
            return;
        }
        // The center view registered in initView has no case here, so it falls to default and does
        // nothing in this method.
        switch (v.getId()) {
            case R.id.layout_collect:
                //收藏功能
                setParkAttention();
                break;
            case R.id.aclpid_iv_park_go:
                //导航，展示导航控件
                YouMengEvents.youMengOnEvent(this, "parking_info_click_02");
                // Navigation takes the lot in its other model type, so it is converted back before
                // being passed along.
                ParkNavi.startParkNavi(ModuleChangeUtils.JSCarLifeParking2CylaRioParking(mJSCarLifeParking), this);
                break;
            case R.id.btn_pay:
                gotoPay();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到缴费界面
     */
    private void gotoPay() {
        // The payment screen receives a flag marking a payment started from a lot's detail page,
        // plus the whole current lot object.
        Intent intent = new Intent(this, CarNoPayActivity.class);
        intent.putExtra("is_park_item_pay", true);
        intent.putExtra("park_item_info", mJSCarLifeParking);
        startActivity(intent);
    }

    /**
     * 停车场关注方法
     */
    private void setParkAttention() {
        YouMengEvents.youMengOnEvent(this, "parking_info_click_01");
        // Toggles on the current flag: a collected lot is removed by its attention id and an
        // uncollected one is added by its park id, so the attention id must be set after a collect
        // for a later cancel to send it.
        if (mJSCarLifeParking.getIsAttention()) {
            //已经关注，则取消关注
            sendDelUserAttentionParkRequest(mJSCarLifeParking.getAttentionId());
        } else {
            sendSetUserAttentionParkRequest(mJSCarLifeParking.getParkId());
        }
    }

    @Override
    public void handleMsg(ServiceResponseData serviceResponseData) {
        L.d(TAG, "receive response service id:" + serviceResponseData.getServiceId());

        // Result 0 parses the data items and updates the lot and icon only when the parsed flag
        // confirms success; result 1 shows the server message; other codes change nothing.
        switch (serviceResponseData.getServiceId()) {
            case "ac.park.sy_userattention":
                if (serviceResponseData.getResultCode() == 0) {
                    mCarLifeManage.receiveSetAttentionPark(serviceResponseData.getDataItems());
                    if (mCarLifeManage.getIsSetAttentionPark()) {
                        T.showShort(this, R.string.collect_success);
                        isDelOrColletPark = true;
                        mJSCarLifeParking.setIsAttention(true);
                        // Stores the new attention id so a following cancel in this session can
                        // send it.
                        mJSCarLifeParking.setAttentionId(mCarLifeManage.getAttentionId());
                        switchAttentionIcon(mJSCarLifeParking);
                    }
                } else if (serviceResponseData.getResultCode() == 1) {
                    T.showShort(this, serviceResponseData.getMessage());
                }
                break;
            case "ac.park.sy_canceluserattention":
                if (serviceResponseData.getResultCode() == 0) {
                    mCarLifeManage.receiveDelAttentionPark(serviceResponseData.getDataItems());
                    if (mCarLifeManage.getIsDelAttentionPark()) {
                        mJSCarLifeParking.setIsAttention(false);
                        T.showShort(this, R.string.already_close_collect);
                        isDelOrColletPark = true;
                        switchAttentionIcon(mJSCarLifeParking);
                    }
                } else if (serviceResponseData.getResultCode() == 1) {
                    T.showShort(this, serviceResponseData.getMessage());
                }
                break;
            default:
                break;
        }
        // The base handler still receives every response after the cases here.
        super.handleMsg(serviceResponseData);
    }

    /**
     * Loading display for presenter calls does nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshNessaryData() {
        // Re-runs the same detail query used at start.
        queryParkingDetailById();
    }

    @Override
    public void successAction(int callbackType, ResponseBase response) {
        // Dispatches presenter results by callback type, casting the response to the type each
        // request returns; unknown types are ignored.
        switch (callbackType) {
            case ParkingPresenter.HTTP_PARKING_COLLECT:
                doCollectSuccess((CollectResponse) response);
                break;
            case ParkingPresenter.HTTP_PARKING_CANCEL:
                doCollectCancel((DefaultResponse) response);
                break;
        }
    }

    @Override
    public void failAction(int callbackType, JsHttpException exception) {
        // Failures only show a toast; the lot's attention state and icon stay as they were.
        switch (callbackType) {
            case ParkingPresenter.HTTP_PARKING_COLLECT:
                T.showShort(ParkingItemDetailActivity.this, R.string.collect_fail);
                break;
            case ParkingPresenter.HTTP_PARKING_CANCEL:
                T.showShort(ParkingItemDetailActivity.this, R.string.close_collect_fail);
                break;
        }
    }


    /**
     * Only result code "0" counts as success; other codes leave the state unchanged and show no
     * message.
     */
    private void doCollectSuccess(CollectResponse response) {
        String resultCode = response.getResultCode();

        switch (resultCode) {
            case "0":
                isDelOrColletPark = true;
                T.showShort(ParkingItemDetailActivity.this, R.string.collect_success);
                mJSCarLifeParking.setIsAttention(true);
                // Without a response object, the attention id keeps its previous value.
                if(response.getObj() !=null){
                    mJSCarLifeParking.setAttentionId(response.getObj().getCollectId());
                }
                switchAttentionIcon(mJSCarLifeParking);
                break;
        }
    }

    private void doCollectCancel(DefaultResponse response) {
        // Clears the flag on result "0" but keeps the lot's attention id; other codes do nothing.
        String resultCode = response.getResultCode();
        switch (resultCode) {
            case "0":
                isDelOrColletPark = true;
                mJSCarLifeParking.setIsAttention(false);
                T.showShort(ParkingItemDetailActivity.this, R.string.already_close_collect);
                switchAttentionIcon(mJSCarLifeParking);
                break;
        }
    }

    /**
     * 发送设置用户关注车场请求
     *
     * @param parkId
     */
    private void sendSetUserAttentionParkRequest(String parkId) {
        mParkingPresenter.collectPark(this, parkId);
    }

    /**
     * 发送取消用户关注停车场请求
     *
     * @param attentionId
     */
    private void sendDelUserAttentionParkRequest(String attentionId) {
        mParkingPresenter.delAttentionPark(this, attentionId);
    }

    /**
     * 停车场详情滚动图片
     */
    private void initImageViews(JSCarLifeParking parkInfo) {
        // Builds the image pages first, then the dots from the resulting page count, then attaches
        // a fresh adapter and page listener.
        String[] imgUrls = getParkImgArray();
        showParkImage(imgUrls, parkInfo);

        showGroupView();
        MyCarLifePagerAdapter myCarLifePagerAdapter = new MyCarLifePagerAdapter(mParkImageList);
        // A new adapter replaces any previous one; the offscreen limit set next equals the page
        // count, so every image page stays attached while swiping.
        parkItemViewPager.setAdapter(myCarLifePagerAdapter);
        // 预加载数量
        parkItemViewPager.setOffscreenPageLimit(mParkImageList.size());
        // 页面间距
        parkItemViewPager.setPageMargin(0);
        ParkingImageOnPageChangeListener parkingImageOnPageChangeListener = new ParkingImageOnPageChangeListener();
        parkItemViewPager.setOnPageChangeListener(parkingImageOnPageChangeListener);
    }

    /**
     * 展示停车场图片
     *
     * @param imgUrls
     */
    private void showParkImage(String[] imgUrls, JSCarLifeParking parkInfo) {
        String imgUrl = null;
        View view = null;
        ImageView ivImage = null;
        LayoutInflater inflater = getLayoutInflater();
        // Cached image files live in the app's picture temp directory, named by the disk hash key
        // of their URL.
        String parkingItemPicPath = AppConfig.getInstance().getPicTempPath();
        // 停车场没有图片，则使用百度地图静态图
        Boolean useDefaultImg = false;
        // With no lot image, the incoming array (empty in that case) is replaced by one static map
        // URL at 750 by 320 and zoom 19, centred on the lot's longitude,latitude with a marker at
        // the same point.
        if (StringUtils.isEmpty(parkImgUrl)) {
            String coords = parkInfo.getLongtitude() + "," + parkInfo.getLatitude();
            imgUrls = new String[]{"http://api.map.baidu.com/staticimage/v2?"
                    + "ak=" + "YOUR_BAIDU_MAP_AK" + "&center=" + coords
                    + "&coordtype="
                    + "gcj02ll" + "&width=750&height=320&zoom=19&markers="
                    + coords
                    + "&markerStyles=" + "-1,http://api.map.baidu.com/images/marker_red.png"};
            useDefaultImg = false;
        }

        for (int i = 0; i < imgUrls.length; i++) {
            imgUrl = imgUrls[i];
            // Blank entries are skipped, so the page count can be lower than the array length.
            if (!StringUtils.isBlank(imgUrl)) {
                view = inflater.inflate(R.layout.activity_car_life_parking_detail_item, null);
                ivImage = (ImageView) view.findViewById(R.id.aclpdi_iv);
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                if (useDefaultImg) {
                    // 使用停车场默认图
                    ivImage.setImageResource(R.mipmap.ic_parking_pic_default);
                } else {
                    // A cached file under the hash name is decoded locally; otherwise the URL is
                    // loaded with Glide, which shows the default parking picture on error.
                    String md5Url = MD5Utils.hashKeyForDisk(imgUrl);
                    File file = new File(parkingItemPicPath + md5Url);
                    File dir = new File(parkingItemPicPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (file.exists()) {
                        ivImage.setImageBitmap(BitmapUtil.getOptimalBitmapFromLocal(parkingItemPicPath
                                + md5Url));

                    } else {
                        // Glide is started only on the main thread; off it, the image view is left
                        // without a picture.
                        if (Util.isOnMainThread()) {
                            Glide.with(this).load(imgUrl)
                                    .error(R.mipmap.ic_parking_pic_default)
                                    .into(ivImage);
                        }
                    }
                }

                // Tapping a page enlarges whatever drawable the image view shows at that moment,
                // which can be the error picture.
                ivImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ImageView iv = (ImageView) v;
                        useDialog(iv, iv.getDrawable());

                    }

                });
                mParkImageList.add(view);
            }
        }
    }

    /**
     * 获取停车场图片地址
     *
     * @return
     */
    private String[] getParkImgArray() {
        // Empty input returns a zero-length array, which showParkImage then replaces with the map
        // image.
        if (StringUtils.isEmpty(parkImgUrl)) {
            return new String[0];
        }
        String[] imgUrls = parkImgUrl.split(",");
        int MAX_PARK_ITEM_PIC_COUNT = 3;
        String[] tmpImgUrls = new String[MAX_PARK_ITEM_PIC_COUNT];

        // When the split gives more than three parts, only the first three non-empty URLs are
        // kept; for example "a,,b,c,d" splits into five parts and yields a, b, c. Three or fewer
        // parts, such as "a,b", are returned as split, including any empty ones, which
        // showParkImage skips.
        if (imgUrls.length > MAX_PARK_ITEM_PIC_COUNT) {
            int imgSize = 0;
            for (String url : imgUrls) {
                if (!StringUtils.isEmpty(url)) {
                    tmpImgUrls[imgSize] = url;
                    ++imgSize;
                    if (imgSize == MAX_PARK_ITEM_PIC_COUNT) {
                        break;
                    }
                }
            }
            return tmpImgUrls;
        } else {
            return imgUrls;
        }
    }

    private void showGroupView() {
        // Rebuilds the dot row from scratch with one 20 by 20 dot per page and a left margin of 5,
        // the first dot highlighted; three pages give one highlighted dot and two plain ones.
        ViewGroup vGroup = (ViewGroup) findContentViewById(R.id.aclpid_ll_viewgroup);
        vGroup.removeAllViews();
        System.out.println("******mParkImageList.size()****"+ mParkImageList.size() + "***************");
        dotImageViews = new ImageView[mParkImageList.size()];
        for (int i = 0; i < mParkImageList.size(); i++) {
            dotImageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(5, 0, 0, 0);
            dotImageView.setLayoutParams(layoutParams);
            dotImageView.setPadding(5, 5, 5, 5);
            dotImageViews[i] = dotImageView;
            if (i == 0) {
                dotImageViews[i].setBackgroundResource(R.mipmap.ico_mark_02);
            } else {
                dotImageViews[i].setBackgroundResource(R.mipmap.ico_mark_01);
            }
            vGroup.addView(dotImageViews[i]);
        }
        // A single page hides the dot row; with zero pages the row stays visible but empty.
        if (mParkImageList.size() == 1) {
            vGroup.setVisibility(View.GONE);
        }
    }

    private class ParkingImageOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Highlights the selected dot and resets all others; selecting page 2 of 3 marks dot 2
            // and clears dots 0 and 1.
            for (int i = 0; i < dotImageViews.length; i++) {
                dotImageViews[position].setBackgroundResource(R.mipmap.ico_mark_02);
                if (position != i) {
                    dotImageViews[i].setBackgroundResource(R.mipmap.ico_mark_01);
                }
            }
        }
    }

    /**
     * 大图展示
     */
    private void useDialog(ImageView iv, Drawable dl) {
        // Each tap creates a new dialog and replaces the reference the close receiver dismisses,
        // so only the latest dialog can be closed by broadcast.
        imgDialog = new Dialog(this, R.style.dialog_common_style);
        LayoutInflater mInflater = LayoutInflater.from(this);
        ViewGroup v = (ViewGroup) mInflater.inflate(R.layout.activity_car_life_parking_item_image, null);
        ZoomImageView zimg = (ZoomImageView) v.findViewById(R.id.aclpii_iv_up);
        zimg.setImageDrawable(dl);
        // The transparent window background leaves only the zoomable image visible, and
        // setCancelable lets the back key close it.
        imgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.transparent)));
        imgDialog.setContentView(v);
        imgDialog.setCancelable(true);
        imgDialog.show();
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismisses only a dialog that exists and is showing, so a broadcast before any image
            // tap has no effect.
            if ("CLOSE_PARK_DETAIL_IMG_DIALOG".equals(intent.getAction())) {
                if (imgDialog != null && imgDialog.isShowing()) {
                    imgDialog.dismiss();
                }
            }
        }
    };

    /**
     * 功能列表
     */
    private void initOpenFunction(ArrayList<OpenFunction> openFunctionList) {
        // Both labels start visible and are then narrowed by which functions are present:
        // SIGNATORY marks the auto-pay option and ONLINEPAY the online one, while other names are
        // ignored.
        if (ListUtils.isNotEmpty(openFunctionList)) {
            mTvPayByAuto.setVisibility(View.VISIBLE);
            mTvPayByPhone.setVisibility(View.VISIBLE);
            boolean hasNonperception = false;
            boolean hasOnlinePay = false;
            for (OpenFunction openFunction : openFunctionList) {
                if (StringUtils.isEquals(openFunction.funcName, "SIGNATORY")) {
                    hasNonperception = true;
                } else if (StringUtils.isEquals(openFunction.funcName, "ONLINEPAY")) {
                    hasOnlinePay = true;
                }
            }
            // The pay button depends only on online payment being present.
            if (hasOnlinePay) {
                mLayoutBtnPay.setVisibility(View.VISIBLE);
            } else {
                mLayoutBtnPay.setVisibility(View.GONE);
            }
            // With only ONLINEPAY, the button shows with a single label reading the phone-pay
            // text; with only SIGNATORY, the button hides and the auto label shows; with both,
            // everything shows; a non-empty list with neither hides both labels and the button.
            if (hasOnlinePay && !hasNonperception) {
                mTvPayByPhone.setVisibility(View.GONE);
                mTvPayByAuto.setText(R.string.phone_pay);
            } else if (!hasOnlinePay && hasNonperception) {
                mTvPayByAuto.setVisibility(View.VISIBLE);
                mTvPayByPhone.setVisibility(View.GONE);
            } else if (hasOnlinePay && hasNonperception) {
                mTvPayByAuto.setVisibility(View.VISIBLE);
                mTvPayByPhone.setVisibility(View.VISIBLE);
            } else {
                mTvPayByAuto.setVisibility(View.GONE);
                mTvPayByPhone.setVisibility(View.GONE);
            }
        } else {
            // A null or empty list hides the button and both labels.
            mLayoutBtnPay.setVisibility(View.GONE);
            mTvPayByAuto.setVisibility(View.GONE);
            mTvPayByPhone.setVisibility(View.GONE);
        }
    }


    @Override
    protected void doBack() {
        L.d("aaa", " isDelOrColletPark = " + isDelOrColletPark);
        // Reports a collect change only if one succeeded on this visit: result code 101 for the
        // caller and an EVENT_ACTION_COLLECT_PARK event for any subscriber.
        if (isDelOrColletPark) {
            setResult(101);
            EventBus.getDefault().post(new CommonEvent("EVENT_ACTION_COLLECT_PARK"));
        }
        super.doBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through doBack so the collect result is reported there as well,
        // and returning true stops the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            doBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initView registered, after the base teardown has run.
        localBroadcastManager.unregisterReceiver(closeReceiver);
    }
}
