/*
 * Hosts a ClipZoomImageView that fills the layout and, once at construction, computes the insets
 * that center a square clip box on the display, handing both to that view; clip and setBitmap
 * simply delegate to it.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.galsatix.cylario.R;

import util.ScreenUtils;

public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView mZoomImageView;

	private static final int CLIP_IMAGE_WIDTH_HEIGHT = 250;

	private int mVerticalPadding = 60;
	private int mHorizontalPadding = 60;

	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mZoomImageView = new ClipZoomImageView(context);
		addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();

        // Both sides use the same 250dp, so the clip box is square. If it converts to 750px on a
        // 1080px-wide display, the side inset is 540-375 = 165px, stored in mVerticalPadding.
        int imageWid = ScreenUtils.dip2px(context, CLIP_IMAGE_WIDTH_HEIGHT);
        int imageHei = ScreenUtils.dip2px(context, CLIP_IMAGE_WIDTH_HEIGHT);
        int title = ScreenUtils.getStatusBarHeight(context)+ ScreenUtils.dip2px(context,50); //title和状态栏高度

        //移动图片的宽度
        mVerticalPadding =  (width/2-imageWid/2);
        // Centers the box in the height left after the status bar and a 50dp bar, so the box sits
        // below them rather than at the exact screen middle.
        mHorizontalPadding = (heigth-title)/2-imageHei/2;

        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mZoomImageView.setVerticalPadding(mVerticalPadding);

	}


    /**
     * Replaces only the inset derived from the height in the constructor; the side inset keeps its
     * computed value.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
        mZoomImageView.setHorizontalPadding(horizontalPadding);
    }

	/**
	 * 裁切图片
	 */
	public Bitmap clip()
	{
		return mZoomImageView.clip();
	}

	public void setBitmap(Bitmap bitmap){
        // The white background shows wherever the bitmap leaves the view uncovered.
        mZoomImageView.setBackgroundResource(R.color.white);
        mZoomImageView.setImageBitmap(bitmap);
    }

}
