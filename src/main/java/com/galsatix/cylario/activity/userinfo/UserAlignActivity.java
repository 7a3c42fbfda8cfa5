/*
 * Screen for editing the user's personal signature, with a counter of characters left out of 30.
 * initData loads the saved signature from preferences into the field. On save, the trimmed text is
 * compared with it: unchanged text just closes the screen, empty text is rejected, and anything
 * else is sent through UserLogic. On result code "0" the screen posts a change event, stores the
 * text under USER_SIGN, sets RESULT_OK and closes. The save button stays disabled while the
 * request is pending.
 */
package com.galsatix.cylario.activity.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.home.EventBusBean.UserAlignChangeEventbusBean;
import com.galsatix.cylario.http.Param.SetUserInfoParam;
import com.galsatix.cylario.http.responseBean.ModUserInfoResponse;
import com.galsatix.cylario.httpLogic.UserLogic;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jslifemodule.module.UserManage;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import util.PreferencesUtils;
import util.StringUtils;
import util.T;

/**
 * 修改签名界面
 */
public class UserAlignActivity extends BaseCylaRioActivity {

	Button mBtSaveAlign;
	private EditText editxtAlign;
	private TextView mTvAlignNum;
	private UserManage mUserManage;
	/**
	 * Signature as stored in preferences when the screen opened. Saving is skipped when the new
	 * text matches it.
	 */
	private String mOldAlign;

	/**
	 * Trimmed text taken when save is tapped. The success handler writes this field, not the
	 * callback argument, to preferences, so it must not change until the request completes.
	 */
	private String mNewAlign;
	String[] illegalStrings = { ",", "（", "）", "<", ">", "%", "|", "\\", "/",
			"?", "from", "exec", "insert", "delete", "update", "count",
			"master", "truncate", "decare", "null", "http", "meta", "script",
			"form", "'" };

	@Override
	public String getTitleName() {
		return getString(R.string.title_align);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomView(R.layout.activity_user_align);
		setCustomTitle(R.string.title_align);

		mBtSaveAlign = (Button) findViewById(R.id.btn_save_align);
		mBtSaveAlign.setOnClickListener(this);
		mTvAlignNum = (TextView) findContentViewById(R.id.tv_align_num);

		editxtAlign = (EditText) findViewById(R.id.editxt_align);
		editxtAlign.addTextChangedListener(watcher);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		ButtonClickableOnEditText.setButtonClickableOnEditTextsNoEmpty(mContext, mBtSaveAlign, editxtAlign);
		mUserManage = new UserManage();

		mOldAlign = PreferencesUtils.getUserString(mContext, "USER_SIGN");
		editxtAlign.setText(mOldAlign);
		// Puts the cursor after the loaded signature. This is skipped when there is no saved text.
		if (!StringUtils.isEmpty(mOldAlign)) {
			editxtAlign.setSelection(mOldAlign.length());
		}
	}

	@Override
	protected void initListener() {
	}

	private void requestData(final String newAlign) {
		// The button is disabled before the request so a second tap cannot send a duplicate. Both
		// callbacks enable it again.
		setSaveBtnStatus(false);
		showDefaultLoadingDialog();
		// The update reuses the user object from the context, with only the id and signature
		// overwritten.
		User user = mContext.getUser_2();
		user.setUserId(mUserId);
		user.setPersonSign(newAlign);
		UserLogic.modUserInfoAction(this, user, new QueryLogicCallBack<ModUserInfoResponse>() {

			@Override
			public void finishEnd(ModUserInfoResponse result) {
				dismissLoadingDialog();
				// Only result code "0", compared ignoring case, counts as success. Any other code
				// keeps the screen open and shows a failure toast.
				if (result.getResultCode().equalsIgnoreCase("0")) {
					// Subscribers get the new signature before this screen closes.
					EventBus.getDefault().post(new UserAlignChangeEventbusBean("EVENT_BUS_USER_ALIGN_CHANGE_KEY", newAlign));
					T.showShort(mContext, R.string.toast_check_align_ok);
					PreferencesUtils.putUserString(mContext,
							"USER_SIGN", mNewAlign);
					setResult(RESULT_OK);
					mNewAlign = "";
					editxtAlign.setText("");
					UserAlignActivity.this.finish();
				} else {
					T.showShort(mContext, R.string.toast_set_align_fail);
				}
				setSaveBtnStatus(true);
			}

			@Override
			public void errorEnd(JsHttpException e) {
				dismissLoadingDialog();
				T.showShort(mContext, e.getMessage());
				setSaveBtnStatus(true);
			}
		});
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			int len = s.toString().length();
			// Counts characters left out of 30. For example, 12 typed characters show "18/30".
			mTvAlignNum.setText(String.valueOf(30 - len) + "/30");

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back clears the pending text and the field before closing.
			mNewAlign = "";
			editxtAlign.setText("");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_save_align:
			// Because of the trim, text that differs from the old signature only by surrounding
			// spaces counts as unchanged and just closes the screen.
			mNewAlign = editxtAlign.getEditableText().toString().trim();
			if (mNewAlign.equals(mOldAlign)) {
				finish();
				return;
			}
			if (StringUtils.isEmpty(mNewAlign)) {
				T.showShort(mContext, R.string.toast_null_align);
				return;
			}

			requestData(mNewAlign);
			break;

		default:
			break;
		}
	}

	private void modifyUserInfo(SetUserInfoParam param) {
		BaseProtocol.postConnection(this, param,
				new HttpCallBack() {
					@Override
					public void SuccessAction(JSONObject serviceData) {
						if (serviceData == null) {
							return;
						}
						String resultCode;
						try {
							resultCode = serviceData.getString("resultCode");
							if (StringUtils.isEquals(resultCode, "0")) {

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void failAction(JsHttpException e) {

					}
				});
	}

	@Override
	public void handleMsg(ServiceResponseData serviceData) {
		String serviceUnid = serviceData.getServiceId();

		switch (serviceUnid) {
		case "JSCSP_USER_SETUSERINFO":
			// Handles the JSCSP_USER_SETUSERINFO reply with the same success steps as the
			// requestData callback: store mNewAlign, set RESULT_OK, then close.
			if (serviceData.getResultCode() == 0) {
				T.showShort(mContext, R.string.toast_check_align_ok);
				PreferencesUtils.putUserString(mContext,
						"USER_SIGN", mNewAlign);
				setResult(RESULT_OK);
				mNewAlign = "";
				editxtAlign.setText("");
				finish();
			} else {
				T.showShort(mContext, R.string.toast_set_align_fail);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void finallyDo(ServiceResponseData response) {
		// Re-enables the save button after any service response, before the base class handling
		// runs.
		setSaveBtnStatus(true);
		super.finallyDo(response);
	}
	/**
	 * Clickability and background change together, so the button looks disabled exactly when it
	 * cannot be tapped.
	 */
	public void setSaveBtnStatus(boolean status){
		if (status){
			mBtSaveAlign.setClickable(true);
			mBtSaveAlign.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
		}else{
			mBtSaveAlign.setClickable(false);
			mBtSaveAlign.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
		}
	}
}
