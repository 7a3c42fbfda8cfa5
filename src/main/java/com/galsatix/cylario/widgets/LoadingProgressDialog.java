/*
 * Progress dialog with a message, a chosen progress style and a cancel setting. The four
 * constructors differ in where the message comes from and whether cancelling is fixed to true.
 * Only the context-only constructor picks the spinner style and a default loading message, and it
 * is the only one that stores mContext.
 */
package com.galsatix.cylario.widgets;

import android.app.ProgressDialog;
import android.content.Context;

import com.galsatix.cylario.R;

/**
 * 
 * 自定义loading对话框
 * 
 * 
 */
public class LoadingProgressDialog extends ProgressDialog {

	private Context mContext;
	
	/**
	 * Cancelling is always enabled here; the four-argument form lets the caller choose.
	 */
	public LoadingProgressDialog(Context context,String message,int style){
		super(context);
		super.setMessage(message);
		super.setCancelable(true);
		super.setIndeterminate(false);
		super.setProgressStyle(style);
	}
	
	public LoadingProgressDialog(Context context,String message,int style,boolean isCancelable){
		super(context);
		super.setMessage(message);
		super.setCancelable(isCancelable);
		super.setIndeterminate(false);
		super.setProgressStyle(style);
	}
	
	public LoadingProgressDialog(Context context,int messageId,int style,boolean isCancelable){
		super(context);
		super.setMessage(context.getString(messageId));
		super.setIndeterminate(false);
		super.setProgressStyle(style);
		super.setCancelable(isCancelable);
		
	}
	

	public LoadingProgressDialog(Context context) {
		super(context);

		this.mContext = context;
		super.setIndeterminate(false);
		super.setProgressStyle(STYLE_SPINNER);
		super.setMessage(mContext.getString(R.string.dialog_data_loading));
		super.setCancelable(true);
	}


	public void setMessage(int messageId){
		// only the single-argument constructor keeps mContext
		Context context = mContext != null ? mContext : getContext();
		super.setMessage(context.getString(messageId));
	}

	public void setMessage(String message) {
		super.setMessage(message);
	}

	

}
