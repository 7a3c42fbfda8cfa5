/*
 * Lets the user file a repair or complaint report with text and optional photos. The radio buttons
 * set typeCode. Submit checks that the text is not blank, then either uploads the chosen photos or
 * sends an empty list. upLoadFinishAction posts the type, text and image URLs through
 * ReportedLogic. On success the screen closes after one second and opens the report list. On
 * failure the submit button is re-enabled. mLocalPhotoList comes from the base class, feeds the
 * photo grid, and always ends with an empty add-photo entry after onResume rebuilds it.
 */
package com.galsatix.cylario.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.minicommunity.report.AddPicAdapter;
import com.galsatix.cylario.activity.minicommunity.report.RepairReportListActivity;
import com.galsatix.cylario.http.responseBean.ReportedResponse;
import com.galsatix.cylario.httpLogic.ReportedLogic;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.ContainsEmojiEditText;
import com.galsatix.jslifemodule.entity.LocalPhoto;

import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import imgUpLoad.jsUpload.SelectPicBaseActivity;
import imgUpLoad.localPicTools.widgets.LocalPhotoUtil;

import java.util.ArrayList;
import java.util.List;

import util.PreferencesUtils;
import util.StringUtils;
import util.SystemUtils;
import util.T;

import widget.MyGridView;

/**
 * 维修报修界面
 */
public class RepairReportActivity extends SelectPicBaseActivity {

	/**
	 * These are the typeCode values sent to ReportedLogic; submitInfo compares them without regard
	 * to case.
	 */
	public static final String REQ_SERVICE_TYPE_REPAIR = "REPAIR"; // 维修
	public static final String REQ_SERVICE_TYPE_COMPLAINT = "COMPLAINT"; // 报事

	private ContainsEmojiEditText et_content; // 维修内容
	private Button btnSubmitInfo; // 提交信息
	private RadioButton mRBtnRepair;
	private RadioButton mRBtnReport;
	private TextView txtFontCount;
	private MyGridView mPhotoGridView;
	private AddPicAdapter mPhotoAdapter;

	/**
	 * Repair is the default until a radio button is tapped; onClick is the only place this
	 * changes.
	 */
	private String typeCode = REQ_SERVICE_TYPE_REPAIR;

