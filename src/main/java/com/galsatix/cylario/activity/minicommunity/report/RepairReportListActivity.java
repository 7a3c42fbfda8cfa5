/*
 * Shows a paged, pull-to-refresh list of repair and complaint records and leads the user to a
 * record's detail screen or to the new-report screen. initData binds an adapter to mRepairInfoList
 * and starts the first load. refreshData asks ReportedLogic for one page using typeCode, status,
 * mPageSize and mPageIndex. Its callback replaces the rows when mIsRefresh is set and appends them
 * otherwise. handleMsg applies the same replace-or-append rule to responses for the report-list
 * service id. A detail screen that returns RESULT_OK triggers a reload, and the empty and error
 * views are toggled after each response.
 */
package com.galsatix.cylario.activity.minicommunity.report;

import adapter.BaseListViewAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioListPullRefreshActivity;
import com.galsatix.cylario.activity.homepage.RepairReportActivity;
import com.galsatix.cylario.adapter.RepairReportListViewProvider;
import com.galsatix.cylario.http.responseBean.QueryListResponse;
import com.galsatix.cylario.httpLogic.ReportedLogic;
import com.galsatix.jslifemodule.entity.RepairTotalNumberInfo;
import com.galsatix.jslifemodule.entity.ServiceInfo;
import com.galsatix.jslifemodule.module.BusinessManage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import common.RefreshNessaryDataInterface;

import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import imgUpLoad.localPicTools.widgets.LocalPhotoUtil;

import java.util.ArrayList;

import util.L;
import util.ListUtils;
import util.StringUtils;

import widget.JSCommonDialog;

public class RepairReportListActivity extends BaseCylaRioListPullRefreshActivity implements RefreshNessaryDataInterface {


    /**
     * Bound to mRepairInfoList and drawn through RepairReportListViewProvider, so every change to
     * that list must be followed by notifyDataSetChanged.
     */
    BaseListViewAdapter<Integer, DisplayImageOptions> mCommonAdapter;
    private BusinessManage mBusinessManage;
    private String mRecordId, mTaskStatus;
    private ArrayList<ServiceInfo> mRepairInfoList;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Index of the last tapped row; -1 until a row is tapped.
     */
    private int mSelectPos = -1;
    private ServiceInfo mServiceInfo;
    private RepairTotalNumberInfo mRepairTotalNumberInfo;
    private JSCommonDialog mBuilder;
    private String recordId;
    private PopupWindow pop;
    public String status = "";
    private String resultType;
    private int selectPosition;
    private int value;
    private String typeCode = "";
    private boolean mIsLoadingData = true;

    protected String selectCommunityName;
    protected String selectCommunityId;
    private String currentAreaName = "";

