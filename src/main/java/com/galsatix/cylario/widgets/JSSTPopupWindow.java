/*
 * Full-screen popup that shows one picture over a translucent black backdrop while a loading
 * dialog is up. The constructor shows the loading dialog at once and sets up the popup.
 * loadImageByVolley then hands the image view to HttpPostRequestCommon with this popup as the
 * callback, and callback() finishes the layout and dismisses the loading dialog. The caller still
 * has to show the popup itself.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.PhotoViewAttacher;

import common.CallbackBundle;

import config.AppConfig;

import connective.HttpPostRequestCommon;

public class JSSTPopupWindow extends PopupWindow implements CallbackBundle<Boolean>{

	private PhotoViewAttacher mAttacher;
	private ImageView mMenuView;
    Bitmap draw_pic = null;
    private int state_height;
    private ImageView imgViewCar, imgViewCarNew;
    View convertView;
    private LinearLayout llayoutCarImg;
	private String mPicTempPath;
    private widget.LoadingProgressDialog loadingProgressDialog;

    public JSSTPopupWindow(Activity context) {
    		super(context);
    		// Shown before anything is loaded; callback() is the only place in this class that
    		// dismisses it.
    		loadingProgressDialog = new widget.LoadingProgressDialog(context);
    		loadingProgressDialog.show();
    		
    		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.view_popup_window_car_img, null);		
			llayoutCarImg = (LinearLayout) convertView.findViewById(R.id.llayout_car_img);
			imgViewCar = (ImageView) convertView.findViewById(R.id.imgview_car);
			mPicTempPath = AppConfig.getInstance().getPicTempPath();
					
			this.setContentView(convertView);
	        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
	        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
	        this.setFocusable(true);		        
	        // 设置SelectPicPopupWindow弹出窗体动画效果
	        this.setAnimationStyle(R.style.AnimBottom);
	        // 实例化一个ColorDrawable颜色为半透明
	        ColorDrawable dw = new ColorDrawable(0xb0000000);
	        // 设置SelectPicPopupWindow弹出窗体的背景
	        this.setBackgroundDrawable(dw);
    }
    
    public void loadImageByVolley(HttpPostRequestCommon httpRequest, 
    		int width, int height, String smallPicUrl, String smallPicName, String bigPicName){
    	// smallPicUrl is the address fetched. The cached file under the temp picture path is named
    	// "big_" plus bigPicName, so "car1.jpg" gives "big_car1.jpg". width and height are passed
    	// through unchanged.
    	httpRequest.loadImageForSingleWithCache(imgViewCar, smallPicUrl, width, height, mPicTempPath, "big_" + bigPicName, this);	 		
    }

	@Override
	public void callback(Boolean success) {
		// Runs the same way whether success is true or false, so the loading dialog closes in both
		// cases. The image view is centred at full size and wrapped in a PhotoViewAttacher kept in
		// mAttacher.
		llayoutCarImg.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		imgViewCar.setLayoutParams(layoutParams);
		mAttacher = new PhotoViewAttacher(imgViewCar);
		loadingProgressDialog.dismiss();
	}	
}
