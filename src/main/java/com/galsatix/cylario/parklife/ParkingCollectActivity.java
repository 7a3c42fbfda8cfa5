/*
 * Shows the user's favorited parking lots in a paged pull-to-refresh list, loaded through
 * ParkingPresenter with the page size, the page index and the current location. Presenter replies
 * arrive in successAction or failAction by task id. A removal reply can also arrive in handleMsg
 * by service id, and both paths mark the lot uncollected, drop it from the list and toggle the
 * empty view. A long press stores the row, which the popup's delete callback reads later. A tap
 * opens the detail screen, and coming back with result 101 reloads the list.
 */
package com.galsatix.cylario.parklife;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.carlife.ParkingItemDetailActivity;
import com.galsatix.cylario.activity.common.BaseCylaRioListPullRefreshActivity;
import com.galsatix.cylario.adapter.ParkingCollectAdapter;
import com.galsatix.cylario.http.responseBean.carResponse.CollectParkListResponse;
import com.galsatix.cylario.mvp.parking.ParkingPresenter;
import com.galsatix.cylario.mvp.parking.ParkingView;
import com.galsatix.jslifemodule.entity.carlife.CylaRioParking;
import com.galsatix.jslifemodule.module.CarLifeManage;

import common.RefreshNessaryDataInterface;

import config.YouMengEvents;

import entity.CommonEvent;

import httpClient.JsHttpException;
import httpClient.ResponseBase;
import httpClient.httpResponseData.DefaultResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import util.L;
import util.ListUtils;
import util.ScreenUtils;
import util.StringUtils;
import util.T;
import widget.PullToRefreshLayout;

/**
 * 收藏的车场
 */
