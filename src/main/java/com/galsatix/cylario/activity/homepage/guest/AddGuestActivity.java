/*
 * Collects invited guests (name, phone, car plate, and an ID number when the add type is 3) and
 * returns them to the calling screen. Rows come from the contact picker through onActivityResult,
 * merged by phone number, or are added blank with the add button. The adapter edits rows in place
 * and calls back here to delete rows, scroll the layout and open a custom plate keyboard. On
 * submit each row is validated, its plate is reformatted, phones are checked for duplicates
 * against the guests passed in as GUEST_LIST, and plates are checked. The new rows are then
 * returned under "GUEST_LIST" with result code 30. After any change to the list, showSubmitBtnBg
 * and addTextShow are rerun so the button and the add hint match it.
 */
package com.galsatix.cylario.activity.homepage.guest;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.AddGuestAdapter;
import com.galsatix.cylario.utils.CarNoKeyBoardUtils;
import com.galsatix.cylario.utils.JSUtils;
import com.galsatix.cylario.widgets.selectContacts.SelectContactsActivity;
import com.galsatix.jslifemodule.entity.GuestInfo;

import config.YouMengEvents;

import java.util.ArrayList;

import util.IdNumber;
import util.ListUtils;
import util.StringUtils;
import util.T;

import widget.MyListView;

/**
 * 添加邀请人信息
 */
public class AddGuestActivity extends BaseCylaRioActivity{
	//联系人选择
	final private int RESULT_SELECT_MORE = 10;
	//访客提交
	final private int RESULT_SUBMIT = 30;
	//添加方式的Intent键
	public static final String ADD_TYPE = "ADD_TYPE";
	//添加方式，默认-1
	private int addType = -1;
	//选择联系人
	private LinearLayout mLlayoutContacts;
	private RelativeLayout mRlAddText,mLayoutRoot;
	//邀请人详情布局
	private LinearLayout mGuestAdd,mGuestRootLayout;
	private MyListView mGuestDetailListview;
	//邀请人信息集合
	private ArrayList<GuestInfo> mGuestInfoList;
	/**
	 * Guests added before this screen, read from the GUEST_LIST extra; they are used only in the
	 * duplicate-phone and plate checks and are not part of the returned result.
	 */
	private ArrayList<GuestInfo> mAreadyAddGuestInfoList;
	//提交布局
	private Button mBtnSubmit;
	//是否显示其他信息（添加方式为3时），需校验身份证
	private boolean isShowOtherView;
	private AddGuestAdapter myAdapter;
	
	
	
	/** 键盘界面 **/
	public TextView mInputSure; //完成
	public ImageView mIvDelete;	//删除
	public RelativeLayout mRlayoutKeybord; // 键盘区域
	/**
	 * Created again each time a row asks for the keyboard, bound to that row's EditText; it stays
	 * null until the first request, which is why every use is null-checked.
	 */
	private CarNoKeyBoardUtils carNoKeyBoardUtils;
	public GridView mGridviewPrivonceAbbre1; //省份缩写
	public GridView mGridviewPrivonceAbbre2;
	