    @Override
    public String getTitleName() {
        return getString(R.string.title_repair_report);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Both branches set the same title string, so the typeCode extra does not change what is
        // shown.
        if (StringUtils.isEquals("REPAIR", getIntent().getStringExtra("typeCode"))) {

            setCustomTitle(R.string.title_repair_report);

        } else {
            setCustomTitle(R.string.title_repair_report);
        }
        setCustomView(R.layout.activity_mini_repair_report_list);
        setCustomImgDoMore(R.mipmap.ic_add_repair_item);

        // Passes this activity as the RefreshNessaryDataInterface, so the prompt view's refresh
        // calls refreshNessaryData at the end of the class.
        setIsOpenPromptView(true, true, this, "没有投诉报修信息");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBusinessManage = new BusinessManage();

        mRepairInfoList = new ArrayList<>();

        mPullRefreshListView.setDividerHeight(0);

        // The adapter holds the same list instance that the load callbacks clear and fill in
        // place, so it never needs a new list.
        mCommonAdapter = new BaseListViewAdapter<Integer, DisplayImageOptions>(this, mRepairInfoList, RepairReportListViewProvider.class, mDisplayImageOptions);
        mPullRefreshListView.setAdapter(mCommonAdapter);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes mRepairInfoList directly.
                mSelectPos = position;
                String recordId = mRepairInfoList.get(position).getRecordId();
                // Rows without a record id open nothing.
                if (!StringUtils.isEmpty(recordId)) {
                    try {
                        Intent intent = new Intent(mContext, RepairReportDetailActivity.class);
                        intent.putExtra("infoID", recordId);//这里传递recordid过去
                        intent.putExtra("typeCode", mRepairInfoList.get(position).getTypeCode());
                        intent.putExtra("RecordId", mRepairInfoList.get(position).getRecordId());
                        // Request code 1 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                    }
                }
            }
        });
        // The loading dialog shown here is dismissed by both refreshData callbacks.
        showDefaultLoadingDialog();
        refresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.d("ccc", "requestCode = " + requestCode + " ; resultCode = " + resultCode + " ;RESULT_OK = " + RESULT_OK);
        // Only a RESULT_OK return from the detail screen reloads. A cancelled return leaves the
        // list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showDefaultLoadingDialog();
            refresh();
        }
    }

    @Override
    protected void titleBarDoMore(View view) {


        // Opens the new-report screen before the base title-bar handler runs.
        toRepairList();
        super.titleBarDoMore(view);
    }

    public void toRepairList() {
        YouMengEvents.youMengOnEvent(this, "reset_pwd_confirm_click_01");
        //发表报修投诉
        /**
         * 1.在发表报修投诉置空
         * */


        LocalPhotoUtil.getInstance().clear();

        // Started without a request code, so returning from a new report does not reload this
        // list.
        Intent intent = new Intent(mContext, RepairReportActivity.class);
        startActivity(intent);
    }


    @Override
    public void handleMsg(ServiceResponseData responseData) {
        // Only the report-list service id is processed here; every response, whatever its id,
        // still reaches the empty-view check and the super call below.
        if (responseData.getServiceId().equals("ac.estate.queryreportlist")) {

            if (responseData.getResultCode() == 0) {
                mBusinessManage.receiveReqServiceList(responseData);
                mRepairTotalNumberInfo = mBusinessManage.getmTotalNumberInfo();

                // A refresh clears the rows before the page is added, and a load-more keeps them.
                // With mIsRefresh false, an empty page only shows a toast.
                if (mIsRefresh) {
                    mRepairInfoList.clear();
                }
                if (ListUtils.isEmpty(mBusinessManage.receiveReqServiceList(responseData))) {
                    if (!mIsRefresh)
                        util.T.showShort(mContext, "已经没有更多的数据了!");
                } else {
                    mRepairInfoList.addAll(mBusinessManage.receiveReqServiceList(responseData));

                    mCommonAdapter.notifyDataSetChanged();
                }

                if (ListUtils.isEmpty(mRepairInfoList))
                    setEmptyVisiable(true);
                else
                    setEmptyVisiable(false);

                refreshPullLayout(true);
            } else {

                refreshPullLayout(false);
                setErrorVisiable(true);
            }

        }

        // Runs after every response: the empty view stays visible only while isIsInit() is true
        // and the list has no rows.
        if (isIsInit() && ListUtils.isEmpty(mRepairInfoList)) {
            setEmptyVisiable(true);
        } else {
            setEmptyVisiable(false);
        }


        super.handleMsg(responseData);
    }

    @Override
    protected void refreshData() {

        // Requests one page; success is a result code equal to "0", compared as a string ignoring
        // case.
        ReportedLogic.reportedListAction(this, typeCode, status, mPageSize, mPageIndex, new QueryLogicCallBack<QueryListResponse>() {
            @Override
            public void finishEnd(QueryListResponse response) {
                dismissLoadingDialog();
                setContentVisiable(true);
                if (response.getResultCode().equalsIgnoreCase("0")) {
                    ArrayList<ServiceInfo> tempList = new ArrayList<>();
                    RepairTotalNumberInfo tempTotalInfo = new RepairTotalNumberInfo();
                    // Fills tempList and tempTotalInfo from the response, stores the totals in
                    // mBusinessManage and reads them back into mRepairTotalNumberInfo.
                    ReportedLogic.preaseReqServiceList(response, tempList, tempTotalInfo);
                    mBusinessManage.setmTotalNumberInfo(tempTotalInfo);
                    mRepairTotalNumberInfo = mBusinessManage.getmTotalNumberInfo();

                    // On load-more an empty page keeps the current rows and only shows the
                    // no-more-data toast.
                    if (ListUtils.isEmpty(tempList)) {
                        if (!mIsRefresh)
                            util.T.showShort(mContext, "已经没有更多的数据了!");
                        else {
                            mRepairInfoList.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On refresh, the new page replaces the previous rows. A refresh that
                        // returns nothing clears them above.
                        if (mIsRefresh) {
                            mRepairInfoList.clear();
                        }
                        mRepairInfoList.addAll(tempList);
                        mCommonAdapter.notifyDataSetChanged();

                    }

                    if (ListUtils.isEmpty(mRepairInfoList))
                        setEmptyVisiable(true);
                    else
                        setEmptyVisiable(false);

                    // true after a successful result, false after a non-zero result code or a
                    // transport error.
                    refreshPullLayout(true);
                } else {
                    refreshPullLayout(false);
                    setErrorVisiable(true);
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {


                // On a transport failure the current rows are kept, and showErrorFinish receives
                // the exception's code.
                refreshPullLayout(false);
                dismissLoadingDialog();
                showErrorFinish(e.getCode());
            }


        });
    }

    @Override
    public void refreshNessaryData() {
        // Triggered from the prompt view registered in initView; reloads through the base
        // refresh().
        refresh();
    }
}