public class ParkingCollectActivity  extends BaseCylaRioListPullRefreshActivity implements RefreshNessaryDataInterface ,
        ParkingView{

    /**
     * Every list and cancel request goes through this presenter, and its replies come back to this
     * activity as the view.
     */
    private ParkingPresenter mParkingPresenter;
    private String titleStr = "收藏的车场";
    /**
     * Set on each long press together with clickPosition; the popup's delete action and both
     * removal handlers act on this pair, not on the row that was tapped last.
     */
    private CylaRioParking mClickParking;
    private int clickPosition;
    private ParkingCollectAdapter mCommonAdapter;
    private ArrayList<CylaRioParking> mCollectParkList;
    private CarLifeManage mCarLifeManage;
    private CollectPop mCollectPop;
    /**
     * When true, an empty page reply skips the "no more records" toast; refreshNessaryData sets it
     * and every list reply clears it.
     */
    private boolean isEmptyData ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so it exists before any base-class setup runs; initData
        // sends the first list query through it.
        mParkingPresenter = new ParkingPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_parking_collect);
        setCustomTitle( titleStr);
        setIsOpenPromptView(true, true, this, "没有收藏的停车场信息");
    }




    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mCollectParkList = new ArrayList<>();
        mCarLifeManage = new CarLifeManage();
        mCommonAdapter = new ParkingCollectAdapter(this, mContext, mCollectParkList);
        mCollectPop = new CollectPop(this);
        mCollectPop.setOnCollectDelListener(new CollectPop.OnCollectDelListener() {
            @Override
            public void attention() {
                doCollectDel();
            }
        });
        setToast(false);
        mPullRefreshListView.setAdapter(mCommonAdapter);
        mPullRefreshListView.setDividerHeight(1);
        mPullRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                YouMengEvents.youMengOnEvent(ParkingCollectActivity.this, "parking_collection_click_02");
                L.d(getClass(), " setOnItemLongClickListener -------------");
                // Both values are kept for the later delete callback and reply handlers, which
                // remove the row found at clickPosition.
                clickPosition = position;
                mClickParking = mCollectParkList.get(position);
                showCollectUp(view ,position);
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen for the same gesture.
                return true;
            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YouMengEvents.youMengOnEvent(ParkingCollectActivity.this, "parking_collection_click_03");
                L.d(getClass(), " setOnItemClickListener -------------");

                CylaRioParking item = mCollectParkList.get(position);
                queryParkItemDetail(item);

            }
        });
        // The dialog is dismissed by doGetParkListSuccess or by the list branch of failAction.
        showDefaultLoadingDialog();
        queryCollectParkingList();
    }

    private void showCollectUp(View view, int position) {
        // For the first row the vertical offset is only -6dp. For any other row it is minus the
        // row height plus 34dp, e.g. a 150px row at 3px per dp gives -(150 + 102) = -252. The last
        // argument of showPop also differs between the two cases.
        if (position == 0) {
            // Horizontal offset is half the display width less half of 80dp, e.g. 1080px wide at
            // 3px per dp gives 540 - 120 = 420.
            int width = getWindowManager().getDefaultDisplay().getWidth() / 2 - ScreenUtils.dip2px(this, 80) / 2;
            int height = -ScreenUtils.dip2px(this, 6);
            mCollectPop.showPop(view,width, height, false);
        } else {
            int width = getWindowManager().getDefaultDisplay().getWidth() / 2 - ScreenUtils.dip2px(this, 80) / 2;
            int height = -(view.getHeight() + ScreenUtils.dip2px(this, 34));
            mCollectPop.showPop(view,width, height, true);
        }
    }


    private void doCollectDel() {
        L.d(getClass(), "取消或者收藏停车场");
        setParkAttention(mClickParking);
    }

    private void queryCollectParkingList() {
        // Longitude and latitude are sent as text from the context's stored location; mPageSize
        // and mPageIndex are base-class fields read at call time.
        mParkingPresenter.queryCollectParkList(this, mPageSize, mPageIndex, String.valueOf(mContext.getLocationLongtitude()), String.valueOf(mContext.getLocationLatitude()));
    }

    /**
     * 跳转
     *
     * @param item
     */
    private void queryParkItemDetail(CylaRioParking item) {
        Intent queryParkDetail = new Intent(mContext, ParkingItemDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets only the park id under this key.
        bundle.putString("CYLARIO_PARKING_ID", item.getParkId());
        queryParkDetail.putExtras(bundle);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(queryParkDetail,100);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d("aaa", "requestCode = "+requestCode +" ; "+"resultCode = "+resultCode);
        // Only a 101 result for request 100 triggers a reload; any other result leaves the list as
        // it is.
        if(requestCode == 100 && resultCode == 101){
            showDefaultLoadingDialog();
            refresh();
        }
    }

    @Override
    protected void refreshData() {
        queryCollectParkingList();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    /**
     * Set once any removal succeeds and never cleared here; doBack reads it to decide whether to
     * announce the change.
     */
    boolean isDelColletPark = false;
    @Override
    public void handleMsg(ServiceResponseData responseData) {
        switch (responseData.getServiceId()) {
            case "ac.park.sy_canceluserattention":
                // Even with result 0, nothing is removed unless CarLifeManage reports that the
                // deletion took effect.
                if (responseData.getResultCode() == 0) {
                    mCarLifeManage.receiveDelAttentionPark(responseData.getDataItems());
                    if (mCarLifeManage.getIsDelAttentionPark()) {
                        isDelColletPark = true;
                        mCollectParkList.get(clickPosition).setIsCollect("0");
                        T.showShort(ParkingCollectActivity.this, "已取消收藏");
                        // Removal uses the object found at clickPosition, which was stored at the
                        // last long press.
                        mCollectParkList.remove(mCollectParkList.get(clickPosition));
                        mCommonAdapter.notifyDataSetChanged();
                    }
                } else if (responseData.getResultCode() == 1) {
                    String message = responseData.getMessage();
                    T.showShort(this, message);
                } else {
                    // Other codes are turned into text by CarLifeManage from the service id and
                    // the code.
                    String errorMsg = mCarLifeManage.getErrorMsg("ac.park.sy_canceluserattention",
                            responseData.getResultCode());
                    T.showShort(this, errorMsg);
                }
                break;
        }
        // Runs for every service id, not just the cancel reply, and before the base handler.
        if (ListUtils.isEmpty(mCollectParkList)) {
            setEmptyVisiable(true);
        } else {
            setEmptyVisiable(false);
        }

        super.handleMsg(responseData);
    }

    @Override
    public void refreshNessaryData() {
        // Suppresses the "no more records" toast if this reload comes back empty.
        isEmptyData = true;
        queryCollectParkingList();
    }

    private void setParkAttention(CylaRioParking mClickParking) {
        showDefaultLoadingDialog();
        // Only a lot flagged "1" sends a request, and it is cancelled by its collect id, not its
        // park id.
        if (StringUtils.isEquals(mClickParking.getIsCollect(), "1")) {
            sendDelUserAttentionParkRequest(mClickParking.getCollectId());
        }

    }

    private void sendDelUserAttentionParkRequest(String collectId) {
        mParkingPresenter.delAttentionPark(this,collectId);
    }

    @Override
    protected void doBack() {
        // The event is posted after the base back handling, and only if a removal succeeded, so
        // subscribers learn that the favorites changed.
        super.doBack();
        if (isDelColletPark){
            EventBus.getDefault().post(new CommonEvent("EVENT_ACTION_COLLECT_PARK"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is routed through doBack so the change event can be posted; returning true
            // keeps the default key handling from running.
            case KeyEvent.KEYCODE_BACK:
                doBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void successAction(int taskId, ResponseBase response) {
        switch (taskId) {
            // Cancel replies are cast to DefaultResponse and list replies to
            // CollectParkListResponse; other task ids are ignored.
            case ParkingPresenter.HTTP_PARKING_CANCEL: // 取消收藏
                doCancelCollectSuccess((DefaultResponse) response);
                break;

            case ParkingPresenter.HTTP_GET_PRAKING_COLLECT:
                doGetParkListSuccess((CollectParkListResponse) response);
                break;
        }
    }

    @Override
    public void failAction(int taskId, JsHttpException ex) {
        switch (taskId) {
            case ParkingPresenter.HTTP_PARKING_CANCEL: // 取消收藏
                dismissLoadingDialog();
                showErrorFinish(ex.getCode());
                T.showShort(ParkingCollectActivity.this, "取消收藏失败");
                break;

            case ParkingPresenter.HTTP_GET_PRAKING_COLLECT:
                dismissLoadingDialog();
                // A failed refresh closes the header only if the layout reports isLayout, while a
                // failed load-more always closes the footer. Clearing mIsRefresh means the next
                // reply counts as load-more unless a refresh sets it again.
                if (mIsRefresh) {
                    // 刷新
                    mIsRefresh = false;
                    if (mPullToRefreshLayout.isLayout()) {
                        mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                } else {
                    // 加载
                    mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
                showErrorFinish(ex.getCode());
                break;

            default:
                break;
        }
    }

    private void doCancelCollectSuccess(DefaultResponse response) {
        dismissLoadingDialog();
        // The result code here is compared as a string, unlike the integer code checked in
        // handleMsg.
        if (StringUtils.isEquals(response.getResultCode(), "0")) {
            isDelColletPark = true;
            mCollectParkList.get(clickPosition).setIsCollect("0");
            T.showShort(ParkingCollectActivity.this, "已取消收藏");
            mCollectParkList.remove(mCollectParkList.get(clickPosition));
            mCommonAdapter.notifyDataSetChanged();
        } else {
            T.showShort(ParkingCollectActivity.this, "取消收藏失败");
        }

        if (ListUtils.isEmpty(mCollectParkList)) {
            setEmptyVisiable(true);
        } else {
            setEmptyVisiable(false);
        }

        // The first reply switches the screen from its error state to the content; later replies
        // skip this.
        if (mIsInit) {
            setErrorVisiable(false);
            setContentVisiable(true);
            mIsInit = false;
        }
    }

    private void doGetParkListSuccess(CollectParkListResponse response) {
        dismissLoadingDialog();
        String resultCode = response.getResultCode();
        // Only "0" changes the list; any other code still runs the view updates below.
        switch (resultCode) {
            case "0":
                // 0 处理获取停车场列表
                if (ListUtils.isEmpty(response.getParkList())) {
                    // An empty page on refresh empties the list. On load-more it leaves the rows
                    // already shown and may only show a toast.
                    if (mIsRefresh) {
                        mCollectParkList.clear();
                        mCommonAdapter.notifyDataSetChanged();
                    } else {
                        if (!isEmptyData){
                            isEmptyData = false;
                            T.showShort(mContext, "已经没有更多收藏记录了");
                        }

                    }
                } else {
                    // Refresh replaces the rows; load-more appends the new page after them.
                    if (mIsRefresh) {
                        mCollectParkList.clear();
                    }
                    mCollectParkList.addAll(response.getParkList());
                    mCommonAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Cleared after every list reply, so the suppression set by refreshNessaryData lasts for
        // one reply.
        isEmptyData = false;
        L.d("AAA", "mCollectParkList.size() = " + mCollectParkList.size());
        if (ListUtils.isEmpty(mCollectParkList)) {
            setEmptyVisiable(true);
        } else {
            setEmptyVisiable(false);
        }

        if (mIsInit) {
            setErrorVisiable(false);
            setContentVisiable(true);
            mIsInit = false;
        }
        // Same close logic as the failure branch in failAction, reported as success.
        if (mIsRefresh) {
            // 刷新
            mIsRefresh = false;
            if (mPullToRefreshLayout.isLayout()) {
                mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        } else {
            // 加载
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }

    }

}
