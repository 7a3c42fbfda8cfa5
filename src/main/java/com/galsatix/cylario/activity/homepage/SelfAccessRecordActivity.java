/*
 * Shows the user's own access records as a paged pull-to-refresh list, loaded through
 * InviteLogic.accessRecordAction. initData builds the list and adapter and starts the first query;
 * refreshData and refreshNessaryData run the same query again through the base class's refresh
 * flow. Each successful response either replaces the list, when mIsRefresh is set, or appends to
 * it. The empty prompt is then shown or hidden from the size of the whole list.
 */
package com.galsatix.cylario.activity.homepage;

import adapter.MiltilViewListAdapter;

import android.os.Bundle;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioListPullRefreshActivity;
import com.galsatix.cylario.adapter.SelfAccessRecordViewProvider;
import com.galsatix.cylario.http.responseBean.AccessRecordResponse;
import com.galsatix.cylario.httpLogic.InviteLogic;
import com.galsatix.jslifemodule.entity.SelfAccessInfo;

import common.RefreshNessaryDataInterface;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.T;

/**
 * 个人访问记录
 */
public class SelfAccessRecordActivity extends BaseCylaRioListPullRefreshActivity implements RefreshNessaryDataInterface{

	//通行记录集合
	private List<SelfAccessInfo>  mSelfAccessInfoList;
	/**
	 * Bound to mSelfAccessInfoList, so rows only change on screen after notifyDataSetChanged is
	 * called on this adapter.
	 */
	private MiltilViewListAdapter<String, Integer> mCommonAdapter;
	private String mQueryTime;
	@Override
	public String getTitleName() {
		return getString(R.string.title_self_access_record);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomView(R.layout.activity_self_access_record);
		setCustomTitle(R.string.title_self_access_record);
		setIsOpenPromptView(true,true,this,"没有通行记录");
	}

	@Override
	protected void initListener() {
		
	}

	
	@Override
	protected void initData(Bundle savedInstanceState) {
		mSelfAccessInfoList = new ArrayList<SelfAccessInfo>();
		List clickListnerList = new ArrayList();
		clickListnerList.add(SelfAccessRecordViewProvider.class);
		// The adapter keeps this same list instance, and the callback below clears and fills it,
		// so the field must not be reassigned to a new list after this point.
		mCommonAdapter = new MiltilViewListAdapter<String, Integer>(mContext, mSelfAccessInfoList, clickListnerList, null);
		mPullRefreshListView.setAdapter(mCommonAdapter);
		querySelfAccessRecord();
	}	
	
	
	/**
	 * 查询通行记录
	 */
	private void querySelfAccessRecord()
	{
		//显示loading
		showDefaultLoadingDialog();
		InviteLogic.accessRecordAction(this, mQueryTime, mPageIndex, mPageSize, new QueryLogicCallBack<AccessRecordResponse>() {
			@Override
			public void finishEnd(AccessRecordResponse result) {
				dismissLoadingDialog();
				setContentVisiable(true);
				if(result.isSuccess())
				{
					List<SelfAccessInfo> infoList = result.getObj();
					// When a page comes back empty, a refresh clears the old records so the empty
					// prompt appears, while a load-more keeps the current rows and only shows a
					// toast.
					if(ListUtils.isEmpty(infoList))
					{
						if(mIsRefresh)
						{
							mSelfAccessInfoList.clear();
						}else{
							T.showShort(mContext, "没有更多通行记录");
						}
					}else{
						setEmptyVisiable(false);
						if(mIsRefresh)
						{
							mSelfAccessInfoList.clear();
							mSelfAccessInfoList.addAll(infoList);
						}else{
							mSelfAccessInfoList.addAll(infoList);
						}
					}
					mCommonAdapter.notifyDataSetChanged();
					
					refreshPullLayout(true);
					
				}else{
					// On a failed response the list is left untouched and the pull layout is told
					// the load failed.
					refreshPullLayout(false);
					T.showShort(mContext, result.getMessage());
				}
				
				//判断界面显示
				if(ListUtils.isEmpty(mSelfAccessInfoList)){
					setEmptyVisiable(true);
				}else{
					setEmptyVisiable(false);
				}
			}

			@Override
			public void errorEnd(JsHttpException e) {
				// On a network error the list is left as it is; the error code is passed to
				// showErrorFinish.
				setContentVisiable(true);
				dismissLoadingDialog();
				showErrorFinish(e.getCode());
			}
		});
	}

	@Override
	protected void refreshData() {
		querySelfAccessRecord();
	}	
	
	@Override
	public void handleMsg(ServiceResponseData responseData) {
		super.handleMsg(responseData);
	}

	@Override
	public void handleErrorMsg(ServiceResponseData responseData) {
		super.handleErrorMsg(responseData);
		refreshPullLayout(false);
	}

	@Override
	public void refreshNessaryData() {
		//刷新数据
		refresh();
	}
}
