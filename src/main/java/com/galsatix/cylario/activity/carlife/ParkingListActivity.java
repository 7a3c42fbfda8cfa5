/*
 * Shows a pull-to-refresh list of parking lots near a point and, when one is tapped, posts it on
 * EventBus and closes. The point starts from the stored user location and is replaced by the
 * coordinates of a parking item passed in the intent. refreshData hands the point and the base
 * class's page size and index to ParkingPresenter, which answers through successAction or
 * failAction. getParkingSuccess converts the returned lots into mJSCarLifeParkingList, replacing
 * it on a refresh and appending on load-more, then switches between the empty and content views.
 * The adapter is built on that same list instance, so changing the list and calling
 * notifyDataSetChanged updates the rows.
 */
package com.galsatix.cylario.activity.carlife;

import adapter.MiltilViewListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioListPullRefreshActivity;
import com.galsatix.cylario.adapter.ParkingListViewProvider;
import com.galsatix.cylario.http.responseBean.carResponse.PeripheryResponse;
import com.galsatix.cylario.mvp.parking.ParkingPresenter;
import com.galsatix.cylario.mvp.parking.ParkingView;
import com.galsatix.cylario.utils.carlife.ModuleChangeUtils;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.module.CarLifeManage;

import common.RefreshNessaryDataInterface;

import config.UserConfig;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import util.L;
import util.ListUtils;
import util.ScreenUtils;
import util.StringUtils;

/**
 * 停车列表
 */
public class ParkingListActivity extends BaseCylaRioListPullRefreshActivity implements RefreshNessaryDataInterface, ParkingView {

    private final String TAG = "ParkingListActivity";

    /**
     * Shared with the adapter and the click listener; only getParkingSuccess clears it or adds to
     * it.
     */
    private ArrayList<JSCarLifeParking> mJSCarLifeParkingList;// 停车列表
    private MiltilViewListAdapter<Bundle,ArrayList<JSCarLifeParking>> mParkingAdapter;// 停车适配器
    /**
     * Both coordinates stay at 0.0 unless a stored location or an intent item supplies them.
     */
    private double mLongitude;// 经度
    private double mLatitude;// 纬度

    private ParkingPresenter mParkingPresenter;