	@Override
	public String getTitleName() {
		return getString(R.string.title_repair_report);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setCustomView(R.layout.activity_mini_report_repair_info);
		setCustomTitle(R.string.title_repair_report);

		mPhotoGridView = (MyGridView) findContentViewById(R.id.gridview_photo);

		et_content = (ContainsEmojiEditText) findContentViewById(R.id.et_infoContent);
		et_content.addTextChangedListener(watcher);
		txtFontCount = (TextView) findContentViewById(R.id.txt_font_count);

		btnSubmitInfo = (Button) findContentViewById(R.id.btn_submit_info);
		mRBtnRepair = (RadioButton) findContentViewById(R.id.rbutton_repair);
		mRBtnReport = (RadioButton) findContentViewById(R.id.rbutton_report);

		mRBtnRepair.setOnClickListener(this);
		mRBtnReport.setOnClickListener(this);
		txtFontCount.setOnClickListener(this);
		btnSubmitInfo.setOnClickListener(this);

		ButtonClickableOnEditText.setButtonClickableOnEditText(this, btnSubmitInfo, et_content);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// Restores a draft saved under this preference key; this class only reads it.
		String temp = PreferencesUtils.getUserString(this, "USER_REQUEST_SERVICE_TEMP");// 暂存的内容
		et_content.setText(temp);

		// The adapter shares mLocalPhotoList, so edits made in onResume appear after
		// notifyDataSetChanged.
		mPhotoAdapter = new AddPicAdapter(this, mLocalPhotoList);
		mPhotoGridView.setAdapter(mPhotoAdapter);
		mPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The last cell is the add-photo slot. For example, with 2 photos the size is 3:
				// positions 0–1 open the preview and position 2 opens the picker.
				if (position != mLocalPhotoList.size() - 1) {
					imageDetailAction(position);
				} else {
					showSelectDialog();
				}
			}
		});

	}

	@Override
	protected void initListener() {

	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// nothing to do
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// nothing to do
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Counts the characters of the whole text, not just this edit.
			int count = s.toString().length();

			if (count > 0) {
				// For example, 120 characters shows 180.
				txtFontCount.setVisibility(View.VISIBLE);
				// 剩余可输入字数（上限300）
				txtFontCount.setText(String.valueOf(300 - count));
			} else
				txtFontCount.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * 提交信息
	 * 
	 */
	private void submitInfo() {
		String content = et_content.getText().toString();
		// Both report types require non-blank text after trimming; only the toast message differs.
		if (typeCode.equalsIgnoreCase(REQ_SERVICE_TYPE_REPAIR) && StringUtils.isEmpty(content.trim())) {
			T.showShort(this, R.string.toast_repair_content_cannot_null);
			return;
		} else if (typeCode.equalsIgnoreCase(REQ_SERVICE_TYPE_COMPLAINT) && StringUtils.isEmpty(content.trim())) {
			T.showShort(this, R.string.toast_report_content_cannot_null);
			return;
		}

		SystemUtils.hideKeyBoardByView(et_content);
		// With no photos, the finish step is called directly with an empty list, so both paths end
		// in the same submit request.
		if (isHaveSelectPic()) {
			upLoadImgAction("REPAIR_REPORT");
		} else {
			upLoadFinishAction(new ArrayList<String>(0));
		}
	}

	@Override
	protected void upLoadFinishAction(List<String> imageUrlList) {
		showDefaultLoadingDialog();
		// The text is read again from the field at send time, not reused from submitInfo.
		ReportedLogic.reportedAction(RepairReportActivity.this, typeCode, et_content.getText().toString(), imageUrlList, new QueryLogicCallBack<ReportedResponse>() {
			@Override
			public void finishEnd(ReportedResponse response) {
				dismissLoadingDialog();
				setContentVisiable(true);
				if (response.isSuccess()) {
					T.showShort(RepairReportActivity.this, "上报成功");

					//延时1s后关闭页面并跳转列表
					mMainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
							toRepairList();
						}
					}, 1000);

				} else {
					T.showShort(RepairReportActivity.this, response.getMessage());
					// Re-enabling lets the user retry after the server rejects the report.
					setSubmitBtnStatus(true);
					dismissLoadingDialog();
				}
			}

			@Override
			public void errorEnd(JsHttpException error) {
				dismissLoadingDialog();
				setSubmitBtnStatus(true);
				T.showShort(RepairReportActivity.this, error.getMessage(RepairReportActivity.this));
			}
		});

	}

	/**
	 * The enabled state and the background are always changed together.
	 */
	private void setSubmitBtnStatus (boolean isEnable) {
		btnSubmitInfo.setEnabled(isEnable);
		if (isEnable) {
			btnSubmitInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
		} else {
			btnSubmitInfo.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit_info:
			// The analytics event is logged before validation, so it also counts taps that are
			// then rejected.
			YouMengEvents.youMengOnEvent(this, "repair_click_02");
			submitInfo();
			break;
		case R.id.rbutton_repair:
			typeCode = REQ_SERVICE_TYPE_REPAIR;
			break;
		case R.id.rbutton_report:
			typeCode = REQ_SERVICE_TYPE_COMPLAINT;
			break;
		default:
			break;
		}
	}


	public void toRepairList(){
		Intent intent = new Intent(this, RepairReportListActivity.class);
		// With CLEAR_TOP, an existing list activity in the back stack is brought forward and the
		// activities above it are removed, instead of a second list being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}



	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt only when the LocalPhotoUtil singleton reports a refresh; resetting
		// the flag afterwards keeps later resumes from rebuilding it again.
		if(LocalPhotoUtil.getInstance().isRefresh()){
			mLocalPhotoList.clear();
			mLocalPhotoList.addAll(LocalPhotoUtil.getInstance().getPhotoList());
			// The trailing empty entry is the add-photo slot that the grid click handler expects
			// at the last position.
			mLocalPhotoList.add(new LocalPhoto());
			mPhotoAdapter.notifyDataSetChanged();
			LocalPhotoUtil.getInstance().setRefresh(false);
		}
	}


	@Override
	public void handleMsg(ServiceResponseData responseData) {

	}

	@Override
	public void handleErrorMsg(ServiceResponseData responseData) {

	}

}