	@Override
	public String getTitleName() {
		return this.getString(R.string.guest_add);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomTitle(R.string.guest_add);
		setCustomView(R.layout.add_guest_info);
		
		mLayoutRoot = (RelativeLayout) findContentViewById(R.id.layout_root);
		mLlayoutContacts = (LinearLayout) findContentViewById(R.id.llayout_contacts);
		mRlAddText = (RelativeLayout) findContentViewById(R.id.rl_add_text);
		mGuestAdd = (LinearLayout) findContentViewById(R.id.ll_guest_add);
		mGuestDetailListview = (MyListView) findContentViewById(R.id.listview_guest_detail);
		mBtnSubmit = (Button) findContentViewById(R.id.btn_submit);
		mGuestRootLayout = (LinearLayout) findContentViewById(R.id.guest_detail_ll);
		mLlayoutContacts.setOnClickListener(this);
		mGuestAdd.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		
		/** 初始化键盘界面 **/
		mInputSure = (TextView) findContentViewById(R.id.imgview_input_sure);
		mInputSure.setOnClickListener(this);
		mGridviewPrivonceAbbre1 = (GridView) findContentViewById(R.id.gridview_keybord_1);
		mGridviewPrivonceAbbre1.setSelector(new ColorDrawable(0)); // 去点击背景
		mGridviewPrivonceAbbre2 = (GridView) findContentViewById(R.id.gridview_keybord_2);
		mGridviewPrivonceAbbre2.setSelector(new ColorDrawable(0));// 去点击背景
		mRlayoutKeybord = (RelativeLayout) findContentViewById(R.id.rlayout_gridview);
		mRlayoutKeybord.setVisibility(View.GONE);
		mIvDelete = (ImageView) findContentViewById(R.id.imgview_input_delete);
		mIvDelete.setOnClickListener(this);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		
		//获取添加方式
		addType = getIntent().getIntExtra(ADD_TYPE, -1);
		//添加方式为3时显示其他信息
		isShowOtherView = addType ==3;
		//邀请人信息集合
		mGuestInfoList = new ArrayList<GuestInfo>();
		//获取已添加的访客数据
		mAreadyAddGuestInfoList = (ArrayList<GuestInfo>) getIntent().getSerializableExtra("GUEST_LIST");
		myAdapter = new AddGuestAdapter(AddGuestActivity.this, mGuestInfoList, isShowOtherView, new AddGuestAdapter.AddGuestAdapterCallBack() {
			
			@Override
			public void deleteAction(int postion) {
				// Removes the row at that position, then updates the button and hint and hides the
				// keyboard, which may still be bound to the removed row's field.
				mGuestInfoList.remove(postion);
				myAdapter.notifyDataSetChanged();
				showSubmitBtnBg();
				addTextShow();
				hideKeyboard();
			}

			@Override
			public void guestLayoutScrollTo(int x, int y) {
				mGuestRootLayout.scrollTo(x, y);
			}
			
			/**每个item输入框触发键盘的事件**/
			@Override
			public void showKeyboard(EditText editText) {
				carNoKeyBoardUtils = new CarNoKeyBoardUtils(AddGuestActivity.this, editText, mGridviewPrivonceAbbre1, mGridviewPrivonceAbbre2, mInputSure, mIvDelete, mRlayoutKeybord);
				carNoKeyBoardUtils.setIsCursorVisible(true);
				carNoKeyBoardUtils.showKeyboard();
			}
			
			@Override
			public void hideKeyboard() {
				if(null != carNoKeyBoardUtils){
					carNoKeyBoardUtils.hideKeyboard();
				}
			}
		});
		mGuestDetailListview.setAdapter(myAdapter);
		
		//显示有效内容
		showSubmitBtnBg();
		addTextShow();
		
		//主页面布局Touch
		findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != carNoKeyBoardUtils){
					carNoKeyBoardUtils.hideKeyboard();
				}	
				// A tap outside the rows resets the scroll set by guestLayoutScrollTo.
				mGuestRootLayout.scrollTo(0, 0);
			}
		});
		
		//底部布局Touch
		findViewById(R.id.guest_detail_ll).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != carNoKeyBoardUtils){
					carNoKeyBoardUtils.hideKeyboard();
				}
				mGuestRootLayout.scrollTo(0, 0);
			}
		});
	}
	
	/**
	 * 判断提交按钮背景
	 */
	private void showSubmitBtnBg() {
		if (null != mGuestInfoList) {
			// With no rows the button is made unclickable and given the unselected background.
			if(ListUtils.isNotEmpty(mGuestInfoList)){
				mBtnSubmit.setClickable(true);
				mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
			}else{
				mBtnSubmit.setClickable(false);
				mBtnSubmit.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
			}
		}
	}	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()){
		//选择联系人
		case R.id.llayout_contacts:
			YouMengEvents.youMengOnEvent(AddGuestActivity.this, "visitor_click_05");
			Intent contactsIntent = new Intent(this, SelectContactsActivity.class);
			contactsIntent.putExtra("GUEST_LIST",mGuestInfoList);
			// The picker's answer is matched in onActivityResult by result code 10, not by request
			// code, so the picker must return that code.
			contactsIntent.putExtra("code",RESULT_SELECT_MORE);
			startActivityForResult(contactsIntent, RESULT_SELECT_MORE);
			break;
			
		//添加
		case R.id.ll_guest_add:
			YouMengEvents.youMengOnEvent(AddGuestActivity.this, "visitor_click_06");
			//最大只能添加20个受邀人
			if(mGuestInfoList.size() == 20) {
				T.showShort(mContext, "邀请人数已达上限");
			}else {
				// A blank row is added only when every existing row has a name or a phone, plus an
				// ID number when it is required. Otherwise the method returns early and skips the
				// refresh below; for example, an existing row with "" as both name and phone
				// blocks adding another.
				for(GuestInfo guestInfo :  mGuestInfoList) {
					if(StringUtils.isEmpty(guestInfo.getGuestName()) && StringUtils.isEmpty(guestInfo.getGuestPhone())) {
						return;
					}
					if(isShowOtherView && StringUtils.isEmpty(guestInfo.getIdCardNo())){
						return;
					}
				}
				
				mGuestInfoList.add(addEmptyList());
				myAdapter.notifyDataSetChanged();
			}
			//判断界面显示
			showSubmitBtnBg();
			addTextShow();
			break;
			
		//提交
		case R.id.btn_submit:
			if(null != carNoKeyBoardUtils){
				carNoKeyBoardUtils.hideKeyboard();
			}
			
			// Validation stops at the first bad row, which has already shown its own toast.
			if(!checkGuestInfoReasonable(mGuestInfoList)){
				//校验失败
				break;
			}
			//车牌格式化操作
			for (GuestInfo guestInfo : mGuestInfoList) {
				// Plates are rewritten in place before the later checks, so rows keep the
				// rewritten value even if submission stops afterwards.
				guestInfo.setGuestCarNo(StringUtils.insertCarNo(guestInfo.getGuestCarNo()));
			}

			//检测列表中是否有相同的手机号
			boolean isSameNumber = false;    //默认没有相同的
			//新增访客+已添加访客总和
			ArrayList<GuestInfo> allGuestArr = new ArrayList<>();
			allGuestArr.addAll(mGuestInfoList);
			allGuestArr.addAll(mAreadyAddGuestInfoList);
			if(ListUtils.isNotEmpty(allGuestArr)){
				// Compares every pair once, with j always after i. The break leaves only the inner
				// loop, so each earlier phone that has a later match shows its own toast; phones
				// A, B, A match at i=0, j=2.
				for (int i = 0,length = allGuestArr.size();i < length - 1;i++){
					GuestInfo info1 = allGuestArr.get(i);
					String number1 = info1.getGuestPhone();
					for (int j = i+1;j < allGuestArr.size();j++){
						GuestInfo info2 = allGuestArr.get(j);
						String number2 = info2.getGuestPhone();
						if(StringUtils.isEquals(number1,number2)){
							T.showShort(mContext,"手机号为"+number1+"的访客信息已添加");
							isSameNumber = true;
							break;
						}
					}
				}
			}
			
			// Checks the plates of both new and earlier guests and stops at the first one that
			// JSUtils.isCarnumberNO rejects; this runs even when a duplicate phone was found.
			for(int i=0;i<allGuestArr.size();i++){
				String carNo = allGuestArr.get(i).getGuestCarNo();
				String name = allGuestArr.get(i).getGuestName();
				if(StringUtils.isNotEmpty(carNo)){
					boolean fla = JSUtils.isCarnumberNO(this,carNo,name);
					if(!fla){
						return;
					}
				}
			}

			// The screen finishes only without a duplicate, and only the rows added here are
			// returned.
			if(!isSameNumber){
				Intent intent = new Intent();
				intent.putExtra("GUEST_LIST",mGuestInfoList);
				setResult(RESULT_SUBMIT, intent);
				finish();
			}

			
			break;
		}
	}
	
	/**
	 * 验证输入的姓名、 手机号和身份证信息是否有误
	 */
	private boolean checkGuestInfoReasonable(ArrayList<GuestInfo> guestList){
		
		// An empty list passes this check; the submit button is unclickable in that case anyway.
		if(!ListUtils.isEmpty(guestList)){	
			for (int i = 0; i < guestList.size(); i ++) {
				GuestInfo guestInfo = guestList.get(i);
				
				boolean nameTrue = JSUtils.isNameTrue(mContext, guestInfo.getGuestName());
				if(!nameTrue){
					//没通过 姓名校验
					T.showShort(AddGuestActivity.this,"姓名输入有误");
					return false;
				}
				
				boolean cellPhoneNumberTrue = JSUtils.isCellPhoneNumberTrue(mContext, guestInfo.getGuestPhone());
				if(!cellPhoneNumberTrue){
					//手机号有误
					T.showShort(AddGuestActivity.this,getString(R.string.phone_error_msg));
					return false;
				}
				
				/**显示其他信息时必须验证身份证**/
				if(isShowOtherView){
					boolean identityTrue = IdNumber.strongVerifyIdNumber(guestInfo.getIdCardNo());
					if(!identityTrue){
						//身份证号有误
						T.showShort(AddGuestActivity.this,getString(R.string.identity_error_msg));
						return false;
					}
				}
				
				
				
			}
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//选择联系人结果
		if(resultCode == RESULT_SELECT_MORE){
			// Any result with code 10 is handled here whatever the request code, and data is read
			// without a null check.
			ArrayList<GuestInfo> defaultContactList = (ArrayList<GuestInfo>) data.getSerializableExtra("GUEST_LIST");
			if(ListUtils.isEmpty(mGuestInfoList)){
				mGuestInfoList.addAll(defaultContactList);
			}else{
				// A picked contact is skipped when its phone already appears in the list. When the
				// list starts empty, everything picked is added without this comparison.
				for(int i = 0; i < defaultContactList.size(); i++){
					GuestInfo defaultContactInfo = defaultContactList.get(i);
					boolean isExist = false;	//默认邀请人列表中该邀请人不存在
					for(int j = 0; j < mGuestInfoList.size(); j++){
						if(StringUtils.isEquals(defaultContactInfo.getGuestPhone(),mGuestInfoList.get(j).getGuestPhone())){
							isExist = true;
							break;
						}
					}
					if(!isExist)
						mGuestInfoList.add(defaultContactInfo);
				}
			}
			
			myAdapter.notifyDataSetChanged();
			showSubmitBtnBg();
			addTextShow();
		}
	}
	
	/**
	 * 添加一条空的邀请人信息
	 */
	private GuestInfo addEmptyList(){
		// Every field starts as "" rather than null, so the StringUtils emptiness checks on new
		// rows see empty values.
		GuestInfo emptyGuestInfo = new GuestInfo();
		//姓名
		emptyGuestInfo.setGuestName("");
		//手机号
		emptyGuestInfo.setGuestPhone("");
		//车牌号
		emptyGuestInfo.setGuestCarNo("");
		//身份证号
		emptyGuestInfo.setIdCardNo("");
		
		return emptyGuestInfo;
	}
	
	/**
	 * 主要判断添加内容是否显示
	 */
	private void addTextShow(){
		if(ListUtils.isEmpty(mGuestInfoList)){
			mRlAddText.setVisibility(View.VISIBLE);
		}else{
			mRlAddText.setVisibility(View.GONE);
		}
	}

	
	@Override
	protected void initListener() {
		
	}
	
	@Override
	public void onBackPressed() {
		// While the keyboard is open, back only closes it and resets the scroll; a second back
		// leaves the screen.
		if(null != carNoKeyBoardUtils && carNoKeyBoardUtils.isShow()){
			carNoKeyBoardUtils.hideKeyboard();
			if(null != mGuestRootLayout){
				mGuestRootLayout.scrollTo(0, 0);
			}	
		}else{
			super.onBackPressed();
		}	
	}
}