    private CarLifeManage mCarLifeManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before any refresh, because queryPeripheryPark calls it without a null
        // check.
        mParkingPresenter = new ParkingPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.title_parking_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.title_parking_list);
        setTitleBarBg(R.color.title_bg_color);
        setCustomView(R.layout.activity_parking_list);
        setIsOpenPromptView(true, true, this, "暂没有任何信息");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCarLifeManage = new CarLifeManage();
        // An empty stored value leaves the coordinate at 0.0, while a non-numeric one would make
        // Double.valueOf throw NumberFormatException.
        if (!StringUtils.isEmpty(UserConfig.getLocationLongitude(ParkingListActivity.this))) {// 经度
            mLongitude = Double.valueOf(UserConfig.getLocationLongitude(ParkingListActivity.this));
        }
        if (!StringUtils.isEmpty(UserConfig.getLocationLatitude(ParkingListActivity.this))) {// 纬度
            mLatitude = Double.valueOf(UserConfig.getLocationLatitude(ParkingListActivity.this));
        }

        // 初始化数据
        mJSCarLifeParkingList = new ArrayList<JSCarLifeParking>();// 停车列表
        // Raw list of provider classes given to the adapter; ParkingListViewProvider is its only
        // entry, so every row is drawn by it.
        ArrayList list = new ArrayList<>();
        list.add(ParkingListViewProvider.class);
        mParkingAdapter = new MiltilViewListAdapter<>(mContext, mJSCarLifeParkingList, list, 3);
        mParkingAdapter.setValue(mJSCarLifeParkingList);
        mPullRefreshListView.setAdapter(mParkingAdapter);

        // 选择停车场后通知并关闭页面
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the search header added by addHeadView, so list rows are shifted
                // by one; tapping position 3 selects mJSCarLifeParkingList index 2, and the header
                // itself is ignored.
                if (position > 0) {
                    CommonEvent event = new CommonEvent();
                    // Subscribers pick the event out by this string and read the chosen lot from
                    // it.
                    event.setEvent("event_parking_select");
                    event.setJSCarLifeParking(mJSCarLifeParkingList.get(position - 1));
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });

        // 顶部查找停车场叶面布局
        addHeadView();
        // 二级菜单查找停车场页面
        initUnderTitleSearchView();
        // Read after the stored location, so a passed parking item overrides it, and before
        // refresh, so the first query already searches around that item.
        Intent intent = getIntent();
        if (intent != null && intent.getSerializableExtra("park_item_info") != null) {
            JSCarLifeParking jsCarLifeParking = (JSCarLifeParking) getIntent().getSerializableExtra("park_item_info");
            mLongitude = jsCarLifeParking.getLongtitude();
            mLatitude = jsCarLifeParking.getLatitude();
        }
        refresh();

    }

    /**
     * 二级菜单查找停车场页面
     */
    private void initUnderTitleSearchView() {
        View mView = getUnderTitleView(R.layout.search_park_view);
        LinearLayout linearlayout = (LinearLayout) mView.findViewById(R.id.layout_search);
        linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * 添加顶部查询停车场页面
     */
    private void addHeadView() {
        // Inflated without a parent; the search bar is placed in a new LinearLayout of 55 dp
        // converted to pixels, and that wrapper becomes the list header.
        View mview1 = getLayoutInflater().inflate(R.layout.search_park_view, null);
        RelativeLayout relativeLayout = (RelativeLayout) mview1.findViewById(R.id.layout_search_park);
        LinearLayout mLinearLayout = new LinearLayout(this);
        mLinearLayout.addView(relativeLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 55)));
        LinearLayout linearLayout = (LinearLayout) mview1.findViewById(R.id.layout_search);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }

        });
        // Adding this header is what shifts every item position by one in the click listener.
        mPullRefreshListView.addHeaderView(mLinearLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The coordinates in the result are only logged, with -1 when missing; refresh queries
        // again with the unchanged mLongitude and mLatitude.
        if (resultCode == RESULT_OK) {
            // 接收 百度定位返回的 经度 纬度
            L.d(TAG, " 搜索 百度定位返回的百度转换前： lattitue = " + data.getDoubleExtra("SEARCH_LATITUE", -1) + " ; longitue = " + data.getDoubleExtra("SEARTH_LONGTITUDE", -1));

            refresh();
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }


    @Override
    protected void refreshData() {
        // The dialog is dismissed in getParkingSuccess or failAction.
        showDefaultLoadingDialog();
        queryPeripheryPark(mLongitude, mLatitude, mPageSize, mPageIndex);
    }

    /**
     * 附近停车场
     */
    private void queryPeripheryPark(double longitude, double latitude, long pageSize, long pageIndex) {
        L.d(TAG, "ParkLogic.queryPeripheryPark --- ");
        // Coordinates are sent as their String.valueOf text, for example 0.0 becomes "0.0".
        mParkingPresenter.queryPeripheryPark(this, "",
                String.valueOf(longitude), String.valueOf(latitude),
                pageSize, pageIndex);
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshNessaryData() {
        refresh();
    }

    @Override
    public void successAction(int action, ResponseBase response) {
        // Actions other than HTTP_GET_PARKING are ignored, and so are their responses.
        if (action == ParkingPresenter.HTTP_GET_PARKING) {
            getParkingSuccess((PeripheryResponse) response);
        }
    }

    @Override
    public void failAction(int action, JsHttpException e) {
        if (action == ParkingPresenter.HTTP_GET_PARKING) {
            dismissLoadingDialog();
            // The error view is shown only for a refresh; after a failed load-more the rows
            // already shown stay on screen.
            if (mIsRefresh) {
                showUnderTitleView();
                showErrorFinish(e.getCode());
            }
            refreshPullLayout(true);
        }
    }

    //查询附近停车场列表
    private void getParkingSuccess(PeripheryResponse response) {
        dismissLoadingDialog();
        if (response.isSuccess()) {
            // Four outcomes: a refresh with lots replaces the list, a load-more with lots appends,
            // an empty refresh clears it, and an empty load-more keeps the rows and sets the
            // all-loaded text.
            if (ListUtils.isNotEmpty(response.getParkList())) {
                if (mIsRefresh) {
                    mJSCarLifeParkingList.clear();
                    mJSCarLifeParkingList.addAll(ModuleChangeUtils.CylaRioParkingList2JSCarLifeParkingList(response.getParkList()));
                } else {
                    mJSCarLifeParkingList.addAll(ModuleChangeUtils.CylaRioParkingList2JSCarLifeParkingList(response.getParkList()));
                }
                refreshPullLayout(true);
            } else {
                if (mIsRefresh) {
                    mJSCarLifeParkingList.clear();
                    refreshPullLayout(true);
                } else {
                    // Only in this branch is refreshPullLayout not called.
                    if (mPullToRefreshLayout.isLayout()) {
                        mPullToRefreshLayout.setloadStateTextViewWithAll();
                    }
                }
            }
        } else {
            // A response that is not a success clears the list on a refresh but keeps the rows on
            // a load-more.
            if (mIsRefresh) {
                mJSCarLifeParkingList.clear();
            }
            refreshPullLayout(true);
        }

        // Runs after every branch, so the view matches the list, and the empty view appears
        // whenever the list ends up empty.
        mParkingAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(mJSCarLifeParkingList)) {
            showUnderTitleView();
            setEmptyVisiable(true);
        } else {
            hideUnderTitleView();
            setEmptyVisiable(false);
            setErrorVisiable(false);
            setContentVisiable(true);
        }
    }

}
