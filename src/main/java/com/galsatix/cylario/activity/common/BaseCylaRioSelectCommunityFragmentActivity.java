/*
 * Same community picker as the plain activity variant, built on the scroll-view fragment activity
 * base. It therefore also gets that base's relaunch when the activity is restored from saved
 * state. In initBaseData, one community is shown fixed with its arrow hidden, while two or more
 * make the row open a dialog. A pick in the dialog comes back as a Bundle holding name, id and
 * position; the callback stores these, updates the label and dismisses the dialog. setCustomView
 * must have looked up the row, label and arrow before initBaseData runs.
 */
package com.galsatix.cylario.activity.common;

import adapter.MiltilViewListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.CommunityViewProvider;
import com.galsatix.jslifemodule.entity.CommunityInfo;

import common.CallbackBundle;

import java.util.ArrayList;
import java.util.List;

import widget.JSCommonDialog;

public class BaseCylaRioSelectCommunityFragmentActivity extends BaseCylaRioScrollViewFragmentActivity{
	/**
	 * Last picked row index, 0 before any pick; passed to each newly built adapter through
	 * setValue.
	 */
	private int selectPosition;
	protected String selectCommunityName; 
	protected String selectCommunityId; 
	private RelativeLayout mRlayoutSelectCommunity;
	private TextView mTvSelectCommunityName;
	private ImageView mImgViewArrowRight;
	/**
	 * The currently open dialog, held so the adapter callback can close it.
	 */
	private JSCommonDialog mBuilder;

	@Override
	protected void setCustomView(int viewId) {
		super.setCustomView(viewId);
		mRlayoutSelectCommunity = (RelativeLayout)findContentViewById(R.id.rlayout_select_all_cummunity);
		mTvSelectCommunityName = (TextView)findContentViewById(R.id.tv_select_community_name);
		mImgViewArrowRight = (ImageView)findContentViewById(R.id.imgview_arrow_right);
	}

	@Override
	protected void initBaseData(Bundle savedInstanceState) {
		super.initBaseData(savedInstanceState);
		// Size 1 pins selectCommunityId to the only community; the user cannot change it.
		if(mCommunityList.size() == 1){
			mTvSelectCommunityName.setText(mCommunityList.get(0).getAreaName());
			mImgViewArrowRight.setVisibility(View.GONE);
			selectCommunityId = mCommunityList.get(0).getAreaId(); 
		} else if (mCommunityList.size() >= 1){
			mRlayoutSelectCommunity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showAllCommunityNameDialog();
				}
			});
		} 
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initListener() {

	}
	private void showAllCommunityNameDialog(){
		@SuppressWarnings("rawtypes")
		List viewProviders = new ArrayList();
		viewProviders.add(CommunityViewProvider.class);
		MiltilViewListAdapter adapter = new MiltilViewListAdapter<>(mContext, mCommunityList, viewProviders, new CallbackBundle<Bundle>() {
			
			@Override
			public void callback(Bundle obj) {
				// These keys must equal the ones the adapter writes into the Bundle.
				selectCommunityName = obj.getString("selectCommuntiyName");
				selectCommunityId = obj.getString("selectCommuntiyId");
				selectPosition = obj.getInt("selectPosition");
				mTvSelectCommunityName.setText(""+selectCommunityName);
				if(mBuilder!=null){
					mBuilder.dismiss();
				}
			}
		},1);
		adapter.setValue(selectPosition);

		JSCommonDialog.Builder dialogBuilder = new JSCommonDialog.Builder(this);
		LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_lv_community_info,null);
		ListView lv = (ListView)layout.findViewById(R.id.listview_community_name);
		lv.setCacheColorHint(0);
		lv.setAdapter(adapter);

		dialogBuilder.setContentView(layout);
		// Each open builds a fresh dialog and overwrites mBuilder, so the callback dismisses the
		// newest one.
		mBuilder = dialogBuilder.create();
		mBuilder.show();
	}

	@Override
	public String getTitleName() {
		return "选择小区公共";
	}

	@Override
	public void handleMsg(ServiceResponseData msg) {

	}
}
