/*
 * Builds an icon dialog through a nested builder. The caller sets texts, colours, sizes, an icon,
 * button listeners and an optional extra view, then calls create(). create() inflates the
 * dialog_common_icon layout and shows or hides each part depending on what was set. The window is
 * stretched to 90% of the screen width. The message passes through filterString, which turns
 * full-width characters into half-width ones, and the first match of clickText in it becomes a
 * blue, non-underlined link that starts a phone call to that text through URLSpanNoUnderline.
 */
package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;

import util.PermissionUtil;
import util.StringUtils;

/**
 * 
 * @description 带ICON图片的基础对话框 
 *
 */
public class CylaRioCommonDialogIcon extends Dialog implements DialogInterface {


	public CylaRioCommonDialogIcon(Context context) {
		super(context);
	}
	public CylaRioCommonDialogIcon(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Holds every setting until create() reads it; the setters only store values, so the order in
	 * which they are called does not matter.
	 */
	public static class Builder {
		private Context mContext;
		private String mDialogTitle;
		private String mDialogPrompte;
		private String dialogWarning; //顶部警告语
		private View.OnClickListener onClickListener; //顶部警告语点击事件

		private String mDialogMessage;
		private String mPositiveBtnText;
		private String mNegativeBtnText;
		private String nNeturalBtnText;
		
		private DialogInterface.OnClickListener mPositiveBtnListener;
		private DialogInterface.OnClickListener mNegativeBtnListener;
		private DialogInterface.OnClickListener mNetrualBtnListener;
		private DialogInterface.OnCancelListener mCancelListener;
		private DialogInterface.OnDismissListener mDismissListener;
		private int mDialogIcon;
		/**
		 * Colour and size fields treat 0 as "not set": create() applies each one only when it is
		 * non-zero, so the layout's own style is kept otherwise, and a colour value of 0 can never
		 * be applied.
		 */
		private int positiveBtnColor;
		private int negativeBtnColor;
		private int mTitleColor;
		private int mMessageColor;
		/**
		 * Title and message sizes are applied in sp units, so 16 here means
		 * TypedValue.COMPLEX_UNIT_SP with value 16.
		 */
		private int mTitleSize;

		private int mMessageSize;
		/**
		 * Boxed and true by default; only a false value changes the dialog, turning off both
		 * back-key cancelling and outside-touch cancelling.
		 */
		private Boolean isCancelable = true;
		private View contentView;
		/**
		 * Text inside the message that becomes a call link; it is also the number that is dialled,
		 * since URLSpanNoUnderline builds a tel: URI from it.
		 */
		private String clickText;
		
		public Builder(Context context) {
			this.mContext = context;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		public Builder setIcon(int resId){
			this.mDialogIcon = resId;
			return this;
		}
		
		public Builder setTitle(String title) {
			this.mDialogTitle = title;
			return this;
		}

		public Builder setTitleColor(int color){
			this.mTitleColor = color;
			return this;
		}

		public Builder setTitleSize(int size){
			this.mTitleSize = size;
			return this;
		}
		
		public Builder setMessageColor(int color){
			this.mMessageColor = color;
			return this;
		}


		public Builder setMessageSize(int size){
			this.mMessageSize = size;
			return this;
		}
		public Builder setClickText(String clickText){
			this.clickText = clickText;
			return this;
		}
		
		public Builder setPromote(String promp) {
			this.mDialogPrompte = promp;
			return this;
		}
		
		public Builder setPromote(int resId) {
			this.mDialogPrompte = mContext.getString(resId);
			return this;
		}
		
		public String getDialogWarning() {
			return dialogWarning;
		}

		public Builder setDialogWarning(String dialogWarning) {
			this.dialogWarning = dialogWarning;
			return this;
		}
		public Builder setDialogWarning(int resId) {
			this.dialogWarning = mContext.getString(resId);
			return this;
		}
		public Builder setTitle(int resId) {
			this.mDialogTitle = mContext.getString(resId);
			return this;
		}
		
		public Builder setMessage(String message) {
			this.mDialogMessage = message;
			return this;
		}

		public Builder setMessage(int resId) {
			this.mDialogMessage = mContext.getString(resId);
			return this;
		}
		/**
		 * 设置顶部提示语点击事件
		 */
		public Builder setOnDialogWaringClickListener(View.OnClickListener listener){
			this.onClickListener = listener;
			return this;
		}


		public Builder setCancelable(boolean isCancelable) {
			this.isCancelable = isCancelable;
			return this;
		}

		public Builder setPositiveBtnColor(int color){
			this.positiveBtnColor = color;
			return this;
		}

		public Builder setNegativeBtnColor(int color){
			this.negativeBtnColor = color;
			return this;
		}
		
		/**
		 * The button is shown only if the label is non-empty, and a null listener leaves it
		 * visible but doing nothing on tap. The wrapper in create() never calls dismiss(), so
		 * closing the dialog is up to the listener.
		 */
		public Builder setPositiveButton(String text,DialogInterface.OnClickListener mPositiveBtnListener) {
			this.mPositiveBtnText = text;
			this.mPositiveBtnListener =	mPositiveBtnListener;
			return this;
		}
		
		public Builder setPositiveButton(int resId,DialogInterface.OnClickListener mPositiveBtnListener) {
			this.mPositiveBtnText = mContext.getString(resId);
			this.mPositiveBtnListener =	mPositiveBtnListener;
			return this;
		}

		
		public Builder setNegativeButton(String text,DialogInterface.OnClickListener mNegativeBtnListener) {
			this.mNegativeBtnText =	text;
			this.mNegativeBtnListener =	mNegativeBtnListener;
			return this;
		}
		
		public Builder setNegativeButton(int resId,DialogInterface.OnClickListener mNegativeBtnListener) {
			this.mNegativeBtnText =	mContext.getString(resId);
			this.mNegativeBtnListener =	mNegativeBtnListener;
			return this;
		}
		
		/**
		 * Returns void, unlike the other setters, so it cannot be chained; create() attaches the
		 * listener only when it is non-null.
		 */
		public void setOnCancelListener(DialogInterface.OnCancelListener listener){
			
			this.mCancelListener = listener;
		}
		
		public void setOnDismissListener(DialogInterface.OnDismissListener listener){

			this.mDismissListener = listener;
		}

		/**
		 * Acts on the button of the most recently created dialog, because positivieBtn is assigned
		 * inside create(), so create() has to run first.
		 */
		public void setPositiveBtnText(String text){
			positivieBtn.setText(text);
		}

		Button positivieBtn;
		
		public CylaRioCommonDialogIcon create() {
			final CylaRioCommonDialogIcon dialog = new CylaRioCommonDialogIcon(
					mContext, R.style.dialog_base);
			final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(R.layout.dialog_common_icon, null);
			dialog.setContentView(dialogView);

			Window window = dialog.getWindow();
			WindowManager m = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
			WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
			// The width becomes 90% of the default display width, truncated to an int, so 1080 px
			// gives 972; the height keeps the window's current value.
			p.width = (int) (d.getWidth() * 0.9);  
			window.setAttributes(p);     //设置生效
			TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
			TextView tv_dialog_warning = (TextView) dialogView.findViewById(R.id.tv_dialog_warning);
			ImageView ivDialogicon = (ImageView) dialogView.findViewById(R.id.dialog_icon);
			TextView dialog_prompte = (TextView) dialogView.findViewById(R.id.dialog_prompte);
			positivieBtn = (Button) dialogView.findViewById(R.id.btn_positive);
			Button negativeBtn = (Button) dialogView.findViewById(R.id.btn_negative);

			TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.dialog_message);


			if(!TextUtils.isEmpty(mDialogPrompte)){
				dialog_prompte.setVisibility(View.VISIBLE);
				dialog_prompte.setText(mDialogPrompte);
			}else
				dialog_prompte.setVisibility(View.GONE);

			if(positiveBtnColor != 0){
				positivieBtn.setTextColor(positiveBtnColor);
			}

			if(negativeBtnColor != 0){
				negativeBtn.setTextColor(negativeBtnColor);
			}

			if(mTitleColor != 0)
				tvDialogTitle.setTextColor(mTitleColor);

			if(mTitleSize != 0)
				tvDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,mTitleSize);
			
			if(mMessageColor !=0)
				tvDialogMessage.setTextColor(mMessageColor);

			if(mMessageSize !=0)
				tvDialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP,mMessageSize);
			// The warning is hidden when empty. Its click listener is set either way, so a null
			// listener simply leaves it without click handling.
			if(StringUtils.isEmpty(dialogWarning)){
				tv_dialog_warning.setVisibility(View.GONE);
			}else{
				tv_dialog_warning.setText(dialogWarning);
			}
			tv_dialog_warning.setOnClickListener(onClickListener);
			
			if(!isCancelable){
				dialog.setCancelable(isCancelable);
				dialog.setCanceledOnTouchOutside(isCancelable);
			}
			
			/**
			 * 标题设置
			 */
			if(!TextUtils.isEmpty(mDialogTitle)){
				tvDialogTitle.setVisibility(View.VISIBLE);
				tvDialogTitle.setText(mDialogTitle);
			}else
				tvDialogTitle.setVisibility(View.GONE);
						
			/**
			 * icon设置
			 */
			if(mDialogIcon != 0){
				ivDialogicon.setImageResource(mDialogIcon);
			}else
				ivDialogicon.setVisibility(View.GONE);
			
			/**
			 * 底部按钮设置
			 */
			if(!TextUtils.isEmpty(mPositiveBtnText)){
				positivieBtn.setText(mPositiveBtnText);
				if (mPositiveBtnListener != null) {
					// The click is forwarded with this dialog and DialogInterface.BUTTON_POSITIVE,
					// the same arguments the platform's own dialog buttons pass.
					positivieBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mPositiveBtnListener.onClick(dialog,BUTTON_POSITIVE);
						}
					});
				}
			}else{
				positivieBtn.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(mNegativeBtnText)){
				negativeBtn.setText(mNegativeBtnText);
				if(mNegativeBtnListener != null){
					negativeBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mNegativeBtnListener.onClick(dialog,BUTTON_NEGATIVE);
						}
					});
				}
			}else
				negativeBtn.setVisibility(View.GONE);
			
			// The button bar is hidden only when all three labels are null; an empty label hides
			// its own button above but keeps the bar itself visible.
			if (mPositiveBtnText == null && nNeturalBtnText == null
					&& mNegativeBtnText == null) 
				dialogView.findViewById(R.id.ll_dialog_bottom).setVisibility(View.GONE);
			
			if(!TextUtils.isEmpty(mDialogMessage)){
				// The filtered text is stored back before the search, so clickText must use the
				// half-width form. For example, a message with full-width digits ０１２ is matched by
				// clickText "012".
				mDialogMessage = filterString(mDialogMessage);
				if(!StringUtils.isEmpty(clickText) && mDialogMessage.contains(clickText)){
					// Only the first occurrence is linked: for the message "call 12345 now" and
					// clickText "12345", start is 5 and end is 10.
					int start = mDialogMessage.indexOf(clickText);
					int end = start + clickText.length();
					SpannableStringBuilder style = new SpannableStringBuilder(mDialogMessage);
					style.setSpan(new URLSpanNoUnderline(clickText,mContext), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvDialogMessage.setText(style);
					// LinkMovementMethod is what passes taps to the ClickableSpan; without it the
					// text would only be coloured.
					tvDialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
				}else{
					tvDialogMessage.setText(mDialogMessage);
				}
			}else
				tvDialogMessage.setVisibility(View.GONE);
			
			// With no title, no prompt and no icon, the whole header block and its divider line
			// are removed.
			if(TextUtils.isEmpty(mDialogTitle) && TextUtils.isEmpty(mDialogPrompte) && mDialogIcon==0){
		        dialogView.findViewById(R.id.ll_dialog_title).setVisibility(View.GONE);
		        dialogView.findViewById(R.id.view_line).setVisibility(View.GONE);
			}
			
			if (contentView != null) {
				// add the contentView to the dialog body
				LinearLayout content = ((LinearLayout) dialogView
						.findViewById(R.id.dialog_content));
				// Added into dialog_content at full width and wrapped height; as with any
				// ViewGroup.addView, the view must not already have a parent.
				content.addView(contentView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
			if(mCancelListener != null){
				dialog.setOnCancelListener(mCancelListener);
			}
			
			if(mDismissListener != null){
				dialog.setOnDismissListener(mDismissListener);
			}

			dialog.setContentView(dialogView);

			return dialog;
		}
	}
	
	/**
	 * Converts full-width forms to half-width. U+3000 becomes an ASCII space, and each char
	 * strictly between U+FF00 and U+FF5F is shifted down by 65248 (0xFEE0), so U+FF21 becomes 'A'
	 * (0x41). All other chars, including U+FF00 and U+FF5F, stay as they are. It works on a char
	 * copy, so str itself is unchanged, and a null str throws.
	 */
	public static String filterString(String str){
		char [] inputStr = str.toCharArray();
		for (int i = 0; i < inputStr.length; i++) {
			if(inputStr[i]=='\u3000'){
				inputStr[i]=' ';
			}else if(inputStr[i]>'\uFF00'&&inputStr[i]<'\uFF5F'){
				inputStr[i]=(char) (inputStr[i]-65248);
			}
		}
		return new String(inputStr);
	}
	
	/**
	 * Click span that keeps the link colour but drops the underline and, when tapped, dials its
	 * own text.
	 */
	public static class URLSpanNoUnderline extends ClickableSpan{
		private final String mURL;
		private Context mContext;  
		public URLSpanNoUnderline (String url,Context context) {
			super();
			this.mURL = url;
			this.mContext = context;
		}
		public String getURL() {
			return mURL;
		}
		 
		/**
		 * Does nothing when the call-permission check fails; otherwise it fires ACTION_CALL on
		 * "tel:" plus mURL, started from the context given to the constructor.
		 */
		@Override
		public void onClick(View widget) {
			//检查通话权限
			if(!PermissionUtil.checkCallPhonePermission(mContext)){
	            return;
	        }
			//拨打电话
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + mURL));
			mContext.startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The superclass applies the default link styling. The colour is then replaced
			// with opaque blue and the underline is turned off.
			super.updateDrawState(ds);
			ds.setColor(0xFF0066FF);
			ds.setUnderlineText(false);
		}
	}
}
