/*
 * Shows the user's guest invitation records as a paged pull-to-refresh list. initData reads "type"
 * and "tag" from the intent, binds mGuestHistoryList to the adapter and starts the first load.
 * refreshData asks InviteLogic for page mPageIndex of size mPageSize for that type; on result code
 * "0" it either replaces the list (when mIsRefresh is set) or appends to it. Tapping a row opens
 * GuestDetailActivity with that row's record and position. When the detail screen returns result
 * code RESULT_REFRESH, the returned record replaces the row in place.
 */
package com.galsatix.cylario.activity.homepage.guest;

import adapter.MiltilViewListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioListPullRefreshActivity;
import com.galsatix.cylario.adapter.GuestHistoryListViewProvider;
import com.galsatix.cylario.http.responseBean.HistoryInviteResponse;
import com.galsatix.cylario.httpLogic.InviteLogic;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.module.GuestManage;

import common.CallbackBundle;
import common.RefreshNessaryDataInterface;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.io.Serializable;
import java.util.ArrayList;

import util.ListUtils;
import util.T;

/**
 * 访客邀请记录列表
 */

public class HistoryListActivity extends BaseCylaRioListPullRefreshActivity
        implements RefreshNessaryDataInterface {
    /***
     * 访客邀请记录列表
     */
    private ArrayList<GuestInviteInfo> mGuestHistoryList;
    /**
     * 业务逻辑处理类
     */
    private GuestManage mGuestManage;
    /**
     * 适配器
     */
    private MiltilViewListAdapter<Bundle, ArrayList<GuestInviteInfo>> mHistoryAdapter;
    /**
     * 类型
     */
    private String mType;
    /**
     * 页面跳转来源标记
     */
    private String tag;

    @Override
    public String getTitleName() {
        return getString(R.string.title_guest_history_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.title_guest_history_list);
        setCustomView(R.layout.activity_guest_history);
        setIsOpenPromptView(true, true, this, "没有邀请记录");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mType filters the server query in refreshData, while tag is only passed on to the detail
        // screen.
        mType = getIntent().getStringExtra("type");
        tag = getIntent().getStringExtra("tag");
        mGuestManage = new GuestManage();
        mGuestHistoryList = new ArrayList<GuestInviteInfo>();
        ArrayList providers = new ArrayList<>();
        providers.add(GuestHistoryListViewProvider.class);
        mHistoryAdapter = new MiltilViewListAdapter<Bundle, ArrayList<GuestInviteInfo>>(mContext, mGuestHistoryList,
                providers, new CallbackBundle<Bundle>() {
            @Override
            public void callback(Bundle bundle) {

            }
        });
        // The same list object serves as the adapter's rows and is also given through setValue.
        // Each reload therefore shows up by changing mGuestHistoryList and calling
        // notifyDataSetChanged.
        mHistoryAdapter.setValue(mGuestHistoryList);
        mPullRefreshListView.setAdapter(mHistoryAdapter);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryListActivity.this, GuestDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("tag", tag);
                // The whole record goes to the detail screen, and the position lets the returned
                // record be written back to the same row.
                intent.putExtra("GUEST_INVITE_INFO", (Serializable) mGuestHistoryList.get(position));
                // RESULT_REFRESH is an instance field set at construction, before initData runs,
                // so the request code here is 10.
                startActivityForResult(intent, RESULT_REFRESH);
            }
        });
        // The loading dialog opened here is closed in both finishEnd and errorEnd.
        showDefaultLoadingDialog();
        refresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void refreshData() {
        InviteLogic.historyInviteAction(this,
                mPageIndex, mPageSize, mType, null, new QueryLogicCallBack<HistoryInviteResponse>() {
                    @Override
                    public void finishEnd(HistoryInviteResponse result) {
                        dismissLoadingDialog();
                        setContentVisiable(true);
                        // Any result code other than "0" leaves the list untouched and only
                        // reports a failed pull to refreshPullLayout.
                        if (result.getResultCode().equalsIgnoreCase("0")) {
                            ArrayList<GuestInviteInfo> list = InviteLogic.preaseQueryGuestHistroy(result);
                            if (ListUtils.isNotEmpty(list)) {
                                // Example: with 10 rows loaded, a further page of 10 gives 20
                                // rows, while a refresh that returns 10 leaves exactly those 10.
                                if (mIsRefresh) {
                                    mGuestHistoryList.clear();
                                    mGuestHistoryList.addAll(list);
                                } else {
                                    mGuestHistoryList.addAll(list);
                                }
                                mHistoryAdapter.notifyDataSetChanged();
                            } else {
                                // An empty refreshed page clears the list. An empty further page
                                // shows the "no more records" toast only when rows are already
                                // loaded. On an empty list, the empty view below covers it.
                                if (mIsRefresh) {
                                    mGuestHistoryList.clear();
                                    mHistoryAdapter.notifyDataSetChanged();
                                } else if (ListUtils.isNotEmpty(mGuestHistoryList)) {
                                    T.showShort(mContext,
                                            "已经没有记录了");
                                }
                            }

                            refreshPullLayout(true);
                        } else {
                            refreshPullLayout(false);
                        }
                        // Runs after both success and failure codes: the empty view shows only
                        // when isIsInit() is true and no rows remain.
                        if (isIsInit() && ListUtils.isEmpty(mGuestHistoryList)) {
                            setEmptyVisiable(true);
                        } else {
                            setEmptyVisiable(false);
                        }
                    }

                    @Override
                    public void errorEnd(JsHttpException e) {
                        dismissLoadingDialog();
                        // The list and the pull layout are left as they were; only the exception's
                        // code is passed to showErrorFinish.
                        showErrorFinish(e.getCode());
                    }
                });
    }

    @Override
    public void handleMsg(ServiceResponseData data) {
        switch (data.getServiceId()) {
        }
        // Applies the same empty-view rule as after a load, to every service message, before the
        // base class handles it.
        if (isIsInit() && ListUtils.isEmpty(mGuestHistoryList)) {
            setEmptyVisiable(true);
        } else {
            setEmptyVisiable(false);
        }
        super.handleMsg(data);
    }

    @Override
    public void handleErrorMsg(ServiceResponseData data) {
        super.handleErrorMsg(data);
        // Runs after the base handling, so the pull layout is closed as a failed load.
        refreshPullLayout(false);
    }

    private final int RESULT_REFRESH = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, though both are 10 here. A missing
        // "position" defaults to -1, which the bounds check rejects, as it does a position beyond
        // the current list size. Example: position 2 in a 5-row list swaps row 2 for the returned
        // record and keeps the order.
        if (resultCode == RESULT_REFRESH) {
            int position = data.getIntExtra("position", -1);
            GuestInviteInfo info = (GuestInviteInfo) data
                    .getSerializableExtra("GUEST_INVITE_INFO");
            if (position >= 0 && position < mGuestHistoryList.size()) {
                mGuestHistoryList.remove(position);
                mGuestHistoryList.add(position, info);
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refreshNessaryData() {
        // Reloads through the same refresh() call that initData uses for the first load.
        refresh();
    }
}
