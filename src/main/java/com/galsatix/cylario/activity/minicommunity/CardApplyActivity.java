/*
 * Lets the user apply for community cards: it loads month-card packages, lets them pick one,
 * switch car access and door access on or off, set a card count and plate, and submit. initView
 * wires the views, and initData builds the adapter over mMonthCardPackageList before sending the
 * first package query. Every request passes this activity as its callback, and handleMsg,
 * handleErrorMsg and finallyDo then branch on the response's service id. The package response
 * fills the shared list and sets mParkId and mPackageName for the next submit. mCardCount is kept
 * in step with the etCarNum text, and the submit button is disabled while a request runs and
 * re-enabled when it ends.
 */
package com.galsatix.cylario.activity.minicommunity;

import adapter.MiltilViewListAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.SelectProvinceAbbrActivity;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewPullRefreshActivity;
import com.galsatix.cylario.adapter.AreaMonthCardPackageViewProvider;
import com.galsatix.cylario.utils.ConversionLettersUtils;
import com.galsatix.cylario.widgets.InnerListView;
import com.galsatix.cylario.widgets.SwitchButton;
import com.galsatix.jslifemodule.entity.CardApply;
import com.galsatix.jslifemodule.entity.MonthCardPackageInfo;
import com.galsatix.jslifemodule.module.CardServiceManage;

import common.RefreshNessaryDataInterface;

import connective.XMPPRequest;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.ListUtils;
import util.StringUtils;
import util.T;
import widget.PullToRefreshLayout;

/**
 * 
 * @ClassName: CardApplyActivity
 * @Description: 小区卡申请界面
 * 
 */
