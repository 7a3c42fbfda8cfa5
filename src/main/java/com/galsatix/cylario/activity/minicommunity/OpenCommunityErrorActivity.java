/*
 * Shows one error screen for failed community opening, registration or scan results, filled from
 * whichever prompt extras the starting intent carries. initView binds the image and the prompt
 * text. initData then checks seven string extras in a fixed order, and each non-empty one sets the
 * title, the prompt text and the background image. When several are present, the last one checked
 * wins. With none present, the layout's own contents stay as they are.
 */
package com.galsatix.cylario.activity.minicommunity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;

import util.StringUtils;

/**
 * 开通社区页面错误提示页面
 */
public class OpenCommunityErrorActivity extends BaseCylaRioActivity {

	private ImageView mImgErrorBackground;
	private TextView mTvErrorPrompt;
	private String mScanErrorPromptStr;
	private String mTelAndNameErrorPromptStr;
	/**
	 * initData writes to both views found here, so this must have run before it.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomView(R.layout.activity_open_community_error);
		mImgErrorBackground = (ImageView)findViewById(R.id.img_open_community_error);
		mTvErrorPrompt = (TextView)findContentViewById(R.id.tv_open_community_error_prompt);
	}

	@Override
	public String getTitleName() {
		return getString(R.string.title_my_apply_community);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The first two extras both use the apply-community title and the community error image.
		mScanErrorPromptStr = getIntent().getStringExtra("SCAN_OPEN_COMMUNITY_ERROR_PROMPT");
		if (!StringUtils.isEmpty(mScanErrorPromptStr)) {
			setCustomTitle(R.string.title_my_apply_community);
			mTvErrorPrompt.setText(mScanErrorPromptStr);
			mImgErrorBackground.setBackgroundResource(R.mipmap.ic_open_community_error_prompt);
		}
		
		// Each later extra is read into this same field, so it only ever holds the most recent one
		// read.
		mTelAndNameErrorPromptStr = getIntent().getStringExtra("Tel_NAME_OPEN_COMMUNITY_ERROR_PROMPT");
		
		if (!StringUtils.isEmpty(mTelAndNameErrorPromptStr)) {
			setCustomTitle(R.string.title_my_apply_community);
			mTvErrorPrompt.setText(mTelAndNameErrorPromptStr);
			mImgErrorBackground.setBackgroundResource(R.mipmap.ic_open_community_error_prompt);
		}
		
		// 扫码结果错误显示
		mTelAndNameErrorPromptStr = getIntent().getStringExtra("SCAN_ERROR_RESULT_GOODS");
		if (!StringUtils.isEmpty(mTelAndNameErrorPromptStr)) {
			setCustomTitle(R.string.title_scan_result);
			mTvErrorPrompt.setText(mTelAndNameErrorPromptStr);
			mImgErrorBackground.setBackgroundResource(R.mipmap.ic_scan_error_prompt_3x);
		}
		
		// Goods, payment and photo scan failures share the scan-result title and scan error image;
		// only the text differs.
		mTelAndNameErrorPromptStr = getIntent().getStringExtra("SCAN_ERROR_RESULT_PAY");
		if (!StringUtils.isEmpty(mTelAndNameErrorPromptStr)) {
			setCustomTitle(R.string.title_scan_result);
			mTvErrorPrompt.setText(mTelAndNameErrorPromptStr);
			mImgErrorBackground.setBackgroundResource(R.mipmap.ic_scan_error_prompt_3x);
		}
		
		mTelAndNameErrorPromptStr = getIntent().getStringExtra("SCAN_ERROR_RESULT_PHOTO");
		if (!StringUtils.isEmpty(mTelAndNameErrorPromptStr)) {
			setCustomTitle(R.string.title_scan_result);
			mTvErrorPrompt.setText(mTelAndNameErrorPromptStr);
			mImgErrorBackground.setBackgroundResource(R.mipmap.ic_scan_error_prompt_3x);
		}
		
		// Both registration prompts use the register title with the community error image.
		mTelAndNameErrorPromptStr = getIntent().getStringExtra("SCAN_REGISTER_OPEN_COMMUNITY_ERROR_PROMPT");
		if (!StringUtils.isEmpty(mTelAndNameErrorPromptStr)) {
			setCustomTitle(R.string.title_register_by_scan_user);
			mTvErrorPrompt.setText(mTelAndNameErrorPromptStr);
			mImgErrorBackground.setBackgroundResource(R.mipmap.ic_open_community_error_prompt);
		}
		
		mTelAndNameErrorPromptStr = getIntent().getStringExtra("Tel_NAME_REGISTER_COMMUNITY_ERROR_PROMPT");
		if (!StringUtils.isEmpty(mTelAndNameErrorPromptStr)) {
			setCustomTitle(R.string.title_register_by_scan_user);
			mTvErrorPrompt.setText(mTelAndNameErrorPromptStr);
			mImgErrorBackground.setBackgroundResource(R.mipmap.ic_open_community_error_prompt);
		}
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public void handleMsg(ServiceResponseData serviceResponseData) {
		
	}
}
