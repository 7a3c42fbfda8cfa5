/*
 * Edits one GuestInfo visitor in a full-width dialog. The constructor fills the name, phone and
 * car number fields from it, plus ID number and remark when isShowOtherView is set. On submit the
 * input is validated, written back into the same GuestInfo object, and the dialog is handed to the
 * callback. The car number field opens a CarNoInputMethodWindow dropdown and hides the system
 * keyboard. Touching any other field or the background, or pressing back, hides that dropdown, and
 * dismiss tears it down.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.galsatix.cylario.R;
import com.galsatix.cylario.utils.JSUtils;
import com.galsatix.jslifemodule.entity.GuestInfo;

import util.IdNumber;
import util.StringUtils;
import util.SystemUtils;
import util.T;

public class VisitorInfoEditDialog extends Dialog {

	private EditText et_phone;
	private EditText et_carNo;
	private EditText et_name;
	
	private CarNoInputMethodWindow inputMethodWindow;
	private Activity activity;
	private GuestInfo guestInfo;
	private View btn_submit;
	private View inputView;
	private VisitorInfoEditDialogCallBack  callBack;
	private View rootView;
	
	//身份证 备注
	private EditText identityEd;
	private EditText menoEd;
	/**
	 * Set once in the constructor; it decides whether the ID and remark rows are shown, and also
	 * whether they are validated and saved on submit.
	 */
	private  boolean isShowOtherView=false;
	
	public VisitorInfoEditDialog(Activity activity,GuestInfo guestInfo,boolean isShowOtherView,VisitorInfoEditDialogCallBack  callBack) {
		super(activity, R.style.dialog_base);
		this.activity=activity;
		this.guestInfo=guestInfo;
		this.isShowOtherView=isShowOtherView;
		this.callBack=callBack;
		// init reads activity, guestInfo and isShowOtherView, so it has to run after they are
		// assigned.
		init();
	}
	
	private void init(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_guest_info, null);
		// The dialog takes the default display's width and wraps its content height.
		int width= activity.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		et_name=(EditText) findViewById(R.id.et_name);
		et_phone=(EditText) findViewById(R.id.et_phone);
		et_carNo=(EditText) findViewById(R.id.et_carNo);
		btn_submit=findViewById(R.id.btn_submit);
		inputView=findViewById(R.id.dialog_guest_info_view01);
		identityEd=(EditText)findViewById(R.id.et_identityId_ed);
		menoEd=(EditText)findViewById(R.id.et_meno_ed);
		if(isShowOtherView){
			identityEd.setText(guestInfo.getIdCardNo());
			menoEd.setText(guestInfo.getRemark());
			findViewById(R.id.dialog_guest_info_identityId_view).setVisibility(View.VISIBLE);
			findViewById(R.id.dialog_guest_info_meno_view).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.dialog_guest_info_identityId_view).setVisibility(View.GONE);
			findViewById(R.id.dialog_guest_info_meno_view).setVisibility(View.GONE);
		}
		et_phone.setText(guestInfo.getGuestPhone());
		String guestName= guestInfo.getGuestName();
		// Names longer than 10 characters are cut to their first 10. A 12-character name shows
		// only its first 10 here, and the same limit is applied again on submit.
		if(guestName.length()>10){
			guestName= guestName.substring(0,10);
		}
		et_name.setText(guestName);
		et_carNo.setText(guestInfo.getGuestCarNo());
		// The dropdown is bound to et_carNo, and the cursor is kept visible while it is in use.
		inputMethodWindow=new CarNoInputMethodWindow(activity, et_carNo);
		inputMethodWindow.setIsCursorVisible(true);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in this order: name, car number (only if not empty), phone of exactly
				// 11 characters, duplicate phone, then ID number when shown. The first failure
				// returns, so guestInfo is only written once every check has passed.
				String phone=et_phone.getText().toString();
				String name=et_name.getText().toString();
				String carNo=et_carNo.getText().toString();
				if(!JSUtils.isNameTrue(getContext(),name)){
					return;
				}
				if(!TextUtils.isEmpty(carNo)){
					if(!JSUtils.isCarnumberNO(getContext(), carNo)){
						return;
					}
				}
				if(phone.length()!=11){
					T.showShort(getContext(), getContext().getResources().getString(R.string.phone_error_msg));
					return ;
				}
				// Duplicates are judged by phone alone, through the callback.
				if (callBack.isSameOne(phone)) {
					T.showShort(getContext(), "访客信息已添加");
					return;
				}
				if(isShowOtherView){
					if(!IdNumber.strongVerifyIdNumber(identityEd.getText().toString())){
						T.showShort(getContext(), getContext().getResources().getString(R.string.identity_error_msg));
						return ;
					}
				}
				// The car number is passed through StringUtils.insertCarNo before it is stored. An
				// empty car number skips validation but still goes through this call.
				carNo=StringUtils.insertCarNo(carNo);
				guestInfo.setGuestPhone(phone);
				if(name.length()>10){
					name= name.substring(0,10);
				}
				guestInfo.setGuestName(name);
				guestInfo.setGuestCarNo(carNo);
				
				if(isShowOtherView){
					guestInfo.setIdCardNo(identityEd.getText().toString());
					guestInfo.setRemark(menoEd.getText().toString());
				}
				// The dialog does not dismiss itself here; closing it is left to finishAction.
				callBack.finishAction(VisitorInfoEditDialog.this);
			}
		});
		et_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The name is run through JSUtils.StringFilter. Only when filtering changes the
				// text is it cut to 10 characters, set back with the caret at the end. The setText
				// call fires this watcher again, and that pass stops once filtering leaves the
				// text unchanged.
				String content= et_name.getText().toString();
				String name = et_name.getText().toString();
				name = JSUtils.StringFilter(name.toString());
				if (!content.equals(name)) {
					if (name.length() > 10) {
						name= name.substring(0, 10);
					}
					et_name.setText(name);
					et_name.setSelection(name.length());
				}

			}
		});
		//防止会唤起系统键盘
		et_carNo.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every event, so focus, cursor and caret position are set
				// by hand here instead of by the EditText.
				et_carNo.requestFocus();
				et_carNo.setCursorVisible(true);
				if(et_carNo.getText().length() > 0){  
					et_carNo.setSelection(et_carNo.getText().length());  
				} 
				// On ACTION_DOWN the system keyboard is hidden. After 500 ms, inputView is shown
				// and the dropdown opens below dialog_guest_info_view. The null check skips this
				// if the dialog was dismissed in the meantime.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					SystemUtils.hideKeyBoardByView(et_carNo);
					inputView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							inputView.setVisibility(View.VISIBLE);
							if(inputMethodWindow!=null){
								inputMethodWindow.showAsDropDown(findViewById(R.id.dialog_guest_info_view));	
							}
						}
					}, 500);
				}
				return true;
			}
		});
		
		// Returning false keeps normal focus and system keyboard behaviour for these fields; the
		// touch only closes the car number dropdown.
		et_name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					diMiss();
				}
				return false;
			}
		});
		et_phone.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					diMiss();
				}
				return false;
			}
		});
		identityEd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					diMiss();
				}
				return false;
			}
		});
		menoEd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					diMiss();
				}
				return false;
			}
		});
		rootView=	findViewById(R.id.dialog_guest_info_rl);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				diMiss();
			}
		});
		
		
	}
	
	/**
	 * Hides the dropdown and inputView but keeps the window object, so the car number field can
	 * open it again.
	 */
	private void diMiss(){
		if(inputMethodWindow!=null){
			inputMethodWindow.dismiss();	
		}
		inputView.setVisibility(View.GONE);
	}
	
	/**
	 * Once the field is null, the delayed show and onBackPressed both skip the window.
	 */
	private void destoryInputMethodWindow(){
		diMiss();
		inputMethodWindow=null;
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open car number dropdown; only a back press with no dropdown
		// showing closes the dialog.
		if(inputMethodWindow!=null){
			if(inputMethodWindow.isShowing()){
				diMiss();
				return;
			}
		}
		dismiss();
	}


	@Override
	public void dismiss() {
		// The dropdown is released before the dialog window closes.
		destoryInputMethodWindow();
		super.dismiss();
	}

	/**
	 * isSameOne returning true blocks submit. finishAction is called only after guestInfo has been
	 * updated.
	 */
	public interface  VisitorInfoEditDialogCallBack{
		public void finishAction(Dialog dialog);
		/**
		 * 判断是否是添同一个人
		 */
		public boolean isSameOne(String phone);
	}
}