public class CardApplyActivity extends BaseCylaRioScrollViewPullRefreshActivity
		implements CompoundButton.OnCheckedChangeListener, RefreshNessaryDataInterface {
	/**
	 * Matches the province picker's result in onActivityResult to the prefix click that started
	 * it.
	 */
	private static final int REQUEST_CODE_GET_CAR_NO_PREFIX = 100;
	private InnerListView lvShow;// 月卡申请页面的ListView
	MiltilViewListAdapter<String, Integer> mCommonAdapter;
	private ArrayList<MonthCardPackageInfo> mMonthCardPackageList;// 月卡申请页面的套餐包信息
	private TextView tvCarNumPrefixValue;// 月卡申请页面的车牌前缀
	private EditText editxtCarNO;// 月卡申请页面输入的车牌后缀
	private String carNumTailValue;// 月卡申请页面输入的车牌后缀的值
	private Button btCardAply;// 月卡申请页面的提交按钮
	private LinearLayout llMonthFunction;
	private SwitchButton swbtnCarControlInOutFun;// 月卡申请页面的车辆出入口控制
	private SwitchButton swbtnDoorControlInOutFun;// 月卡申请页面的门禁控制
	/**
	 * Index into mMonthCardPackageList, set by a row click; handleMsg reads it again to pick
	 * mParkId and mPackageName after each package query.
	 */
	public int mSelectPos = 0;// 月卡申请页面套餐包 单项选择框判断的表示
	private String mCarNum;// 月卡申请页面拼完整的车牌号
	private CardServiceManage mCardServiceManage;
	private RelativeLayout rlPhotoShow;
	private ImageView ivCardDel, ivCardAdd;
	private EditText etCarNum;
	/**
	 * Kept between 1 and 99 by the plus and minus buttons and by MyTextWatcher, and forced to 1
	 * while car access is checked.
	 */
	private int mCardCount = 1;
	/**
	 * mParkId and mPackageName come from the package list, and mService is overwritten on every
	 * submit in applyCardWithDoorAndParkService.
	 */
	private String mParkId, mService, mPackageName;

	@Override
	public String getTitleName() {
		return getString(R.string.title_card_month_apply);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomView(R.layout.activity_mini_card_apply);
		setCustomTitle(R.string.title_card_month_apply);
		// Pull-down is off, so the package list is reloaded only through refreshData or
		// refreshNessaryData.
		mPullToRefreshView.setCanPullDownRefresh(false);
		swbtnCarControlInOutFun = (SwitchButton) findContentViewById(R.id.swbtn_car_control_inout_function);
		swbtnDoorControlInOutFun = (SwitchButton) findContentViewById(R.id.swbtn_door_access_control_inout_function);
		tvCarNumPrefixValue = (TextView) findContentViewById(R.id.add_car_carnum_prefix_value);
		lvShow = (InnerListView) findContentViewById(R.id.listview_show);
		editxtCarNO = (EditText) findContentViewById(R.id.edittext_license_plate);
		editxtCarNO.setTransformationMethod(new ConversionLettersUtils());
		ivCardDel = (ImageView) findContentViewById(R.id.imageview_car_del);
		ivCardAdd = (ImageView) findContentViewById(R.id.imageview_car_add);
		etCarNum = (EditText) findContentViewById(R.id.edittext_car_number);
		btCardAply = (Button) findContentViewById(R.id.bt_card_month_apply);
		llMonthFunction = (LinearLayout) findContentViewById(R.id.ll_month_function);
		swbtnCarControlInOutFun.setOnCheckedChangeListener(this);
		swbtnDoorControlInOutFun.setOnCheckedChangeListener(this);
		ivCardDel.setOnClickListener(this);
		ivCardAdd.setOnClickListener(this);
		btCardAply.setOnClickListener(this);
		findContentViewById(R.id.add_car_carnum_prefix_value).setOnClickListener(this);
		lvShow.setOnItemClickListener(new ItemClickListener());
		MyTextWatcher postcodeWatcher = new MyTextWatcher();
		etCarNum.addTextChangedListener(postcodeWatcher);

		// Any dismissal of the loading dialog, whatever its cause, gives the submit button back
		// its enabled look and makes it clickable.
		mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				btCardAply.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
				btCardAply.setClickable(true);
			}
		});
		rlPhotoShow = (RelativeLayout) findContentViewById(R.id.rl_photo_show);
		rlPhotoShow.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mMonthCardPackageList = new ArrayList<MonthCardPackageInfo>();
		List<Class<?>> listProviders = new ArrayList<Class<?>>();
		listProviders.add(AreaMonthCardPackageViewProvider.class);
		mCommonAdapter = new MiltilViewListAdapter<String, Integer>(mContext, mMonthCardPackageList, listProviders);
		lvShow.setAdapter(mCommonAdapter);
		lvShow.setCacheColorHint(0);
		lvShow.setBackgroundResource(R.drawable.item_border);
		lvShow.setParentScrollView(mContentLayout);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 150dp is turned into pixels for this screen's density, so at density 2.0 the list is
		// capped at 300px.
		int dipHeight = 150;
		float temp1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipHeight, metrics);
		lvShow.setMaxHeight((int) temp1);
		L.i(getClass(), "lvShow.getHeight()==" + lvShow.getHeight());
		// With TYPE_NULL the count field takes no keyboard input, so the plus and minus buttons
		// are the only way to change it until car access is switched off.
		etCarNum.setInputType(InputType.TYPE_NULL);
		mCardServiceManage = new CardServiceManage();
		queryCarPackageList();
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own clicks first; the switch below only handles this screen's
		// ids.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.bt_card_month_apply:// 提交按钮
			if (swbtnCarControlInOutFun.isChecked() || swbtnDoorControlInOutFun.isChecked()) {// 至少选中一项开卡方式时执行

				// carBindCardApplyInfo refreshes carNumTailValue, so the test below sees the plate
				// just typed. The button is locked only when a plate was given, because the
				// door-only path locks it itself.
				carBindCardApplyInfo();
				if (!TextUtils.isEmpty(carNumTailValue)) {
					btCardAply.setClickable(false);
					btCardAply.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
				}
			} else {
				T.showShort(mContext, "申请失败，请至少选择一项开卡方式");
			}
			break;
		case R.id.imageview_car_del:// 月卡申请页面的数量减号按钮点击事件监听
			// While car access is checked the count stays fixed at 1, so both count buttons only
			// show a toast.
			if (!swbtnCarControlInOutFun.isChecked()) {
				if (mCardCount > 1) {
					mCardCount--;
				} else {
					T.showShort(mContext, "最少申请1张门卡");
				}
				L.i(getClass(), "cardCount" + mCardCount);
			} else {
				T.showShort(mContext, "本车辆只能申请1张车卡");
			}
			break;
		case R.id.imageview_car_add:// 月卡申请页面的数量添加按钮点击事件监听
			if (!swbtnCarControlInOutFun.isChecked()) {
				if (mCardCount < 99) {
					mCardCount++;
				} else {
					T.showShort(mContext, "最多只能申请99张门卡");
				}
				L.i(getClass(), "cardCount" + mCardCount);
			} else {
				T.showShort(mContext, "本车辆只能申请1张车卡");
			}
			break;
		case R.id.add_car_carnum_prefix_value:
			Intent intent = new Intent(this, SelectProvinceAbbrActivity.class);
			startActivityForResult(intent, REQUEST_CODE_GET_CAR_NO_PREFIX);
			break;
		default:
			break;
		}
		// Runs after every click, submit and prefix included, rewriting the field from mCardCount;
		// this fires MyTextWatcher, which clamps the value again.
		etCarNum.setText(String.valueOf(mCardCount));
		etCarNum.setSelection(etCarNum.getText().length());
	}

	/**
	 * 车辆月卡申请
	 */
	private void carBindCardApplyInfo() {
		// The tail is upper-cased here, so the value sent does not depend on how the field
		// displays it.
		carNumTailValue = editxtCarNO.getText().toString().toUpperCase();
		mCarNum = tvCarNumPrefixValue.getText().toString() + "-" + carNumTailValue;
		L.i(getClass(), "carNum----" + mCarNum);
		// A plate is required only when car access is checked; door-only submits go ahead with an
		// empty plate.
		if (TextUtils.isEmpty(carNumTailValue) && swbtnCarControlInOutFun.isChecked()) {
			T.showShort(mContext, "车牌号为空");
			return;
		}
		// Car access takes priority, and the door switch then only decides the service value. If
		// neither switch is on, nothing is sent, though onClick already blocks that case.
		if (swbtnCarControlInOutFun.isChecked()) {// 车辆出入口控制功能选中时，执行
			applyCardWithDoorAndParkService();
		} else if (swbtnDoorControlInOutFun.isChecked() && !swbtnCarControlInOutFun.isChecked()) {
			applyCardWithDoorService();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Brings the field back in line with mCardCount when the screen returns to the front.
			etCarNum.setText(String.valueOf(mCardCount));
			L.i(getClass(), "onResume run()");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开卡方式选中时，显示月卡申请页面 车辆属性
	 */
	private void cardMonthInfoShowAnim() {
		// Gives back the switch that onCheckedChanged disabled before the animation started.
		swbtnCarControlInOutFun.setEnabled(true);
		llMonthFunction.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
		llMonthFunction.startAnimation(anim);
	}

	/**
	 * 开卡方式选中隐藏时，隐藏月卡申请页面 车辆属性
	 */
	private void cardMonthInfoHideAnim() {
		swbtnCarControlInOutFun.setEnabled(true);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llMonthFunction.setVisibility(View.GONE);
			}
		});
		llMonthFunction.startAnimation(anim);
		Log.i("info", "hide anim");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_GET_CAR_NO_PREFIX:
			if (resultCode == RESULT_OK) {
				// A missing result intent or missing extras end in the catch, and the prefix stays
				// as it was.
				try {
					Bundle extras = data.getExtras();
					String province = extras.getString("selectedProvince");
					tvCarNumPrefixValue.setText(province);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.swbtn_car_control_inout_function:// 月卡申请页面车辆出入口控制功能选中监听
			if (isChecked) {// 选中
				try {
					// Car access needs a package, so the switch is flipped back with
					// toggleWithOutBroadcast, which keeps this listener from running again.
					if (ListUtils.isEmpty(mMonthCardPackageList)) {// 套餐包为空时
						T.showShort(mContext, "没有月卡套餐，不能开启车辆出入功能");
						swbtnCarControlInOutFun.toggleWithOutBroadcast();
						return;
					}
					L.i(getClass(), "cardmonthapplyback is run");
					swbtnCarControlInOutFun.setEnabled(false);
					// Car access allows just one card, so the count is reset and the field is
					// blocked from typing.
					mCardCount = 1;
					etCarNum.setText(String.valueOf(1));
					L.i(getClass(), "-----mShowKnowPopCount:" + mCardCount);
					Animation showAnim = AnimationUtils.loadAnimation(mContext, R.anim.photo_enter);
					showAnim.setFillAfter(true);
					etCarNum.setInputType(InputType.TYPE_NULL);
					cardMonthInfoShowAnim();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					swbtnCarControlInOutFun.setEnabled(false);
					Animation hideAnim = AnimationUtils.loadAnimation(mContext, R.anim.photo_exit);
					hideAnim.setFillAfter(true);
					cardMonthInfoHideAnim();
					// With car access off, the count can be typed from the number keyboard.
					etCarNum.setInputType(InputType.TYPE_CLASS_NUMBER);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Description: 车辆停车月卡套餐包列表 接口方法
	 * @Return: void
	 */
	private void queryCarPackageList() {
		// The result comes back through handleMsg or handleErrorMsg, and then finallyDo.
		showDefaultLoadingDialog();
		XMPPRequest.addToRequestQueue(mContext, mCardServiceManage.queryParkCardPackage(mUserId, mDefaultCommunityId),
				this);
	}

	/**
	 * 
	 * @Description: 车辆停车月卡申请 接口方法
	 * @Return: void
	 */
	private void applyCardWithDoorAndParkService() {
		showDefaultLoadingDialog();
		setLoadingDialogCancelable(false);
		btCardAply.setClickable(false);
		btCardAply.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
		// The service value sent depends on the door switch: "10" when it is also checked, "1"
		// otherwise.
		if (swbtnDoorControlInOutFun.isChecked()) {
			mService = "10";
		} else {
			mService = "1";
		}
		// With no park id, no package has been loaded or picked, so the dialog and button lock are
		// undone before returning.
		if (StringUtils.isEmpty(mParkId) || StringUtils.isEmpty(mService)) {
			T.showShort(mContext, R.string.toast_select_month_card_package);
			dismissLoadingDialog();
			btCardAply.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
			btCardAply.setClickable(true);
			return;
		}
		L.i(getClass(), "cardMonthAndCardDoorApply is ok");
		CardApply cardApply = new CardApply();
		cardApply.setCommunityId(mDefaultCommunityId);
		cardApply.setParkId(mParkId);
		cardApply.setService(mService);
		cardApply.setPackageName(mPackageName);
		cardApply.setCarNo(mCarNum);
		cardApply.setCount(mCardCount);
		XMPPRequest.addToRequestQueue(mContext, mCardServiceManage.applyCard(mUserId, cardApply), this);
	}

	/**
	 * 
	 * @Description: 门卡申请 接口方法
	 * @Return: void
	 */
	private void applyCardWithDoorService() {
		showDefaultLoadingDialog();
		setLoadingDialogCancelable(false);
		btCardAply.setClickable(false);
		btCardAply.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
		// Door-only applications send an empty plate and set no park id or package name.
		mCarNum = "";
		CardApply cardApply = new CardApply();
		cardApply.setService("0");
		cardApply.setCarNo(mCarNum);
		cardApply.setCount(mCardCount);
		cardApply.setCommunityId(mDefaultCommunityId);
		XMPPRequest.addToRequestQueue(mContext, mCardServiceManage.applyCard(mUserId, cardApply), this);
	}

	/**
	 * 单项选择框 选项监听执行该方法 调用接口传参中的套餐包id值 月卡套餐包
	 * 
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Stores the chosen package's park id and name for the next submit; mService set here
			// is replaced at submit time.
			mSelectPos = position;
			mParkId = mMonthCardPackageList.get(mSelectPos).getParkID();
			mService = "10";
			mPackageName = mMonthCardPackageList.get(mSelectPos).getName();
			// Tells the adapter which row to show as selected, then redraws the rows.
			mCommonAdapter.setValue(position);
			mCommonAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void refreshData() {
		queryCarPackageList();
	}

	class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			try {
				// Calling setText inside afterTextChanged runs this watcher again, but the second
				// pass sees an in-range value and stops. For example, "150" becomes 99 with a
				// toast, "0" becomes 1, and an empty field becomes 1.
				if (s.length() != 0) {
					mCardCount = Integer.valueOf(s.toString());
					if (mCardCount < 1) {
						mCardCount = 1;
						etCarNum.setText(String.valueOf(mCardCount));
						etCarNum.setSelection(etCarNum.getText().length());
					}
					if (mCardCount > 99) {
						mCardCount = 99;
						etCarNum.setText(String.valueOf(mCardCount));
						T.showShort(mContext, "最多只能申请99张门卡");
						etCarNum.setSelection(etCarNum.getText().length());
					}
				}
				if (s.length() == 0) {
					mCardCount = 1;
					etCarNum.setText(String.valueOf(mCardCount));
					etCarNum.setSelection(etCarNum.getText().length());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void handleMsg(ServiceResponseData responseData) {
		super.handleMsg(responseData);
		String serviceId = responseData.getServiceId();
		switch (serviceId) {
		case "JSCSP_CARD_QUERYPARKCARDPACKAGE":
			if (responseData.getResultCode() == 0) {
				mCardServiceManage.receiveParkCardPackage(responseData.getDataItems()); // 接收响应数据
				// The same list instance the adapter holds is cleared and refilled, so
				// notifyDataSetChanged is enough to redraw it.
				mMonthCardPackageList.clear();
				mMonthCardPackageList.addAll(mCardServiceManage.getUserMonthCardComboList());
				if (!ListUtils.isEmpty(mMonthCardPackageList)) {
					lvShow.setVisibility(View.VISIBLE);
					rlPhotoShow.setVisibility(View.GONE);
					// mSelectPos keeps the earlier row choice across refreshes, so the ids sent on
					// submit follow that row.
					mParkId = mMonthCardPackageList.get(mSelectPos).getParkID();
					mPackageName = mMonthCardPackageList.get(mSelectPos).getName();
					Log.i("info", "mFetchCardPackageList=" + mMonthCardPackageList);
					mCommonAdapter.setValue(0);
					mCommonAdapter.notifyDataSetChanged();
				} else {
					// With no packages, car access is switched off because it cannot be applied
					// for.
					swbtnCarControlInOutFun.setChecked(false);
				}
			} else {
				T.showShort(mContext,
						mCardServiceManage.getErrorMsg("JSCSP_CARD_QUERYPARKCARDPACKAGE",
								responseData.getResultCode()));
				swbtnCarControlInOutFun.setChecked(false);
			}
			break;
		case "JSCSP_CARD_APPLYCARD":
			if (responseData.getResultCode() == 0) {
				T.showShort(mContext, R.string.toast_apply_sucess);
				startActivity(new Intent(this, CardApplyListActivity.class));
			} else {
				T.showShort(mContext, mCardServiceManage.getErrorMsg("JSCSP_CARD_APPLYCARD",
						responseData.getResultCode()));
			}
			// Reached on both success and failure, so the button is always usable again after an
			// apply response.
			btCardAply.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
			btCardAply.setClickable(true);
			break;
		}
	}

	@Override
	public void handleErrorMsg(ServiceResponseData responseData) {
		String serviceId = responseData.getServiceId();
		switch (serviceId) {
		case "JSCSP_CARD_QUERYPARKCARDPACKAGE":
			// A failed package query shows the placeholder view in place of the list.
			rlPhotoShow.setVisibility(View.VISIBLE);
			lvShow.setVisibility(View.GONE);
			break;
		}
		super.handleErrorMsg(responseData);
	}

	@Override
	public void finallyDo(ServiceResponseData responseData) {
		String serviceId = responseData.getServiceId();
		switch (serviceId) {
		case "JSCSP_CARD_QUERYPARKCARDPACKAGE":
			// Stops the pull-to-refresh indicator once the package query has finished, whatever
			// its outcome.
			if (mPullToRefreshView != null)
				mPullToRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
			break;
		}
		super.finallyDo(responseData);
	}

	@Override
	public void refreshNessaryData() {
		// Reloads the package list when the base class asks for its required data.
		queryCarPackageList();
	}

}
